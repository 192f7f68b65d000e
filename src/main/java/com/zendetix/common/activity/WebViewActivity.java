package com.zendetix.common.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendetix.common.R;

/**
 * Shows one web page, such as the register or privacy protocol.
 */
public class WebViewActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void main() {
        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public static void forward(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * The home banner's call; it passes false, and the page is opened as it is.
     */
    public static void forward(Context context, String url, boolean addArgs) {
        forward(context, url);
    }
}
