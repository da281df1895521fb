package app.prinenix.cn.www.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.prinenix.cn.www.R;

import java.text.MessageFormat;

/**
 * The H5 payment page at the order's redirect URL. The page hands the payment to the payment
 * app (alipays:, weixin: links); when no app takes it, the page closes with no payment made. The
 * app learns of a payment only from the server.
 */
public class WebViewPayActivity extends WebViewActivity {

    public static void launch(Context context, String redirectUrl) {
        start(context, WebViewPayActivity.class, redirectUrl);
    }

    @Override
    protected boolean handleUrl(String url) {
        if (!super.handleUrl(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, MessageFormat.format(getString(R.string._yiquxiao), getString(R.string.zhifu)), Toast.LENGTH_SHORT).show();
            finish();
        }
        return true;
    }
}
