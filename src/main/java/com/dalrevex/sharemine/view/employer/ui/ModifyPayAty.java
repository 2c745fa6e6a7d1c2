/*
 * Screen for changing the payment password: the user can request a verification code, and the code
 * and two password fields are checked before the screen closes. ButterKnife binds the views and
 * sends taps on tvCode and btSave to onViewClicked. mHandler is created in initHandler and used on
 * every code tap, so a code tap relies on initHandler having run.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.config.Constant;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.employer.handler.CountDownHandler;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.ToastUtils;

public class ModifyPayAty extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.etEndPwd)
    EditText etEndPwd;

    private CountDownHandler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_set_pay);
    }

    @Override
    protected void findWidgets() {
        tvTitle.setText("修改支付密码");
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initHandler() {
        mHandler = new CountDownHandler(this, tvCode);
    }


    @OnClick({R.id.tvCode, R.id.btSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCode:
                // The button is disabled before the countdown starts, so repeated taps cannot
                // start more countdowns. The handler is then given Constant.COUNT_NUM and started
                // with message 1.
                tvCode.setEnabled(false);
                mHandler.setmCountDown(Constant.COUNT_NUM);
                mHandler.sendEmptyMessage(1);
                break;
            case R.id.btSave:
                // Checks run in this order: code, password, repeated password, equality. The first
                // one that throws jumps to the catch, which shows its message as a toast, so
                // finish() is reached only when every check passes.
                try {
                    String pwd = etPwd.getText().toString().trim();
                    String endPwd = etEndPwd.getText().toString().trim();
                    RuleCheckUtils.checkEmpty(etCode.getText().toString().trim(), "请输入验证码");
                    RuleCheckUtils.checkEmpty(pwd, "请输入密码");
                    RuleCheckUtils.checkEmpty(endPwd, "请再次输入密码");
                    RuleCheckUtils.checkIsEqual(pwd, endPwd);
                    finish();
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
                break;
        }
    }
}
