package app.prinenix.cn.www.manage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import app.prinenix.cn.www.AppConfig;
import app.prinenix.cn.www.AppContext;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkUpdater {

    public static final String downloadDir = AppConfig.downloadDir;
    private static final String TAG = ApkUpdater.class.getSimpleName();

    private static boolean restartAfterInstall = true;

    public static void downloadAndInstall(Context context, String uri, String ver) {
        downloadAndInstallWithProgress(context, uri, ver, true);
    }

    /*更新軟件*/
    public static void downloadAndInstallWithProgress(Context context, String uri, String ver, boolean restart) {
        restartAfterInstall = restart;
        final ProgressDialog progressDialog;
        final Context cc = context;
        final String app_ver = ver;
        final String app_uri = uri;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        if (restartAfterInstall) {
            progressDialog.setMessage("正在下载安装包，请稍后");
            progressDialog.setTitle("版本升级");
        } else {
            progressDialog.setMessage("正在加载，请稍后");
            progressDialog.setTitle("安全支付助手");
        }
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = downloadApk(app_uri, app_ver, progressDialog);
                    sleep(3000);
                    installApk(cc, file);
                    // 结束掉进度条对话框
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                }
            }
        }.start();
    }

    /**
     * 从服务器中下载APK
     */
    private static File downloadApk(String uri, String ver, ProgressDialog pd) throws Exception {
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            URL url = new URL(uri);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            int length = conn.getContentLength();
            pd.setMax(100);
            InputStream is = conn.getInputStream();
            String dpath = downloadDir + ver + ".apk";
            file = new File(dpath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // 获取当前下载量
                int count = (int) ((total * 1.0 / length) * 100);
                pd.setProgress(count);
            }
            fos.close();
            bis.close();
            is.close();
        } else {
            throw new IOException("未发现有SD卡");
        }
        return file;
    }

    /**
     * 安装apk
     */
    private static void installApk(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件

            Uri uriForFile = FileProvider.getUriForFile(context, "app.prinenix.cn.www.fileprovider", file);

            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        if (restartAfterInstall) {
            AppContext.finishMainActivity();
        }
    }
}
