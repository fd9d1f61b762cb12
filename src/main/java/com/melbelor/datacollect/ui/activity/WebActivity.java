/*
 * Shows one web page whose title and address come from the launching Intent's extras.
 */
package com.melbelor.datacollect.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melbelor.datacollect.R;
import com.melbelor.datacollect.ui.base.BaseActivity;

/**
 * 描述：网页，extras 中 "title" 为标题，"url" 为地址
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTopTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web;
    }
}
