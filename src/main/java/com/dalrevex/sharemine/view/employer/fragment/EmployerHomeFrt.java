/*
 * Builds the employer home screen and keeps it filled with server data. Each time the fragment
 * resumes, five POST requests run. Their JSON replies are parsed with Gson and shown in the banner
 * carousel, the unread-message dot, three hot-product tiles, the category grid and the list of
 * recommended categories. initComponent asks for runtime permissions and builds both adapters. The
 * permission callbacks start location, and location results come back as Handler messages that
 * update the city label, the session and the city list handed to the city picker. Scrolling fades
 * the title bar over a height measured on first layout, and taps open detail or list screens with
 * a productId parameter.
 */
package com.dalrevex.sharemine.view.employer.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.emp.HotBombo;
import com.dalrevex.sharemine.bean.emp.IndexBannder;
import com.dalrevex.sharemine.bean.emp.IndexCategory;
import com.dalrevex.sharemine.bean.emp.MsgStatus;
import com.dalrevex.sharemine.bean.emp.ProductDetail;
import com.dalrevex.sharemine.bean.emp.WholeServer;
import com.dalrevex.sharemine.config.Constant;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.LocationUtils;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.common.ui.MsglistAty;
import com.dalrevex.sharemine.view.common.ui.SelectCityAty;
import com.dalrevex.sharemine.view.employer.ui.CommonProductDetailActivity;
import com.dalrevex.sharemine.view.employer.ui.EmotionalZoneActivity;
import com.dalrevex.sharemine.view.employer.ui.GetVoucherActivity;
import com.dalrevex.sharemine.view.employer.ui.WholeServerActivity;
import com.dalrevex.sharemine.view.widget.ImageCycleView;
import com.dalrevex.sharemine.view.widget.ObservableScrollView;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.CircleImageView;
import com.dalrevex.widget.MyGridView;
import com.dalrevex.widget.MyListView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 首页
 */
public class EmployerHomeFrt extends BaseFragment implements ObservableScrollView.ScrollViewListener, PermissionListener {
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.icView)
    ImageCycleView icView;
    @BindView(R.id.myGridView)
    MyGridView myGridView;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.myMsg)
    FrameLayout myMsg;
    @BindView(R.id.ivMsg)
    ImageView ivMsg;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.ivPro1)
    ImageView ivPro1;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.ivPro2)
    ImageView ivPro2;
    @BindView(R.id.tvName1)
    TextView tvName1;
    @BindView(R.id.tvDesc1)
    TextView tvDesc1;
    @BindView(R.id.tvPrice1)
    TextView tvPrice1;
    @BindView(R.id.ivPro3)
    ImageView ivPro3;
    @BindView(R.id.tvName2)
    TextView tvName2;
    @BindView(R.id.tvDesc2)
    TextView tvDesc2;
    @BindView(R.id.tvPrice2)
    TextView tvPrice2;
    @BindView(R.id.flCooking)
    FrameLayout flCooking;
    @BindView(R.id.flWashCar)
    FrameLayout flWashCar;
    @BindView(R.id.flClean)
    FrameLayout flClean;

    private WholeServer.DataBean data;
    /**
     * Last parsed hot-products reply; null until the first indexCategory response arrives, which
     * is why goToDetail checks it before use.
     */
    private HotBombo hotBomb;
    /**
     * Height of the title bar, read once on first layout; stays 0 until then and is the scroll
     * distance over which the title bar fades in.
     */
    private int imageHeight;
    /**
     * Backs the category grid; filled by indexPackage with the server categories plus an extra
     * "全部" entry.
     */
    private BaseQuickAdapter<IndexCategory.DataBean.CategoriesBean> adapter;
    /**
     * Backs the recommended-category list; filled by empWholeServer with only the recommended
     * categories.
     */
    private BaseQuickAdapter<WholeServer.DataBean.CommonCateAndProBean> listAdapter;
    //定位相关
    private LocationUtils locationUtils;
    /**
     * Cities reported by location, without duplicates and capped at 8 entries; passed as
     * "cityList" to the city picker.
     */
    private ArrayList<String> map;
    private int[] res = {R.mipmap.ic_home_appliance_cleaning, R.mipmap.ic_base_clean, R.mipmap.ic_cooking, R.mipmap.ic_customer_define, R.mipmap.ic_washing_car, R.mipmap.ic_wax, R.mipmap.ic_emotion, R.mipmap.ic_whole_category};
    /**
     * City from the latest location fix; empty until one arrives, and sent as "cityName" to the
     * city picker.
     */
    private String cityName = "";

    @Override
    protected void initComponent() {
        // The handler field is set by its initializer when the fragment is constructed, so it is
        // already non-null here even though it is declared further down.
        locationUtils = new LocationUtils(getActivity(), handler);
        // Request code 1001 matches REQUEST_CODE_PERMISSION_CONTACT. The result reaches onSucceed
        // or onFailed through onRequestPermissionsResult below, and location is started once the
        // location permission is granted.
        AndPermission.with(this)
                .requestCode(1001)
                .permission(PERMISSIONS_CONTACT)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(getActivity(), rationale).show();
                    }
                })
                .send();
        // Created before any location fix can arrive, since location only starts from the
        // permission callbacks that follow this request.
        map = new ArrayList<>();
        adapter = new BaseQuickAdapter<IndexCategory.DataBean.CategoriesBean>(getActivity(), R.layout.item_employer_home_menu) {
            @Override
            public void convert(BaseViewHolder helper, IndexCategory.DataBean.CategoriesBean item) {
                CircleImageView imageView = (CircleImageView) helper.getView(R.id.ivImg);
                // A missing item or name blanks the cell, so a recycled view does not keep the
                // previous category's image or text.
                if (item == null || item.getName() == null) {
                    imageView.setImageResource(0);
                    helper.setText(R.id.tvInfo, "");
                } else {
                    // The appended "全部" entry has no picture, so it takes the else branch and
                    // shows the whole-category icon next to its name.
                    if (item.getPic() != null && item.getPic().getUrl() != null) {
                        helper.setImageByUrl(R.id.ivImg, item.getPic().getUrl(), R.mipmap.default_error, R.mipmap.default_error);
                    } else {
                        imageView.setImageResource(R.mipmap.ic_whole_category);
                    }
                    helper.setText(R.id.tvInfo, item.getName());
                }
            }
        };
        myGridView.setAdapter(adapter);
        // Each row shows one category title and up to three of its products in three slots inside
        // llContainer.
        listAdapter = new BaseQuickAdapter<WholeServer.DataBean.CommonCateAndProBean>(getActivity(), R.layout.item_employer_) {
            @Override
            public void convert(BaseViewHolder helper, final WholeServer.DataBean.CommonCateAndProBean item) {
                LinearLayout container = (LinearLayout) helper.getView(R.id.llContainer);
                final ImageView ivPro1 = (ImageView) helper.getView(R.id.ivPic1);
                final ImageView ivPro2 = (ImageView) helper.getView(R.id.ivPic2);
                final ImageView ivPro3 = (ImageView) helper.getView(R.id.ivPic3);
                helper.setText(R.id.tvTitle, item.getCategory().getName());

                // Product count picks the visible slots. For example, 1 product shows the first
                // slot and hides the other two with INVISIBLE, which keeps their space, while 0
                // products hides all three with GONE.
                if (item.getProducts().size() > 0 && item.getProducts().size() < 2) {
                    //一楼LinearLayout
                    helper.getView(R.id.llL1).setVisibility(View.VISIBLE);
                    //二楼
                    helper.getView(R.id.llL2).setVisibility(View.INVISIBLE);
                    //三楼
                    helper.getView(R.id.llL3).setVisibility(View.INVISIBLE);
                } else if (item.getProducts().size() >= 2 && item.getProducts().size() < 3) {
                    //一楼
                    helper.getView(R.id.llL1).setVisibility(View.VISIBLE);
                    //二楼
                    helper.getView(R.id.llL2).setVisibility(View.VISIBLE);
                    //三楼
                    helper.getView(R.id.llL3).setVisibility(View.INVISIBLE);
                } else if (item.getProducts().size() >= 3) {
                    //一楼
                    helper.getView(R.id.llL1).setVisibility(View.VISIBLE);
                    //二楼
                    helper.getView(R.id.llL2).setVisibility(View.VISIBLE);
                    //三楼
                    helper.getView(R.id.llL3).setVisibility(View.VISIBLE);
                } else {
                    //一楼
                    helper.getView(R.id.llL1).setVisibility(View.GONE);
                    //二楼
                    helper.getView(R.id.llL2).setVisibility(View.GONE);
                    //三楼
                    helper.getView(R.id.llL3).setVisibility(View.GONE);
                }

                // Clears a listener left over from a recycled row. The loop below sets it again
                // only when there is at least one product, so a row with no products leaves "more"
                // with no action.
                helper.getView(R.id.tvMore).setOnClickListener(null);
                for (int i = 0; i < item.getProducts().size(); i++) {
                    switch (i) {
                        case 0:
                            helper.setText(R.id.tvName1, item.getProducts().get(i).getName());
                            helper.setText(R.id.tvDesc1, item.getProducts().get(i).getSubName());
                            helper.setText(R.id.tvPrice1, "¥" + item.getProducts().get(i).getMinPrice());
                            // The first slot loads through the round-image options, while the
                            // second and third slots use the simple options with default_error as
                            // placeholder and failure image.
                            if (item.getProducts().get(0).getPictures().size() > 0) {
                                ImageLoader.getInstance().displayImage(item.getProducts().get(0).getPictures().get(0).getUrl(), ivPro1, UnionApplication.getRoundImage(0, 0));
                            } else {
                                ivPro1.setImageResource(R.mipmap.default_error);
                            }
                            break;
                        case 1:
                            helper.setText(R.id.tvName2, item.getProducts().get(i).getName());
                            helper.setText(R.id.tvDesc2, item.getProducts().get(i).getSubName());
                            helper.setText(R.id.tvPrice2, "¥" + item.getProducts().get(i).getMinPrice());
                            if (item.getProducts().get(1).getPictures().size() > 0) {
                                ImageLoader.getInstance().displayImage(item.getProducts().get(1).getPictures().get(0).getUrl(), ivPro2, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                            } else {
                                ivPro2.setImageResource(R.mipmap.default_error);
                            }
                            break;
                        case 2:
                            helper.setText(R.id.tvName3, item.getProducts().get(i).getName());
                            helper.setText(R.id.tvDesc3, item.getProducts().get(i).getSubName());
                            helper.setText(R.id.tvPric3, "¥" + item.getProducts().get(i).getMinPrice());
                            if (item.getProducts().get(2).getPictures().size() > 0) {
                                ImageLoader.getInstance().displayImage(item.getProducts().get(2).getPictures().get(0).getUrl(), ivPro3, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                            } else {
                                ivPro3.setImageResource(R.mipmap.default_error);
                            }
                            break;
                    }
                    // Copied into a final local so the anonymous listener sees this iteration's
                    // index rather than the changing loop variable.
                    final int finalI = i;
                    // The i-th child of llContainer is tied to the i-th product, so tapping it
                    // opens the detail screen with that product's id.
                    container.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item != null) {
                                ParamUtils paramUtils = ParamUtils.build();
                                paramUtils.put("productId", String.valueOf(item.getProducts().get(finalI).getId()));
                                IntentUtils.startAtyWithParams(getActivity(), CommonProductDetailActivity.class, paramUtils.create());
                            }
                        }
                    });
                    // Set again on every pass with the same effect. It sends the category id under
                    // the key "productId" to WholeServerActivity.
                    helper.getView(R.id.tvMore).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item == null || item.getProducts() == null || item.getProducts().size() == 0) {
                                return;
                            }
                            ParamUtils paramUtils = ParamUtils.build();
                            paramUtils.put("productId", String.valueOf(item.getCategory().getId()));//此处为精华服务
                            IntentUtils.startAtyWithParams(getActivity(), WholeServerActivity.class, paramUtils.create());
                        }
                    });
                }
            }
        };
        listView.setAdapter(listAdapter);
    }

    /**
     * All five requests are sent on every resume and reply asynchronously in any order. Each reply
     * updates its own views, so their order does not matter.
     */
    @Override
    public void onResume() {
        super.onResume();
        indexBannder("index/banner");//轮播广告
        messageCount("index/messageCount");//未读消息
        indexCategory("index/getCategory", "2");//热门商品
        indexPackage("index/getCategory", "1");//整套
        empWholeServer("index/getProduct");//精华服务
    }

    /**
     * Stops location updates while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        locationUtils.stopLoc();
    }

    /**
     * Releases the location helper together with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        locationUtils.onDestory();
    }

    @Override
    protected void initListener() {
        scrollView.setScrollViewListener(this);
        // Waits for the first layout pass, because the title's height is 0 before the view is
        // measured.
        title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself so the height is read once and not on every later layout pass.
                title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = title.getHeight();
                // Registers the same scroll listener set a few lines above, now that imageHeight
                // is known.
                scrollView.setScrollViewListener(EmployerHomeFrt.this);
            }
        });
        // Tapping a grid cell opens the emotional zone when the category name equals the emotion
        // constant. Any other cell opens WholeServerActivity with that category's id passed as
        // "productId".
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 情感分类（图标 ic_emotion）进入情感专区
                if (Constant.BANNDEREMOTATION.equals(adapter.getItem(position).getName())) {
                    IntentUtils.startAty(getActivity(), EmotionalZoneActivity.class);
                    return;
                }
                ParamUtils paramUtils = ParamUtils.build();
                paramUtils.put("productId", String.valueOf(adapter.getItem(position).getId()));
                IntentUtils.startAtyWithParams(getActivity(), WholeServerActivity.class, paramUtils.create());
            }
        });
        // Opens the city picker with request code 102; the chosen city comes back through
        // onActivityResult.
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParamUtils build = ParamUtils.build();
                build.put("cityName", cityName);
                build.put("cityList", map);
                IntentUtils.startAtyForResult(getActivity(), SelectCityAty.class, 102, build.create());
            }
        });
        // The tiles map to hot-product indices: wash-car tile to 0, clean tile to 1, cooking tile
        // to 2. This matches the visibility order set in indexCategory.
        flCooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(2);
            }
        });
        flClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(1);
            }
        });
        flWashCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(0);
            }
        });
    }

    /**
     * Opens the product detail for the hot product at index. It does nothing before the first
     * hot-products reply, or when that entry is null.
     */
    private void goToDetail(int index) {
        if (hotBomb != null) {
            ParamUtils paramUtils = ParamUtils.build();
            // indexCategory hides the tiles past the end of the list, which keeps index inside the
            // list for taps on visible tiles.
            if (hotBomb.getData().get(index) != null) {
                paramUtils.put("productId", String.valueOf(hotBomb.getData().get(index).getId()));
                IntentUtils.startAtyWithParams(getActivity(), CommonProductDetailActivity.class, paramUtils.create());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled picks are ignored.
        if (-1 == resultCode) {
            switch (requestCode) {
                case 102:
                    // Carriage returns and line feeds are removed only for display; the session
                    // below stores the city extra as received.
                    String city = data.getStringExtra("city").replaceAll("\r|\n", "");
                    tvCity.setText(city);
                    SessionUtils.putCurrentCity(data.getStringExtra("city"));
                    break;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and handed to the base class's createView, which returns the
        // root view the fragment shows.
        View view = inflater.inflate(R.layout.fragment_employer_home, null, false);
        return createView(view);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void asyncRetrive() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Tapping the message icon opens the message list.
     */
    @OnClick({R.id.myMsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myMsg:
                IntentUtils.startAty(getActivity(), MsglistAty.class);
                break;
        }
    }

    /**
     * Scroll offset sets the title bar colour in three bands. At y ≤ 0 it is fully transparent. Up
     * to imageHeight its alpha grows linearly. Past that it uses the opaque main colour.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Before layout imageHeight is 0, so any y > 0 falls through to the opaque branch and no
        // division by zero happens.
        if (y <= 0) {
            //滚动到顶部
            title.setBackgroundColor(Color.argb((int) 0, 227, 29, 26));
        } else if (y > 0 && y <= imageHeight) {//滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            // Example: imageHeight 150 and y 75 give scale 0.5 and alpha 127.5, which becomes 127
            // when cast for Color.argb.
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            title.setBackgroundColor(Color.argb((int) alpha, 55, 133, 255));
        } else {
            //滑动到banner下面
            title.setBackgroundColor(getResources().getColor(R.color.main_color));
        }
    }

    /**
     * 未读消息数
     *
     * @param method
     */
    private void messageCount(String method) {
        // Sends the user id from the session. A count above zero shows the unread dot, and zero or
        // less hides it. Failures leave the dot as it was, because both error callbacks are empty.
        Map<String, String> map = new HashMap<>();
        map.put("empId", SessionUtils.getUserId());
        ApiCall.callPost(method, map, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String string) {
                MsgStatus msgStatus = new Gson().fromJson(string, MsgStatus.class);
                if (msgStatus.getData() > 0) {
                    ivMsg.setVisibility(View.VISIBLE);
                } else {
                    ivMsg.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String message) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 首页轮播图
     *
     * @param method
     */
    private void indexBannder(String method) {
        // Sends an empty parameter map and passes the banner list to the carousel.
        Map<String, String> map = new HashMap<>();
        ApiCall.callPost(method, map, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String string) {
                IndexBannder indexBannder = new Gson().fromJson(string, IndexBannder.class);
                List<IndexBannder.DataBean> data = indexBannder.getData();
                if (data.size() != 0) {
                    icView.setImageResources(data, imageCycleViewListener);
                } else {
                    // An empty reply is replaced by one blank entry so the carousel still gets a
                    // page. displayImage skips loading for it because it has no picture.
                    List<IndexBannder.DataBean> data2 = new ArrayList<>();
                    data2.add(new IndexBannder.DataBean());
                    icView.setImageResources(data2, imageCycleViewListener);
                }
            }

            @Override
            public void error(String message) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Any banner tap opens the voucher screen; the position and extra arguments are not used.
     */
    ImageCycleView.ImageCycleViewListener imageCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int postion, View imageView, String par1, int par2, String par3) {
            // 首页优惠券（index/conponList）：点轮播图进入领券
            IntentUtils.startAty(getActivity(), GetVoucherActivity.class);
        }

        @Override
        public void displayImage(IndexBannder.DataBean imageURL, ImageView imageView) {
            // Loads only when both the picture and its URL exist; otherwise the ImageView keeps
            // whatever it already shows.
            if (imageURL.getPicture() != null && imageURL.getPicture().getUrl() != null) {
                ImageLoader.getInstance().displayImage(imageURL.getPicture().getUrl() + "", imageView, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
            }
        }
    };

    /**
     * 热销项目
     *
     * @param method
     */
    private void indexCategory(String method, String type) {
        // Sends type "2". The reply is stored in hotBomb, sets which of the three tiles show, and
        // fills at most the first three entries.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        ApiCall.callPost(method, map, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void useFull(String string) {
                super.useFull(string);
                hotBomb = new Gson().fromJson(string, HotBombo.class);
                // Example: 2 entries show the wash-car and clean tiles and make cooking INVISIBLE,
                // while 0 entries remove all three tiles with GONE.
                if (hotBomb.getData().size() > 0 && hotBomb.getData().size() < 2) {
                    flWashCar.setVisibility(View.VISIBLE);
                    flClean.setVisibility(View.INVISIBLE);
                    flCooking.setVisibility(View.INVISIBLE);
                } else if (hotBomb.getData().size() >= 2 && hotBomb.getData().size() < 3) {
                    flWashCar.setVisibility(View.VISIBLE);
                    flClean.setVisibility(View.VISIBLE);
                    flCooking.setVisibility(View.INVISIBLE);
                } else if (hotBomb.getData().size() >= 3) {
                    flWashCar.setVisibility(View.VISIBLE);
                    flClean.setVisibility(View.VISIBLE);
                    flCooking.setVisibility(View.VISIBLE);
                } else {
                    flWashCar.setVisibility(View.GONE);
                    flClean.setVisibility(View.GONE);
                    flCooking.setVisibility(View.GONE);
                }
                //需要判断图片是否为空才行
                for (int i = 0; i < hotBomb.getData().size(); i++) {
                    switch (i) {
                        case 0:
                            tvName.setText(hotBomb.getData().get(i).getName());
                            tvDesc.setText(hotBomb.getData().get(i).getSubName());
                            tvPrice.setText("¥" + hotBomb.getData().get(i).getMinPrice());
                            // Loads the first picture only when the list is non-empty and both the
                            // entry and its URL are non-null; otherwise the error image is shown.
                            if (hotBomb.getData().get(i).getPictures().size() > 0 && hotBomb.getData().get(i).getPictures().get(0) != null && hotBomb.getData().get(i).getPictures().get(0).getUrl() != null) {
                                ImageLoader.getInstance().displayImage("" + hotBomb.getData().get(i).getPictures().get(0).getUrl(), ivPro1, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                            } else {
                                ivPro1.setImageResource(R.mipmap.default_error);
                            }
                            break;
                        case 1:
                            tvName1.setText(hotBomb.getData().get(i).getName());
                            tvDesc1.setText(hotBomb.getData().get(i).getSubName());
                            tvPrice1.setText("¥" + hotBomb.getData().get(i).getMinPrice());
                            if (hotBomb.getData().get(i).getPictures().size() > 0 && hotBomb.getData().get(i).getPictures().get(0) != null && hotBomb.getData().get(i).getPictures().get(0).getUrl() != null) {
                                ImageLoader.getInstance().displayImage("" + hotBomb.getData().get(i).getPictures().get(0).getUrl(), ivPro2, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                            } else {
                                ivPro2.setImageResource(R.mipmap.default_error);
                            }
                            break;
                        case 2:
                            tvName2.setText(hotBomb.getData().get(i).getName());
                            tvDesc2.setText(hotBomb.getData().get(i).getSubName());
                            tvPrice2.setText("¥" + hotBomb.getData().get(i).getMinPrice());
                            if (hotBomb.getData().get(i).getPictures().size() > 0 && hotBomb.getData().get(i).getPictures().get(0) != null && hotBomb.getData().get(i).getPictures().get(0).getUrl() != null) {
                                ImageLoader.getInstance().displayImage("" + hotBomb.getData().get(i).getPictures().get(0).getUrl(), ivPro3, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                            } else {
                                ivPro3.setImageResource(R.mipmap.default_error);
                            }
                            break;
                    }
                }
            }

            @Override
            public void error(String message) {

            }
        });
    }

    /**
     * 整套
     *
     * @param method
     */
    private void indexPackage(String method, String type) {
        // Sends type "1" and builds the grid list from the returned categories plus one extra
        // entry named "全部".
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        ApiCall.callPost(method, map, new ApiCall.StringCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void useFull(String string) {
                super.useFull(string);
                IndexCategory indexCategory = new Gson().fromJson(string, IndexCategory.class);
                List<IndexCategory.DataBean.CategoriesBean> categories = new ArrayList<>();
                // Copied into a new list so the extra entry is added to this copy and not to the
                // parsed object's list.
                categories.addAll(indexCategory.getData().getCategories());
                IndexCategory.DataBean.CategoriesBean indexBannder = new IndexCategory.DataBean.CategoriesBean();
                indexBannder.setName("全部");
                // Places "全部" at the end when there are six or fewer categories, and otherwise at
                // position 7, the eighth cell. For example, with 10 categories it lands at 7 and
                // the last three categories follow it; with exactly 7 it is appended after them.
                if (categories.size() <= 6) {
                    categories.add(categories.size(), indexBannder);
                } else {
                    categories.add(7, indexBannder);
                }
                adapter.setDatas(categories);
            }

            @Override
            public void error(String message) {

            }
        });
    }

    /**
     * 精品服务
     *
     * @param method
     */
    private void empWholeServer(String method) {
        // Sends an empty parameter map and keeps only the categories flagged as recommended. For
        // example, five categories with two flagged give a list of two rows.
        Map<String, String> map = new HashMap<>();
        ApiCall.callPost(method, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void error(String message) {
                super.error(message);
            }

            @Override
            public void useFull(String string) {
                WholeServer wholeServer = new Gson().fromJson(string, WholeServer.class);
                data = wholeServer.getData();
                List<WholeServer.DataBean.CommonCateAndProBean> list = new ArrayList<>();
                for (int i = 0; i < wholeServer.getData().getCommonCateAndPro().size(); i++) {
                    if (wholeServer.getData().getCommonCateAndPro().get(i).getCategory().isRecommend()) {
                        list.add(wholeServer.getData().getCommonCateAndPro().get(i));
                    }
                }
                listAdapter.setDatas(list);
            }
        });
    }

    /**
     * Request code for the settings dialog shown when a permission was denied for good.
     */
    private final int REQUEST_CODE_SETTING = 1002;
    /**
     * Built without a Looper, so it binds to the thread that constructs the fragment. Message what
     * 1 carries an AMapLocation fix, what 3 reports a failure, and other codes are ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            AMapLocation location;
            String address;
            super.handleMessage(msg);
            switch (msg.what) {
                //定位完成
                case 1:
                    location = (AMapLocation) msg.obj;
                    // Latitude and longitude are stored as strings made by concatenating with an
                    // empty string.
                    SessionUtils.putLat(location.getLatitude() + "");
                    SessionUtils.putLng(location.getLongitude() + "");
                    address = location.getCity();
                    SessionUtils.putCurrentCity(address);
                    cityName = address;
                    // Adds the city only when it is new and fewer than 8 are held, so repeated
                    // fixes in one city add nothing.
                    if (!map.contains(cityName)) {
                        if (map.size() < 8) {
                            map.add(cityName);
                        }
                    }
                    tvCity.setText(address);
                    break;
                //定位失败
                case 3:
                    // On failure the label shows the failure text, while the session city and
                    // cityName keep their last values.
                    address = "定位失败";
                    tvCity.setText(address);
                    break;
            }
        }
    };
    /**
     * Request code passed to AndPermission in initComponent; it comes back in onSucceed and
     * onFailed.
     */
    private static final int REQUEST_CODE_PERMISSION_CONTACT = 1001;
    /**
     * Requested together in one request. Location needs only the coarse permission, which onFailed
     * checks for.
     */
    private static final String[] PERMISSIONS_CONTACT = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA};

    /**
     * Location starts here, or in onFailed when location itself was granted. onResume does not
     * start it again.
     */
    @Override
    public void onSucceed(int requestCode, List<String> grantedPermissions) {
        //开启定位
        locationUtils.startLoc();
    }

    /**
     * A partial denial still starts location when coarse location itself was granted. Denials
     * marked as permanent also open the default settings dialog with request code 1002.
     */
    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        if (!deniedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            locationUtils.startLoc();
        }
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用户拒绝后，提示用户到设置中打开。
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                    .show();
        }
    }

    /**
     * Hands the platform result to AndPermission, which calls back onSucceed or onFailed on this
     * fragment as the listener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
