/*
 * Binds a list of MemberBean records to ListView-style rows, each showing a round-cropped avatar,
 * the nickname, a sex icon, an age and an "ID:" label. getView either reuses the recycled row with
 * its tagged ItemHolder, or inflates a new row and tags a fresh holder. It then fills the holder's
 * views from the item at that position. Row ids are plain positions and are declared unstable.
 */
package app.prinenix.cn.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.MemberBean;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MemberArrayAdapter extends ArrayAdapter<MemberBean> {

    private int layoutResource;
    /**
     * Scratch references reassigned on every getView call; nothing in them carries over from one
     * row to the next.
     */
    private View view;
    private ItemHolder holder;

    public MemberArrayAdapter(Context context, int layoutResource, List<MemberBean> data) {
        super(context, layoutResource, data);
        this.layoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            view = convertView;
            holder = (ItemHolder) view.getTag();
        } else {
            // The holder is stored as the view's tag so a recycled convertView can hand back its
            // looked-up children without searching again.
            view = LayoutInflater.from(getContext()).inflate(layoutResource, null);
            holder = new ItemHolder();

            holder.avatar = view.findViewById(R.id.img_avatar);
            holder.sex = view.findViewById(R.id.img_sex);
            holder.name = view.findViewById(R.id.tv_name);
            holder.ageHeight = view.findViewById(R.id.tv_age_height);
            holder.idText = view.findViewById(R.id.id_tv);
            view.setTag(holder);
        }
        // A position outside the item range returns the row unbound, so it keeps whatever it
        // showed before.
        if (position < getCount()) {
            MemberBean member = getItem(position);
            GlideUtils.with(getContext()).load(member.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(holder.avatar);
            holder.name.setText(member.getNickname());

            String ageTemp = "";
            // Age is currentYear minus the birth year, computed only for a non-empty year above
            // zero. For example, a year 30 below currentYear shows "30", while a year equal to
            // currentYear gives "0", which is blanked.
            if (!StringUtils.isEmpty(member.getBase_info().getYear()) && Integer.valueOf(member.getBase_info().getYear()) > 0) {
                ageTemp = String.valueOf(AppContext.currentYear - (Integer.valueOf(member.getBase_info().getYear())));
                if (ageTemp.equals("0")) {
                    ageTemp = "";
                }
            }
            // Only a sex of "1" gets the boy icon; any other value, including an empty one, gets
            // the girl icon.
            if (member.getSex().equals("1")) {
                holder.sex.setBackgroundResource(R.mipmap.home_boy);
            } else {
                holder.sex.setBackgroundResource(R.mipmap.home_girl);
            }
            holder.ageHeight.setText(ageTemp);
            holder.idText.setText("ID:" + member.getMember_id());
        }
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    //避免每次都要对View实例化的容器,多次使用findViewById影响效率
    public class ItemHolder {
        ImageView avatar, sex;
        TextView name, ageHeight, idText;
    }

}
