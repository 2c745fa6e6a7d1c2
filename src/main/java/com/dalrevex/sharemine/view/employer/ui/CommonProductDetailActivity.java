/*
 * Shows one product's detail page and its booking and share actions. asyncRetrive starts three
 * requests: the product detail, an HTML intro loaded into the web view, and the list of open
 * cities. Only a successful detail response chains a further call, the employee info request,
 * which fills both price lines and stores empUserInfo. Booking needs the session city in the
 * open-city list, a stored empUserInfo and loaded product data. Scrolling fades the title bar from
 * transparent to opaque over a distance equal to the title bar's own measured height.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.emp.City;
import com.dalrevex.sharemine.bean.emp.EmpUserInfo;
import com.dalrevex.sharemine.bean.emp.ProductDetail;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.ShareUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.common.ui.WashCarComboBookActivity;
import com.dalrevex.sharemine.view.widget.MyWebView;
import com.dalrevex.sharemine.view.widget.ObservableScrollView;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 商品详情
 */

public class CommonProductDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.webView)
    MyWebView webView;
    @BindView(R.id.tvBook)
    TextView tvBook;
    @BindView(R.id.tvAttion)
    TextView tvAttion;
    @BindView(R.id.llAttion)
    LinearLayout llAttion;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivImageTop)
    ImageView ivImageTop;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.tvOrginalPrice)
    TextView tvOrginalPrice;
    /**
     * Height of the title bar, measured once after layout. It stays 0 until then, so any positive
     * scroll falls through to the fully opaque branch of onScrollChanged.
     */
    private int imageHeight;
    /**
     * Set only in the info callback. While it is null, a tap on the book button does nothing.
     */
    private EmpUserInfo empUserInfo;

    /**
     * Set by the detail response and read by booking, sharing and the info callback.
     */
    private ProductDetail productDetail;
    private String productId;
    private int matchType;
    /**
     * Names of the open cities, filled asynchronously by getAllCity. Until that response arrives
     * the list is empty, so every booking attempt shows the "not open" toast.
     */
    private ArrayList<String> allCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreateView(R.layout.activity_clean_keeping_combo_detail);

    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        allCity = new ArrayList<>();
        // Both extras come from the launching intent, and "matchtype" falls back to 0 when it is
        // absent.
        matchType = getIntent().getIntExtra("matchtype", 0);

        productId = getIntent().getStringExtra("productId");
    }

    @Override
    protected void initListener() {
        scrollView.setScrollViewListener(this);
        // Height is only known after layout, so the measurement is taken in the first global
        // layout pass. Removing the listener straight away makes it run only once.
        title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = title.getHeight();
                scrollView.setScrollViewListener(CommonProductDetailActivity.this);
            }
        });
    }

    @Override
    protected void asyncRetrive() {
        // These three requests do not depend on each other. Prices are filled later through the
        // chained info call.
        empProductDetail("product/detail", productId);
        webView.loadUrl("http://sharemine.example:8080/getProductDetailIntro?productId=" + productId);
        getAllCity("index/getAllCity");
    }

    @OnClick({R.id.tvBook, R.id.ivShare, R.id.tvAttion})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAttion:
                // Each tap toggles the notice panel and swaps the arrow icon between down
                // (collapsed) and up (expanded).
                if (llAttion.getVisibility() == View.VISIBLE) {
                    llAttion.setVisibility(View.GONE);
                    tvAttion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_down_arrow_, 0);
                } else {
                    llAttion.setVisibility(View.VISIBLE);
                    tvAttion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_up_arrow, 0);
                }
                break;
            case R.id.tvBook:
                // Checks run in this order: open city, then employee info, then product data. Each
                // failing check exits without opening a screen.
                if (!allCity.contains(SessionUtils.getCity())) {
                    ToastUtils.custom("该城市暂未开通");
                    return;
                }
                if (empUserInfo == null ){
                    return;
                }
                if (productDetail != null && productDetail.getData() != null) {
                    ParamUtils params = ParamUtils.build();
                    params.put("object", productDetail.getData());
                    // A second-level category type of "2" goes to the wash-car booking screen, and
                    // any other value goes to the common booking screen. Both receive the product
                    // data under "object".
                    if (productDetail.getData().getCategory().getSecondType().getType().equals("2")) {
                        //跳到洗车预订
                        IntentUtils.startAtyWithParams(this, WashCarComboBookActivity.class, params.create());
                    } else {
                        IntentUtils.startAtyWithParams(this, CommonProductBookActivity.class, params.create());
                    }

                }

                break;
            case R.id.ivShare:
                // Sharing needs loaded product data with at least one picture, though the share
                // view itself uses the app logo resource and a path built from the product id.
                if (productDetail != null && productDetail.getData() != null && productDetail.getData().getPictures().size() > 0) {
                    ShareUtils utils = new ShareUtils(this);
                    utils.getView(productDetail.getData().getName(), productDetail.getData().getSubName(), R.mipmap.logo, "share/productDetail?productId=" + productDetail.getData().getId());
                }

                break;
        }

    }

    /**
     * 返回开通城市
     */
    private void getAllCity(String url) {
        // The open-city request sends no parameters.
        Map<String, String> params = new HashMap<>();
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void useFull(String response) {
                Gson gson = new Gson();
                City city = gson.fromJson(response, City.class);
                // Every returned city name is appended without a duplicate check, so a repeated
                // response would add the names again.
                for (int i = 0; i < city.getData().size(); i++) {
                    String cityName = city.getData().get(i).getName();
                    allCity.add(cityName);
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // At or above the top, the bar's alpha is 0, so it is fully transparent with dark icons
        // and a black title.
        if (y <= 0) {
            title.setBackgroundColor(Color.argb(0, 227, 29, 26));
            tvTitle.setTextColor(getResources().getColor(R.color.black));
            ivBack.setImageResource(R.mipmap.ic_bg_back);
            ivShare.setImageResource(R.mipmap.ic_bg_share);
        } else if (y > 0 && y <= imageHeight) {
            // Alpha rises linearly with scroll. For example, with imageHeight 120 and y 30, scale
            // is 0.25 and alpha 63.75, which is cast to 63.
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            title.setBackgroundColor(Color.argb((int) alpha, 55, 133, 255));
            tvTitle.setTextColor(getResources().getColor(R.color.black));
            ivBack.setImageResource(R.mipmap.ic_bg_back);
            ivShare.setImageResource(R.mipmap.ic_bg_share);
        } else {
            //滑动到banner下面设置普通颜色
            ivBack.setImageResource(R.mipmap.icon_back_up);
            ivShare.setImageResource(R.mipmap.ic_share);
            // Once the scroll passes the bar's height, the bar turns solid main colour with a
            // white title and alternate icons.
            title.setBackgroundColor(getResources().getColor(R.color.main_color));
            tvTitle.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 员工版商品详情
     *
     * @param url
     */
    private void empProductDetail(String url, String productId) {
        // The detail request fixes type to "1" and takes the employee id from the session.
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("type", "1");
        params.put("empId", SessionUtils.getUserId());
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The same key is dismissed in onError, error and useFull, so the loading dialog
                // closes on every outcome.
                DialogUtils.showLoading(CommonProductDetailActivity.this, "empProductDetail");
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
            public void useFull(String response) {
                super.useFull(response);
                DialogUtils.dismissLoading("empProductDetail");
                Gson gson = new Gson();
                productDetail = gson.fromJson(response, ProductDetail.class);
                // The first picture becomes the header image. With no pictures, the default error
                // image is shown.
                if (productDetail.getData().getPictures().size() > 0) {
                    ImageLoader.getInstance().displayImage(productDetail.getData().getPictures().get(0).getUrl(), ivImageTop, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                } else {
                    ivImageTop.setImageResource(R.mipmap.default_error);
                }
                tvContent.setText(Html.fromHtml(productDetail.getData().getCategory().getContent()));
                // The expand arrow appears only when the plain text of the HTML-rendered content
                // is longer than 100 characters.
                if (tvContent.getText().toString().length() > 100) {
                    ivArrow.setVisibility(View.VISIBLE);
                } else {
                    ivArrow.setVisibility(View.GONE);
                }
                tvName.setText(productDetail.getData().getName());
                tvDesc.setText(productDetail.getData().getSubName());

                // Employee info is requested only after the detail has been parsed, so its
                // callback can read productDetail.
                info("center/emp/info", SessionUtils.getUserId());
            }
        });

    }
    /**
     * Fetches the employee's profile for empId. On success it writes the original price and the
     * VIP-level price, then stores the profile. Its failure callbacks do nothing, so empUserInfo
     * stays null and booking stays blocked.
     */
    private void info(String url, String empId) {
        Map<String, String> params = new HashMap<>();
        params.put("empId", empId);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String response) {
                Gson gson = new Gson();
                EmpUserInfo empUserInfo = gson.fromJson(response, EmpUserInfo.class);
                tvOrginalPrice.setText("原价:"+productDetail.getData().getOrginalPrice()+"元");
                // The text is built from the employee's level and the product's minimum price,
                // giving the form "VIP<level>价:<minPrice>元".
                tvPrice.setText("VIP" + empUserInfo.getData().getLevel().getLevels() + "价:" + productDetail.getData().getMinPrice() + "元");
                // Assigned after both price texts are set, so booking opens only once the prices
                // are shown.
                CommonProductDetailActivity.this.empUserInfo = empUserInfo;
            }

            @Override
            public void error(String error) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
