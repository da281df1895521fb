package app.prinenix.cn.www.manage;

import android.content.Context;
import android.widget.Toast;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.ui.dialog.RechargeDialog;
import app.prinenix.cn.www.ui.fragment.my.BecomeGodFragment;
import app.prinenix.cn.www.ui.fragment.my.ShareAppFragment;
import app.prinenix.cn.www.ui.fragment.my.vip.VipCenterFragment;
import app.prinenix.cn.www.ui.popup.TipsPopup;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class PromptManager {

    public static void showPrompt(Context context, String role) {
        if (role.equalsIgnoreCase("50")) {
            new RechargeDialog(context, RechargeDialog.TipLevel.ERROR_BEFORE_CALL, AppContext.sysConfig.getPrompt_list().getType_24().getContent(), new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(ShareAppFragment.newInstance()));
                }
            }, new OnConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });
        } else if (role.equalsIgnoreCase("60")) {
            new TipsPopup(context, R.mipmap.msg_vip3h, context.getString(R.string.chengweivip), AppContext.sysConfig.getPrompt_list().getType_2().getContent(), new OnTextListener() {
                @Override
                public void onText(String text) {
                    EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(VipCenterFragment.newInstance()));
                }
            });
        } else if (role.equalsIgnoreCase("70")) {
            new TipsPopup(context, R.mipmap.home_renzheng, context.getString(R.string.qurenzheng), AppContext.sysConfig.getPrompt_list().getType_10().getContent(), new OnTextListener() {
                @Override
                public void onText(String text) {
                    EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(BecomeGodFragment.newInstance()));
                }
            });
        }
    }

    public static void showPromptSkipCancel(Context context, String role) {
        if (role.equalsIgnoreCase("50")) {
            new RechargeDialog(context, RechargeDialog.TipLevel.ERROR_BEFORE_CALL, AppContext.sysConfig.getPrompt_list().getType_24().getContent(), new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(ShareAppFragment.newInstance()));
                }
            }, null);
        } else if (role.equalsIgnoreCase("60")) {
            new TipsPopup(context, R.mipmap.msg_vip3h, context.getString(R.string.chengweivip), AppContext.sysConfig.getPrompt_list().getType_2().getContent(), new OnTextListener() {
                @Override
                public void onText(String text) {
                    EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(VipCenterFragment.newInstance()));
                }
            });
        } else if (role.equalsIgnoreCase("70")) {
            new TipsPopup(context, R.mipmap.home_renzheng, context.getString(R.string.qurenzheng), AppContext.sysConfig.getPrompt_list().getType_9().getContent(), new OnTextListener() {
                @Override
                public void onText(String text) {
                    EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(BecomeGodFragment.newInstance()));
                }
            });
        }
    }

    public static void showVipOrCertPrompt(Context context, String role) {
        if (role.equalsIgnoreCase("60")) {
            new TipsPopup(context, R.mipmap.msg_vip3h, context.getString(R.string.chengweivip), AppContext.sysConfig.getPrompt_list().getType_3().getContent(), new OnTextListener() {
                @Override
                public void onText(String text) {
                    EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(VipCenterFragment.newInstance()));
                }
            });
        } else if (role.equalsIgnoreCase("70")) {
            new TipsPopup(context, R.mipmap.home_renzheng, context.getString(R.string.qurenzheng), AppContext.sysConfig.getPrompt_list().getType_11().getContent(), new OnTextListener() {
                @Override
                public void onText(String text) {
                    EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(BecomeGodFragment.newInstance()));
                }
            });
        }
    }

    public static void showShareOrVipPrompt(Context context, String role) {
        if (role.equalsIgnoreCase("50")) {
            new RechargeDialog(context, RechargeDialog.TipLevel.ERROR_BEFORE_CALL, AppContext.sysConfig.getPrompt_list().getType_24().getContent(), new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(ShareAppFragment.newInstance()));
                }
            }, new OnConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });
        } else if (role.equalsIgnoreCase("60")) {
            new TipsPopup(context, R.mipmap.msg_vip3h, context.getString(R.string.chengweivip), AppContext.sysConfig.getPrompt_list().getType_5().getContent(), new OnTextListener() {
                @Override
                public void onText(String text) {
                    EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(VipCenterFragment.newInstance()));
                }
            });
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
