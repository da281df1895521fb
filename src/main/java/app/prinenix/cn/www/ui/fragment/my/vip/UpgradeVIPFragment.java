/*
 * Shows the VIP plans a user can buy and starts payment for the one tapped. Each time the fragment
 * becomes visible it draws the list cached under "upgrade_vip" at once, then fetches a fresh list,
 * drops entries whose vip level is "2", caches it and redraws. Tapping a plan opens PayTypePopup,
 * whose chosen key maps to a numeric pay type. requestPay then creates a recharge order through
 * MemberApi and, by type, runs the Alipay SDK PayTask, opens a redirect_url, or launches or
 * downloads a helper app. The helper's details sit in payWidget between those callbacks, and
 * onSupportVisible launches the helper if it was installed in the meantime.
 */
package app.prinenix.cn.www.ui.fragment.my.vip;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.entity.PayResult;
import app.prinenix.cn.www.entity.PayWidgetBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.entity.SysConfig;
import app.prinenix.cn.www.entity.VipBean;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.manage.ApkUpdater;
import app.prinenix.cn.www.ui.activity.WebViewPayActivity;
import app.prinenix.cn.www.ui.popup.PayTypePopup;
import app.prinenix.cn.www.utils.MiscUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONObject;

public class UpgradeVIPFragment extends SupportFragment {
    @BindView(R.id.ll_vip_list)
    LinearLayout llVipList;
    Unbinder unbinder;

    /**
     * The pager and parent fragment are stored in static fields, not in the new instance, so every
     * instance shares the values from the latest call and they outlive this fragment; only
     * viewPager is cleared, in onDestroy.
     */
    public static UpgradeVIPFragment newInstance(ViewPager mViewPager
            , VipCenterFragment mUserCenterFragment) {
        UpgradeVIPFragment fragment = new UpgradeVIPFragment();
        viewPager = mViewPager;
        vipCenterFragment = mUserCenterFragment;
        return fragment;
    }

    /**
     * Used only by the image shown under a non-empty plan list, which switches the pager to page 1
     * when tapped.
     */
    private static ViewPager viewPager;
    /**
     * Its refreshUserInfo is called from the handler when the Alipay result status signals
     * success.
     */
    private static VipCenterFragment vipCenterFragment;
    /**
     * Set from getPaymentInfo before an order of pay type 1 is placed, and read by requestPay and
     * onSupportVisible. It is nulled after the helper is launched, or when the payment info lacks
     * a package name or download url.
     */
    private PayWidgetBean payWidget;


    /**
     * Kept across onCreateView calls so the layout is inflated and bound only once and its filled
     * list survives view recreation.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_upgrade_vip, container, false);
            // Binding happens only on first inflation; the unbinder is released in onDestroy, not
            // onDestroyView, because rootView is reused.
            unbinder = ButterKnife.bind(this, rootView);
        }
        // Because rootView is reused, it may still be attached to the container it was given last
        // time, and adding a view that already has a parent throws IllegalStateException, so it is
        // detached first.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }

        return rootView;
    }

    /**
     * 填充vip列表
     */
    private void fillVipList(ArrayList<VipBean> vipList) {

        // Clearing first matters because onSupportVisible can call this twice in a row, once with
        // the cached list and once with the fresh one; without it the rows would stack.
        llVipList.removeAllViews();
        //加载VIP列表
        for (int i = 0; i < vipList.size(); i++) {
            final VipBean vipBean = vipList.get(i);
            View vipItemView;
            // Only the first plan gets the item_vip_buy1 layout, the red-stroke background and the
            // visible tv_zhs label.
            if (i == 0) {
                // Inflated with no parent, so addView later gives the row LinearLayout's default
                // layout params.
                vipItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_vip_buy1, null);
                RelativeLayout item_bg = vipItemView.findViewById(R.id.item_bg);
                item_bg.setBackgroundResource(R.drawable.stroke_red_solid_white_r20);
                TextView  zhs= vipItemView.findViewById(R.id.tv_zhs);
                zhs.setVisibility(View.VISIBLE);
            } else {
                vipItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_vip_buy, null);
            }
            TextView tv_name = vipItemView.findViewById(R.id.tv_name);
            TextView tv_price = vipItemView.findViewById(R.id.tv_price);
            TextView tv_price_pre = vipItemView.findViewById(R.id.tv_price_pre);

            tv_name.setText(vipBean.getName());
            tv_price.setText(vipBean.getRecharge_price());
            tv_price_pre.setText(AppContext.currencySymbol);


            // The struck-through old price is set only when present; otherwise the view keeps
            // whatever the layout defines.
            if (!StringUtils.isEmpty(vipBean.getOld_price())) {
                TextView tv_price_old = vipItemView.findViewById(R.id.tv_price_old);
                tv_price_old.setText(AppContext.currencySymbol+vipBean.getOld_price());
                tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // When an average price exists, its number, unit and currency prefix are shown;
            // otherwise the unit and prefix views are hidden.
            if (!StringUtils.isEmpty(vipBean.getAverage_price())) {
                TextView tv_average_price_unit = vipItemView.findViewById(R.id.tv_average_price);
                tv_average_price_unit.setText(vipBean.getAverage_price());

                TextView tv_average_price = vipItemView.findViewById(R.id.tv_average_price_unit);
                tv_average_price.setVisibility(View.VISIBLE);

                TextView tv_average_pre_price = vipItemView.findViewById(R.id.tv_average_price_pre);
                tv_average_pre_price.setText(AppContext.currencySymbol);
                tv_average_pre_price.setVisibility(View.VISIBLE);
            } else {
                TextView tv_average_price_unit = vipItemView.findViewById(R.id.tv_average_price_unit);
                tv_average_price_unit.setVisibility(View.GONE);

                TextView tv_average_pre_price = vipItemView.findViewById(R.id.tv_average_price_pre);
                tv_average_pre_price.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty(vipBean.getAdd_coins())){
                try {
                    // For example, add_coins "5" shows fuli_ll with the bonus text, while "0"
                    // leaves it as the layout defines. A non-numeric value throws
                    // NumberFormatException, which is caught and shown as a toast, and the row is
                    // still added.
                    double fuli = Double.valueOf(vipBean.getAdd_coins());
                    double doubleValue = Double.valueOf(fuli);
                    if(doubleValue>0){
                        LinearLayout fuil_ll = vipItemView.findViewById(R.id.fuli_ll);
                        fuil_ll.setVisibility(View.VISIBLE);
                        TextView zengsong_tv = vipItemView.findViewById(R.id.zengsong_tv);
                        zengsong_tv.setText("赠送"+vipBean.getAdd_coins()+"糖果");
                    }

                }catch (Exception e){
                    ToastUtils.showShort(e.getLocalizedMessage());
                }

            }

            // vipBean is a final local of this iteration, so each row's listener pays for its own
            // plan.
            vipItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payVip(vipBean);
                }
            });
            llVipList.addView(vipItemView);
        }
        // An empty list shows a single placeholder row with no click listener. A non-empty list
        // ends with an image, given a 7dp top margin, that moves the pager to page 1. Only the
        // network result can reach this with an empty list, because the cached path skips empty
        // lists.
        if (vipList.size() == 0) { //该组用户无权购买任何VIP
            View vipItemView;
            vipItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_vip_buy, null);
            RelativeLayout item_bg = vipItemView.findViewById(R.id.item_bg);
            item_bg.setBackgroundResource(R.drawable.stroke_red_solid_white_r20);
            TextView tv_name = vipItemView.findViewById(R.id.tv_name);
            tv_name.setText(getString(R.string.nyszgdcjvip));
            tv_name.setTextColor(getResources().getColor(R.color.colorRed));
            ImageView img = vipItemView.findViewById(R.id.img);
            img.setBackgroundResource(R.mipmap.svip_svip_x);
            llVipList.addView(vipItemView);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ConvertUtils.dp2px(7), 0, 0);
            ImageView img = new ImageView(getContext());
            img.setLayoutParams(layoutParams);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                    }
                }
            });
            img.setBackgroundResource(R.mipmap.vip_yinsvip);
            llVipList.addView(img);
        }
    }

    /**
     * Maps the popup's key to requestPay's pay type and external flag. For example, "zhifubao_h5w"
     * becomes type 3 opened outside the app, and "weixin_saoma" becomes type 7. Any key not listed
     * falls through to the helper path, type 1.
     */
    private void payVip(final VipBean bean) {
        new PayTypePopup(getContext(), PayTypePopup.PayMode.PAY, new OnTextListener() {
            @Override
            public void onText(final String text) {
                if (text.equals("zhifubao")) {
                    //1.获取支付宝支付内容
                    requestPay(bean, 2, false);
                } else if (text.equals("zhifubao_h5")) {
                    //1.获取支付宝H5网页支付链接
                    requestPay(bean, 3, false);
                } else if (text.equals("weixin_h5")) {
                    //1.获取微信H5网页支付链接
                    requestPay(bean, 4, false);
                }else if (text.equals("zhifubao_h5w")) {
                    //1.获取支付宝H5网页支付链接，用外部浏览器打开
                    requestPay(bean, 3, true);
                }else if(text.equals("zhifubao_gf_h5")){
                    requestPay(bean,5,false);
                }else if(text.equals("zhifubao_gf_h5w")){
                    requestPay(bean,5,true);
                }else if(text.equals("zhifubao_saoma")){
                    requestPay(bean,6,true);
                }else if(text.equals("weixin_saoma")){
                    requestPay(bean,7,true);
                }
                else {
                    //获取支付助手
                    MemberApi.getInstance().getPaymentInfo(new OnResultListener() {
                        @Override
                        public void onResult(Result result) {
                            payWidget = (PayWidgetBean) result.getDatas();
                            if (!StringUtils.isEmpty(payWidget.getPackage_name())
                                    && !StringUtils.isEmpty(payWidget.getDownload_url())) {
                                if (MiscUtils.isPackageInstalled(getActivity(), payWidget.getPackage_name())) {
                                    //已安装支付助手
                                    MemberApi.getInstance().addPayRecord("1");
                                    requestPay(bean, 1, false);
                                } else {
                                    //未安装支付助手
                                    MemberApi.getInstance().addPayRecord("2");
                                    requestPay(bean, 1, false);
                                }
                            } else {
                                ToastUtils.showShort("暂不支持通过助手支付");
                                payWidget = null;
                            }
                        }

                        // Failures from getPaymentInfo are ignored, so the user gets no feedback.
                        @Override
                        public void onError(String errorMsg) {
                        }
                    });
                }

            }
        });
    }

    //下单并按支付方式发起支付
    private void requestPay(final VipBean comboBean, final int payType, final boolean isExternal) {
        // Every branch parses result.getResult() as JSON and reads "datas". Types 1 and 2 read it
        // as a string, while types 3 to 7 expect an object holding redirect_url. Any parsing or
        // launch exception is caught and shown as a toast.
        MemberApi.getInstance().addRechargeOrder(comboBean.getId(), payType, new OnResultListener() {
            @Override
            public void onResult(Result result) {
                // The order callback can arrive after the fragment is detached, when getContext
                // and startActivity can no longer be used.
                if (!isAdded()) {
                    return;
                }
                if (payType == 1) {//支付助手
                    if (payWidget == null) {
                        ToastUtils.showShort("请重试 error pay");
                        return;
                    }

                    if (getContext() == null) {
                        ToastUtils.showShort("请重试 error context");
                        return;
                    }

                    try {
                        //解析result出json，获取datas字段
                        JSONObject jsonObject = new JSONObject(result.getResult());
                        // The order data is written synchronously, because the true flag makes it
                        // a commit, into the "mimi_pay" preferences under "json" before the helper
                        // is launched or downloaded.
                        SPUtils.getInstance("mimi_pay").put("json", jsonObject.getString("datas"), true);
                        if (MiscUtils.isPackageInstalled(getActivity(), payWidget.getPackage_name())) {
                            //已安装则启动支付助手的Main页
                            Intent intent = new Intent();
                            // The helper is started by explicit component, for example package
                            // "a.b" becomes "a.b.MainActivity". Nulling payWidget afterwards stops
                            // onSupportVisible from launching it a second time.
                            intent.setComponent(new ComponentName(
                                    payWidget.getPackage_name(), payWidget.getPackage_name() + ".MainActivity"));
                            intent.setData(Uri.parse(payWidget.getPackage_name() + ".MainActivity"));
                            startActivity(intent);
                            payWidget = null;
                            AppContext.sign = "1";
                        } else {
                            //未安装则下载支付助手
                            ApkUpdater.downloadAndInstallWithProgress(getContext(), payWidget.getDownload_url()
                                    , "pay_widget" + TimeUtils.getNowString(), false);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if (payType == 2) {//支付宝客户端
                    try {
                        //解析result出json，获取datas字段
                        JSONObject jsonObject = new JSONObject(result.getResult());
                        final String orderInfo = jsonObject.getString("datas");
                        // PayTask.payV2 blocks until the payment ends, so it runs on a new thread.
                        // Its result map is posted to the handler with what = 1 to be handled on
                        // the main thread. If MainActivity.instance is null, nothing happens and
                        // no message is sent.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                if (MainActivity.instance == null) {
                                    return;
                                }
                                PayTask alipay = new PayTask(MainActivity.instance);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if (payType == 3) {//支付宝H5网页版,扫码\不扫码
                    try {
                        //解析result出json，获取datas字段
                        JSONObject jsonObject = new JSONObject(result.getResult());
                        JSONObject jsonObject1 = jsonObject.getJSONObject("datas");
                        // When isExternal is false the url opens in the in-app WebViewPayActivity,
                        // and when true an ACTION_VIEW intent hands it to whatever app handles it.
                        // Types 4, 6 and 7 always use ACTION_VIEW, whatever the flag.
                        if (!isExternal) {//不扫码
                            WebViewPayActivity.launch(getContext(), jsonObject1.getString("redirect_url"));
                        } else {//扫码
                            Intent intent1 = new Intent();
                            intent1.setAction("android.intent.action.VIEW");
                            intent1.setData(Uri.parse(jsonObject1.getString("redirect_url")));
                            startActivity(intent1);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if (payType == 4) {//微信H5网页版，不扫码
                    try {
                        //解析result出json，获取datas字段
                        JSONObject jsonObject = new JSONObject(result.getResult());
                        JSONObject jsonObject1 = jsonObject.getJSONObject("datas");
                        Intent intent1 = new Intent();
                        intent1.setAction("android.intent.action.VIEW");
                        intent1.setData(Uri.parse(jsonObject1.getString("redirect_url")));
                        startActivity(intent1);
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }
                else if(payType == 5){//支付宝H5网页版(gf),扫码\不扫码
                    // Handled exactly like type 3; the two differ only in the pay type sent when
                    // the order is created.
                    try {
                        //解析result出json，获取datas字段
                        JSONObject jsonObject = new JSONObject(result.getResult());
                        JSONObject jsonObject1 = jsonObject.getJSONObject("datas");
                        if (!isExternal) {//不扫码
                            WebViewPayActivity.launch(getContext(), jsonObject1.getString("redirect_url"));
                        } else {//扫码
                            Intent intent1 = new Intent();
                            intent1.setAction("android.intent.action.VIEW");
                            intent1.setData(Uri.parse(jsonObject1.getString("redirect_url")));
                            startActivity(intent1);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if(payType == 6){//支付宝扫一扫
                    try {
                        //解析result出json，获取datas字段
                        JSONObject jsonObject = new JSONObject(result.getResult());
                        JSONObject jsonObject1 = jsonObject.getJSONObject("datas");
                        Intent intent1 = new Intent();
                        intent1.setAction("android.intent.action.VIEW");
                        intent1.setData(Uri.parse(jsonObject1.getString("redirect_url")));
                        startActivity(intent1);
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }else if(payType == 7){//微信扫一扫
                    try {
                        //解析result出json，获取datas字段
                        JSONObject jsonObject = new JSONObject(result.getResult());
                        JSONObject jsonObject1 = jsonObject.getJSONObject("datas");
                        Intent intent1 = new Intent();
                        intent1.setAction("android.intent.action.VIEW");
                        intent1.setData(Uri.parse(jsonObject1.getString("redirect_url")));
                        startActivity(intent1);
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }


            }

            // Failures from addRechargeOrder are ignored, so no payment starts and the user gets
            // no message.
            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Runs when the fragment is first lazily initialised and stores the system config globally
        // in AppContext.sysConfig, unless the fragment is detached by then.
        super.onLazyInitView(savedInstanceState);
        //获取系统配置
        MemberApi.getInstance().getSystemInfo(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                if (!isAdded()) {
                    return;
                }
                AppContext.sysConfig = (SysConfig) result.getDatas();
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * 支付宝支付业务回调
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A successful status refreshes the parent's user info; any other status
                        // only shows a failure toast.
                        if (vipCenterFragment instanceof VipCenterFragment) {
                            vipCenterFragment.refreshUserInfo();
                        }
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // If a helper download is pending and the package is now installed, the helper is launched
        // and the list is not reloaded this time.
        if (payWidget != null && MiscUtils.isPackageInstalled(getActivity(), payWidget.getPackage_name())) {
            //已安装则启动支付助手的Main页
            Intent intent = new Intent();

            intent.setComponent(new ComponentName(
                    payWidget.getPackage_name(), payWidget.getPackage_name() + ".MainActivity"));
            intent.setData(Uri.parse(payWidget.getPackage_name() + ".MainActivity"));
            startActivity(intent);
            payWidget = null;
            AppContext.sign = "1";
        } else {
            if (!StringUtils.isEmpty(AppContext.getInstance().getString("upgrade_vip"))) {
                //获取升级VIP 列表
                Type listType = new TypeToken<ArrayList<VipBean>>() {
                }.getType();
                Gson gson = new Gson();
                // The cached JSON is drawn at once so the list appears before the network reply; a
                // null or empty cached list is not drawn.
                ArrayList<VipBean> vipList = (ArrayList<VipBean>) gson.fromJson(AppContext.getInstance().getString("upgrade_vip"), listType);
                if (vipList != null && !vipList.isEmpty())
                    fillVipList(vipList);
            }
            MemberApi.getInstance().getVipList(new OnResultListener() {
                @Override
                public void onResult(Result result) {
                    if (!isAdded()) {
                        return;
                    }

                    ArrayList<VipBean> vipList = (ArrayList<VipBean>) result.getDatas();
                    // Stepping i back after a removal re-checks the element that shifted into that
                    // slot. For levels [1, 2, 2, 3], removing at i = 1 sets i to 0, and the loop
                    // then checks index 1 again and removes the second "2".
                    for (int i=0;i< vipList.size();i++){
                        if(vipList.get(i).getVip_level().equals("2")){
                            vipList.remove(i);
                            i--;
                        }
                    }


                    // The filtered list is cached before drawing, so the next visit can show it
                    // before its own request returns.
                    AppContext.getInstance().putString("upgrade_vip", new Gson().toJson(vipList));
                    fillVipList(vipList);
                }

                @Override
                public void onError(String errorMsg) {
                }
            });
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here, not in onDestroyView, matches the rootView reuse in onCreateView;
        // clearing viewPager stops later instances from seeing this pager until newInstance sets a
        // new one.
        unbinder.unbind();
        viewPager = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
