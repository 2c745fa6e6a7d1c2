/*
 * Shows the user's level on a seek bar that cannot be moved, with a fixed info page in a web view
 * underneath.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.os.Bundle;

import butterknife.BindView;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.widget.discreteseekbar.DiscreteSeekBar;
import com.dalrevex.widget.XWebView;

/**
 * 个人等级
 */
public class PersonalLevelAty extends BaseActivity {
    @BindView(R.id.dis_seekbar)
    DiscreteSeekBar discreteSeekBar1;

    @BindView(R.id.webview)
    XWebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_person_level);
    }

    @Override
    protected void findWidgets() {
        // The same info page is loaded on every open; nothing from the intent changes it.
        webview.loadUrl("http://app.example:8080/textInfo?type=4");
    }

    @Override
    protected void initComponent() {
        // The seek bar only displays the level passed in
        int level=getIntent().getIntExtra("level",0);
        // A missing "level" extra gives 0. The value is used directly as progress, so it must fit
        // the bar's range.
        discreteSeekBar1.setProgress(level);
        discreteSeekBar1.setEnabled(false);
    }
}
