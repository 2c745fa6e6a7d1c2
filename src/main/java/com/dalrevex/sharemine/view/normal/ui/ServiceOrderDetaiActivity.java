/*
 * Shows the service order detail layout with setContentView directly, extending AppCompatActivity
 * instead of BaseActivity, and does nothing else.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalrevex.sharemine.R;

public class ServiceOrderDetaiActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order_detail);
    }
}
