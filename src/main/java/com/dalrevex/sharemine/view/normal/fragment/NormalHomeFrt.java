/*
 * Drives the service provider's home screen: a map centred on the device location, a list of the
 * day's orders with matching map markers, a toggle that posts whether the provider works today, an
 * unread-message badge and a panel for a pushed order. findWidgets sets up the map, the toggle's
 * initial state and the list adapter. initComponent creates the location helper, requests
 * permissions, registers the order broadcast receiver and fills the date fields. A granted
 * permission starts location, and each result comes back through the Handler, which moves the
 * camera and adds the "my position" marker. onResume posts the zero-padded date to the schedule
 * endpoint and rebuilds the list and order markers from the reply; it also refreshes the badge.
 */
package com.dalrevex.sharemine.view.normal.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapFragment;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.OrderListBean;
import com.dalrevex.sharemine.bean.emp.MsgStatus;
import com.dalrevex.sharemine.bean.service.SingleOrder;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.DateUtils;
import com.dalrevex.sharemine.utils.LocationUtils;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.common.ui.MsglistAty;
import com.dalrevex.sharemine.view.common.ui.SelectCityAty;
import com.dalrevex.sharemine.view.normal.ui.MonthDateActivity;
import com.dalrevex.sharemine.view.normal.ui.OrderCancelActivity;
import com.dalrevex.sharemine.view.normal.ui.OrderEmotionalDoingActivity;
import com.dalrevex.sharemine.view.normal.ui.OrderServiceDoingActivity;
import com.dalrevex.sharemine.view.normal.ui.OrderServiceFinishedAty;
import com.dalrevex.sharemine.view.normal.ui.OrderServiceGoCommentAty;
import com.dalrevex.sharemine.view.normal.ui.OrderServiceStartActivity;
import com.dalrevex.sharemine.view.normal.ui.PublishServiceActivity;
import com.dalrevex.sharemine.view.widget.MapContainer;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.MathUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.PreferUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.CircleImageView;
import com.dalrevex.widget.MyListView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the map's InfoWindowAdapter, so the map asks it for info window views, and as the
 * permission library's PermissionListener, so grant results arrive in onSucceed and onFailed.
 */
public class NormalHomeFrt extends BaseFragment implements AMap.InfoWindowAdapter, PermissionListener {

    @BindView(R.id.tvChangeCity)
    TextView tvChangeCity;
    @BindView(R.id.tv_date_month)
    TextView tv_date_month;
    @BindView(R.id.btn_service_time)
    Button btn_service_time;
    @BindView(R.id.iv_msg_list)
    ImageView iv_msg_list;
    @BindView(R.id.lv_order)
    MyListView mOrderLv;
    @BindView(R.id.mapViewP)
    LinearLayout mapViewP;
    /**
     * Receives the enclosing ScrollView in initComponent.
     */
    @BindView(R.id.map_container)
    MapContainer map_container;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Its selected state mirrors isWork: selected means "1" (working) and unselected means "0".
     * findWidgets selects it, which matches isWork's initial "1".
     */
    @BindView(R.id.iv_order_img)
    ImageView mToadyIsWorkIv;
    /**
     * Panel for a pushed order, filled by getOrderByNo. Clicking it reads singleOrder, so a
     * getOrderByNo reply must have been stored before the panel can be used.
     */
    @BindView(R.id.ll_order_detail)
    LinearLayout mOrderLl;
    //服务人中心部分
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvLocalLan)
    TextView tvLocalLan;
    @BindView(R.id.tvServerProject)
    TextView tvServerProject;
    @BindView(R.id.tvServerTime)
    TextView tvServerTime;
    @BindView(R.id.tvSerAddress)
    TextView tvSerAddress;
    @BindView(R.id.ivMsg)
    ImageView ivMsg;
    //地图
    private AMap mMap;
    private BaseQuickAdapter<OrderListBean.DataBean> adapter;
    /**
     * Reused for every marker this class builds; each call overwrites it before passing it to
     * addMarker.
     */
    private MarkerOptions markerOption;
    AMapLocation aMapLocation;
    private LocationUtils locationUtils;
    private String lat = "";
    private String lng = "";
    private HashMap<Integer, View> views = new HashMap<>();
    /**
     * Markers for the current schedule's orders. getSchedule removes each one from the map and
     * clears the list before adding new ones, so markers from an earlier reply do not stay on the
     * map.
     */
    private List<Marker> orderMarkers = new ArrayList<>();
    /**
     * "1" for working today and "0" for not, sent as isWork by settingTime. It changes together
     * with the icon's selected state.
     */
    private String isWork = "1";
    /**
     * Set from DateUtils in initComponent and held as plain numbers. They are shown unpadded in
     * asyncRetrive, sent unpadded by the work toggle and zero-padded by onResume.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Requested together in initComponent. If all are granted, the library calls onSucceed;
     * otherwise it calls onFailed with the denied ones.
     */
    private static String[] PERMISSIONS_CONTACT = {//要申请的权限
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission
            .WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission
                    .CAMERA,
    };
    /**
     * Passed to the permission request. onSucceed and onFailed receive it but do not branch on it.
     */
    private static final int REQUEST_CODE_PERMISSION_CONTACT = 1001;        //权限请求码
    private static final int PERMISSON_REQUESTCODE = 0x000000189;
    /**
     * Cities offered to SelectCityAty. The location handler adds the located city only when it is
     * not already present and the list holds fewer than 8 entries, so it never grows past 8
     * through that path.
     */
    private ArrayList<String> list;
    /**
     * Request code for the settings dialog shown from onFailed.
     */
    private final int REQUEST_CODE_SETTING = 1002;
    /**
     * Registered on the activity in initComponent and unregistered in onDestroy. Both calls must
     * use the same activity.
     */
    private MyBroadCast myBroadCast;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    /**
     * Last order parsed by getOrderByNo; the panel's click listener reads it.
     */
    private SingleOrder singleOrder;
    /**
     * Order number taken from the last broadcast that carried a message.
     */
    private String orderNo;
    private ImageView iv_order_img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container. The view returned by the base
        // createView becomes the fragment's root.
        View v = inflater.inflate(R.layout.fragment_normal_home, container, false);
        return super.createView(v);
    }

    @Override
    protected void findWidgets() {
        // Starts selected so the icon agrees with isWork's default "1".
        mToadyIsWorkIv.setSelected(true);
        initMap();
        initAdapter();
    }

    @Override
    protected void initListener() {
        //今日是否有工作的发布时间
        btn_service_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startAty(getActivity(), PublishServiceActivity.class);
            }
        });
        // Flips isWork and the icon together, then posts the new state at once. If the request
        // fails, settingTime's onError flips both back.
        mToadyIsWorkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToadyIsWorkIv.isSelected()) {
                    isWork = "0";
                    mToadyIsWorkIv.setSelected(false);
                } else {
                    isWork = "1";
                    mToadyIsWorkIv.setSelected(true);
                }
                // The date is built unpadded, so month 3 and day 7 give "-3-7" here, whereas
                // onResume sends "-03-07".
                String date = year + "-" + month + "-" + day;
                // timeHours is null, so settingTime leaves that parameter out of the request.
                settingTime("serve/settingTime", SessionUtils.getUserId(), date, null, isWork);
            }
        });
        tv_date_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startAty(getActivity(), MonthDateActivity.class);
            }
        });
        mOrderLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理点击服务订单结束时的操作
                PreferUtils.put("pushOrderNo", "");
                mOrderLl.setVisibility(View.GONE);
                // An order with no product opens OrderEmotionalDoingActivity with type "0" and
                // status "0". An order with a product opens OrderServiceStartActivity with only
                // the order data.
                if (singleOrder.getData().getProduct() == null) {
                    List<ParamUtils.NameValue> list = ParamUtils.build()
                            .put("type", "0")
                            .put("status", "0")
                            .put("list", singleOrder.getData())
                            .create();
                    IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, list);
                } else {
                    List<ParamUtils.NameValue> list = ParamUtils.build()
                            .put("list", singleOrder.getData())
                            .create();
                    IntentUtils.startAtyWithParams(getActivity(), OrderServiceStartActivity.class, list);
                }

            }
        });
    }


    /**
     * 初始化地图
     */
    private void initMap() {
        // Looks up the map fragment with id map in the activity's fragment manager, not the
        // fragment's own child manager. That fragment must already be attached when findWidgets
        // runs, or the cast result is null and getMap throws.
        mMap = ((MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.map)).getMap();
        UiSettings settings = mMap.getUiSettings();
        // Hides the built-in zoom buttons.
        settings.setZoomControlsEnabled(false);
        // From here on, the map asks this fragment for each marker's info window view.
        mMap.setInfoWindowAdapter(this);
    }

    private void startLocation() {
        // Does nothing until initComponent has created locationUtils. This covers a permission
        // callback that arrives before that point.
        if (locationUtils != null) {
            locationUtils.startLoc();
        }
    }

    int index;

    private void initAdapter() {
        // Row adapter for the day's orders. getSchedule supplies the data through setDatas on each
        // reply, and each row's title, time labels and two buttons are filled here.
        adapter = new BaseQuickAdapter<OrderListBean.DataBean>(getActivity(), R.layout.item_order_service_time) {
            @Override
            public void convert(final BaseViewHolder holder, final OrderListBean.DataBean item) {
                // Orders without a product take their title from getEmoProduct. The same
                // product-null test decides which screens the buttons open below.
                if (item.getProduct() == null) {
                    holder.setText(R.id.tvTitle, item.getEmoProduct().getName());
                } else {
                    holder.setText(R.id.tvTitle, item.getProduct().getName());
                }

                // All four labels start empty, so the branches below set only what they parse. A
                // value with no comma shows nothing.
                holder.setText(R.id.tvStartTime, "");
                holder.setText(R.id.tvSubStartTime, "");
                holder.setText(R.id.tvSubEndTime, "");
                holder.setText(R.id.tvEndTime, "");
                if (item.getServiceTime() != null) {
                    if (item.getServiceTime().contains(",")) {
                        // serviceTime is read as a label, a comma, then one or more "from-to" hour
                        // ranges. With exactly two parts, "X,9-12" shows start "9:00" and end
                        // "12:00", and both sub labels show "X ". With more parts, the start comes
                        // from the first range and the end from the last, so "X,9-10,14-16" shows
                        // 9:00 to 16:00. A non-null value without a comma leaves all of these
                        // fields empty.
                        String[] split = item.getServiceTime().split(",");
                        if (split.length == 2) {
                            String[] split2 = split[1].split("-");
                            holder.setText(R.id.tvStartTime, split2[0] + ":00");
                            holder.setText(R.id.tvSubStartTime, split[0] + " ");

                            holder.setText(R.id.tvSubEndTime, split[0] + " ");

                            holder.setText(R.id.tvEndTime, split2[1] + ":00");
                        } else {
                            String[] split2 = split[1].split("-");
                            holder.setText(R.id.tvSubStartTime, split[0] + " ");
                            String[] split1 = split[split.length - 1].split("-");
                            holder.setText(R.id.tvEndTime, split1[1] + ":00");
                            holder.setText(R.id.tvStartTime, split2[0] + ":00");
                            holder.setText(R.id.tvSubEndTime, split[0] + " ");
                        }
                    }
                } else {
                    // A null serviceTime leaves all four time labels empty.
                    holder.setText(R.id.tvStartTime, "");
                }
                // Only the status "服务人员待评价" colours the done button blue; every other status uses
                // color_c.
                TextView tvOrderDone= (TextView) holder.getView(R.id.tvOrderDone);
                if(item.getStatus().getName().equals("服务人员待评价")){
                    tvOrderDone.setTextColor(getResources().getColor(R.color.blue));
                }else{
                    tvOrderDone.setTextColor(getResources().getColor(R.color.color_c));
                }

                // The done button acts only for status "服务人员待评价". Without a product it opens
                // OrderEmotionalDoingActivity with type "2"; with a product it opens
                // OrderServiceGoCommentAty. Any other status makes the tap do nothing.
                holder.getView(R.id.tvOrderDone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getProduct() == null) {
                            if (item.getStatus().getName().equals("服务人员待评价") && item.getProduct() == null) {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("type", "2")
                                        .put("status", "0")
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, list);
                            }
                        } else {
                            if (item.getStatus().getName().equals("服务人员待评价")) {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderServiceGoCommentAty.class, list);
                            }
                        }
                    }
                });
                // Routes by status name and order kind. For orders without a product, status
                // always goes as "0" to OrderEmotionalDoingActivity, and type is "0" for "待服务",
                // "1" for "服务中", "2" for either review status, "3" for "已完成" or "待确认", and "10"
                // for anything else.
                holder.getView(R.id.tvOrderDetail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = item.getStatus().getName();
                        if (item.getProduct() == null) {
                            if (name.equals("待服务")) {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("type", "0")
                                        .put("status", "0")
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, list);
                            } else if (name.equals("服务中")) {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("type", "1")
                                        .put("status", "0")
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, list);
                            } else if (name.equals("服务人员待评价") || name.equals("雇主待评价")) {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("type", "2")
                                        .put("status", "0")
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, list);
                            } else if (name.equals("已完成")) {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("type", "3")
                                        .put("status", "0")
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, list);
                            } else if (name.equals("待服务")) {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("type", "0")
                                        .put("status", "0")
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, list);
                            } else if (name.equals("服务中")) {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("type", "1")
                                        .put("status", "0")
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, list);
                            } else if (name.equals("待确认")) {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("type", "3")
                                        .put("status", "0")
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, list);
                            } else {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("type", "10")
                                        .put("status", "0")
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, list);
                            }
                        } else {//商品
                            // Orders with a product go to a different screen per status. "待服务"
                            // opens the start screen, "服务中" the doing screen, either review status
                            // the comment screen, and "已完成" or "待确认" the finished screen. Any
                            // other name opens OrderCancelActivity.
                            if (name.equals("待服务")) {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderServiceStartActivity.class, list);

                            } else if (name.equals("服务中")) {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderServiceDoingActivity.class, list);
                            } else if (name.equals("服务人员待评价") || name.equals("雇主待评价")) {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderServiceGoCommentAty.class, list);
                            } else if (name.equals("已完成")) {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderServiceFinishedAty.class, list);
                            } else if (name.equals("待确认")) {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderServiceFinishedAty.class, list);
                            } else {
                                List<ParamUtils.NameValue> list = ParamUtils.build()
                                        .put("list", item)
                                        .create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderCancelActivity.class, list);
                            }
                        }
                    }
                });
            }
        };
        // The list stays empty until the first getSchedule reply calls setDatas.
        mOrderLv.setAdapter(adapter);
    }

    /**
     * 在地图中添加自己的位置
     *
     * @param myLatLng
     */
    private void addMarkersToMaps(LatLng myLatLng, int resId) {
        // The marker is draggable, uses the given icon resource and shows its info window at once.
        // getInfoWindow supplies the same custom layout for every marker. The title is set on the
        // marker, but that layout is not filled from it.
        markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(resId))
                .position(myLatLng)
                .draggable(true);
        Marker marker = mMap.addMarker(markerOption);
        marker.setTitle("我的位置");
        marker.showInfoWindow();
    }

    /**
     * 在地图上添加订单服务标记
     */
    private void addMarkersToMap(OrderListBean.DataBean dataBean) {
        // Builds an order marker whose icon is a snapshot of an inflated panel_found view showing
        // the employer's head picture. The position comes from the address's lat and lon strings,
        // so a non-numeric value throws NumberFormatException. Callers pass only orders whose
        // address is non-null.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        if (inflater == null) {
            return;
        }
        final View view = inflater.inflate(R.layout.panel_found, null, false);
        // 为marker添加view
        CircleImageView iv = (CircleImageView) view.findViewById(R.id.ivHead);
        int headDefaultIcon = R.mipmap.ic_maile;
        // Sex "女" picks ic_feal; any other value keeps ic_maile. The chosen icon is both the
        // immediate image and the loader's placeholder and fallback.
        if (dataBean.getEmployer().getSex().equals("女")) {
            headDefaultIcon = R.mipmap.ic_feal;
        }
        // With no picture URL, the marker is added right away using the default head. With a URL,
        // the marker appears only after the image loads, so a failed or cancelled load adds no
        // marker for that order.
        if (dataBean.getEmployer().getPicture() == null || dataBean.getEmployer().getPicture().getUrl() == null) {
            iv.setImageResource(headDefaultIcon);
            markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view))
                    .position(new LatLng(Double.parseDouble(dataBean.getAddress().getLat()), Double.parseDouble(dataBean.getAddress().getLon())))
                    .draggable(false);
            // Tracked so the next getSchedule reply can remove it.
            orderMarkers.add(mMap.addMarker(markerOption));
        } else {
            ImageLoader.getInstance().displayImage(dataBean.getEmployer().getPicture().getUrl(), iv, UnionApplication.getSimpleOptions(headDefaultIcon, headDefaultIcon), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View loadedView) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View loadedView, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View loadedView, Bitmap bitmap) {
                    // The loader passes back the ImageView given to displayImage, so the cast
                    // holds. Setting the bitmap before building the descriptor makes the snapshot
                    // show the loaded picture.
                    if (loadedView != null && bitmap != null) {
                        CircleImageView iv = (CircleImageView) loadedView;
                        iv.setImageBitmap(bitmap);
                        if (dataBean.getAddress() != null) {
                            markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view))
                                    .position(new LatLng(Double.parseDouble(dataBean.getAddress().getLat()), Double.parseDouble(dataBean.getAddress().getLon())))
                                    .draggable(false);
                            orderMarkers.add(mMap.addMarker(markerOption));
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View loadedView) {

                }
            });
        }
    }

    private void againAddMarkersToMap(View marker) {
        // Expects an Integer tag on the view; a null or non-Integer tag makes this cast throw.
        int index = (int) marker.getTag();
        if (index >= views.size()) {
            return;
        }
        View view = views.get(index);
        CircleImageView iv = (CircleImageView) marker.findViewById(R.id.ivHead);
        if (marker != iv) {
        }
    }

    /**
     * Measures with UNSPECIFIED in both directions, so the view takes the size its content asks
     * for. It is laid out at the origin, and the view's own drawing cache is returned, so the
     * bitmap belongs to that view's cache.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what equal to 1 are handled; they carry an AMapLocation in obj.
            if (msg.what == 1) {
                //接收到定位信息
                aMapLocation = (AMapLocation) msg.obj;
                if (aMapLocation != null) {
                    // The code treats error code 0 as a successful result. Any other code only
                    // toasts and logs, with no marker or camera change.
                    if (aMapLocation.getErrorCode() == 0) {
                        ToastUtils.custom("定位成功");
                        Log.i("grage", "定位成功");
                        // Location stops after the first successful result, so later updates do
                        // not add more position markers or move the camera again.
                        locationUtils.stopLoc();
                        //赋值到成员变量
                        cityName = aMapLocation.getCity();
                        SessionUtils.putCurrentCity(aMapLocation.getCity());

                        Log.i("grage", "lat/lng" + aMapLocation.getLatitude() + "===" + aMapLocation.getLongitude());
                        // Coordinates are saved to preferences as decimal strings under "lat" and
                        // "lng".
                        PreferUtils.put("lat", String.valueOf(aMapLocation.getLatitude()));
                        PreferUtils.put("lng", String.valueOf(aMapLocation.getLongitude()));

                        tvChangeCity.setText(aMapLocation.getCity());
                        if (!list.contains(cityName) && list.size() < 8) {
                            list.add(cityName);
                        }
                        LatLng myLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        // Two camera updates are issued back to back: an animated move to the
                        // position at zoom 16, tilt 30 and bearing 0 over 100 ms, then an
                        // immediate zoom to 15.
                        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(myLatLng, 16, 30, 0));
                        CameraUpdate update1 = CameraUpdateFactory.zoomTo(15.0f);
                        mMap.animateCamera(update, 100, null);
                        mMap.moveCamera(update1);
                        addMarkersToMaps(myLatLng, R.mipmap.ic_red_loc);
                    } else {
                        //定位失败
                        ToastUtils.custom("定位失败");
                        Log.i("grage", "KEY错误location.getErrorCode()=" + aMapLocation.getErrorCode() + "errorInfo==" + aMapLocation.getErrorInfo());
                    }
                }
            }
        }
    };
    private String cityName = "";

    @Override
    protected void initComponent() {
        // The helper is built with the handler before permissions are requested, so onSucceed and
        // onFailed can start location as soon as they run.
        locationUtils = new LocationUtils(getActivity(), handler);
        //申请权限
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_CONTACT)
                .permission(PERMISSIONS_CONTACT)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里使用一个Dialog展示没有这些权限应用程序无法继续运行，询问用户是否开启权限；
                        AndPermission.rationaleDialog(getActivity(), rationale).show();
                    }
                }).send();
        map_container.setScrollView(scrollView);
        // Listens for the "com.dalrevex.refrashorder" action, which carries a pushed order as
        // JSON.
        myBroadCast = new MyBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dalrevex.refrashorder");
        getActivity().registerReceiver(myBroadCast, intentFilter);
        // Created here, and the handler later adds to it. The date fields read by asyncRetrive and
        // onResume also hold 0 until this method sets them.
        list = new ArrayList<>();
        year = DateUtils.getYear();
        month = DateUtils.getMonth();
        day = DateUtils.getCurrentDayOfMonth();


        // Passing false lets the parent of mapViewP intercept touch events again.
        mapViewP.getParent().requestDisallowInterceptTouchEvent(false);


    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_info_window, null);

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * ButterKnife binds both ids to this method. The city picker receives the current city and the
     * city list, and its result returns under request code 102.
     */
    @OnClick({R.id.tvChangeCity, R.id.iv_msg_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvChangeCity:
                ParamUtils paramUtils = ParamUtils.build();
                paramUtils.put("cityName", cityName);
                paramUtils.put("cityList", list);
                IntentUtils.startAtyForResult(getActivity(), SelectCityAty.class, 102, paramUtils.create());
                break;
            case R.id.iv_msg_list://消息列表
                IntentUtils.startAty(getActivity(), MsglistAty.class);
                break;
        }
    }


    @Override
    protected void asyncRetrive() {
        // The date is shown unpadded, with year, month and day followed by "年", "月" and "日".
        tv_date_month.setText(year + "年" + month + "月" + day + "日");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Values below 10 get a leading zero, so month 3 becomes "03" and the request date reads
        // yyyy-MM-dd. The local year shadows the field.
        String year = this.year >= 10 ? String.valueOf(this.year) : "0" + this.year;
        String month2 = this.month >= 10 ? String.valueOf(this.month) : "0" + this.month;
        String day2 = this.day >= 10 ? String.valueOf(this.day) : "0" + this.day;
        PreferUtils.getString("pushOrderNo", "").equals("");
        // Runs on every resume, so the list and markers reload after returning from an order
        // screen.
        getSchedule("index/getSchedule", SessionUtils.getUserId(), year + "-" + month2 + "-" + day2);
        messageCount("index/messageCount");
    }

    //获取消息数目
    private void messageCount(String messageCount) {
        // Posts the provider id and shows the badge when the parsed count is above 0. The error
        // callbacks are empty, so a failed request leaves the badge as it was.
        HashMap<String, String> params = new HashMap<>();
        params.put("serveId", SessionUtils.getUserId());
        ApiCall.callPost(messageCount, params, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String result) {
                int data = new Gson().fromJson(result, MsgStatus.class).getData();
                if (data > 0) {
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
     * 获取指定日期的服务日程
     *
     * @param date 日期，格式 yyyy-MM-dd
     */
    private void getSchedule(String url, String serveId, String date) {
        Map<String, String> params = new HashMap<>();
        params.put("serveId", serveId);
        params.put("date", date);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void useFull(String result) {
                // Parsing happens on each reply. getData must be non-null, since its size is read
                // immediately.
                final OrderListBean orderBean = new Gson().fromJson(result, OrderListBean.class);
                if (orderBean.getData().size() == 0) {
                    llempty.setVisibility(View.VISIBLE);
                } else {
                    llempty.setVisibility(View.GONE);
                }

                // Only orders with a product get markers, keyed by employer id, so one employer
                // keeps only their last order in the loop. For example, three product orders with
                // two from one employer give two markers.
                Map<String, OrderListBean.DataBean> map = new HashMap<String, OrderListBean.DataBean>();
                for (int i = 0; i < orderBean.getData().size(); i++) {
                    if (orderBean.getData().get(i).getProduct() != null) {
                        map.put(orderBean.getData().get(i).getEmployer().getId(), orderBean.getData().get(i));
                    }
                }
                // Old markers come off the map before new ones are added. Markers whose images are
                // still loading are added later, when each load completes.
                for (Marker m : orderMarkers) {
                    m.remove();
                }
                orderMarkers.clear();
                Set<Map.Entry<String, OrderListBean.DataBean>> entrySet = map.entrySet();
                for (Map.Entry<String, OrderListBean.DataBean> entry : entrySet) {
                    // Orders with no address get no marker but still appear in the list.
                    if (entry.getValue().getAddress() != null) {
                        addMarkersToMap(entry.getValue());
                    }
                }

                // The list receives every order, including those without a product or address.
                adapter.setDatas(orderBean.getData());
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
     * 生成和修改服务时间
     */
    private void settingTime(String url, final String serveId, final String date, String timeHours, final String isWork) {
        // Sends provider id, date and isWork, and adds timeHours only when it is given. A
        // successful reply only toasts.
        Map<String, String> params4 = new HashMap<>();
        params4.put("serveId", serveId);
        params4.put("date", date);
        if (timeHours != null) {
            params4.put("timeHours", timeHours);
        }
        params4.put("isWork", isWork);
        ApiCall.callPost(url, params4, new ApiCall.StringCallBack() {

            @Override
            public void useFull(String result) {
                ToastUtils.custom("设置成功");
            }

            @Override
            public void error(String message) {
                super.error(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Inverts the isWork that was sent and reselects the icon to match. Sending "0"
                // restores "1" and a selected icon; sending "1" restores "0".
                NormalHomeFrt.this.isWork = "1".equals(isWork) ? "0" : "1";
                mToadyIsWorkIv.setSelected("1".equals(NormalHomeFrt.this.isWork));
                ToastUtils.custom("设置失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is the value of Activity.RESULT_OK. Only request 102 is handled, and it changes just
        // the label; cityName and list keep their values.
        if (-1 == resultCode) {
            switch (requestCode) {
                case 102:
                    tvChangeCity.setText(data.getStringExtra("city"));
                    break;
            }
        }
    }

    /**
     * Posts provider id, latitude and longitude. All three callbacks are empty, so both the reply
     * and any failure are ignored.
     */
    protected void submitLocation(String url, String serveId, String lat, String lon) {
        Map<String, String> params5 = new HashMap<>();
        params5.put("serveId", serveId);
        params5.put("lat", lat);
        params5.put("lon", lon);
        ApiCall.callPost(url, params5, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String result) {
            }

            @Override
            public void error(String message) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        // Called only when every requested permission was granted.
        startLocation();
    }

    /**
     * The settings dialog appears only when a denied permission is marked never-ask-again.
     * Location still starts when location itself was granted.
     */
    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        if (!deniedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            startLocation();
        }
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用默认的提示语。
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING).show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 系统回调，设置权限结果，这一句很重要。
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Fetches one order by number, stores it in singleOrder and fills the panel's labels. The
     * panel is hidden after each reply.
     */
    protected void getOrderByNo(String url, String orderno) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("orderNo", orderno);
        ApiCall.callPost(url, parmas, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String result) {
                singleOrder = new Gson().fromJson(result, SingleOrder.class);
                if (singleOrder.getData().getStatus().getName().equals("待服务")) {
                    mOrderLl.setVisibility(View.GONE);
                } else {
                    mOrderLl.setVisibility(View.GONE);
                }
                tvName.setText(singleOrder.getData().getServePerson().getName());
                // The distance string is parsed and divided by 1000 before
                // MathUtils.saveTwoDecimal and the "Km" suffix, so "1530" becomes 1.53 before
                // formatting. A non-numeric distance throws NumberFormatException.
                tvLocalLan.setText(MathUtils.saveTwoDecimal(Double.parseDouble(singleOrder.getData().getDistance()) / 1000) + "Km");
                tvServerProject.setText(singleOrder.getData().getServiceName());
                tvServerTime.setText(singleOrder.getData().getServiceTime());
                // The service address is preferred, then the car address. If both are null, the
                // label keeps its previous text.
                if (singleOrder.getData().getAddress() != null) {
                    tvSerAddress.setText(singleOrder.getData().getAddress().getAddressDetail());
                } else if (singleOrder.getData().getCarAddress() != null) {
                    tvSerAddress.setText(singleOrder.getData().getCarAddress().getAddressDetail());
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
     * 接受订单id广播
     */
    public class MyBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("com.dalrevex.refrashorder")) {
                    if (intent.getStringExtra("message") == null) {
                        return;
                    } else {
                        String msg = intent.getStringExtra("message");
                        try {
                            JSONObject jsonObj = new JSONObject(msg);
                            // optString returns an empty string when the key is missing, so such a
                            // message clears the stored push order number.
                            orderNo = jsonObj.optString("orderNo");
                            PreferUtils.put("pushOrderNo", orderNo);
                            TextUtils.isEmpty(orderNo);
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, and the field and preference keep
                            // their previous values.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering when initComponent never created the receiver.
        if (myBroadCast != null) {
            getActivity().unregisterReceiver(myBroadCast);
        }
    }

}
