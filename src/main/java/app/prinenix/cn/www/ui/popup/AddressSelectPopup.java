/*
 * Builds a full-screen popup with three linked picker columns for province, city and district,
 * seeded from the province tree held by AppContext. Scrolling the province column rebuilds the
 * city list through updateCities, which in turn rebuilds the district list through
 * updateDistricts, and each step resets the selected names. The three lists are static and shared
 * with the adapters, so every update clears and refills the same list objects and then notifies
 * the adapter. show stores the listener and displays the popup; the confirm button passes the
 * three current names to the listener and closes the popup.
 */
package app.prinenix.cn.www.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.CityBean;
import app.prinenix.cn.www.entity.DistrictBean;
import app.prinenix.cn.www.entity.ProvinceBean;
import app.prinenix.cn.www.ui.view.recycler.PickerLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功   能：地址选择窗口
 */
public class AddressSelectPopup extends PopupWindow {

    private final Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private OnAddressSelectListener listener;
    /**
     * These defaults change only through the pickers' selection callbacks and the update methods,
     * so confirming without scrolling reports them unchanged.
     */
    private String selectedProvince = "北京市";
    private String selectedCity = "北京市";
    private String selectedDistrict = "东城区";

    /**
     * Static, so every instance shares these lists; each adapter keeps a reference to the same
     * list object, which is why the update methods clear and refill in place rather than assigning
     * a new list.
     */
    private static List<ProvinceBean> provinces = new ArrayList<>();
    private final RecyclerView provinceRecycler;
    private final PickerLayoutManager provinceLayoutManager;
    private static List<CityBean> cities = new ArrayList<>();
    private final RecyclerView cityRecycler;
    private final PickerLayoutManager cityLayoutManager;
    private static List<DistrictBean> districts = new ArrayList<>();
    private final RecyclerView districtRecycler;
    private final PickerLayoutManager districtLayoutManager;

    public AddressSelectPopup(Context context){
        this.context = context;
        // Clearing first is required because the lists are static: a second popup would otherwise
        // append to the entries left by the first.
        provinces.clear();
        cities.clear();
        districts.clear();
        // Two empty beans at the head, plus two more added at the tail below, pad each list so
        // that real entries begin at index 2; both update methods rebuild the same padding.
        provinces.add(new ProvinceBean());
        provinces.add(new ProvinceBean());
        cities.add(new CityBean());
        cities.add(new CityBean());
        districts.add(new DistrictBean());
        districts.add(new DistrictBean());
        // Only the first province's cities, and the districts of that province's first city, are
        // loaded at start; with no provinces, the city and district columns hold only padding.
        provinces.addAll(AppContext.getInstance().getProvinces());
        if(AppContext.getInstance().getProvinces().size() > 0){
            cities.addAll(AppContext.getInstance().getProvinces().get(0).getCityList());
            if(AppContext.getInstance().getProvinces().get(0).getCityList().size() > 0){
                districts.addAll(AppContext.getInstance().getProvinces().get(0).getCityList().get(0).getCityList());
            }
        }
        provinces.add(new ProvinceBean());
        provinces.add(new ProvinceBean());
        cities.add(new CityBean());
        cities.add(new CityBean());
        districts.add(new DistrictBean());
        districts.add(new DistrictBean());

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_address_select, null);

        RelativeLayout rl_untouch = contentView.findViewById(R.id.popup_untouch_rl);
        rl_untouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The surrounding area, the cancel button and the confirm button all close the
                // popup, but only confirm notifies the listener.
                popupWindow.dismiss();
            }
        });

        Button bt_sure = contentView.findViewById(R.id.sure_bt);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onAddressSelect(selectedProvince,selectedCity,selectedDistrict);
                }
                popupWindow.dismiss();
            }
        });

        Button bt_cancel = contentView.findViewById(R.id.cancel_bt);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });


        provinceRecycler = contentView.findViewById(R.id.recycler1);
        // All three columns use the same PickerLayoutManager arguments; the selection callback
        // receives a position in the padded list, so position 2 is the first real province.
        provinceLayoutManager = new PickerLayoutManager(context, provinceRecycler, 1, false, 0, 0.5f, true);
        provinceRecycler.setLayoutManager(provinceLayoutManager);
        provinceRecycler.setAdapter(new AddressAdapter(provinces));
        provinceLayoutManager.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View view, int position) {
                // Only the upper bound is checked; a valid position passes that province's city
                // list to updateCities, which cascades down to the districts.
                if(provinces.size() > position){
                    selectedProvince = provinces.get(position).getName();
                    updateCities(provinces.get(position).getCityList());
                }
            }
        });

        cityRecycler = contentView.findViewById(R.id.recycler2);
        cityLayoutManager = new PickerLayoutManager(context, cityRecycler, 1, false, 0, 0.5f, true);
        cityRecycler.setLayoutManager(cityLayoutManager);
        // The string arguments only choose the constructor: the two-argument form sets viewType 1
        // for cities, and the three-argument form sets viewType 2 for districts.
        cityRecycler.setAdapter(new AddressAdapter("", cities));
        cityLayoutManager.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View view, int position) {
                if(cities.size() > position){
                    selectedCity = cities.get(position).getName();
                    updateDistricts(cities.get(position).getCityList());
                }
            }
        });

        districtRecycler = contentView.findViewById(R.id.recycler3);
        districtLayoutManager = new PickerLayoutManager(context, districtRecycler, 1, false, 0, 0.5f, true);
        districtRecycler.setLayoutManager(districtLayoutManager);
        districtRecycler.setAdapter(new AddressAdapter("", "", districts));
        districtLayoutManager.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View view, int position) {
                if(districts.size() > position){
                    selectedDistrict = districts.get(position).getName();
                }
            }
        });

        // 弹窗
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // PopupWindow参数设置
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /***
     * 更新地址列表数据
     */
    private void updateCities(ArrayList<CityBean> cityList) {
        // Rebuilds the shared city list in place with padding, refreshes and rewinds the city
        // column, then selects the first real city and cascades to its districts. A null list
        // counts as empty, which gives a city name of "" and an empty district column. For
        // example, cities A and B produce [pad, pad, A, B, pad, pad] and set selectedCity to A.
        if(cityList == null){
            cityList = new ArrayList<>();
        }
        if(cities == null){
            cities = new ArrayList<>();
        }
        cities.clear();
        cities.add(new CityBean());
        cities.add(new CityBean());
        cities.addAll(cityList);
        cities.add(new CityBean());
        cities.add(new CityBean());
        cityRecycler.getAdapter().notifyDataSetChanged();
        cityRecycler.scrollToPosition(0);
        if(cityList.size() > 0){
            selectedCity = cityList.get(0).getName();
            updateDistricts(cityList.get(0).getCityList());
        }else{
            selectedCity = "";
            updateDistricts(new ArrayList<DistrictBean>());
        }
    }

    /***
     * 更新地址列表数据
     */
    private void updateDistricts(ArrayList<DistrictBean> districtList) {
        // Works the same way as updateCities one level down: a null list counts as empty, padding
        // surrounds the real districts, and the column is refreshed and scrolled back to the top.
        if(districtList == null){
            districtList = new ArrayList<>();
        }
        if(districts == null){
            districts = new ArrayList<>();
        }
        districts.clear();
        districts.add(new DistrictBean());
        districts.add(new DistrictBean());
        districts.addAll(districtList);
        districts.add(new DistrictBean());
        districts.add(new DistrictBean());
        districtRecycler.getAdapter().notifyDataSetChanged();
        districtRecycler.scrollToPosition(0);
        // With an empty list, selectedDistrict becomes "".
        if(districtList.size() > 0){
            selectedDistrict = districtList.get(0).getName();
        }else{
            selectedDistrict = "";
        }
    }

    public void show(OnAddressSelectListener onAddressSelectListener){
        // The listener is replaced on each call, so confirm reports only to the caller of the
        // latest show; the popup is centred on the window that holds contentView.
        listener = onAddressSelectListener;
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * One adapter class serves all three columns: viewType is fixed by the constructor that ran
     * and picks which list is counted and bound, while the other two lists stay null.
     */
    class AddressAdapter extends RecyclerView.Adapter {
        private List<ProvinceBean> provinces;
        private List<CityBean> cities;
        private List<DistrictBean> districts;
        private int viewType = 0;

        public AddressAdapter(List<ProvinceBean> provinces) {
            this.viewType = 0;
            this.provinces = provinces;
        }

        public AddressAdapter(String placeholder, List<CityBean> cities) {
            this.viewType = 1;
            this.cities = cities;
        }

        public AddressAdapter(String provinces, String cities, List<DistrictBean> districts) {
            this.viewType = 2;
            this.districts = districts;
        }

        @Override
        public AddressAdapter.AddressItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The viewType parameter here comes from RecyclerView, not from the field; every row
            // inflates item_picker.
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((AddressAdapter.AddressItemHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            if(viewType == 0){
                return provinces == null ? 0 : provinces.size();
            }else if(viewType == 1){
                return cities == null ? 0 : cities.size();
            }else{
                return districts == null ? 0 : districts.size();
            }
        }

        public AddressItemHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_picker, parent, false);
            return new AddressItemHolder(view);
        }

        public void bindHolder(AddressItemHolder holder, int position) {
            if(viewType == 0){
                holder.label.setText(provinces.get(position).getName());
                // Names longer than six characters get text size 13 and the rest get 17; both
                // branches set a size because recycled holders would otherwise keep an earlier
                // row's size.
                if(provinces.get(position).getName().length() > 6){
                    holder.label.setTextSize(13);
                }else{
                    holder.label.setTextSize(17);
                }
            }else if(viewType == 1){
                holder.label.setText(cities.get(position).getName());
                if(cities.get(position).getName().length() > 6){
                    holder.label.setTextSize(13);
                }else{
                    holder.label.setTextSize(17);
                }
            }else if(viewType == 2){
                holder.label.setText(districts.get(position).getName());
                if(districts.get(position).getName().length() > 6){
                    holder.label.setTextSize(13);
                }else{
                    holder.label.setTextSize(17);
                }
            }
        }

        public class AddressItemHolder extends RecyclerView.ViewHolder {
            TextView label;

            public AddressItemHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.tv_text);
            }
        }
    }

    /**
     * 事件接口
     */
    public interface OnAddressSelectListener {
        void onAddressSelect(String province,String city,String district);
    }

}
