/*
 * Collects a star rating and a text comment for an order and posts them. findWidgets takes the
 * order id from the Intent, and the rating bar's listener keeps star_level current. The save
 * button checks the text, then saveComment sends the user id, star count, content, order id and a
 * fixed type. On a successful response the activity returns RESULT_OK and finishes.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.widget.XLHRatingBar;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ServiceCommentAty extends BaseActivity {
    @BindView(R.id.ratingBar)
    XLHRatingBar ratingBar;
    @BindView(R.id.etContent)
    EditText etContent;
    /**
     * Starts at 5 and changes only when the rating bar reports a change, so an untouched bar
     * submits five stars.
     */
    private int star_level = 5;
    /**
     * Stays the empty string until findWidgets runs; it becomes null if the Intent has no
     * "orderId" extra.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_order_service_comment);
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void findWidgets() {
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initListener() {
        ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int level) {
                star_level = level;
            }
        });
    }

    @OnClick(R.id.btSave)
    public void onViewClicked() {
        // The text is trimmed for both the emptiness check and the value sent. Whitespace-only
        // input is refused, and surrounding spaces never reach the server.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.custom("请输入评价内容");
            return;
        }
        saveComment("emp/saveComment", SessionUtils.getUserId(), String.valueOf(star_level), etContent.getText().toString().trim(), orderId);
    }

    private void saveComment(String url, String userId, String star, String content, String orderId) {
        Map<String, String> params = new HashMap<>();
        // The current user's id is sent under the key serveId.
        params.put("serveId", userId);
        params.put("content", content);
        params.put("star", star);
        params.put("orderId", orderId);
        params.put("type", "1");
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the base callback runs; the activity stays open, so the user can
                // press save again.
                super.onError(call, e, id);
            }

            @Override
            public void useFull(String jsonBean) {
                ToastUtils.custom("评论成功");
                // Lets the caller that started this screen for a result know the comment was
                // saved.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
