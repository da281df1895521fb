package app.prinenix.cn.www.manage.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.prinenix.cn.www.R;

import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

public final class PermissionSettingDialog {
    private final Context context;

    public PermissionSettingDialog(Context context) {
        this.context = context;
    }

    public void showSettingDialog(List<String> deniedPermissions) {
        List<String> permissionNames = Permission.transformText(context, deniedPermissions);
        String message = context.getString(R.string.qdszkqxgqxdfzwfwcgcz)
                + "\n" + TextUtils.join("\n", permissionNames);
        final SettingService setting = AndPermission.permissionSetting(context);
        AlertDialog.newBuilder(context)
                .setCancelable(false)
                .setTitle(R.string.youqingtishi)
                .setMessage(message)
                .setPositiveButton(R.string.qushezhi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setting.execute();
                    }
                })
                .setNegativeButton(R.string.quxiao, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setting.cancel();
                    }
                })
                .show();
    }
}
