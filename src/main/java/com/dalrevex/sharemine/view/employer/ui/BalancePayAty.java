/*
 * A menu screen with three rows for the balance payment password: set, modify and find. Set and
 * find both open SetPayAty and differ only in the type extra, 0 for set and 1 for find. Modify
 * opens UpSetPayAty without any parameters.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.common.ui.UpSetPayAty;
import com.dalrevex.utils.IntentUtils;

public class BalancePayAty extends BaseActivity {
    @BindView(R.id.rvSetPay)
    RelativeLayout rvSetPay;
    @BindView(R.id.rvModifyPay)
    RelativeLayout rvModifyPay;
    @BindView(R.id.rvFindPay)
    RelativeLayout rvFindPay;
    @BindView(R.id.lvSet)
    LinearLayout lvSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_balance_pay);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {

    }

    @OnClick({R.id.rvSetPay, R.id.rvModifyPay, R.id.rvFindPay})
    public void onViewClicked(View view) {
        // Picks the destination from the clicked view's id; lvSet is bound but has no click branch
        // here.
        switch (view.getId()) {
            case R.id.rvSetPay:
                // The same SetPayAty serves both set and find, told apart only by this type value.
                IntentUtils.startAtyWithSingleParam(this, SetPayAty.class,"type",0);
                break;
            case R.id.rvModifyPay:
                IntentUtils.startAty(this, UpSetPayAty.class);
                break;
            case R.id.rvFindPay:
                IntentUtils.startAtyWithSingleParam(this, SetPayAty.class,"type",1);
                break;
        }
    }
}
