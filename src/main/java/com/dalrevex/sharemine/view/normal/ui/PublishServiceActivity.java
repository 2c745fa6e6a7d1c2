/*
 * Lists the services a worker offers on one day, picked from a seven-day strip, lets each row be
 * edited, and sends each saved row back to the server. asyncRetrive loads the profile and today's
 * list. getServeTypeList rebuilds the shared allTime and allTimePeriod ranges, reformats every
 * row's hours and hands the rows to dataAdapter. A row is edited only after its button is switched
 * into save mode. Its time, address and voice pickers are child activities whose results return in
 * onActivityResult, routed by request code and applied to the row at itemPos. Saving calls
 * settingTime, cancelling calls cancelServer, and a successful answer from either reloads the list
 * for currentDate.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.MatchTimeNode;
import com.dalrevex.sharemine.bean.emp.MyAddress;
import com.dalrevex.sharemine.bean.emp.MyCar;
import com.dalrevex.sharemine.bean.service.MyServerType;
import com.dalrevex.sharemine.bean.service.SerUserInfo;
import com.dalrevex.sharemine.bean.service.WholeServerType;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.DateWeekUtils;
import com.dalrevex.sharemine.utils.TwoCommonSelectDialogUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.common.ui.ServiceManVoiceAty;
import com.dalrevex.sharemine.view.employer.ui.MyAddressAty;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.HorizontalListView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 描述：添加想要提供的服务大厅
 */

public class PublishServiceActivity extends BaseActivity implements PermissionListener {
    /**
     * Seven-day strip; tapping a day sets pos and currentDate and reloads that day's services.
     */
    @BindView(R.id.hlv_day)
    HorizontalListView hlv_day;
    @BindView(R.id.mListView)
    ListView mListView;
    /**
     * Shown only when the loaded day has no service types, hidden otherwise.
     */
    @BindView(R.id.llempty)
    LinearLayout llempty;
    /**
     * Adapter for the day labels; the cell whose index equals pos is drawn selected.
     */
    private BaseQuickAdapter<String> adapter;
    /**
     * One row per service type of currentDate; each successful getServeTypeList replaces all rows.
     */
    private BaseQuickAdapter<MyServerType> dataAdapter;
    /**
     * Selected date as yyyy-MM-dd, sent with every list, save and add request; the date
     * DateTimeActivity returns also overwrites it.
     */
    private String currentDate;
    private String addressId;
    private String carAddressId;
    /**
     * Address id chosen in this screen for the row at pos1; set by result 1004 and cleared on each
     * successful list load.
     */
    private String addressId1;
    /**
     * Car address id set by result 1005 and cleared together with addressId1; a save uses it only
     * for the row at pos1.
     */
    private String carAddressId1;
    private TwoCommonSelectDialogUtils twoCommonSelectDialogUtils;
    /**
     * Request code handed to AndPermission for the recording permissions; the outcome returns
     * through onSucceed or onFailed.
     */
    private static final int REQUEST_CODE_PERMISSION_AUDIO = 1006;
    private static String[] PERMISSIONS_AUDIO = { Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Profile from center/serve/info; it stays null until that response arrives, and the
     * add-service button checks it first.
     */
    private SerUserInfo serUser;
    /**
     * Taken time ranges for the current date. A copy of allTime is trimmed per row before the time
     * picker opens, while allTimePeriod stays whole.
     */
    private ArrayList<String> allTime;
    private ArrayList<String> allTimePeriod;
    /**
     * Row whose address picker was opened last, -1 until one is opened; a save uses addressId1 and
     * carAddressId1 only for this row.
     */
    private int pos1 = -1;
    /**
     * Raw hour string from the last DateTimeActivity result, kept before it is reformatted for
     * display.
     */
    private String totalSbStr;
    /**
     * Index list returned by DateTimeActivity under "pos".
     */
    private ArrayList<Integer> posInteger;
    /**
     * Player for row voice clips; created in initComponent, driven under the activity lock from a
     * background thread, and released and nulled in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Path of the last recorded clip. Being static, it outlives this instance. A voice row uploads
     * it on save only while the row's voiceFileUrl still equals this path.
     */
    public static String fileName;
    /**
     * Length of the last clip as text; it is parsed to an int when result 1001 arrives.
     */
    public static String voice_time="0";
    private  WholeServerType wholeServerType;
    /**
     * Row index that the next picker result applies to; each row click that opens a child activity
     * sets it before starting that activity.
     */
    private int itemPos;
    private final int REQUEST_CODE_SETTING = 1005;
    private  String type="0";
    /**
     * Index of the selected day in the strip, 0 being today; it is also passed to DateTimeActivity
     * and AddServerTypeActivity.
     */
    private int pos;
    /**
     * Voice file handed to settingTime; it is reassigned on every voice-row save.
     */
    private File file = null;
    /**
     * List returned by DateTimeActivity under "map".
     */
    private ArrayList<String> map;

    public PublishServiceActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_publish_service);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void asyncRetrive() {
        // Same yyyy-MM-dd form as the date built from a strip tap, so the server gets one date
        // format from both paths.
        currentDate = DateUtil.getFormatData(System.currentTimeMillis(), "yyyy-MM-dd");
        // The response fills serUser asynchronously; until then, tapping the add-service button
        // does nothing.
        info("center/serve/info", SessionUtils.getUserId());
        getServeTypeList("serve/getServeTypeList", SessionUtils.getUserId(), currentDate);
    }

    @Override
    protected void initComponent() {
        // These lists must exist before getServeTypeList runs, because it clears them before
        // posting.
        allTime=new ArrayList<>();
        allTimePeriod=new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        twoCommonSelectDialogUtils = new TwoCommonSelectDialogUtils();

        // In both branches the cell at index 0 shows "今天" (today) above its date. The branches
        // differ only in the selected flag, which marks the cell at pos.
        adapter = new BaseQuickAdapter<String>(this, R.layout.item_dateweek) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                TextView tvDays = (TextView) helper.getView(R.id.tv_days);
                if (helper.getPosition() == pos) {
                    if (helper.getPosition() == 0) {
                        tvDays.setText("今天" + "\n" + item);
                    } else {
                        tvDays.setText(item);
                    }
                    tvDays.setSelected(true);
                } else {
                    if (helper.getPosition() == 0) {
                        tvDays.setText("今天" + "\n" + item);
                    } else {
                        tvDays.setText(item);
                    }
                    tvDays.setSelected(false);
                }
            }
        };
        hlv_day.setAdapter(adapter);
        // Fills the strip with the seven day labels; pos starts at 0, so today is selected first.
        adapter.setDatas(DateWeekUtils.getSevendate());


        // Row binding shows the stored state of the MyServerType and wires every row control to
        // that item. Click handlers look the item up again through helper.getPosition().
        dataAdapter = new BaseQuickAdapter<MyServerType>(this, R.layout.item_publish_service) {
            @Override
            public void convert(BaseViewHolder helper, MyServerType item) {
                // Row title: category name and product name joined by "》".
                helper.setText(R.id.tvOneCate,item.getCateName()+"》"+item.getProductName());
                RadioGroup radioGroup = (RadioGroup) helper.getView(R.id.rgIsVideo);
                // The radio pair mirrors isEnableVedio; clicking either button puts the row into
                // edit mode.
                if (item.isEnableVedio()){
                    RadioButton radioButton = (RadioButton) helper.getView(R.id.rbYesVideo);
                    radioButton.setChecked(true);
                }else{
                    RadioButton radioButton = (RadioButton) helper.getView(R.id.rbNoVideo);
                    radioButton.setChecked(true);
                }
                // Tapping the voice icon plays the row's clip on a new thread, so the click
                // handler returns at once.
                helper.getView(R.id.ivVoice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Thread(){
                            @Override
                            public void run() {
                                // The activity lock is held through reset, setDataSource and
                                // prepareAsync, so onDestroy cannot release the player midway.
                                // prepareAsync returns at once, and playback starts in onPrepared.
                                synchronized (PublishServiceActivity.this) {
                                try {
                                    // The row's own voice file is played, so the play button
                                    // is a no-op for a row without one.
                                    String voiceUrl = item.getVoiceFileUrl();
                                    if (mediaPlayer != null && !TextUtils.isEmpty(voiceUrl)){
                                        //这里必须要重置下MediaPlayer 否则报异常IllegalStateException

                                        mediaPlayer.reset();
                                        //使用said Uri来指定要播放的资源
                                        mediaPlayer.setDataSource(PublishServiceActivity.this, Uri.parse(voiceUrl));
                                        //监听已经准备就绪了的事件
                                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                //开始或者恢复播放
                                                mp.start();
                                            }
                                        });

                                        //异步准备音频
                                        mediaPlayer.prepareAsync();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // After an IOException the player is reset, so later clicks
                                    // do not reuse a player in an error state.
                                    mediaPlayer.reset();
                                }
                                }
                            }
                        }.start();


                    }
                });

                // Choosing video also puts the row into edit mode; notifyDataSetChanged then
                // redraws it with its controls enabled and the button in save mode.
                helper.getView(R.id.rbYesVideo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dataAdapter.getItem(helper.getPosition()).setUpdate(true);
                        dataAdapter.getItem(helper.getPosition()).setEnableVedio(true);
                    dataAdapter.notifyDataSetChanged();

                    }
                });

                // Same as the button above, but turns video off.
                helper.getView(R.id.rbNoVideo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dataAdapter.getItem(helper.getPosition()).setUpdate(true);
                        dataAdapter.getItem(helper.getPosition()).setEnableVedio(false);
                        dataAdapter.notifyDataSetChanged();

                    }
                });

                // Type "1" rows are voice services: they show the recording control and hide the
                // address and the video choice. Every other type shows the address line and the
                // video choice.
                if (item.getType().equals("1")) {
                    //1 为语音
                    helper.getView(R.id.tvAddress).setVisibility(View.GONE);
                    helper.getView(R.id.llVoice).setVisibility(View.VISIBLE);
                    helper.getView(R.id.llisVideo).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tvAddress).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvAddress, item.getAddressDetail());
                    helper.getView(R.id.llVoice).setVisibility(View.GONE);
                    helper.getView(R.id.llisVideo).setVisibility(View.VISIBLE);
                }
                //根据dataAdapter item的状态，决定当前 编辑框 的状态
                helper.setText(R.id.tvTime,item.getTimeNodes());
                // isUpdate is the row's edit mode. True enables the row controls and labels the
                // button "保存" (save); false disables them and labels it "修改" (edit). Every row
                // starts false after a list load.
                if (item.isUpdate()) {
                  helper.getView(R.id.rbYesVideo).setEnabled(true);
                    helper.getView(R.id.rbNoVideo).setEnabled(true);
                    helper.getView(R.id.tvVoice).setEnabled(true);
                    helper.getView(R.id.ivVoice).setEnabled(true);
                    helper.getView(R.id.tvTime).setEnabled(true);
                    helper.getView(R.id.tvAddress).setEnabled(true);
                    //注意，按钮不能为disable状态，要不设置点击事件没有任何用途
                    helper.setText(R.id.tvSave, "保存");
                } else {

                    //注意，按钮不能为disable状态，要不设置点击事件没有任何用途
                    helper.getView(R.id.rbYesVideo).setEnabled(false);
                    helper.getView(R.id.rbNoVideo).setEnabled(false);
                    helper.getView(R.id.tvVoice).setEnabled(false);
                    helper.getView(R.id.ivVoice).setEnabled(false);
                    helper.getView(R.id.tvTime).setEnabled(false);
                    helper.getView(R.id.tvAddress).setEnabled(false);
                    helper.setText(R.id.tvSave, "修改");
                }

                // When a clip exists, its image and its length in seconds are shown; otherwise the
                // record prompt is shown.
                if (item.getVoiceFileUrl() != null && !TextUtils.isEmpty(item.getVoiceFileUrl())){
                    helper.getView(R.id.llVoiceImg).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tvVoice).setVisibility(View.GONE);
                    helper.setText(R.id.tvVoiceTime, item.getVoiceTime()+" ″");
                }else{
                    helper.setText(R.id.tvVoiceTime, "");
                    helper.getView(R.id.llVoiceImg).setVisibility(View.GONE);
                    helper.getView(R.id.tvVoice).setVisibility(View.VISIBLE);
                }




                // itemPos is stored first because neither the permission callback nor
                // ServiceManVoiceAty (request 1001) carries a row index back. If the system asks
                // for a rationale, AndPermission's rationale dialog is shown.
                helper.getView(R.id.llVoice ).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemPos = helper.getPosition();
                        AndPermission.with(PublishServiceActivity.this)
                                .requestCode(REQUEST_CODE_PERMISSION_AUDIO)
                                .permission(PERMISSIONS_AUDIO)
                                .rationale(new RationaleListener() {
                                    @Override
                                    public void showRequestPermissionRationale(int i, Rationale rationale) {
                                        AndPermission.rationaleDialog(PublishServiceActivity.this, rationale).show();
                                    }
                                }).send();

                    }
                });

                // Cancels this row's service using its type and servePersonProductId; cancelServer
                // reloads the list afterwards.
                helper.getView(R.id.tvCancelServer).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消服务
                        cancelServer("serve/cancelServeType", item.getType()
                                , item.getServePersonProductId(), SessionUtils.getUserId());

                    }
                });

                // itemPos routes result 1004 to this row, while pos1 lets a later save know that
                // addressId1 belongs to this row. MyAddressAty is opened with type "15".
                helper.getView(R.id.tvAddress).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        pos1 = helper.getPosition();
                        itemPos = helper.getPosition();
                        IntentUtils.startAtyForResult(PublishServiceActivity.this, MyAddressAty.class, 1004, "type", "15");
                    }
                });


                helper.getView(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         // The button's own text picks the action: "保存" saves the row, while "修改"
                         // only switches it into edit mode. convert sets that text from isUpdate.
                         if (((TextView) helper.getView(R.id.tvSave)).getText().toString().equals("保存")) {
                        String enableVedio;
                        switch (item.getType()) {
                            case "1":
                                //语音
                                if (TextUtils.isEmpty(fileName) || !fileName.equals(item.getVoiceFileUrl())){
                                    file = null;
                                }else{
                                    file = new File(fileName);
                                }
                                // A row without hours is not saved; the toast asks the user to
                                // choose a time.
                                if (item.getTimeNodes() == null || TextUtils.isEmpty(item.getTimeNodes())){
                                    ToastUtils.custom("请选择时间");
                                    return;
                                }
                                // Voice rows send an empty video flag, type "1" and the clip
                                // length, with no address. The raw totalSbStr goes out as
                                // timeHours, not the reformatted display text.
                                settingTime("serve/settingServeType", SessionUtils.getUserId(), currentDate, item.getTotalSbStr(),
                                        item.getProductId(), "", file, String.valueOf(item.getVoiceTime()), "1", item.getServePersonProductId(),
                                        item.getBeforeType(), null, null);
                                break;
                            default:

                                    // The boolean video choice becomes "1" or "0" for the request.
                                    if (!item.isEnableVedio())
                                        enableVedio = "0";
                                    else
                                        enableVedio = "1";

                                    if (item.getTimeNodes() == null || TextUtils.isEmpty(item.getTimeNodes())){
                                        ToastUtils.custom("请选择时间");
                                        return;
                                    }
                                    // Address ids picked in this screen apply only to the row that
                                    // set pos1. Any other row is saved with its own addressId and
                                    // carAddress. settingTime then sends addressId whenever it is
                                    // not null.
                                    if (pos1 == helper.getPosition()) {

                                        // If neither id was picked, the row's own addressId is
                                        // kept. If only addressId1 was picked, it is sent; if only
                                        // carAddressId1, it is sent as the car address. If both
                                        // were picked, the last branch sends the row's carAddress.
                                        if (addressId1 == null && carAddressId1 == null) {
                                            settingTime("serve/settingServeType", SessionUtils.getUserId(), currentDate, item.getTotalSbStr(),
                                                    item.getProductId(), enableVedio, null, "", "0", item.getServePersonProductId(),
                                                    item.getBeforeType(), item.getAddressId(), null);
                                        } else if (addressId1 != null && carAddressId1 == null) {
                                            settingTime("serve/settingServeType", SessionUtils.getUserId(), currentDate, item.getTotalSbStr(),
                                                    item.getProductId(), enableVedio, null, "", "0", item.getServePersonProductId(),
                                                    item.getBeforeType(), addressId1, null);
                                        } else if (carAddressId1 != null && addressId1 == null) {
                                            settingTime("serve/settingServeType", SessionUtils.getUserId(), currentDate, item.getTotalSbStr(),
                                                    item.getProductId(), enableVedio, null, "", "0", item.getServePersonProductId(),
                                                    item.getBeforeType(), null, carAddressId1);
                                        } else if (carAddressId1 == null && addressId1 == null) {
                                            settingTime("serve/settingServeType", SessionUtils.getUserId(), currentDate, item.getTotalSbStr(),
                                                    item.getProductId(), enableVedio, null, "", "0", item.getServePersonProductId(),
                                                    item.getBeforeType(), null, item.getCarAddress());
                                        } else {
                                            settingTime("serve/settingServeType", SessionUtils.getUserId(), currentDate, item.getTotalSbStr(),
                                                    item.getProductId(), enableVedio, null, "", "0", item.getServePersonProductId(),
                                                    item.getBeforeType(), null, item.getCarAddress());
                                        }


                                    } else {
                                        settingTime("serve/settingServeType", SessionUtils.getUserId(), currentDate, item.getTotalSbStr(),
                                                item.getProductId(), enableVedio, null, "", "0", item.getServePersonProductId(),
                                                item.getBeforeType(), item.getAddressId(), item.getCarAddress());
                                    }

                                break;
                        }
                        } else {
                         // Edit mode only: the row is flagged and redrawn, and nothing is sent
                         // yet.
                         item.setUpdate(true);
                         dataAdapter.notifyDataSetChanged();
                     }
                    }
                });

                // Opens DateTimeActivity (request 1002) for this row. It receives the row's own
                // ranges as "map" and, as "allTime", the day's taken ranges minus this row's own.
                helper.getView(R.id.tvTime).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemPos = helper.getPosition();
                        ArrayList<String> allTime = new ArrayList<>(PublishServiceActivity.this.allTime);
                        ArrayList<String> mapString=new ArrayList<>();
                        // totalSbStr holds hour pairs such as "8-12", joined by "," and grouped by
                        // "|". The three branches handle grouped, comma-only and single-pair
                        // strings.
                        if (item.getTotalSbStr().contains("|")){
                            String[] split2 = item.getTotalSbStr().split("[|]");
                            for (int i = 0; i < split2.length; i++) {
                                if (split2[i].contains(",")){
                                    String[] split3 = split2[i].split(",");
                                    for (int k = 0; k < split3.length; k++) {
                                        // Each pair becomes "H:00-H:00" with a zero hour written
                                        // as "00", matching the strings getServeTypeList puts into
                                        // allTime. For example, "8-12" gives "8:00-12:00", "0-5"
                                        // gives "00:00-5:00", "5-0" gives "5:00-00:00" and "0-0"
                                        // gives "00:00-00:00".
                                        String[] split4 = split3[k].split("-");
                                        String timeStr="00:00-00:00";
                                        if (Integer.parseInt(split4[1])==0){
                                            if (Integer.parseInt(split4[0])!=0){
                                                timeStr=split4[0]+":00-00:00";
                                            }
                                        }else{
                                            if (Integer.parseInt(split4[0])!=0){
                                                timeStr=split4[0]+":00-"+split4[1]+":00";
                                            }else{
                                                if (Integer.parseInt(split4[1])!=0)
                                                timeStr="00:00-"+split4[1]+":00";
                                                else
                                                    timeStr="00:00-00:00";
                                            }
                                        }
                                        // mapString keeps each range once, in first-seen order.
                                        if (!mapString.contains(timeStr)){
                                            mapString.add(timeStr);
                                        }
                                        // This row's own ranges are removed from a copy of
                                        // allTime before it goes to DateTimeActivity, so the
                                        // shared list keeps them.
                                        if (allTime.contains(timeStr)){
                                            allTime.remove(timeStr);
                                        }
                                    }
                                }else{
                                    // A group without a comma is a single pair and is converted
                                    // the same way.
                                    String[] split4 = split2[i].split("-");
                                    String timeStr="00:00-00:00";
                                    if (Integer.parseInt(split4[1])==0){
                                        if (Integer.parseInt(split4[0])!=0){
                                            timeStr=split4[0]+":00-00:00";
                                        }
                                    }else{
                                        if (Integer.parseInt(split4[0])!=0){
                                            timeStr=split4[0]+":00-"+split4[1]+":00";
                                        }else{
                                            if (Integer.parseInt(split4[1])!=0)
                                                timeStr="00:00-"+split4[1]+":00";
                                            else
                                                timeStr="00:00-00:00";
                                        }
                                    }
                                    if (!mapString.contains(timeStr)){
                                        mapString.add(timeStr);
                                    }
                                    if (allTime.contains(timeStr)){
                                        allTime.remove(timeStr);
                                    }
                                }

                            }
                        }else if (item.getTotalSbStr().contains(",")){
                            // Without "|", the string splits on commas only; for example,
                            // "8-12,14-18" gives "8:00-12:00" and "14:00-18:00".
                            String[] split3 = item.getTotalSbStr().split(",");
                            for (int i = 0; i < split3.length; i++) {
                                String[] split4 = split3[i].split("-");
                                String timeStr="00:00-00:00";
                                if (Integer.parseInt(split4[1])==0){
                                    if (Integer.parseInt(split4[0])!=0){
                                        timeStr=split4[0]+":00-00:00";
                                    }
                                }else{
                                    if (Integer.parseInt(split4[0])!=0){
                                        timeStr=split4[0]+":00-"+split4[1]+":00";
                                    }else{
                                        if (Integer.parseInt(split4[1])!=0)
                                            timeStr="00:00-"+split4[1]+":00";
                                        else
                                            timeStr="00:00-00:00";
                                    }
                                }
                                if (!mapString.contains(timeStr)){
                                    mapString.add(timeStr);
                                }
                                if (allTime.contains(timeStr)){
                                    allTime.remove(timeStr);
                                }
                            }
                        }else {
                            // A single pair: a zero start with a nonzero end becomes "00:00-E:00",
                            // and a zero end becomes "00:00". Otherwise both hours are kept, so
                            // "9-17" gives "9:00-17:00".
                            String[] split4 = item.getTotalSbStr().split("-");
                            String timeStr="00:00-00:00";
                            if (Integer.parseInt(split4[1])==0){
                                if (Integer.parseInt(split4[0])!=0){
                                    timeStr=split4[0]+":00-00:00";
                                }
                            }else{
                                if (Integer.parseInt(split4[0])==0&&Integer.parseInt(split4[1])!=0){
                                    timeStr="00:00-"+split4[1]+":00";
                                }else{
                                    timeStr=split4[0]+":00-"+split4[1]+":00";
                                }

                            }
                            if (!mapString.contains(timeStr)){
                                mapString.add(timeStr);
                            }
                            if (allTime.contains(timeStr)){
                                allTime.remove(timeStr);
                            }
                        }
                        Intent intent = new Intent(PublishServiceActivity.this, DateTimeActivity.class);
                        intent.putExtra("map", mapString);
                        intent.putExtra("type", item.getType());
                        // pos here is the selected day index, not the row index.
                        intent.putExtra("pos", pos);
                        intent.putExtra("allTime", allTime);
                        // The row's expectTime is passed on to the picker as well.
                        intent.putExtra("expectTime", item.getExpectTime());
                        startActivityForResult(intent, 1002);
                    }
                });
            }
        };
        mListView.setAdapter(dataAdapter);
    }

    /**
     * Adding a service type needs a loaded profile, a test value of "1" and status "NORMAL".
     * Otherwise a toast asks for real-name verification or says the account is disabled; while
     * serUser is still null, nothing happens.
     */
    @OnClick({R.id.llAddServerType})
    public void onClick(View v) {
        switch (v.getId()) {

            //添加服务类别
            case R.id.llAddServerType:
                if (serUser != null) {
                    if (serUser.getData().getTest() != null && serUser.getData().getTest().equals("1")) {
                        if (serUser.getData().getStatusX().equals("NORMAL")) {
                            Intent intent = new Intent(this, AddServerTypeActivity.class);
                            // The whole allTimePeriod goes along, with no row's ranges removed,
                            // together with the date and the day index.
                            intent.putExtra("allTime", allTimePeriod);
                            intent.putExtra("date", currentDate);
                            intent.putExtra("pos", pos);
                            // isHealth is "true" unless health is null or "2".
                            if (serUser.getData().getHealth() != null&&!serUser.getData().getHealth().equals("2"))
                                intent.putExtra("isHealth", "true");
                            else
                                intent.putExtra("isHealth", "false");
                            // Result 1003 reloads the list for currentDate.
                            startActivityForResult(intent, 1003);
                        } else {
                            ToastUtils.custom("您的账号目前是禁用状态，请联系客服");
                        }
                    } else {
                        ToastUtils.custom("请进行实名认证");
                    }
                }
                break;
        }
    }

    /**
     * Loads the worker profile for serveId into serUser. Only a usable response assigns it; on
     * error, serUser keeps its previous value.
     */
    private void info(String url, String serveId) {
        Map<String, Object> param = new HashMap<>();
        param.put("serveId", serveId);
        ApiCall.callPost(url, param, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void useFull(String t) {
                // Gson maps the response body directly onto SerUserInfo.
                serUser = new Gson().fromJson(t, SerUserInfo.class);
            }
        });
    }

    @Override
    protected void initListener() {

        // A day tap marks the cell, rebuilds currentDate and reloads that day's services.
        hlv_day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                adapter.notifyDataSetChanged();
                // Day labels have the form "M/d". Each part is zero-padded, so "3/7" becomes "03"
                // and "07", and the year is prefixed, moving to the next year for a month
                // earlier than the current one.
                String oneMonth = adapter.getItem(position).split("/")[0].length() == 1 ? "0" + adapter.getItem(position).split("/")[0] : adapter.getItem(position).split("/")[0];
                String oneDay = adapter.getItem(position).split("/")[1].length() == 1 ? "0" + adapter.getItem(position).split("/")[1] : adapter.getItem(position).split("/")[1];
                int year = DateUtil.getYear();
                // For example, when the current month is 12, the label "1/5" gives "01" and "05",
                // and since 1 is less than 12 the year is advanced by one before the date is
                // assembled.
                if (Integer.parseInt(oneMonth) < DateUtil.getMonth()) {
                    year++;
                }
                // Same yyyy-MM-dd form that asyncRetrive writes.
                currentDate = year + "-" + oneMonth + "-" + oneDay;
                //刷新对应日期下的服务
                getServeTypeList("serve/getServeTypeList",SessionUtils.getUserId(),currentDate);

            }
        });

    }


    /**
     * Posts with no parameters under the "empUploadPic" loading tag, which its two error callbacks
     * dismiss; the response body reaches only the base callback.
     */
    protected void getServeType(String url) {
        Map<String, Object> param = new HashMap<>();
        ApiCall.callPost(url, param, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(PublishServiceActivity.this, "empUploadPic");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empUploadPic");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("empUploadPic");
            }

            @Override
            public void useFull(String t) {
                super.useFull(t);

            }
        });
    }


    /**
     * Loads the service types for serveId on date, rebuilds the taken-range lists and reformats
     * each row's hours for display. Every call replaces all rows, so edits not yet saved are
     * dropped.
     */
    protected void getServeTypeList(String url, String serveId, String date) {
        // Cleared before the request so the previous date's ranges are not kept. They stay empty
        // until a successful response arrives.
        allTime.clear();
        allTimePeriod.clear();
        Map<String, Object> param = new HashMap<>();
        param.put("serveId", serveId);
        param.put("date", date);
        ApiCall.callPost(url, param, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(PublishServiceActivity.this, "getServeTypeList");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("getServeTypeList");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("getServeTypeList");
            }

            @Override
            public void useFull(String t) {
                super.useFull(t);
                // Address picks belong to rows of the old list, so they are forgotten on each
                // reload.
                addressId1 = null;
                carAddressId1 = null;
                DialogUtils.dismissLoading("getServeTypeList");
                // The body is parsed into MatchTimeNode; its serveTypes become the rows and its
                // timeNodes become the taken ranges.
                MatchTimeNode matchTimeNode = new Gson().fromJson(t, MatchTimeNode.class);
                if (matchTimeNode.getData().getServeTypes().size() == 0)  {
                    llempty.setVisibility(View.VISIBLE);
                }else{
                    llempty.setVisibility(View.GONE);
                }

                // The day's taken nodes ("start-end" hours) are joined with a comma after each one
                // and then split again. split drops the trailing empty piece, so two nodes "8-12"
                // and "14-18" are read back as exactly those two.
                if (matchTimeNode.getData().getTimeNodes() != null && matchTimeNode.getData().getTimeNodes().size() > 0) {
                    String oneStr = "";
                    for (int i = 0; i < matchTimeNode.getData().getTimeNodes().size(); i++) {
                        oneStr += matchTimeNode.getData().getTimeNodes().get(i);
                        oneStr += ",";
                    }
                    if (oneStr.contains(",")) {
                        String substring = oneStr.substring(0, oneStr.lastIndexOf(","));
                    }
                    if (oneStr.contains(",")) {
                        String[] split1 = oneStr.split(",");
                        for (int i = 0; i < split1.length; i++) {
                            // Each node becomes "S:00-E:00", with a start of "0" written as "00"
                            // and an end of "0" as "00". So "0-5" gives "00:00-5:00" and "22-0"
                            // gives "22:00-00:00".
                            String[] split2 = split1[i].split("-");
                            if (!allTime.contains(split2[0] + ":00-" + split2[1] + ":00")) {
                                String substring;
                                if (split2[1].equals("0")) {
                                    substring = split2[1] + "0";
                                } else {
                                    substring = split2[1];
                                }
                                String start = split2[0].equals("0") ? "00" : split2[0];
                                // Only new strings are added, so both lists hold each range once;
                                // allTime is later trimmed per row, while allTimePeriod goes whole
                                // to AddServerTypeActivity.
                                if (!allTime.contains(start + ":00-" + substring + ":00")) {
                                    allTime.add(start + ":00-" + substring + ":00");
                                }
                                if (!allTimePeriod.contains(start + ":00-" + substring + ":00")) {
                                    allTimePeriod.add(start + ":00-" + substring + ":00");
                                }

                            }

                        }
                    } else {

                            String[] split = oneStr.split("-");
                        if (!allTime.contains(split[0] + ":00-" + split[1] + ":00")) {
                            if (split[1].equals("0")){
                                if (!allTime.contains(split[0] + ":00-" + split[1] + "0:00")) {
                                    allTime.add(split[0] + ":00-" + split[1] + "0:00");
                                }
                                if (!allTimePeriod.contains(split[0] + ":00-" + split[1] + "0:00")) {
                                    allTimePeriod.add(split[0] + ":00-" + split[1] + "0:00");
                                }
                            }else{
                                if (!allTime.contains(split[0] + ":00-" + split[1] + "0:00")) {
                                    allTime.add(split[0] + ":00-" + split[1] + ":00");
                                }
                                if (!allTimePeriod.contains(split[0] + ":00-" + split[1] + "0:00")) {
                                    allTimePeriod.add(split[0] + ":00-" + split[1] + "0:00");
                                }

                            }

                        }
                    }
                }

                // For each row: keep the raw hours in totalSbStr for saving and for the time
                // picker, lock the row (update false), then replace timeNodes with a display
                // string.
                for (int i = 0; i < matchTimeNode.getData().getServeTypes().size(); i++) {
                    matchTimeNode.getData().getServeTypes().get(i).setTotalSbStr(matchTimeNode.getData().getServeTypes().get(i).getTimeNodes());
                    matchTimeNode.getData().getServeTypes().get(i).setUpdate(false);
                    // Groups are flattened, so "8-12|12-14" becomes "8-12,12-14".
                    String timeNodes = matchTimeNode.getData().getServeTypes().get(i).getTimeNodes().replaceAll("[|]",",");
                    List<Integer> mapInteger = new ArrayList<>();
                    if (timeNodes.contains(",")) {
                        List<String> mapTime = new ArrayList<>();
                        // Duplicate ranges are dropped; the rest are rejoined with commas and the
                        // trailing comma is cut off.
                        for (int k = 0; k < timeNodes.split(",").length; k++) {
                            if (!mapTime.contains(timeNodes.split(",")[k])) {
                                mapTime.add(timeNodes.split(",")[k]);
                            }
                        }
                        String nolapTime = "";
                        for (int k = 0; k < mapTime.size(); k++) {
                            nolapTime += mapTime.get(k).concat(",");
                        }
                        String substring = nolapTime.substring(0, nolapTime.lastIndexOf(","));
                        for (int k = 0; k < substring.split(",").length; k++) {
                            // Only the part before ":" is parsed, so "8" and "8:00" both read as
                            // 8. mapInteger holds start, end, start, end in order.
                            String[] split2 = substring.split(",")[k].split("-");
                            mapInteger.add(Integer.parseInt(split2[0].split(":")[0]));
                            mapInteger.add(Integer.parseInt(split2[1].split(":")[0]));
                        }

                        // Ranges that touch are merged: "8-12,12-14" gives [8, 12, 12, 14], and
                        // dataDec removes the equal pair 12, 12, leaving [8, 14].
                        dataDec(mapInteger);

                        // Even indexes are starts and odd indexes are ends, with a space after
                        // each pair. So [8, 14] gives "8:00-14:00 " and [8, 12, 14, 18] gives
                        // "8:00-12:00 14:00-18:00 ".
                        String totalSbStr = "";
                        for (int i1 = 0; i1 < mapInteger.size(); i1++) {
                            if (i1 % 2 == 0) {
                                totalSbStr += mapInteger.get(i1) + ":00";
                                totalSbStr += "-";
                            } else {
                                totalSbStr += mapInteger.get(i1) + ":00";
                                totalSbStr += " ";
                            }
                        }
                        matchTimeNode.getData().getServeTypes().get(i).setTimeNodes(totalSbStr);
                    }else{
                        // A single pair "0-5" becomes "0:00-5:00", here without the "00" padding.
                        // A string without "-" is shown unchanged.
                        if (timeNodes.contains("-")){
                            //0-5
                            String[] split1 = timeNodes.split("-");
                            String substring = split1[0]+":00-"+split1[1]+":00";
                            matchTimeNode.getData().getServeTypes().get(i).setTimeNodes(substring);
                        }else{
                            //有可能只有一个时间
                            matchTimeNode.getData().getServeTypes().get(i).setTimeNodes(timeNodes);
                        }

                    }
                    // The productId that a save request sends is taken here from beforeProductId.
                    matchTimeNode.getData().getServeTypes().get(i).setProductId(matchTimeNode.getData().getServeTypes().get(i).getBeforeProductId());
                }


                dataAdapter.setDatas(matchTimeNode.getData().getServeTypes());

            }
        });
    }


    /**
     * Each result is applied to the row at itemPos, which the click that opened the child activity
     * set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK applies a result; a cancelled child triggers a reload instead.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result 1001 from ServiceManVoiceAty: the row's voiceFileUrl becomes the local
                // recording path. A voice save compares that path with fileName to decide whether
                // to upload the file.
                case 1001:
                    voice_time = data.getStringExtra("voice_time");
                    fileName = data.getStringExtra("FileName");
                    dataAdapter.getItem(itemPos).setVoiceFileUrl(fileName);
                    dataAdapter.getItem(itemPos).setVoiceTime(Integer.parseInt(voice_time));
                    dataAdapter.getItem(itemPos).setUpdate(true);
                    dataAdapter.notifyDataSetChanged();
                    break;
                case 1002:
                    //时间控件回传
                    map = data.getStringArrayListExtra("map");
                    String time = data.getStringExtra("time");
                    // The date chosen in DateTimeActivity replaces currentDate, so the save and
                    // later reloads use that date.
                    currentDate = data.getStringExtra("date");
                    totalSbStr = data.getStringExtra("totalSbStr");
                    posInteger = data.getIntegerArrayListExtra("pos");
                    // Same reformatting as in getServeTypeList: groups flattened, duplicates
                    // dropped, touching ranges merged by dataDec, and pairs shown as "S:00-E:00 ".
                    // For example, "9-11,11-13" gives "9:00-13:00 ".
                    String totalSbStr1 = totalSbStr.replaceAll("[|]",",");
                    dataAdapter.getItem(itemPos).setUpdate(true);
                    List<Integer> mapInteger = new ArrayList<>();
                    if (totalSbStr1.contains(",")) {
                        List<String> mapTime = new ArrayList<>();
                        for (int i = 0; i < totalSbStr1.split(",").length; i++) {
                            if (!mapTime.contains(totalSbStr1.split(",")[i])) {
                                mapTime.add(totalSbStr1.split(",")[i]);
                            }
                        }
                        String nolapTime = "";
                        for (int i = 0; i < mapTime.size(); i++) {
                            nolapTime += mapTime.get(i).concat(",");
                        }
                        String substring = nolapTime.substring(0, nolapTime.lastIndexOf(","));
                        for (int i = 0; i < substring.split(",").length; i++) {
                            String[] split2 = substring.split(",")[i].split("-");
                            mapInteger.add(Integer.parseInt(split2[0].split(":")[0]));
                            mapInteger.add(Integer.parseInt(split2[1].split(":")[0]));
                        }

                        dataDec(mapInteger);

                        String totalSbStr2 = "";
                        for (int i = 0; i < mapInteger.size(); i++) {
                            if (i % 2 == 0) {
                                totalSbStr2 += mapInteger.get(i) + ":00";
                                totalSbStr2 += "-";
                            } else {
                                totalSbStr2 += mapInteger.get(i) + ":00";
                                totalSbStr2 += " ";
                            }
                        }
                        dataAdapter.getItem(itemPos).setTimeNodes(totalSbStr2);
                    } else {
                        if (totalSbStr1.contains("-")) {
                            String[] split1 = totalSbStr1.split("-");
                            String substring = split1[0] + ":00" + "-" + split1[1] + ":00";

                            dataAdapter.getItem(itemPos).setTimeNodes(substring);
                        } else {
                            //有可能只有一个时间
                            dataAdapter.getItem(itemPos).setTimeNodes(totalSbStr1);
                        }
                    }
                    // settingTime sends this raw string as timeHours, not the display text.
                    dataAdapter.getItem(itemPos).setTotalSbStr(totalSbStr);
                    dataAdapter.notifyDataSetChanged();
                    break;
                // Reloads so that a type added in AddServerTypeActivity appears.
                case 1003:
                    getServeTypeList("serve/getServeTypeList",SessionUtils.getUserId(),currentDate);
                    break;
                // The chosen address is shown on the row, and its id is kept in addressId1 for the
                // save of row pos1.
                case 1004: //选择地址
                    MyAddress.DataBean dataBean = (MyAddress.DataBean) data.getSerializableExtra("object");
                    addressId = dataBean.getId();
                    addressId1 = dataBean.getId();
                    // The door number is appended directly to the address text.
                    dataAdapter.getItem(itemPos).setAddressDetail(dataBean.getAddressDetail() +dataBean.getDoorNum());
                    dataAdapter.getItem(itemPos).setUpdate(true);
                    dataAdapter.notifyDataSetChanged();
                    break;
                // Car address result: its address text is shown on the row, and its id is kept in
                // carAddressId1 as text.
                case 1005: //选择车辆地址
                    MyCar.DataBean dataBean2 = (MyCar.DataBean) data.getSerializableExtra("object");
                    carAddressId = dataBean2.getId()+"";
                    carAddressId1 = dataBean2.getId()+"";
                    dataAdapter.getItem(itemPos).setAddressDetail(dataBean2.getAddressDetail());
                    dataAdapter.getItem(itemPos).setUpdate(true);
                    dataAdapter.notifyDataSetChanged();
                    break;
            }

        }else   if (resultCode == RESULT_CANCELED) {
            // Reload after a cancelled child; this also replaces any rows still being edited.
            getServeTypeList("serve/getServeTypeList",SessionUtils.getUserId(),currentDate);
        }

    }


    /**
     * Cancels one offered service. The list reloads after useFull or errorOther, while onError and
     * error only close the loading dialog.
     */
    protected void cancelServer(String url, String type, String servePersonProductId, String serveId) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        param.put("servePersonProductId", servePersonProductId);
        param.put("serveId", serveId);
        ApiCall.callPost(url, param, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(PublishServiceActivity.this, "cancelServer");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("cancelServer");
            }

            @Override
            public void errorOther(String message) {
                super.errorOther(message);
                DialogUtils.dismissLoading("cancelServer");
                getServeTypeList("serve/getServeTypeList",SessionUtils.getUserId(),currentDate);
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("cancelServer");
            }

            @Override
            public void useFull(String t) {
                super.useFull(t);
                ToastUtils.custom("取消服务成功");
                DialogUtils.dismissLoading("cancelServer");
                getServeTypeList("serve/getServeTypeList",SessionUtils.getUserId(),currentDate);
            }
        });
    }



    /**
     * Saves one row as a multipart upload. The file part is added only for a non-null file that
     * exists on disk, and beforeType only when it is not null. addressId wins over carAddressId,
     * so at most one of the two is sent.
     */
    protected void settingTime(String url, String serveId, String date, String timeHours, String productId, String enableVedio,File file,String voiceTime,
                               String type,String id,String beforeType,String addressId,String carAddressId) {
        Map<String, Object> param = new HashMap<>();
        Map<String, File> file1 = new HashMap<>();
        if (file != null && file.exists()){
            file1.put("file", file);
        }
        param.put("serveId",serveId);
        param.put("date",date);
        param.put("timeHours",timeHours);
        param.put("productId",productId);
        param.put("enableVedio",enableVedio);
        param.put("voiceTime",voiceTime);
        param.put("type",type);
        // id carries the row's servePersonProductId.
        param.put("id",id);
        if (beforeType != null) {
            param.put("beforeType", beforeType);
        }
        if (addressId != null) {
            param.put("addressId", addressId);
        }else{
            if (carAddressId != null) {
                param.put("carAddressId", carAddressId);
            }
        }
        // useFull and errorOther reload the list for currentDate; onError and error only dismiss
        // the "settingTime" loading dialog.
        ApiCall.callUploadFilePost(url, param, file1, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(PublishServiceActivity.this, "settingTime");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("settingTime");
            }

            @Override
            public void errorOther(String message) {
                super.errorOther(message);
                DialogUtils.dismissLoading("settingTime");
                getServeTypeList("serve/getServeTypeList",SessionUtils.getUserId(),currentDate);
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("settingTime");
            }

            @Override
            public void useFull(String t) {
                super.useFull(t);
                DialogUtils.dismissLoading("settingTime");

                ToastUtils.custom("修改成功");
                getServeTypeList("serve/getServeTypeList",SessionUtils.getUserId(),currentDate);
            }
        });
    }


    /**
     * All requested permissions were granted: the recorder opens, and its result 1001 goes to the
     * row at itemPos.
     */
    @Override
    public void onSucceed(int requestCode, List<String> grantedPermissions) {

        IntentUtils.startAtyForResult(PublishServiceActivity.this, ServiceManVoiceAty.class, 1001);
    }

    /**
     * On denial, the settings dialog opens with REQUEST_CODE_SETTING only if a permission is
     * marked as always denied; otherwise nothing happens.
     */
    @Override
    public void onFailed(int requestCode, List<String> grantedPermissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, grantedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to AndPermission, which then calls onSucceed or onFailed on this
        // listener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released here, under the lock that a voice tap still starting holds.
        synchronized (this) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Removes adjacent equal values in pairs until none remain, which merges touching ranges in a
     * start-end list, in place. Example: in [8, 12, 12, 14, 14, 16] the pair 12, 12 goes, giving
     * [8, 14, 14, 16], and the recursive call removes 14, 14, leaving [8, 16].
     */
    public void dataDec(List<Integer> mapInteger) {
        for (int i = 0; i < mapInteger.size(); i++) {
            // Removing index i twice takes out both equal values, and the recursive call then
            // scans the shorter list again from its start.
            if (mapInteger.size() > i + 1 && mapInteger.get(i + 1) == mapInteger.get(i)) {
                mapInteger.remove(i);
                mapInteger.remove(i);
                dataDec(mapInteger);
            }
        }
    }
}
