/*
 * Shows the About screen and fills its version label with the app's version name, read through
 * SystemUtils. If that lookup throws, the stack trace is printed and the label keeps whatever text
 * the layout gives it.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.SystemUtils;

public class AboutUsAty extends BaseActivity {


    @BindView(R.id.tvVersion)
    TextView tvVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the layout id to BaseActivity, which sets up the screen before findWidgets and
        // initComponent are used.
        super.onCreateView(R.layout.activity_about);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {

        try {
            String version = SystemUtils.getVersionName(this);

            // The label is a fixed prefix plus the version string; for a version name of 1.2.0 it
            // reads 当前版本 V1.2.0.
            tvVersion.setText("当前版本 V" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }



    }


}
