/*
 * Opens one article in an in-app WebView; the WebViewClient keeps link taps inside it instead of
 * passing them to another app.
 */
package com.obdebex.guard.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdebex.guard.R;
import com.obdebex.guard.ad.base.base.BaseActivity;

/**
 * Shows the article at the "url" extra.
 */
public class NewsWebActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_news_web;
    }

    @Override
    protected void initWidget() {
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
