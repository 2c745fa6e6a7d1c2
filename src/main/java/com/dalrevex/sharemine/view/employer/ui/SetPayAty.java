/*
 * Screen to set, change or recover a payment password; its title comes from the intent's int
 * "type". Tapping the code button asks the server to send a verification code to the session
 * phone. On a status 1 reply, the code in the response is kept in codeBack and a CountDownHandler
 * starts counting down on that button. Saving needs the typed code to equal codeBack and the
 * password checks to pass. It then posts the password with the user id, and on success stores it
 * in the session and closes.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.util.Log;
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

import okhttp3.Call;
import okhttp3.Request;

/**
 * 设置/修改/找回交易密码
 */

public class SetPayAty extends BaseActivity {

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
    //默认
    private int type = 0;
    /**
     * Empty until a send succeeds; save compares the typed code against it.
     */
    private String codeBack = "";
    /**
     * Created in initHandler and started by useFull after a successful send.
     */
    private CountDownHandler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_set_pay);
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void findWidgets() {
        // Title mapping: 0 or a missing extra gives set, 2 gives change, and any other value gives
        // recover.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tvTitle.setText("设置交易密码");
        } else if (type == 2) {
            tvTitle.setText("修改交易密码");
        } else {
            tvTitle.setText("找回交易密码");
        }
    }

    @Override
    protected void initHandler() {
        // Given tvCode so the countdown can update that view.
        mHandler = new CountDownHandler(this, tvCode);
    }

    @OnClick({R.id.tvCode, R.id.btSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCode:
                // Always sends type "1" with the phone number stored in the session.
                empSend("center/emp/sendMessageByPwd", "1", SessionUtils.getEmphone());
                break;
            case R.id.btSave:
                try {
                    String payPwd = etPwd.getText().toString().trim();
                    String payPwd1 = etEndPwd.getText().toString().trim();
                    String code = etCode.getText().toString().trim();
                    // Checks run in this order and the first failure stops the save: empty code,
                    // code mismatch, password length, confirmation match.
                    RuleCheckUtils.checkEmpty(code, "请输入验证码");
                    // A mismatch returns before any request; this toast does not go through the
                    // catch below.
                    if (!code.equals(codeBack)) {
                        ToastUtils.custom("验证码输入错误");
                        return;
                    }
                    RuleCheckUtils.checkPwdLength(payPwd);
                    RuleCheckUtils.checkIsEqual(payPwd, payPwd1);
                    // Reached only if none of the checks above threw; the confirmation field's
                    // text is what gets sent.
                    empSettingPwd("center/emp/settingPwd", payPwd1, SessionUtils.getUserId());
                } catch (Exception ex) {
                    ToastUtils.custom(ex.getMessage());
                }
                break;
        }
    }

    /**
     * 发送验证码
     *
     * @param url
     * @param type
     * @param phone
     */
    private void empSend(String url, String type, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("mobile", phone);

        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(SetPayAty.this, "empSend");
            }

            // Enables the code button again so the user can retry after a network failure.
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("grage", e.toString());
                tvCode.setEnabled(true);
                DialogUtils.dismissLoading("empSend");
            }

            @Override
            public void error(String errorMessage) {
                super.error(errorMessage);
                tvCode.setEnabled(true);
                DialogUtils.dismissLoading("empSend");
            }

            @Override
            public void useFull(String res) {
                super.useFull(res);
                ValidateCode validateCode = new Gson().fromJson(res, ValidateCode.class);
                DialogUtils.dismissLoading("empSend");
                // Status 1 stores the code and starts the countdown at Constant.COUNT_NUM through
                // message 1. Any other status shows the server message and enables the button
                // again.
                if (validateCode.getStatus() == 1) {
                    codeBack = validateCode.getData();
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
     * 设置交易密码
     */
    private void empSettingPwd(String url, String payPwd, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("payPwd", payPwd);
        // Same rule as the send screen: "emp" sends empId, any other session type sends serveId.
        if (SessionUtils.getType().equals("emp")) {
            params.put("empId", id);
        } else {
            params.put("serveId", id);
        }

        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(SetPayAty.this, "empSettingPwd");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("empSettingPwd");
            }

            @Override
            public void error(String errorMessage) {
                super.error(errorMessage);
                DialogUtils.dismissLoading("empSettingPwd");
            }

            @Override
            public void useFull(String res) {
                super.useFull(res);
                DialogUtils.dismissLoading("empSettingPwd");
                // Stores the trimmed text of the first password field, read again at success time.
                SessionUtils.putPayPassword(etPwd.getText().toString().trim());
                ToastUtils.custom("设置成功");
                finish();
            }
        });
    }

}
