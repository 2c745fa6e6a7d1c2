/*
 * Registers an account by phone number, SMS code and password. Tapping tvCode checks the phone,
 * disables the button and posts to "sendReg"; a successful reply stores the returned code with the
 * phone it was sent to and starts CountDownHandler on tvCode. Tapping bt_nextstep checks the
 * fields against those stored values. If every check passes, it posts to "empAndServe/register"
 * and then opens CompleteUserInfoActivity with the new user's id and phone. The agreement row
 * opens WebViewAty with type "3".
 */
package com.dalrevex.sharemine.view.common.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.User;
import com.dalrevex.sharemine.bean.ValidateCode;
import com.dalrevex.sharemine.config.Constant;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.employer.handler.CountDownHandler;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 注册（密码  发送验证码）
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ch_parent)
    CheckBox chParent;

    /**
     * Code from the last successful sendReg reply; bt_nextstep accepts only an entered code equal
     * to it.
     */
    private String codeBack = "";
    /**
     * Phone the stored code was sent to; a submit with a different phone is rejected even if the
     * code matches. Example: a code is sent to one number, then the number field is edited, so
     * submitting shows the "验证码输入错误" toast.
     */
    private String codePhone = "";
    /**
     * Created in initHandler with tvCode and started only after a successful code reply.
     */
    private CountDownHandler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_register);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initHandler() {
        mHandler = new CountDownHandler(this, tvCode);
    }

    @OnClick({R.id.lvRegistration, R.id.bt_nextstep, R.id.tvCode})
    public void onViewClicked(View view) {
        // The fields are read and trimmed on every click, before the clicked view is checked.
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.lvRegistration:
                IntentUtils.startAtyWithSingleParam(this, WebViewAty.class, "type", "3");
                break;
            case R.id.bt_nextstep:
                // The role type is stored as "1" as soon as the button is tapped, before any check
                // runs.
                SessionUtils.putChageRoletype("1");
                // Each RuleCheckUtils call throws on failure and the catch shows its message. The
                // checks run in order: phone present, phone format, code present, code and phone
                // match the stored pair, password length, then the agreement box.
                try {
                    RuleCheckUtils.checkEmpty(phone, "请输入您的手机号");
                    RuleCheckUtils.checkPhoneRegex(phone);
                    RuleCheckUtils.checkEmpty(code, "请输入验证码");
                    if (!codeBack.equals(code) || !phone.equals(codePhone)) {
                        ToastUtils.custom("验证码输入错误");
                        return;
                    }
                    RuleCheckUtils.checkPwdLength(pwd);
                    if (!chParent.isChecked()) {
                        ToastUtils.custom("请阅读注册协议");
                        return;
                    }
                    register("empAndServe/register", phone, pwd);
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
                break;
            case R.id.tvCode:
                try {
                    RuleCheckUtils.checkEmpty(phone, "请输入您的手机号");
                } catch (Exception e) {
                    // An empty phone shows tvTip, and execution still goes on to the format check
                    // below.
                    tvTip.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }

                try {
                    RuleCheckUtils.checkPhoneRegex(phone);
                    // Disabled until the reply arrives so the code cannot be requested twice;
                    // every failure path in empSend enables it again.
                    tvCode.setEnabled(false);
                    empSend("sendReg", phone);
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
                break;
        }
    }

    private void register(String url, String phone, String pwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", pwd);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(RegisterActivity.this, "serverRegister");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("serverRegister");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("serverRegister");
            }

            @Override
            public void useFull(String json) {
                super.useFull(json);
                DialogUtils.dismissLoading("serverRegister");
                User userBase = new Gson().fromJson(json, User.class);
                // Status 1 means success, and the activity finishes so Back does not return to the
                // form. Any other status shows the server's message and keeps the form open.
                if (userBase.getStatus() == 1) {
                    List<ParamUtils.NameValue> paramss = ParamUtils.build().put("id", userBase.getData().getId())
                            .put("phone", userBase.getData().getMobile()).create();
                    IntentUtils.startAtyWithParams(RegisterActivity.this, CompleteUserInfoActivity.class, paramss);
                    finish();
                } else {
                    ToastUtils.custom(userBase.getMessage());
                }
            }
        });
    }

    private void empSend(String url, final String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(RegisterActivity.this, "empSend");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the other callbacks, this one does not call super; it logs the exception,
                // enables tvCode again and closes the loading dialog.
                Log.i("grage", e.toString());
                tvCode.setEnabled(true);
                DialogUtils.dismissLoading("empSend");
            }

            @Override
            public void useFull(String json) {
                super.useFull(json);
                DialogUtils.dismissLoading("empSend");
                ValidateCode validateCode = new Gson().fromJson(json, ValidateCode.class);
                if (validateCode.getStatus() == 1) {
                    codeBack = validateCode.getData();
                    codePhone = phone;
                    // The countdown starts from Constant.COUNT_NUM once message 1 reaches the
                    // handler; tvCode is not enabled again on this path.
                    mHandler.setmCountDown(Constant.COUNT_NUM);
                    mHandler.sendEmptyMessage(1);

                } else {
                    // A status other than 1 enables the button again and shows the server's
                    // message.
                    tvCode.setEnabled(true);
                    ToastUtils.custom(validateCode.getMessage());
                }
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("empSend");
                tvCode.setEnabled(true);
            }
        });
    }
}
