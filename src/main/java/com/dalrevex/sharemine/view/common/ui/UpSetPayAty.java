/*
 * Lets the user change the payment password. Tapping save reads the original, new and confirmation
 * fields and validates them with RuleCheckUtils, which reports a failure as an exception whose
 * message becomes a toast. If the checks pass, it posts to the update endpoint and sends either an
 * employer or a server id, depending on the session type. A loading dialog, keyed by the
 * activity's name, covers the request, and a success saves the new password in the session and
 * closes the screen.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 修改支付密码
 */

public class UpSetPayAty extends BaseActivity {


    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.etEndPwd)
    EditText etEndPwd;
    @BindView(R.id.etOrginalPwd)
    EditText etOrginalPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_up_set_pay_aty);


    }


    @Override
    protected void initComponent() {

    }

    @Override
    protected void findWidgets() {

    }



    /**
     * Only the save button is bound here, so the default branch is never taken through this
     * binding.
     */
    @OnClick(R.id.btSave)
    public void onViewClicked(View view) {
        String oldPwd;
        String pwd;
        String forthPwd;
        switch (view.getId()) {
            case R.id.btSave:
                try {
                    oldPwd = etOrginalPwd.getText().toString().trim();
                    pwd = etPwd.getText().toString().trim();
                    forthPwd = etEndPwd.getText().toString().trim();

                    // Each check throws on failure and ends the try block before the request is
                    // made, so the request is sent only when all three checks pass.
                    RuleCheckUtils.checkPwdLength(oldPwd);
                    RuleCheckUtils.checkPwdLength(pwd);
                    RuleCheckUtils.checkIsEqual(pwd,forthPwd);
                    // The confirmation value is sent as the new password; the equality check just
                    // above guarantees it matches the new-password field.
                    empSettingPwd("center/emp/updatePayPwd", oldPwd, forthPwd, SessionUtils.getUserId());

                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }

                break;
            default:
                break;
        }
    }



    private void empSettingPwd(String url, String oldPayPwd,String paypwd, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("oldPayPwd", oldPayPwd);
        params.put("payPwd", paypwd);
        // A session type of exactly "emp" sends the id as empId; any other type sends it as
        // serveId.
        if (SessionUtils.getType().equals("emp")) {

            params.put("empId", userId);
        } else {
            params.put("serveId", userId);
        }

        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Every callback below dismisses the dialog with this same tag, so the tag strings
                // must stay identical.
                DialogUtils.showLoading(UpSetPayAty.this, "UpSetPayAty");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("UpSetPayAty");
                ToastUtils.custom("网络异常，设置失败");
            }

            @Override
            public void error(String error) {
                // A server-side error closes the dialog but leaves the screen open, so the user
                // can correct the input and retry.
                super.error(error);
                DialogUtils.dismissLoading("UpSetPayAty");
            }

            @Override
            public void useFull(String responseStr) {
                super.useFull(responseStr);
                DialogUtils.dismissLoading("UpSetPayAty");
                // Saves the new password in the session only after the server has accepted it,
                // then closes the screen.
                SessionUtils.putPayPassword(etPwd.getText().toString().trim());
                ToastUtils.custom("设置成功");
                finish();

            }
        });
    }
}
