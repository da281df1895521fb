package app.prinenix.cn.www.manage.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.prinenix.cn.www.R;

import com.yanzhenjie.a.a_2;
import com.yanzhenjie.permission.e_2;
import com.yanzhenjie.permission.g_2;
import com.yanzhenjie.permission.i_2;

import java.util.List;

public class PermissionRationaleDialog implements g_2 {

    @Override
    public void a(Context context, List<String> permissions, final i_2 executor) {
        List<String> deniedList = e_2.a(context, permissions);
        String message = context.getString(R.string.rywcbcczdqyxwmhqxlqx) + "\n" + TextUtils.join("\n", deniedList);
        a_2.a(context)
                .a(false)
                .a(R.string.youqingtishi)
                .a(message)
                .a(R.string.queding, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.b();
                    }
                })
                .b(R.string.quxiao, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.c();
                    }
                })
                .b();
    }
}
