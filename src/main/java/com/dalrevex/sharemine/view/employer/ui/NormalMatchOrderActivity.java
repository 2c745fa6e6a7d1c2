/*
 * Only inflates activity_normal_match_order. Both setup hooks are empty, so the screen binds no
 * views, sets no listeners and makes no requests.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.base.BaseActivity;

/**
 * 服务商匹配普通订单
 */

public class NormalMatchOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_normal_match_order);
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void findWidgets() {

    }
}
