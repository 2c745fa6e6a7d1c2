/*
 * Shows one of several web pages in an XWebView, picking the page by the string extra "type",
 * which is parsed as an integer and switched on. findWidgets reads that extra and initComponent
 * then sets the title and loads the matching URL, so initComponent relies on the value findWidgets
 * stored. In the message-detail case the message id is also posted to a read-marking endpoint
 * through ApiCall.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.http.Api;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.widget.XWebView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 普通WebView页面
 * <p>
 * 0：积分规则:
 * 1：常见问题
 * 2: 消息详情
 * 3：注册协议
 * 4：客服与帮助
 * 5：服务条款
 * 6：服务介绍
 * 7：外部链接
 */
public class WebViewAty extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.webview)
    XWebView webview;
    /**
     * Page selector kept as a decimal string; it starts as "0", but findWidgets overwrites it with
     * the intent extra.
     */
    private String type = "0";
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_web);
    }

    @Override
    protected void findWidgets() {
        type = getIntent().getStringExtra("type");

    }

    @Override
    protected void initComponent() {
        // The extra must hold a decimal number such as "2"; a number outside 0 to 7 falls to
        // default and sets neither a title nor a page.
        switch (Integer.parseInt(type)) {
            case 0:

                tvTitle.setText("积分规则");
                webview.loadUrl("http://api.example:8080/textInfo?type=5");
                break;

            case 1:

                tvTitle.setText("常见问题");
                webview.loadUrl("http://api.example:8080/textInfo?type=2");
                break;

            case 2:
                // The id extra is appended to Api.BASEURL as mesId, and the same id is then
                // reported as read.
                id = getIntent().getStringExtra("id");
                tvTitle.setText("消息详情");
                webview.loadUrl(Api.BASEURL + "getSystemMessDetail?mesId=" + id);
                reading("message/reading", String.valueOf(id));

                break;

            case 3:

                tvTitle.setText("注册协议");
                webview.loadUrl("http://api.example:8080/textInfo?type=6");
                break;

            case 4:

                tvTitle.setText("客服与帮助");
                break;

            case 5:

                tvTitle.setText("服务条款");
                webview.loadUrl("http://api.example:8080/textInfo?type=1");
                break;

            case 6:

                String productId = getIntent().getStringExtra("productId");
                String productType = getIntent().getStringExtra("productType");
                // This local shadows the field of the same name, so the field keeps the value read
                // in findWidgets.
                String type;
                // Maps the caller's productType to the query's type: "1" becomes "2", and any
                // other value becomes "1".
                if (productType.equals("1")) {
                    type = "2";
                } else {
                    type = "1";
                }

                webview.loadUrl("http://api.example:8080/getServiceIntro?productId=" + productId + "&type=" + type);
                tvTitle.setText("服务介绍");
                break;

            case 7:
                // Loads the caller's outUrl as given and clears the title.
                String url = getIntent().getStringExtra("outUrl");
                webview.loadUrl(url);
                tvTitle.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * 标记消息已读
     *
     * @param url
     * @param messageId
     */
    private void reading(String url, String messageId) {
        // Posts messageId to the given relative url; the callback overrides only pass through to
        // ApiCall's own handling, and useFull does nothing with the reply.
        Map<String, String> params = new HashMap<String, String>();

        params.put("messageId", messageId);

        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String json) {
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void error(String da) {
                super.error(da);

            }
        });
    }

}
