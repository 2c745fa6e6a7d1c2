/*
 * Shows a web page about a device usage fee and one button whose label and action depend on the
 * user's deposit state, which is read from the server. initComponent loads the page and keeps the
 * "deposit" intent extra. Each onResume posts the user id to judgeDeposit, parses the response
 * into yaJ and maps it to a button label. onViewClicked reads the same yaJ: with deposit "1" and
 * no check value it opens DepositPayAty, and with any other deposit and no check value it posts a
 * refund request through retreatDeposit. Clicks made before the first successful response do
 * nothing, because yaJ is still null.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.service.YaJ;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.XWebView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 设备使用费说明界面
 */
public class DeviceUserExplainAty extends BaseActivity {

    @BindView(R.id.webview)
    XWebView webview;
    @BindView(R.id.btSave)
    Button btSave;
    /**
     * Raw string from the launching intent; it is only passed on unchanged to DepositPayAty.
     */
    private String deposit;
    /**
     * Last parsed judgeDeposit response, null until the first success; the label set in useFull
     * and the action in onViewClicked both read it, so they stay in step.
     */
    private YaJ yaJ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_device_instruction);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        // The page comes from a fixed address and does not depend on the deposit state.
        webview.loadUrl("http://docs.example:8080/textInfo?type=3");
        deposit = getIntent().getStringExtra("deposit");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on creation, so coming back from DepositPayAty
        // reloads the state and relabels the button.
        judgeDeposit("center/serve/judgeDeposit", SessionUtils.getUserId());
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();

    }


    protected void judgeDeposit(String url, String serveId) {
        Map<String, String> param = new HashMap<>();
        param.put("serveId", serveId);
        ApiCall.callPost(url, param, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog is keyed by the tag "judgeDeposit", and every exit path below
                // dismisses the same tag.
                DialogUtils.showLoading(DeviceUserExplainAty.this, "judgeDeposit");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("judgeDeposit");
            }

            @Override
            public void error(String error) {
                super.error(error);
                DialogUtils.dismissLoading("judgeDeposit");
            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("judgeDeposit");
                Gson gson = new Gson();
                yaJ = gson.fromJson(response, YaJ.class);
                // With deposit "1" and check null the label asks to pay; with any other deposit
                // and check null it offers a refund; check "0", "1" and "2" give under review,
                // approved and failed in both branches. For example, {deposit "0", check null}
                // gives "退还押金". Any other check value leaves the label unchanged.
                if (yaJ.getData().getDeposit().equals("1")) {
                    if (yaJ.getData().getCheck() == null) {
                        btSave.setText("缴纳押金");
                    } else if (yaJ.getData().getCheck().equals("0")) {
                        btSave.setText("审核中");
                    } else if (yaJ.getData().getCheck().equals("1")) {
                        btSave.setText("审核通过");
                    } else if (yaJ.getData().getCheck().equals("2")) {
                        btSave.setText("审核失败");
                    }
                } else {
                    if (yaJ.getData().getCheck() == null) {
                        btSave.setText("退还押金");
                    } else if (yaJ.getData().getCheck().equals("0")) {
                        btSave.setText("审核中");
                    } else if (yaJ.getData().getCheck().equals("1")) {
                        btSave.setText("审核通过");
                    } else if (yaJ.getData().getCheck().equals("2")) {
                        btSave.setText("审核失败");
                    }

                }
            }
        });
    }

    @OnClick(R.id.btSave)
    public void onViewClicked() {
        if (yaJ == null) {
            return;
        }
        // Only the two null-check states trigger an action; once a check value exists, the click
        // is ignored.
        if (yaJ.getData().getDeposit().equals("1")) {
            if (yaJ.getData().getCheck() == null) {
                IntentUtils.startAtyWithSingleParam(this, DepositPayAty.class, "deposit", deposit);
            }
        } else {
            if (yaJ.getData().getCheck() == null) {
                retreatDeposit("center/serve/retreatDeposit", SessionUtils.getUserId());
            }
        }

    }

    protected void retreatDeposit(String url, String serveId) {
        Map<String, String> param = new HashMap<>();
        param.put("serveId", serveId);
        ApiCall.callPost(url, param, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(DeviceUserExplainAty.this, "retreatDeposit");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("retreatDeposit");
            }

            @Override
            public void error(String error) {
                super.error(error);
                DialogUtils.dismissLoading("retreatDeposit");
            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("retreatDeposit");
                // The screen closes after a successful request, so the new state is shown the next
                // time it is opened, not refreshed here.
                ToastUtils.custom("退租申请提交成功，等待审核");
                finish();
            }
        });
    }
}
