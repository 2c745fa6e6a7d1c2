/*
 * Lets a service worker add a service offering for one date. The worker picks a category and then
 * a product from a list fetched from the server, through one shared selection dialog. Next they
 * pick time slots in DateTimeActivity, and then either record a voice intro (product type "1") or
 * choose an address and video option (any other type). settingTime uploads the result. Fields
 * carry state between the steps: selectType tells selectData whether a dialog pick is a category
 * or a product, index holds the chosen category, and onActivityResult fills the time, address and
 * voice fields. onClick requires category, then product, then time before publishing.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.TimeNode;
import com.dalrevex.sharemine.bean.emp.MyAddress;
import com.dalrevex.sharemine.bean.emp.MyCar;
import com.dalrevex.sharemine.bean.service.WholeServerType;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.TwoCommonSelectDialogUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.common.ui.ServiceManVoiceAty;
import com.dalrevex.sharemine.view.common.ui.WebViewAty;
import com.dalrevex.sharemine.view.employer.ui.MyAddressAty;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 添加服务类型 活动
 */
public class AddServerTypeActivity extends BaseActivity implements TwoCommonSelectDialogUtils.DataDialogCallBack, PermissionListener {
    private TwoCommonSelectDialogUtils twoCommonSelectDialogUtils;
    /**
     * Categories with their products from the last getServeType response, in the same order as the
     * names shown in the category dialog, so a dialog position indexes this list directly.
     */
    private List<WholeServerType.DataBean> data;
    private WholeServerType wholeServerType;
    /**
     * Selection state handed back by DateTimeActivity under "map" and sent to it again on the next
     * visit; it is cleared whenever a different product is picked.
     */
    private ArrayList<String> map = new ArrayList<String>();
    /**
     * Set from the time result (request 1002) and cleared on product change; publishing is refused
     * while it is empty.
     */
    private String time = "";
    /**
     * Copied from currentDate only when a time result arrives, so it stays null until slots are
     * picked.
     */
    private String date;
    @BindView(R.id.rgIsVideo)
    RadioGroup rgIsVideo;
    @BindView(R.id.rbNoVideo)
    RadioButton rbNoVideo;
    @BindView(R.id.llisVideo)
    LinearLayout llisVideo;
    /**
     * "0" or "1", kept in step with the video radio group and sent only for type "2" products.
     */
    private String enableVideo = "0";
    private String lat;
    private String lon;
    /**
     * Taken from the launching intent (default 0) and forwarded unchanged to DateTimeActivity.
     */
    private int pos;
    @BindView(R.id.tvSelectServerType)
    TextView tvSelectServerType;
    @BindView(R.id.tvSelectServerProduct)
    TextView tvSelectServerProduct;
    @BindView(R.id.tvSelectServerTime)
    TextView tvSelectServerTime;
    @BindView(R.id.tvSelectAddress)
    TextView tvSelectAddress;
    @BindView(R.id.llVoice)
    LinearLayout llVoice;
    @BindView(R.id.llVoiceImg)
    LinearLayout llVoiceImg;
    @BindView(R.id.tvVoice)
    TextView tvVoice;
    @BindView(R.id.tvVoiceTime)
    TextView tvVoiceTime;
    @BindView(R.id.llSelectServerProduct)
    LinearLayout llSelectServerProduct;
    /**
     * Created in initComponent and shared by the playback thread and onDestroy, both of which lock
     * on this activity before touching it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Already existing slots for this server on currentDate, as "H:00-H:00" strings; first taken
     * from the intent, then rebuilt by getServerTimeNodes and passed to DateTimeActivity.
     */
    private ArrayList<String> allTime;
    private String catType;

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void asyncRetrive() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_add_server_type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Holds the same lock as the playback thread, so the player cannot be released while that
        // thread is resetting or preparing it.
        synchronized (this) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the slot list is reloaded after returning from DateTimeActivity
        // or any other screen.
        super.onResume();
        //获取当前服务人员所有时间段
        getServerTimeNodes("serve/getServerTimeNodes", currentDate, SessionUtils.getUserId());
    }

    /**
     * Date received through the intent extra "date"; it is both the query date for slots and the
     * date that gets published.
     */
    private String currentDate;

    /**
     * 获取这个员工当前日期在表中所有的时间
     */
    public void getServerTimeNodes(String url, String start, String serveId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("serveId", serveId);
        params.put("date", start);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Uses the tag "getServerTimeNodes" for the loading dialog; the error, failure and
                // success paths each dismiss that same tag.
                DialogUtils.showLoading(AddServerTypeActivity.this, "getServerTimeNodes");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("getServerTimeNodes");
            }

            @Override
            public void error(String errorStr) {
                super.error(errorStr);
                DialogUtils.dismissLoading("getServerTimeNodes");
            }

            @Override
            public void useFull(String result) {
                super.useFull(result);
                // Cleared first so that each response replaces the previous slots instead of
                // adding to them.
                allTime.clear();
                DialogUtils.dismissLoading("getServerTimeNodes");
                TimeNode timeNode = new Gson().fromJson(result, TimeNode.class);
                // A null or empty data list leaves allTime empty.
                if (timeNode.getData() != null && timeNode.getData().size() > 0) {
                    String s = "";
                    for (int i = 0; i < timeNode.getData().size(); i++) {
                        String s1 = timeNode.getData().get(i);
                        // Each entry is followed by a comma, so any non-empty response yields a
                        // string containing a comma.
                        s += s1 + ",";
                    }
                    if (s.contains(",")) {
                        s.substring(0, s.lastIndexOf(","));
                    }
                    if (s.contains(",")) {
                        // String.split drops trailing empty strings, so "8-9,9-10," splits into
                        // exactly two entries.
                        String[] split = s.split(",");
                        for (int i = 0; i < split.length; i++) {
                            String[] split1 = split[i].split("-");
                            if (!allTime.contains(split1[0] + ":00-" + split1[1] + ":00")) {
                                String str;
                                //如果最后一个是0
                                if (split1[1].equals("0")) {
                                     str = split1[1] + "0";
                                } else {
                                     str = split1[1];
                                }
                                // Skips a slot that is already present, so repeated entries in the
                                // response add it only once.
                                if (!allTime.contains(split1[0] + ":00-" + str + ":00")) {
                                    allTime.add(split1[0] + ":00-" + str + ":00");
                                }
                            }
                        }
                    } else {
                        String[] split1 = s.split("-");
                        //如果最后一个是0
                        if (!allTime.contains(split1[0] + ":00-" + split1[1] + ":00")) {
                            if (split1[1].equals("0")) {
                                if (!allTime.contains(split1[0] + ":00-" + split1[1] + "0:00")){
                                    allTime.add(split1[0] + ":00-" + split1[1] + "0:00");
                                }
                            } else {
                                if (!allTime.contains(split1[0] + ":00-" + split1[1] + "0:00")){
                                    allTime.add(split1[0] + ":00-" + split1[1] + ":00");
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    private String type;
    private String productId;

    /**
     * Click handler for every bound view; a failed check in the try blocks ends in the catch,
     * which shows the exception message as a toast.
     */
    @OnClick({R.id.llSelectServerType, R.id.llVoice, R.id.tvSelectServerTime, R.id.tvPublish, R.id.tvCancel,
            R.id.ivVoice, R.id.tvTypeInfo, R.id.tvSelectAddress, R.id.llSelectServerProduct})
    public void onClick(View v) {
        String url;
        switch (v.getId()) {
            //取消
            case R.id.tvCancel:
                finish();
                break;
            case R.id.llSelectServerType:
                // The category dialog opens only once this request succeeds, inside getServeType's
                // callback.
                url = "serve/getCateAndPro";  // 按分类包含商品
                getServeType(url);
                break;

            //选择服务
            case R.id.llSelectServerProduct:
                // Marks the next dialog pick as a product for selectData. index stays -1 until a
                // category has been chosen, which is why the else branch asks for a category
                // first.
                selectType = 2;
                List<String> typeList = new ArrayList<>();
                if (index != -1 ) {
                    for (int i = 0; i < data.get(index).getServeProduct().size(); i++) {
                        typeList.add(data.get(index).getServeProduct().get(i).getName());
                    }
                    twoCommonSelectDialogUtils.getDialog(this, typeList, 3);
                } else {
                    ToastUtils.custom("请先选择分类");
                    return;
                }
                break;
            //选择时间
            case R.id.tvSelectServerTime:
                try {
                    String serverType = tvSelectServerType.getText().toString();
                    RuleCheckUtils.checkEmpty(serverType, "请选择服务类型");
                    // Sends DateTimeActivity the previous selection, product type, booked slots
                    // and the product's expectTime; the answer comes back as request 1002.
                    Intent intent1 = new Intent(AddServerTypeActivity.this, DateTimeActivity.class);
                    intent1.putExtra("map", map);
                    intent1.putExtra("type", type);
                    intent1.putExtra("flag", true);
                    intent1.putExtra("pos", pos);
                    intent1.putExtra("allTime", allTime);
                    intent1.putExtra("expectTime", expectTime);
                    // The result is handled in onActivityResult case 1002, which fills time,
                    // totalSbStr and date.
                    startActivityForResult(intent1, 1002);
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                    e.printStackTrace();
                }
                break;

            //选择地址
            case R.id.tvSelectAddress:
                //type:15  员工的地址管理
                IntentUtils.startAtyForResult(this, MyAddressAty.class, 1003, "type", "15");
                // The chosen address comes back as request 1003 and sets addressId.
                break;
            //添加服务
            case R.id.tvPublish:
                // Checks category text, product text and time in that order, then branches on the
                // product type set in selectData.
                try {
                    String serverType = tvSelectServerType.getText().toString();
                    RuleCheckUtils.checkEmpty(serverType, "请选择服务类型");
                    serverType = tvSelectServerProduct.getText().toString();
                    RuleCheckUtils.checkEmpty(serverType, "请选择服务");
                    RuleCheckUtils.checkEmpty(time, "请选择时间段");
                    switch (type) {
                        case "1":
                            RuleCheckUtils.checkEmpty(PublishServiceActivity.fileName, "请录制语音介绍");
                            // Type "1" uploads the recorded voice file and its length with type
                            // "1" and no address. The raw slot string totalSbStr, not time, is
                            // sent as the hours.
                            settingTime("serve/settingServeType", SessionUtils.getUserId(), date, totalSbStr, productId, "", new File(PublishServiceActivity.fileName), PublishServiceActivity.voice_time, "1", null, null);
                            break;
                        case "2":
                            String address = tvSelectAddress.getText().toString();
                            RuleCheckUtils.checkEmpty(address, "请选择地址");
                            // Type "2" needs an address and sends the video flag with type "0".
                            // Whichever of addressId or carAddressId is set is sent, and addressId
                            // wins when both are set.
                            settingTime("serve/settingServeType", SessionUtils.getUserId(), date, totalSbStr, productId, enableVideo, null, "", "0", addressId, carAddressId);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                    e.printStackTrace();
                }
                break;
            case R.id.llVoice:
                // Asks for audio and storage permission before recording. The outcome reaches
                // onSucceed or onFailed through onRequestPermissionsResult, and onSucceed then
                // opens the recorder.
                AndPermission.with(this)
                        .requestCode(REQUEST_CODE_PERMISSION_AUDIO)
                        .permission(PERMISSIONS_AUDIO)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int i, Rationale rationale) {
                                AndPermission.rationaleDialog(AddServerTypeActivity.this, rationale).show();
                            }

                        })
                        .send();
                break;
            case R.id.ivVoice:
                // Plays the recorded file off the main thread. The player is reset before
                // setDataSource so it can be reused after an earlier playback, and start only
                // happens in onPrepared after prepareAsync finishes.
                new Thread() {
                    @Override
                    public void run() {
                        synchronized (AddServerTypeActivity.this) {
                        try {
                            if (PublishServiceActivity.fileName != null && mediaPlayer != null) {
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(AddServerTypeActivity.this, Uri.parse(PublishServiceActivity.fileName));
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mp.start();
                                    }
                                });

                                mediaPlayer.prepareAsync();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // After an IOException the player is released and replaced, so later
                            // taps still have a usable player.
                            mediaPlayer.release();
                            mediaPlayer = new MediaPlayer();
                        }
                        }
                    }
                }.start();
                break;
            case R.id.tvTypeInfo:
                // Opens the web page describing the chosen product, which needs both a category
                // and a productId.
                try {
                    String foodAddress = tvSelectServerType.getText().toString();
                    RuleCheckUtils.checkEmpty(foodAddress, "请选择服务类型");
                    if (productId == null) {
                        ToastUtils.custom("请选择服务");
                        return;
                    }
                    ParamUtils paramUtils = ParamUtils.build();
                    paramUtils.put("productId", productId);
                    paramUtils.put("productType", type);
                    //type:6:商品说明
                    paramUtils.put("type", "6");
                    IntentUtils.startAtyWithParams(this, WebViewAty.class, paramUtils.create());
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Raw slot string from DateTimeActivity, with ranges separated by "|" or ","; it is sent as
     * timeHours and cleared on product change.
     */
    private String totalSbStr = "";

    /**
     * 添加服务
     */
    protected void settingTime(String url, String userId, String date, String time, String serviceId, String enable, File file, String time01, String t, String addressId, String carAddressId) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, File> fileParam = new HashMap<>();
        if (file != null && file.exists()) {
            fileParam.put("file", file);
        }

        params.put("serveId", userId);
        params.put("date", date);
        params.put("timeHours", time);
        params.put("productId", serviceId);
        params.put("enableVedio", enable);
        params.put("voiceTime", time01);
        params.put("type", t);
        // Only one location id is sent: addressId if it is non-null, otherwise carAddressId if
        // that is non-null.
        if (addressId != null) {
            params.put("addressId", addressId);
        } else if (carAddressId != null) {
            params.put("carAddressId", carAddressId);
        }
        ApiCall.callUploadFilePost(url, params, fileParam, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The tag "empUploadPic" is also used by getServeType; each callback dismisses by
                // the same tag it showed.
                DialogUtils.showLoading(AddServerTypeActivity.this, "empUploadPic");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empUploadPic");
            }

            @Override
            public void error(String errorStr) {
                super.error(errorStr);
                DialogUtils.dismissLoading("empUploadPic");
            }

            @Override
            public void useFull(String result) {
                super.useFull(result);
                ToastUtils.custom("添加成功");
                DialogUtils.dismissLoading("empUploadPic");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Expected duration of the chosen product, set in selectData and forwarded to
     * DateTimeActivity.
     */
    private int expectTime;
    /**
     * 获取服务类型
     */
    protected void getServeType(String url) {
        HashMap<String, String> parmas = new HashMap<>();
        ApiCall.callPost(url, parmas, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(AddServerTypeActivity.this, "empUploadPic");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empUploadPic");
            }

            @Override
            public void error(String errorStr) {
                super.error(errorStr);
                DialogUtils.dismissLoading("empUploadPic");
            }

            @Override
            public void useFull(String result) {
                super.useFull(result);
                // Set here, when the category dialog is about to open, so the following pick is
                // treated as a category.
                selectType = 1;
                DialogUtils.dismissLoading("empUploadPic");
                wholeServerType = new Gson().fromJson(result, WholeServerType.class);
                data = wholeServerType.getData();
                List<String> typeList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    typeList.add(data.get(i).getServeCategory().getName());
                }
                twoCommonSelectDialogUtils.getDialog(AddServerTypeActivity.this, typeList, 3);

            }
        });
    }

    private String cateType = "0";

    @Override
    protected void initComponent() {
        // Initial slot list from the launcher; getServerTimeNodes later replaces its contents.
        allTime = getIntent().getStringArrayListExtra("allTime");
        currentDate = getIntent().getStringExtra("date");
        pos = getIntent().getIntExtra("pos", 0);
        mediaPlayer = new MediaPlayer();
        // Checks the "no video" button so the radio group matches enableVideo's starting value
        // "0".
        rbNoVideo.performClick();
        twoCommonSelectDialogUtils = new TwoCommonSelectDialogUtils();
        twoCommonSelectDialogUtils.setDialogCallBack(this);
    }

    @Override
    protected void initListener() {
        // Keeps enableVideo at "0" or "1" to match the checked button.
        rgIsVideo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbNoVideo:
                        enableVideo = "0";
                        break;
                    case R.id.rbYesVideo:
                        enableVideo = "1";
                        break;
                }
            }
        });
    }

    /**
     * 1 means the open dialog lists categories, 2 means products, and -1 means no dialog has been
     * opened yet.
     */
    private int selectType = -1;
    /**
     * Position of the chosen category in data; it stays -1 until one is picked and guards the
     * product dialog.
     */
    private int index = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    MyAddress.DataBean object = (MyAddress.DataBean) data.getSerializableExtra("object");
                    lat = object.getLat();
                    lon = object.getLon();
                    addressId = String.valueOf(object.getId());
                    tvSelectAddress.setText(object.getAddressDetail() + object.getDoorNum());
                    break;
                case 1004:
                    MyCar.DataBean object02 = (MyCar.DataBean) data.getSerializableExtra("object");
                    carAddressId = String.valueOf(object02.getId());
                    lat = object02.getLat();
                    lon = object02.getLon();
                    tvSelectAddress.setText(object02.getAddressDetail() + object02.getDoorNum());
                    break;
                //录制语音
                case 1001:
                    // The voice length and file path are kept in PublishServiceActivity's static
                    // fields, which publishing and playback read.
                    PublishServiceActivity.voice_time = data.getStringExtra("voice_time");
                    PublishServiceActivity.fileName = data.getStringExtra("FileName");
                    tvVoice.setText("已添加");
                    // Shows the playback control and hides the "add" prompt once a recording
                    // exists.
                    llVoiceImg.setVisibility(View.VISIBLE);
                    tvVoice.setVisibility(View.GONE);
                    tvVoiceTime.setText(PublishServiceActivity.voice_time + " ″");
                    break;
                //时间段返回
                case 1002:
                    map = data.getStringArrayListExtra("map");
                    time = data.getStringExtra("time");
                    String timeDisplay = data.getStringExtra("timeDisplay");
                    totalSbStr = data.getStringExtra("totalSbStr");
                    // The publish date is the date this screen was opened for.
                    date = currentDate;
                    // Turns "|" into "," so both separators split the same way. For example,
                    // "8-9|9-10" gives the distinct ranges "8:00-9:00" and "9:00-10:00".
                    String totalStr = totalSbStr.replaceAll("[|]", ",");
                    if (totalStr.contains(",")) {
                        List<String> times = new ArrayList<>();
                        for (int i = 0; i < totalStr.split(",").length; i++) {
                            String timeStr = totalStr.split(",")[i];
                            if (timeStr.contains("-")) {
                                String[] split = timeStr.split("-");
                                String str_ = split[0] + ":00-" + split[1] + ":00";
                                if (!times.contains(str_)) {
                                    times.add(str_);
                                }
                            }
                        }
                        String time_ = "";
                        for (int i = 0; i < times.size(); i++) {

                            time_ += times.get(i) + ",";
                        }

                        time_ = time_.substring(0, time_.lastIndexOf(","));
                        List<Integer> list = new ArrayList<>();
                        // With several ranges, the start and end hours are collected and sorted,
                        // shared boundaries are removed in pairs by dataDec, and the rest are
                        // printed as pairs. "8:00-9:00,9:00-10:00,14:00-15:00" gives
                        // [8,9,9,10,14,15], then [8,10,14,15], then "8:00-10:00 14:00-15:00 ".
                        if (timeDisplay.contains(",")) {
                            boolean endsAtMidnight = false;
                            for (int i = 0; i < timeDisplay.split(",").length; i++) {
                                String _time = timeDisplay.split(",")[i];
                                String[] split = _time.split("-");
                                list.add(Integer.parseInt(split[0].split(":")[0]));
                                list.add(Integer.parseInt(split[1].split(":")[0]));
                                if (Integer.parseInt(split[1].split(":")[0]) == 0) {
                                    endsAtMidnight = true;
                                }
                                Collections.sort(list);
                            }
                            // When a range ends at midnight, its 0 sorts first, so it is
                            // moved to the end to close the last range. For
                            // "22:00-23:00,23:00-0:00", [0, 22, 23, 23] becomes [22, 23, 23, 0],
                            // which prints as "22:00-0:00 ".
                            if (list.get(0) == 0 && endsAtMidnight) {
                                list.remove(0);
                                list.add(0);
                            }
                            dataDec(list);
                            String str_time = "";
                            for (int i = 0; i < list.size(); i++) {
                                // Even positions are range starts and get a dash; odd positions
                                // are range ends and get a trailing space.
                                if (i % 2 == 0) {
                                    str_time += list.get(i) + ":00" + "-";
                                } else {
                                    str_time += list.get(i) + ":00" + " ";
                                }
                            }
                            tvSelectServerTime.setText(str_time);
                        } else {
                            // A single range is shown exactly as DateTimeActivity returned it.
                            tvSelectServerTime.setText(timeDisplay);
                        }
                    } else {
                        if (totalStr.contains("-")) {
                            String[] split = totalStr.split("-");
                            // A single raw range such as "8-9" is shown as "8:00-9:00".
                            String str_time = split[0] + ":00" + "-" + split[1] + ":00";
                            tvSelectServerTime.setText(str_time);
                        } else {
                            tvSelectServerTime.setText(totalStr);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removes each pair of equal neighbours and then recurses to rescan the shortened list from
     * the start. On a sorted list of boundary hours, this merges touching ranges: [8,9,9,10]
     * becomes [8,10].
     */
    public void dataDec(List<Integer> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.size() > (i + 1) && list.get(i + 1) == list.get(i)) {
                list.remove(i);
                list.remove(i);
                dataDec(list);
            }
        }

    }

    @Override
    public void selectData(String data, int pos) {
        if (selectType == 1) {
            // A category whose cateType is "1" is blocked only when the intent extra isHealth is
            // exactly "false"; a missing extra lets it through.
            if (wholeServerType.getData().get(pos).getServeCategory().getCateType() != null){
                if (wholeServerType.getData().get(pos).getServeCategory().getCateType().equals("1")){
                    if (getIntent().getStringExtra("isHealth") != null && getIntent().getStringExtra("isHealth").equals("false")){
                        ToastUtils.custom("请先进行健康证认证");
                        return;
                    }
                }
            }
            // Choosing a category clears the product text, so a product from the old category
            // cannot be published with the new one.
            tvSelectServerProduct.setText("");
            index = pos;
            cateType = wholeServerType.getData().get(pos).getServeCategory().getCateType();
            tvSelectServerType.setText(data);
        } else {
            // A category with no products ignores the pick.
            if (wholeServerType.getData().get(index).getServeProduct().size() > 0) {
                String type_ = wholeServerType.getData().get(index).getServeProduct().get(pos).getType();
                // Product type "1" shows the voice recorder and hides address and video; any other
                // value is treated as type "2".
                if (type_.equals("1")) {
                    type = "1";
                    tvSelectAddress.setVisibility(View.GONE);
                    llVoice.setVisibility(View.VISIBLE);
                    llisVideo.setVisibility(View.GONE);

                } else {
                    type = "2";
                    tvSelectAddress.setVisibility(View.VISIBLE);
                    llVoice.setVisibility(View.GONE);
                    llisVideo.setVisibility(View.VISIBLE);
                }
                productId = wholeServerType.getData().get(index).getServeProduct().get(pos).getProductId();
                catType = wholeServerType.getData().get(index).getServeCategory().getCateType();
                expectTime = wholeServerType.getData().get(index).getServeProduct().get(pos).getExpectTime();

                tvSelectServerProduct.setText(data);
                // Clears the earlier time selection, so slots must be picked again for the new
                // product.
                map.clear();
                time = "";
                totalSbStr = "";
                tvSelectServerTime.setText("");
            } else {
                return;
            }
        }
    }

    private String addressId;
    private String carAddressId;
    /**
     * Requested together before the recorder opens.
     */
    private static String[] PERMISSIONS_AUDIO = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code passed to AndPermission; REQUEST_CODE_SETTING is the separate code used by the
     * settings dialog.
     */
    private static final int REQUEST_CODE_PERMISSION_AUDIO = 1006;
    //在引导中知晓用户拒绝权限并且选择了不再询问，那么引导用户到设置中去打开权限
    private final int REQUEST_CODE_SETTING = 1005;

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        // The recorder returns its file and length as request 1001.
        IntentUtils.startAtyForResult(this, ServiceManVoiceAty.class, 1001);
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        // 处理授权失败
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING).show();
        }
    }

    // 申请权限回调处理
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to AndPermission, which calls back onSucceed or onFailed on this
        // activity.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
