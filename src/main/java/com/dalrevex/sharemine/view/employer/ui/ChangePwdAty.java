/*
 * Changes the signed-in employer's password using an SMS code. Tapping tvCode posts the stored
 * phone number to sendUpatePassword. On status 1 the returned code is kept in codeBack, tvCode is
 * disabled, and CountDownHandler counts down from Constant.COUNT_NUM on it. Saving first compares
 * the entered code with codeBack, then checks the password length and that both entries match.
 * Only then does it post to forgetPwd, and the screen finishes on success.
 */
package com.dalrevex.sharemine.view.employer.ui;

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
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdAty extends BaseActivity {
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.etEndPwd)
    EditText etEndPwd;
    /**
     * Created with tvCode, the view whose countdown it drives.
     */
    private CountDownHandler mHandler;
    /**
     * Code from the last successful send. The empty check runs before the comparison, so saving
     * before any code has arrived always fails.
     */
    private String codeBack = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_change_pwd);
    }

    @Override
    protected void initHandler() {
        mHandler = new CountDownHandler(this, tvCode);
    }
    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {

    }
    @OnClick({R.id.tvCode, R.id.btSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCode:
                // Uses the phone number stored in the session, not anything the user typed.
                empSend("sendUpatePassword",SessionUtils.getEmphone());
                break;
            case R.id.btSave:
                try {
                    String pwd = etPwd.getText().toString().trim();
                    String endPwd = etEndPwd.getText().toString().trim();
                    // All three inputs are trimmed, so surrounding spaces neither count toward the
                    // password length nor break the code match.
                    String code = etCode.getText().toString().trim();
                    RuleCheckUtils.checkEmpty(code,"请输入验证码");
                    // A mismatch returns directly instead of throwing, so the catch below is
                    // skipped, and only this toast appears.
                    if (!code.equals(codeBack)) {
                        ToastUtils.custom("验证码输入错误");
                        return;
                    }
                    // Length is checked before the two entries are compared; whichever check fails
                    // first supplies the toast through the catch.
                    RuleCheckUtils.checkPwdLength(pwd);
                    RuleCheckUtils.checkIsEqual(pwd,endPwd);
                    // The literal "1" travels as the form field type.
                    forgetPwd("forgetPwd",SessionUtils.getEmphone(),"1",pwd);

                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
                break;
        }
    }

    private void empSend(String url, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(okhttp3.Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(ChangePwdAty.this, "empSend");
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A network failure re-enables tvCode so another code can be requested.
                tvCode.setEnabled(true);
                DialogUtils.dismissLoading("empSend");
            }

            @Override
            public void onResponse(String result, int id) {
                super.onResponse(result, id);
                DialogUtils.dismissLoading("empSend");
                Gson gson = new Gson();
                ValidateCode validateCode = gson.fromJson(result, ValidateCode.class);
                // Status 1 keeps the code for the save check, locks tvCode and starts the
                // countdown; any other status leaves tvCode usable and shows the server's message.
                if (validateCode.getStatus() == 1) {
                    codeBack = validateCode.getData();
                    tvCode.setEnabled(false);
                    // The count is reset to COUNT_NUM on each successful send, before message 1
                    // starts the countdown.
                    mHandler.setmCountDown(Constant.COUNT_NUM);
                    mHandler.sendEmptyMessage(1);
                } else {
                    tvCode.setEnabled(true);
                    ToastUtils.custom(validateCode.getMessage());
                }
            }
        });
    }
    /**
     * The code argument is sent under the form key type; mobile and password are sent as given.
     */
    private void forgetPwd(String url, String mobile,String code,String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", code);
        params.put("password", password);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(okhttp3.Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(ChangePwdAty.this, "forgetPwd");
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("forgetPwd");
            }

            @Override
            public void useFull(String result) {
                super.useFull(result);
                ToastUtils.custom("修改成功");
                DialogUtils.dismissLoading("forgetPwd");
                // Runs only after useFull, so the screen stays open on both failure paths below.
                finish();
            }

            @Override
            public void error(String error) {
                super.error(error);
                DialogUtils.dismissLoading("forgetPwd");
            }
        });
    }
}
