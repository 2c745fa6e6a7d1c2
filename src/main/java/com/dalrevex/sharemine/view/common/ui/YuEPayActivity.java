/*
 * Collects a payment password for a balance payment and returns it to the caller as an activity
 * result. The "price" extra is shown when present. Finishing input on the PasswordView returns
 * RESULT_OK with the password in the "password" extra. The cancel text only finishes, and the
 * find-password text opens SetPayAty with type 1.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.employer.ui.SetPayAty;
import com.dalrevex.sharemine.view.widget.pay.OnPasswordInputFinish;
import com.dalrevex.sharemine.view.widget.pay.PasswordView;
import com.dalrevex.utils.IntentUtils;

/**
 * 余额支付
 **/

public class YuEPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These three views are looked up by hand in findWidgets, while pwdView is bound by
     * annotation.
     */
    private TextView tvCancel;
    private TextView mFindTv;
    private TextView mPriceTv;
    private String price;

    @BindView(R.id.pwd_view)
    PasswordView pwdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_yuepay);
    }

    @Override
    protected void findWidgets() {
        mFindTv = (TextView) findView(R.id.tv_yuepay_findpwd);
        mPriceTv = (TextView) findView(R.id.tv_yuepay_price);
        tvCancel = (TextView) findView(R.id.tvCancel);
    }

    @Override
    protected void initComponent() {
        price = getIntent().getStringExtra("price");

        // Without a price extra the price view keeps whatever text the layout gives it.
        if (price != null) {
            mPriceTv.setText(price);
        }
    }

    @Override
    protected void initListener() {
        mFindTv.setOnClickListener(this);
        tvCancel.setOnClickListener(this);


        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // The caller reads the entered password from the result intent under "password",
                // and finish closes the screen right after the result is set.
                String pass = pwdView.getStrPassword();
                Intent intent = new Intent();
                intent.putExtra("password", pass);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yuepay_findpwd: //找回支付密码
                IntentUtils.startAtyWithSingleParam(this, SetPayAty.class, "type", 1);
                break;
            case R.id.tvCancel://取消
                // Finishing without setResult leaves Android's default result, RESULT_CANCELED,
                // for the caller.
                finish();
                break;
            default:
                break;
        }
    }


}
