/*
 * Displays a fixed coverage information page in an XWebView when the activity initializes its
 * components.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;

import butterknife.BindView;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.widget.XWebView;

public class ServiceCoverageActivity extends BaseActivity {

    @BindView(R.id.webView)
    XWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_service_coverage);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        // Loads a fixed page with a type=0 query, taking nothing from the intent; webView must
        // already be bound when initComponent runs.
        webView.loadUrl("http://coverage.example:8080/textInfo?type=0");
    }

}
