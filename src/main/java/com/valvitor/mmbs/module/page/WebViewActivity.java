/*
 * Opens the "url" extra in an in-app WebView and titles the screen with the address until the
 * loaded page reports its own title.
 */
package com.valvitor.mmbs.module.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.WebViewUtil;

/**
 * A web link ("url") in the app: the title shows the address until the page gives its own.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setLeftBlack();
        String url = getIntent().getStringExtra("url");
        // A missing or empty extra shows an error toast and closes the screen; the return keeps
        // the WebView from being set up.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.error("链接地址为空");
            finish();
            return;
        }
        setTitle(url);
        WebView webView = findViewById(R.id.webView);
        // The settings are applied before loadUrl so that the first load already uses them.
        WebViewUtil.configWebView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are ignored so the address stays shown.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
        webView.loadUrl(url);
    }
}
