/*
 * Sets up the WebView the same way from every constructor. JavaScript and DOM storage are on.
 * Pages are laid out on a wide viewport and zoomed out to the screen width. UTF-8 is the default
 * text encoding, and the vertical scrollbar is hidden.
 */
package com.dalrevex.sharemine.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 嵌在滚动页面里显示商品、服务介绍的 WebView：开启 JavaScript，页面按屏宽适配，
 * 链接仍在本控件中打开。
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        setVerticalScrollBarEnabled(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this view
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
