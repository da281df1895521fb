package app.prinenix.cn.www.manage.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.prinenix.cn.www.R;

import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class PermissionRationaleDialog implements Rationale {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        List<String> deniedList = Permission.transformText(context, permissions);
        String message = context.getString(R.string.rywcbcczdqyxwmhqxlqx) + "\n" + TextUtils.join("\n", deniedList);
        AlertDialog.newBuilder(context)
                .setCancelable(false)
                .setTitle(R.string.youqingtishi)
                .setMessage(message)
                .setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.quxiao, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
