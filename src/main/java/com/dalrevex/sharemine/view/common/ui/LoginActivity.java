/*
 * Login screen for two account kinds: one button signs in through the serve endpoints, the other
 * through the emp endpoints. Each kind can use a password or an SMS code, chosen by the
 * lvPwd/lvCode tabs and kept in type. A code request stores the returned code and the phone it
 * went to, and a code login is posted only when both still match the inputs. On a successful reply
 * the user's fields go into SessionUtils and a push alias is set. The screen then opens the kind's
 * main activity, or CompleteUserInfoActivity when the profile's perfect flag is false.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.ValidateCode;
import com.dalrevex.sharemine.bean.emp.EmpUser;
import com.dalrevex.sharemine.bean.service.SerUser;
import com.dalrevex.sharemine.config.Constant;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.employer.handler.CountDownHandler;
import com.dalrevex.sharemine.view.employer.ui.EmployerMainActivity;
import com.dalrevex.sharemine.view.normal.ui.NormalMainActivity;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import union.jpush.TagAliasOperatorHelper;

/**
 * Builds on BaseActivity: the layout is handed over in onCreate, and the init and findWidgets
 * methods below are its hooks.
 */
public class LoginActivity extends BaseActivity {

    /**
     * ButterKnife fills these view fields from the layout ids in the annotations, so the ids must
     * exist in activity_login.
     */
    @BindView(R.id.llForgetPwd)
    LinearLayout llForgetPwd;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.rvPwd)
    LinearLayout rvPwd;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.ch_parent)
    CheckBox chParent;
    @BindView(R.id.tvView)
    TextView tvView;
    @BindView(R.id.tvView1)
    TextView tvView1;
    @BindView(R.id.lvPwd)
    LinearLayout lvPwd;
    @BindView(R.id.lvCode)
    LinearLayout lvCode;
    @BindView(R.id.rvCode)
    LinearLayout rvCode;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.tvPwd)
    TextView tvPwd;
    @BindView(R.id.tvCodes)
    TextView tvCodes;

    /**
     * Drives the resend countdown on tvCode and is created in initHandler. The success path of
     * empSend calls it, so that hook must have run before the code button is used.
     */
    private CountDownHandler mHandler;
    /**
     * Login mode: 1 for password (the default and what lvPwd sets), 0 for SMS code (set by
     * lvCode). Both login buttons branch on it.
     */
    private int type = 1;
    /**
     * Code returned by the last successful sendLog request; it stays empty until then, so a code
     * login cannot pass the match test before a code has been received.
     */
    private String codeBack = "";
    /**
     * Phone the code in codeBack was sent to. A code login also needs the current phone to equal
     * it, so a code for one number is refused after the number is changed.
     */
    private String codePhone = "";
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is passed to the base class rather than set directly here.
        super.onCreateView(R.layout.activity_login);
    }


    @Override
    protected void initHandler() {
        // tvCode is passed in, so the countdown works on the same button that empSend disables.
        mHandler = new CountDownHandler(this, tvCode);
    }

    @Override
    protected void initComponent() {
        // The checkbox mirrors the stored remember flag, and the saved phone and password are
        // filled in only when that flag is true. Successful logins also overwrite the stored phone
        // with the server's mobile number, so the restored phone can be the last number that
        // signed in.
        chParent.setChecked(SessionUtils.getIsRemPwd());
        if (chParent.isChecked()) {
            etPhone.setText(SessionUtils.getEmphone());
            etPwd.setText(SessionUtils.getEmpPwd());
        }

    }

    @Override
    protected void initListener() {
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only when the phone field loses focus, not on every keystroke.
                if (!hasFocus) {
                    try {
                        RuleCheckUtils.checkPhoneRegex(etPhone.getText().toString());
                        // Reached only if the format check did not throw. A malformed number
                        // instead shows the exception message as a toast, and no request is sent.
                        isRegister("login/isRegister", etPhone.getText().toString());
                    } catch (Exception e) {
                        ToastUtils.custom(e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void isRegister(String url, String phone) {
        // Posts the phone as "mobile". Every callback override only calls its base method, so
        // nothing in this class reads the reply.
        HashMap param = new HashMap<>();
        param.put("mobile", phone);
        ApiCall.callPost(url, param, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void error(String result) {
                super.error(result);
            }

            @Override
            public void useFull(String result) {
                super.useFull(result);

            }
        });
    }


    @Override
    protected void findWidgets() {

    }

    @OnClick({R.id.lvPwd, R.id.lvCode, R.id.btRegister, R.id.tvForgetPwd, R.id.btNormalLogin, R.id.btEmployerLogin, R.id.tvCode})
    public void onViewClicked(View view) {
        // The three inputs are read and trimmed on every click, including the tab clicks that do
        // not use them.
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btNormalLogin:
                try {
                    RuleCheckUtils.checkEmpty(phone, "请输入您的手机号");
                    RuleCheckUtils.checkPhoneRegex(phone);
                    // type 0 is the SMS-code path. The comparison with codeBack and codePhone runs
                    // on the device before any login request is made.
                    if (type == 0) {
                        RuleCheckUtils.checkEmpty(code, "请输入验证码");
                        // Example: a code is sent to phone A, so codePhone holds A. If the field
                        // is then changed to B, the match fails and the error toast appears even
                        // when the code is typed correctly.
                        if (codeBack.equals(code) && phone.equals(codePhone)) {
                            serverfastLogin("serve/fastLogin", phone);
                        } else {
                            ToastUtils.custom("验证码输入错误");
                        }
                    } else {
                        // The remember choice is written before the password length check, so it
                        // is stored even when that check then throws. When the box is unchecked
                        // the saved phone and password are overwritten with empty strings.
                        if (chParent.isChecked()) {
                            SessionUtils.putEmphone(phone);
                            SessionUtils.putEmpPwd(pwd);
                        } else {
                            SessionUtils.putEmphone("");
                            SessionUtils.putEmpPwd("");
                        }
                        SessionUtils.putIsRemPwd(chParent.isChecked());
                        // Any exception from these checks is caught below, and its message becomes
                        // a toast; serverLogin is then not called.
                        RuleCheckUtils.checkPwdLength(pwd);
                        serverLogin("serve/login", phone, pwd);
                    }
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
                break;
            // Employer login follows the same steps as normal login but calls the emp endpoints.
            // Here the remember settings are stored before the phone checks run.
            case R.id.btEmployerLogin:
                try {
                    // This block stores the phone and password, or clears them, before validation,
                    // so a failed phone check still leaves the new values saved.
                    if (chParent.isChecked()) {
                        SessionUtils.putEmphone(phone);
                        SessionUtils.putEmpPwd(pwd);
                    } else {
                        SessionUtils.putEmphone("");
                        SessionUtils.putEmpPwd("");
                    }
                    SessionUtils.putIsRemPwd(chParent.isChecked());
                    RuleCheckUtils.checkEmpty(phone, "请输入您的手机号");
                    RuleCheckUtils.checkPhoneRegex(phone);
                    // The code match with codeBack and codePhone is the same as in the normal
                    // branch, but a match leads to empFastLogin.
                    if (type == 0) {
                        RuleCheckUtils.checkEmpty(code, "请输入验证码");
                        if (codeBack.equals(code) && phone.equals(codePhone)) {
                            empFastLogin("emp/fastLogin", phone);
                        } else {
                            ToastUtils.custom("验证码输入错误");
                        }
                    } else {
                        // Repeats the store or clear already done above; isRemPwd is not written
                        // again here.
                        if (chParent.isChecked()) {
                            SessionUtils.putEmphone(phone);
                            SessionUtils.putEmpPwd(pwd);
                        } else {
                            SessionUtils.putEmphone("");
                            SessionUtils.putEmpPwd("");
                        }
                        RuleCheckUtils.checkPwdLength(pwd);
                        // The length check runs before the empty check, so with an empty password
                        // the message comes from checkPwdLength.
                        RuleCheckUtils.checkEmpty(pwd, "请输入密码");
                        empLogin("emp/login", phone, pwd);
                    }
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }

                break;
            case R.id.btRegister:
                IntentUtils.startAty(LoginActivity.this, RegisterActivity.class);
                break;
            case R.id.tvForgetPwd:
                // Request code 1001 is what onActivityResult tests to accept a password sent back
                // by FindPwdActivity.
                IntentUtils.startAtyForResult(LoginActivity.this, FindPwdActivity.class, 1001);
                break;
            case R.id.lvPwd:
                // Password tab: shows the forgot-password row and the password input, hides the
                // code input, and swaps the colors of tvView1 and tvView.
                llForgetPwd.setVisibility(View.VISIBLE);
                type = 1;
                tvPwd.setVisibility(View.VISIBLE);
                tvCodes.setVisibility(View.INVISIBLE);
                rvPwd.setVisibility(View.VISIBLE);
                rvCode.setVisibility(View.GONE);
                tvView1.setTextColor(getResources().getColor(R.color.main_color));
                tvView.setTextColor(getResources().getColor(R.color.font_gray));
                break;
            case R.id.lvCode:
                // Code tab: the mirror of the password tab. It hides the forgot-password row,
                // shows the code input and sets type to 0.
                llForgetPwd.setVisibility(View.GONE);
                type = 0;
                tvPwd.setVisibility(View.INVISIBLE);
                tvCodes.setVisibility(View.VISIBLE);
                rvCode.setVisibility(View.VISIBLE);
                rvPwd.setVisibility(View.GONE);
                tvView1.setTextColor(getResources().getColor(R.color.font_gray));
                tvView.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case R.id.tvCode:
                try {
                    RuleCheckUtils.checkEmpty(phone, "请输入您的手机号");
                    RuleCheckUtils.checkPhoneRegex(phone);
                    // The button is disabled before the request so a second tap cannot start
                    // another send; empSend turns it back on when the send fails.
                    tvCode.setEnabled(false);
                    empSend("sendLog", phone);
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with RESULT_OK for request 1001 is used; its "pwd" extra replaces the
        // password field text.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            String pwd = data.getStringExtra("pwd");
            etPwd.setText(pwd);
        }
    }

    /**
     * 发送短信验证码
     *
     * @param url
     * @param phone
     */
    private void empSend(String url, final String phone) {
        // Posts the phone to the given url. The loading dialog is shown and dismissed under the
        // key "empSend", so the show and dismiss calls must use the same key.
        HashMap param = new HashMap<>();
        param.put("mobile", phone);
        ApiCall.callPost(url, param, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(LoginActivity.this, "empSend");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A transport failure turns the code button back on so the user can ask again.
                tvCode.setEnabled(true);
                DialogUtils.dismissLoading("empSend");
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismissLoading("empSend");
                ValidateCode code = new Gson().fromJson(response, ValidateCode.class);
                // Status 1 is taken as success: codeBack gets the response data and codePhone gets
                // the phone the request went out for, not whatever is in the field later.
                if (code.getStatus() == 1) {
                    codeBack = code.getData();
                    codePhone = phone;
                    // The countdown starts at Constant.COUNT_NUM and is set off by message 1.
                    // tvCode stays disabled on this path.
                    mHandler.setmCountDown(Constant.COUNT_NUM);
                    mHandler.sendEmptyMessage(1);
                } else {
                    // Any status other than 1 turns the button back on and shows the server's
                    // message.
                    tvCode.setEnabled(true);
                    ToastUtils.custom(code.getMessage());
                }
            }
        });
    }

    private void empLogin(String url, String mobile, String pwd) {
        // Posts mobile and password. Its callbacks use "empLogin" as the dialog key, and each of
        // onError, error and useFull dismisses it.
        HashMap param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("password", pwd);
        ApiCall.callPost(url, param, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(LoginActivity.this, "empLogin");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empLogin");
            }

            @Override
            public void error(String result) {
                super.error(result);
                DialogUtils.dismissLoading("empLogin");
            }

            @Override
            public void useFull(String result) {
                super.useFull(result);
                DialogUtils.dismissLoading("empLogin");
                // Session kind "emp" is written first, then the profile fields read from the
                // parsed EmpUser.
                SessionUtils.putType("emp");
                EmpUser empUser = new Gson().fromJson(result, EmpUser.class);
                // A missing picture object and a picture with a null url both store an empty
                // avatar string, so SessionUtils never receives null here.
                if (empUser.getData().getEmployer().getPicture() != null) {
                    if (empUser.getData().getEmployer().getPicture().getUrl() != null) {
                        SessionUtils.putAvatar(empUser.getData().getEmployer().getPicture().getUrl());
                    } else {
                        SessionUtils.putAvatar("");
                    }
                } else {
                    SessionUtils.putAvatar("");
                }
                if (empUser.getData().getEmployer().getNick() != null) {
                    SessionUtils.putUserNiceName(empUser.getData().getEmployer().getNick());
                } else {
                    SessionUtils.putUserNiceName("");
                }
                // The phone stored is the server's mobile value, which replaces the text saved
                // from the input field earlier.
                SessionUtils.putEmphone(empUser.getData().getEmployer().getMobile());
                SessionUtils.putTest(empUser.getData().getEmployer().isTest());
                String pay = empUser.getData().getEmployer().getPayPassword();
                if (pay == null) {
                    SessionUtils.putPayPassword("");
                } else {
                    SessionUtils.putPayPassword(pay);
                }
                // The user id is stored before the alias and the navigation. The perfect branch
                // stores it again with the same value.
                SessionUtils.putUserId(empUser.getData().getEmployer().getId());
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = 2;
                // The alias is the kind prefix followed by the id, for example "emp" followed by
                // id 42 gives "emp42". Serve accounts use the "ser" prefix the same way.
                tagAliasBean.alias = "emp" + empUser.getData().getEmployer().getId();
                tagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(LoginActivity.this, 1, tagAliasBean);
                // perfect true goes to EmployerMainActivity. Otherwise the id, the kind and the
                // mobile are passed to CompleteUserInfoActivity.
                if (empUser.getData().getEmployer().isPerfect()) {
                    SessionUtils.putUserId(empUser.getData().getEmployer().getId());
                    IntentUtils.startAty(LoginActivity.this, EmployerMainActivity.class);
                } else {
                    // The keys "id", "type" and "phone" are what CompleteUserInfoActivity receives
                    // through startAtyWithParams.
                    ParamUtils paramUtils = ParamUtils.build();
                    paramUtils.put("id", empUser.getData().getEmployer().getId());
                    paramUtils.put("type", "emp");
                    paramUtils.put("phone", empUser.getData().getEmployer().getMobile());
                    IntentUtils.startAtyWithParams(LoginActivity.this, CompleteUserInfoActivity.class, paramUtils.create());
                }
            }
        });
    }

    /**
     * 快速登录
     *
     * @param url
     * @param mobile
     */
    private void empFastLogin(String url, String mobile) {
        // Code login for employers posts only the mobile, since the code was already matched on
        // the device. The session fields are stored as in empLogin, in a different order.
        HashMap param = new HashMap<>();
        param.put("mobile", mobile);
        ApiCall.callPost(url, param, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(LoginActivity.this, "empFastLogin");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empFastLogin");
            }

            @Override
            public void error(String result) {
                super.error(result);
                DialogUtils.dismissLoading("empFastLogin");
                // Only this fast login's error callback turns tvCode back on; the other three
                // login methods leave the button alone on error.
                tvCode.setEnabled(true);
            }

            @Override
            public void useFull(String result) {
                super.useFull(result);
                DialogUtils.dismissLoading("empFastLogin");
                SessionUtils.putType("emp");
                EmpUser empUser = new Gson().fromJson(result, EmpUser.class);
                SessionUtils.putTest(empUser.getData().getEmployer().isTest());
                SessionUtils.putEmphone(empUser.getData().getEmployer().getMobile());
                String pay = empUser.getData().getEmployer().getPayPassword();
                if (pay == null) {
                    SessionUtils.putPayPassword("");
                } else {
                    SessionUtils.putPayPassword(pay);
                }
                if (empUser.getData().getEmployer().getNick() != null) {
                    SessionUtils.putUserNiceName(empUser.getData().getEmployer().getNick());
                } else {
                    SessionUtils.putUserNiceName("");
                }
                if (empUser.getData().getEmployer().getPicture() != null) {
                    if (empUser.getData().getEmployer().getPicture().getUrl() != null) {
                        SessionUtils.putAvatar(empUser.getData().getEmployer().getPicture().getUrl());
                    } else {
                        SessionUtils.putAvatar("");
                    }
                } else {
                    SessionUtils.putAvatar("");
                }
                SessionUtils.putUserId(empUser.getData().getEmployer().getId());
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = 2;
                tagAliasBean.alias = "emp" + empUser.getData().getEmployer().getId();
                tagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(LoginActivity.this, 1, tagAliasBean);
                if (empUser.getData().getEmployer().isPerfect()) {
                    SessionUtils.putUserId(empUser.getData().getEmployer().getId());
                    IntentUtils.startAty(LoginActivity.this, EmployerMainActivity.class);
                } else {
                    ParamUtils paramUtils = ParamUtils.build();
                    paramUtils.put("id", empUser.getData().getEmployer().getId());
                    paramUtils.put("type", "emp");
                    paramUtils.put("phone", empUser.getData().getEmployer().getMobile());
                    IntentUtils.startAtyWithParams(LoginActivity.this, CompleteUserInfoActivity.class, paramUtils.create());
                }
            }
        });
    }

    private void serverfastLogin(String url, String mobile) {
        // Serve-side code login: posts only the mobile and stores session kind "ser". The avatar
        // and nickname come from getServePerson instead of getEmployer.
        HashMap param = new HashMap<>();
        param.put("mobile", mobile);
        ApiCall.callPost(url, param, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(LoginActivity.this, "serverfastLogin");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("serverfastLogin");
            }

            @Override
            public void error(String result) {
                super.error(result);
                DialogUtils.dismissLoading("serverfastLogin");
            }

            @Override
            public void useFull(String result) {
                super.useFull(result);
                DialogUtils.dismissLoading("serverfastLogin");
                // Serve accounts do not store the test flag or the pay password, which the emp
                // paths do store.
                SessionUtils.putType("ser");
                SerUser serUser = new Gson().fromJson(result, SerUser.class);
                if (serUser.getData().getServePerson().getAvatar() != null) {
                    if (serUser.getData().getServePerson().getAvatar().getUrl() != null) {
                        SessionUtils.putAvatar(serUser.getData().getServePerson().getAvatar().getUrl());
                    } else {
                        SessionUtils.putAvatar("");
                    }
                } else {
                    SessionUtils.putAvatar("");
                }
                if (serUser.getData().getServePerson().getNickName() != null) {
                    SessionUtils.putUserNiceName(serUser.getData().getServePerson().getNickName());
                } else {
                    SessionUtils.putUserNiceName("");
                }
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = 2;
                tagAliasBean.alias = "ser" + serUser.getData().getServePerson().getId();
                tagAliasBean.isAliasAction = true;
                // The user id is stored between setting the alias fields and calling handleAction.
                // The perfect branch then stores it a second time.
                SessionUtils.putUserId(serUser.getData().getServePerson().getId());
                TagAliasOperatorHelper.getInstance().handleAction(LoginActivity.this, 1, tagAliasBean);
                SessionUtils.putEmphone(serUser.getData().getServePerson().getMobile());
                if (serUser.getData().getServePerson().isPerfect()) {
                    SessionUtils.putUserId(serUser.getData().getServePerson().getId());
                    IntentUtils.startAty(LoginActivity.this, NormalMainActivity.class);
                } else {
                    ParamUtils paramUtils = ParamUtils.build();
                    paramUtils.put("id", serUser.getData().getServePerson().getId());
                    paramUtils.put("type", "ser");
                    paramUtils.put("phone", serUser.getData().getServePerson().getMobile());
                    IntentUtils.startAtyWithParams(LoginActivity.this, CompleteUserInfoActivity.class, paramUtils.create());
                }
            }
        });
    }

    private void serverLogin(String url, String mobile, String pwd) {
        // Password login for serve accounts. It stores the same session fields as serverfastLogin,
        // and success leads to NormalMainActivity or CompleteUserInfoActivity.
        HashMap param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("password", pwd);
        ApiCall.callPost(url, param, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(LoginActivity.this, "serverLogin");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("serverLogin");
            }

            @Override
            public void error(String result) {
                super.error(result);
                DialogUtils.dismissLoading("serverLogin");
            }

            @Override
            public void useFull(String result) {
                super.useFull(result);
                DialogUtils.dismissLoading("serverLogin");
                SessionUtils.putType("ser");
                SerUser serUser = new Gson().fromJson(result, SerUser.class);
                if (serUser.getData().getServePerson().getAvatar() != null) {
                    if (serUser.getData().getServePerson().getAvatar().getUrl() != null) {
                        SessionUtils.putAvatar(serUser.getData().getServePerson().getAvatar().getUrl());
                    } else {
                        SessionUtils.putAvatar("");
                    }
                } else {
                    SessionUtils.putAvatar("");
                }
                if (serUser.getData().getServePerson().getNickName() != null) {
                    SessionUtils.putUserNiceName(serUser.getData().getServePerson().getNickName());
                } else {
                    SessionUtils.putUserNiceName("");
                }

                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = 2;
                tagAliasBean.alias = "ser" + serUser.getData().getServePerson().getId();
                tagAliasBean.isAliasAction = true;
                // The server's mobile replaces the stored phone before the alias call, then the
                // user id is stored.
                SessionUtils.putEmphone(serUser.getData().getServePerson().getMobile());
                TagAliasOperatorHelper.getInstance().handleAction(LoginActivity.this, 1, tagAliasBean);
                SessionUtils.putUserId(serUser.getData().getServePerson().getId());
                if (serUser.getData().getServePerson().isPerfect()) {
                    SessionUtils.putUserId(serUser.getData().getServePerson().getId());
                    IntentUtils.startAty(LoginActivity.this, NormalMainActivity.class);
                } else {
                    ParamUtils paramUtils = ParamUtils.build();
                    paramUtils.put("id", serUser.getData().getServePerson().getId());
                    paramUtils.put("type", "ser");
                    paramUtils.put("phone", serUser.getData().getServePerson().getMobile());
                    IntentUtils.startAtyWithParams(LoginActivity.this, CompleteUserInfoActivity.class, paramUtils.create());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }

    private void exitApp() {
        // Two presses count as an exit only if they are at most 2000 ms apart. Example: a press at
        // t=10000 with exitTime 0 shows the toast and sets exitTime to 10000. A press at t=11500
        // gives 1500, which is not over 2000, so the exit branch runs.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.custom("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            // Calls onTerminate on the Application object. super.onBackPressed is never called, so
            // back presses do not finish the activity the default way.
            getApplication().onTerminate();
        }
    }
}
