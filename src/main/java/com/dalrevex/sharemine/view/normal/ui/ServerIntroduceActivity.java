/*
 * Shows a service category's introduction. initComponent reads the category id and a serialized
 * ServerType.DataBean from the launching Intent, fills the header image and texts, and loads a
 * page for that id into the web view. initListener waits for the title bar's first layout, records
 * its height in imageHeight, and registers for scroll events. onScrollChanged uses that height to
 * fade the bar from transparent to solid as the page scrolls. onClick toggles a collapsible notes
 * section, or opens a share panel built from the same item and cateId.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.service.ServerType;
import com.dalrevex.sharemine.utils.ShareUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.widget.MyWebView;
import com.dalrevex.sharemine.view.widget.ObservableScrollView;

/**
 * 服务介绍界面
 */
public class ServerIntroduceActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener {
    @BindView(R.id.tvAttion)
    TextView tvAttion;
    @BindView(R.id.llAttion)
    LinearLayout llAttion;
    @BindView(R.id.webView)
    MyWebView webView;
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
    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.tvCateName)
    TextView tvCateName;
    @BindView(R.id.tvAttionContent)
    TextView tvAttionContent;
    private String cateId;
    //标题栏高度，布局完成后获取，用于计算渐变透明度
    private int imageHeight;
    /**
     * The launching Intent must carry an "item" extra. initComponent calls methods on it with no
     * null check, and the share click reads it again later.
     */
    private ServerType.DataBean item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before onCreateView inflates the layout, so the content is laid out
        // under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        onCreateView(R.layout.activity_server_introduce);
    }

    @Override
    protected void findWidgets() {
    }

    @Override
    protected void initComponent() {
        cateId = getIntent().getStringExtra("cateId");
        item = (ServerType.DataBean) getIntent().getSerializableExtra("item");
        // The image is requested only when both the picture and its URL exist; otherwise ivTop
        // keeps the image from its layout.
        if (item.getPic() != null && item.getPic().getUrl() != null) {
            ImageLoader.getInstance().displayImage(item.getPic().getUrl()
                    , ivTop, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
        }
        tvCateName.setText(item.getName());
        tvAttionContent.setText(item.getContent());
        webView.loadUrl("http://api.sharemine.example:8080/getServiceIntro?cateId=" + cateId);
    }

    @Override
    protected void initListener() {
        scrollView.setScrollViewListener(this);
        // The title bar's height is unknown until layout has run, so a global layout listener
        // reads it at that point.
        ViewTreeObserver vto = this.title.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the height is captured once instead of on every later layout
                // pass.
                title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = title.getHeight();
                scrollView.setScrollViewListener(ServerIntroduceActivity.this);
            }
        });
    }

    @OnClick({R.id.tvAttion, R.id.ivShare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAttion:
                //展开注意事项
                if (llAttion.getVisibility() == View.VISIBLE) {
                    llAttion.setVisibility(View.GONE);
                    tvAttion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_down_arrow_, 0);
                } else {
                    llAttion.setVisibility(View.VISIBLE);
                    tvAttion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_up_arrow, 0);
                }
                break;
            case R.id.ivShare:
                //分享
                ShareUtils shareUtils = new ShareUtils(this);
                // The share path carries the same cateId used for the web page, so the shared link
                // and the shown content refer to one category.
                shareUtils.getView(item.getName(), item.getServiceContent(), R.mipmap.logo, "share/serviceIntro?cateId=" + cateId);
                break;
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The bar has three bands by scroll offset y. At or above the top, the bar is fully
        // transparent with black text and background-style icons. Within the bar's height, the
        // background alpha rises linearly. Past that height, the bar takes main_color with white
        // text and the other icon set.
        if (y <= 0) {
            title.setBackgroundColor(Color.argb((int) 0, 227, 29, 26));
            tvTitle.setTextColor(getResources().getColor(R.color.black));
            ivBack.setImageResource(R.mipmap.ic_bg_back);
            ivShare.setImageResource(R.mipmap.ic_bg_share);
        } else if (y > 0 && y <= imageHeight) {
            // Example: with imageHeight 200 and y 50, scale is 0.25 and alpha is 63.75, which
            // becomes 63 when cast. Until the layout listener runs, imageHeight is 0, so this band
            // cannot match any y above 0 and the last branch is used.
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            tvTitle.setTextColor(getResources().getColor(R.color.black));
            ivBack.setImageResource(R.mipmap.ic_bg_back);
            ivShare.setImageResource(R.mipmap.ic_bg_share);
            title.setBackgroundColor(Color.argb((int) alpha, 55, 133, 255));
        } else {
            ivBack.setImageResource(R.mipmap.icon_back_up);
            ivShare.setImageResource(R.mipmap.ic_share);
            title.setBackgroundColor(getResources().getColor(R.color.main_color));
            tvTitle.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
