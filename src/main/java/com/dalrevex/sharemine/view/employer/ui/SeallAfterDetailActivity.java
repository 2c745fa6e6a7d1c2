/*
 * Shows the order number of an after-sale record that the caller passes as a Serializable extra.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.AfterSell;
import com.dalrevex.sharemine.view.base.BaseActivity;

/**
 * 查看售后
 */

public class SeallAfterDetailActivity extends BaseActivity {

    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_seall_after_detail);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        Intent intent = getIntent();
        // The caller must put an AfterSell.DataBean under the key "object". Without it the cast
        // yields null and the getOrderNo call below throws.
        AfterSell.DataBean dataBean = (AfterSell.DataBean) intent.getSerializableExtra("object");
        tvOrderNum.setText(dataBean.getOrderNo());
    }
}
