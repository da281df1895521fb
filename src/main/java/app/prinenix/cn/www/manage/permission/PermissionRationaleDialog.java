package app.prinenix.cn.www.manage.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.prinenix.cn.www.R;

import com.yanzhenjie.a.a_2;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class PermissionRationaleDialog implements Rationale {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        List<String> deniedList = Permission.transformText(context, permissions);
        String message = context.getString(R.string.rywcbcczdqyxwmhqxlqx) + "\n" + TextUtils.join("\n", deniedList);
        a_2.a(context)
                .a(false)
                .a(R.string.youqingtishi)
                .a(message)
                .a(R.string.queding, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .b(R.string.quxiao, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .b();
    }
}
