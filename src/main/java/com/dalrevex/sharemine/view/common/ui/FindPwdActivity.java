/*
 * Resets a password using a verification code. Tapping tvCode checks the phone format, disables
 * the button and requests a code. On status 1 the returned code and its phone are stored and
 * CountDownHandler counts down on tvCode. Tapping bt_nextstep checks the inputs, compares the
 * typed code and phone with the stored pair, and posts the new password. On success it returns the
 * password to the caller in a pwd extra with RESULT_OK and closes.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.ValidateCode;
import com.dalrevex.sharemine.config.Constant;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.employer.handler.CountDownHandler;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 找回密码
 */

public class FindPwdActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_again)
    EditText et_pwd_again;

    /**
     * Code returned by the last successful send, and the phone it went to. Both stay empty until
     * then, and an empty typed code fails its check, so next step cannot pass before a code
     * arrives.
     */
    private String codeBack = "";
    private String codePhone = "";
    private CountDownHandler mHandler;
    /**
     * Sent as the type parameter on both the send and reset requests; nothing here changes it from
     * 1.
     */
    private int type = 1;//验证码类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_find_pwd);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
    }

    @Override
    protected void initHandler() {
        // Drives the countdown text and enabled state of tvCode after a code is sent.
        mHandler = new CountDownHandler(this, tvCode);
    }

    @OnClick({R.id.bt_nextstep, R.id.tvCode})
    public void onViewClicked(View view) {
        // All four inputs are read and trimmed on every click, though the send-code branch uses
        // only mobile.
        String mobile = etPhone.getText().toString().trim();
        String newpwd = etPwd.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String newpwd_again = et_pwd_again.getText().toString().trim();
        switch (view.getId()) {
            case R.id.bt_nextstep:
                try {
                    // Checks run in order, and the catch toasts the message of the first one that
                    // throws.
                    RuleCheckUtils.checkEmpty(mobile, "请输入您的手机号");
                    RuleCheckUtils.checkPhoneRegex(mobile);
                    RuleCheckUtils.checkEmpty(code, "请输入验证码");
                    RuleCheckUtils.checkPwdLength(newpwd);
                    RuleCheckUtils.checkIsEqual(newpwd, newpwd_again);
                    // Both the code and the phone must match the last send, so editing the phone
                    // after requesting a code forces a new request.
                    if (!codeBack.equals(code) || !mobile.equals(codePhone)) {
                        ToastUtils.custom("验证码输入错误");
                        return;
                    }
                    forgetPwd("forgetPwd", mobile, String.valueOf(type), newpwd);
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
                break;

            case R.id.tvCode:
                try {
                    RuleCheckUtils.checkPhoneRegex(mobile);
                    // Disabled before the request to block repeat taps. It is enabled again on
                    // error or on a status other than 1; otherwise the countdown handler takes
                    // over.
                    tvCode.setEnabled(false);
                    empSend("sendForget", mobile, String.valueOf(type));
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
                break;
        }
    }

    //发送验证码
    private void empSend(String url, final String mobile, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);

        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(FindPwdActivity.this, "empSend");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                tvCode.setEnabled(true);
                DialogUtils.dismissLoading("empSend");
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismissLoading("empSend");
                ValidateCode code = new Gson().fromJson(response, ValidateCode.class);
                if (code.getStatus() == 1) {
                    codeBack = code.getData();
                    codePhone = mobile;
                    // Starts the countdown from Constant.COUNT_NUM by sending message 1 to the
                    // handler.
                    mHandler.setmCountDown(Constant.COUNT_NUM);
                    mHandler.sendEmptyMessage(1);
                } else {
                    tvCode.setEnabled(true);
                    ToastUtils.custom(code.getMessage());
                }
            }
        });
    }

    //修改密码
    private void forgetPwd(String url, String mobile, String type, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("password", password);

        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(FindPwdActivity.this, "forgetPwd");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("forgetPwd");
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismissLoading("forgetPwd");
                ValidateCode result = new Gson().fromJson(response, ValidateCode.class);
                // A status other than 1 keeps the screen open and shows the server message.
                if (result.getStatus() != 1) {
                    ToastUtils.custom(result.getMessage());
                    return;
                }
                Intent intent = new Intent();
                // The caller gets the entered password back in the pwd extra, with RESULT_OK.
                intent.putExtra("pwd", etPwd.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
