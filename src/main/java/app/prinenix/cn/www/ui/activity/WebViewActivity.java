/*
 * Opens the URL from the launch intent in a WebView with JavaScript and DOM storage on, and shows
 * the page's title in the title bar. The back key steps back through the page history before
 * leaving. Subclasses reuse start to launch themselves and override handleUrl to decide which
 * links the WebView loads itself.
 */
package app.prinenix.cn.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.view.TitleBarHolder;
import app.prinenix.cn.www.utils.StatusBarUtils;

/**
 * In-app browser: shows the page at the given URL under a title bar with the page's title.
 */
public class WebViewActivity extends AppCompatActivity {

    protected WebView webView;

    public static void launch(Context context, String url) {
        start(context, WebViewActivity.class, url);
    }

    /**
     * Shared by this class's and subclasses' launch methods; the URL travels as the "url" extra
     * that onCreate loads.
     */
    static void start(Context context, Class<? extends Activity> activity, String url) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("url", url);
        // A context that is not an activity has no task of its own, so Android requires the
        // new-task flag to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        StatusBarUtils.setStatusBarLight(this, false);
        StatusBarUtils.setStatusBarTransparent(this);
        final TitleBarHolder titleBar = new TitleBarHolder(findViewById(android.R.id.content));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Web pages open in place; a link to another scheme is an app's and is not followed.
     */
    protected boolean handleUrl(String url) {
        return !url.startsWith("http:") && !url.startsWith("https:");
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources when the screen goes.
        webView.destroy();
        super.onDestroy();
    }
}
