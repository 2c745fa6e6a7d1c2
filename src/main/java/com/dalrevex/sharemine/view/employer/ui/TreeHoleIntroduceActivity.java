/*
 * Shows a product introduction page and lets an employer book or share the product. The product
 * passed in the intent supplies the id, and asyncRetrive fetches its details. Only after that
 * request succeeds does info fetch the user's profile, which fills in both prices. Booking checks
 * the profile for real-name verification and a NORMAL status before passing the fetched product
 * and the emotion type to EmotionUnDoBookActivity. Tapping book does nothing until both requests
 * have succeeded.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.EmpUserInfo;
import com.dalrevex.sharemine.bean.emp.ProductDetail;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.ShareUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.XWebView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Describe：树洞预约介绍页
 */

public class TreeHoleIntroduceActivity extends BaseActivity {

    @BindView(R.id.webView)
    XWebView webview;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvOrginalPrice)
    TextView tvOrginalPrice;

    /**
     * Read from the intent only once the detail request succeeds, defaulting to 0, then forwarded
     * to the booking page.
     */
    private int emotionType;//情绪类型
    /**
     * Null until info succeeds; the book handler returns early while it is null.
     */
    private EmpUserInfo empUserInfo;
    /**
     * Product as returned by the detail request, passed on to booking. dataBean1 is the copy from
     * the intent, used for the request id and for sharing.
     */
    private ProductDetail.DataBean data;
    private ProductDetail productDetail;
    private ProductDetail.DataBean dataBean1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_tree_hole_introduce);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        dataBean1= (ProductDetail.DataBean) getIntent().getSerializableExtra("object");
    }

    @Override
    protected void asyncRetrive() {
        // Relies on initComponent having already stored dataBean1 from the intent.
        empProductDetail("product/detail",dataBean1.getId());
    }

    @OnClick({R.id.tvBook, R.id.tvShare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBook:
                if(empUserInfo==null){
                    return;
                }
                // Verification counts only when getTest is exactly "1"; null or any other value
                // shows the verify prompt.
                if(empUserInfo.getData().getTest()==null||!empUserInfo.getData().getTest().equals("1")){
                    ToastUtils.custom("请先进行实名认证");
                }else {
                    if(empUserInfo.getData().getStatusX().equals("NORMAL")){
                        ParamUtils build = ParamUtils.build();
                        build.put("object", data);
                        build.put("emotionType",emotionType);
                        IntentUtils.startAtyWithParams(this, EmotionUnDoBookActivity.class, build.create());
                    }else {
                        ToastUtils.custom("您的账号目前是禁用状态，请联系客服");
                    }
                }
                break;
            case R.id.tvShare:
                // The share title and text both use the product name from the intent, and the link
                // path carries type=2.
                new ShareUtils(this).getView(dataBean1.getName(), dataBean1.getName(), R.mipmap.logo, "getEmtionalProductDetail?productId="+dataBean1.getId()+"&type=2");
                break;
        }
    }

    /**
     * 获取心情产品详情
     *
     * @param url
     */
    private void empProductDetail(String url, String productId) {
        HashMap map = new HashMap();
        map.put("productId", productId);
        map.put("type", "2");
        map.put("empId", SessionUtils.getUserId());
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(TreeHoleIntroduceActivity.this, "empProductDetail");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empProductDetail");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("empProductDetail");
            }

            @Override
            public void useFull(String re) {
                super.useFull(re);
                DialogUtils.dismissLoading("empProductDetail");
                productDetail = new Gson().fromJson(re, ProductDetail.class);
                data = productDetail.getData();
                tvTitle.setText(productDetail.getData().getName());
                emotionType = getIntent().getIntExtra("emotionType", 0);
                // The page loaded here asks for type=1, while the request above and the share link
                // use type 2.
                webview.loadUrl("http://api.example:8080/getEmtionalProductDetail?productId=" + productDetail.getData().getId() + "&type=1");
                info("center/emp/info",SessionUtils.getUserId());
            }
        });
    }

    private void info(String url, String empId) {
        Map map = new HashMap();
        map.put("empId", empId);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String re) {
                EmpUserInfo empUserInfo1 = new Gson().fromJson(re, EmpUserInfo.class);
                empUserInfo=empUserInfo1;
                // Both price lines are written only here, so they stay unset if the profile
                // request fails. The VIP label takes its level from the profile.
                tvOrginalPrice.setText("原价:"+productDetail.getData().getOrginalPrice()+"元");
                tvPrice.setText("VIP"+empUserInfo.getData().getLevel().getLevels()+"价:"+productDetail.getData().getPrice()+"元");
            }
            // Failures are reported to the user: empUserInfo stays null, so tvBook stays inert.
            @Override
            public void error(String re) {
                ToastUtils.custom("获取用户信息失败");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.custom("获取用户信息失败");
            }
        });
    }

}
