/*
 * Collects feedback text and a phone number, turns the save button blue while both pass
 * validation, and posts them with the session user id when the button is tapped. initListener
 * reads the bound views, so binding must have run before it. It puts two matching watchers on the
 * fields, and both share the background captured at that point. A tap repeats the same three
 * checks. The first failing check's message goes to a toast; otherwise feedback() sends the
 * request, and only a success closes the screen.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 反馈
 */

public class FeedbackAty extends BaseActivity {

    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btSave)
    Button btSave;

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initListener() {
        // Each edit re-runs every check. A failing check throws and restores the original
        // background, so the button is blue only while content, phone and phone format all pass.
        final Drawable defaultBackground = btSave.getBackground();
        // The content watcher reads both fields, not only its own, because the button state
        // depends on the pair. Typing content while the phone is invalid keeps the default
        // background.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    String etContentString = etContent.getText().toString().trim();
                    String etPhoneString = etPhone.getText().toString().trim();
                    RuleCheckUtils.checkEmpty(etContentString, "请输入内容");
                    RuleCheckUtils.checkEmpty(etPhoneString, "请输入您的手机");
                    RuleCheckUtils.checkPhoneRegex(etPhoneString);
                    btSave.setBackgroundResource(R.drawable.shape_blue_fill_rece);
                } catch (Exception e) {
                    // The exact Drawable captured before the watchers were attached is restored,
                    // rather than a resource id, so the button looks as it did when the screen
                    // opened.
                    btSave.setBackgroundDrawable(defaultBackground);
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Same checks as the content watcher, so edits in either field update the button. Without
        // this watcher, clearing the phone after a valid state would leave the button blue.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    String etContentString = etContent.getText().toString().trim();
                    String etPhoneString = etPhone.getText().toString().trim();
                    RuleCheckUtils.checkEmpty(etContentString, "请输入内容");
                    RuleCheckUtils.checkEmpty(etPhoneString, "请输入您的手机");
                    RuleCheckUtils.checkPhoneRegex(etPhoneString);
                    btSave.setBackgroundResource(R.drawable.shape_blue_fill_rece);
                } catch (Exception e) {
                    btSave.setBackgroundDrawable(defaultBackground);
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the feedback layout to the base class; etContent, etPhone and btSave are bound
        // from this layout.
        super.onCreateView(R.layout.activity_feedback);
    }

    /**
     * The button stays clickable whatever its colour, so the tap runs the checks again instead of
     * relying on the background.
     */
    @OnClick(R.id.btSave)
    public void onViewClicked() {
        try {
            String etContentString = etContent.getText().toString().trim();
            String etPhoneString = etPhone.getText().toString().trim();
            // Checks run in the order content, phone, phone format, and the first one that throws
            // decides the toast. For example, with both fields empty only the content message is
            // shown.
            RuleCheckUtils.checkEmpty(etContentString, "请输入反馈内容");
            RuleCheckUtils.checkEmpty(etPhoneString, "请输入您的手机号");
            RuleCheckUtils.checkPhoneRegex(etPhoneString);
            // The session user id goes out as empId next to the phone and content.
            feedback("center/emp/feedback", etPhoneString, SessionUtils.getUserId(), etContentString);
        } catch (Exception e) {
            // A failed check shows only the exception message, and no request is sent.
            ToastUtils.custom(e.getMessage());
        }

    }


    /**
     * This posts phone, empId and content. Only success shows a toast and closes the screen. On
     * either failure path a toast is shown, and the typed input stays.
     */
    private void feedback(String url, String phone, String empId, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("empId", empId);
        params.put("content", content);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String result) {
                ToastUtils.custom("反馈成功");
                finish();
            }

            @Override
            public void error(String error) {
                // error() shows the string it receives, while onError shows a fixed failure text
                // whatever the exception.
                ToastUtils.custom(error);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.custom("反馈失败");
            }
        });
    }
}
