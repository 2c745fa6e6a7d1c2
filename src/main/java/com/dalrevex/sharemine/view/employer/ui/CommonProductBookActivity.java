/*
 * Books a product service from a detail screen. The ProductDetail.DataBean arrives as the "object"
 * extra, and the user picks a quantity, an address (MyAddressAty, request 1001), a time slot
 * (SelectServerTimeActivity, request 1002), home or trusteeship mode, and whether to record video.
 * addressId, lat and lon are shared state: they are filled either by the default-address POST to
 * address/getDefaultAdd or by the address result, whichever comes later. The time result fills
 * currentDate, timeStr, timePos and map, and map and timePos are handed back to the picker when it
 * is opened again. Pressing tvBook checks these values and forwards all of them to
 * MatchingServiceListActivity.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.DefaultAddress;
import com.dalrevex.sharemine.bean.emp.MyAddress;
import com.dalrevex.sharemine.bean.emp.ProductDetail;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CommonProductBookActivity extends BaseActivity {
    @BindView(R.id.tvValue)
    TextView tvValue;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbHome)
    RadioButton rbHome;
    @BindView(R.id.rbTuoGuan)
    RadioButton rbTuoGuan;
    @BindView(R.id.rgIsRecordVideo)
    RadioGroup rgIsRecordVideo;
    @BindView(R.id.rbtn_yes)
    RadioButton rbtn_yes;
    @BindView(R.id.rbtn_no)
    RadioButton rbtn_no;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvSelectTip)
    TextView tvSelectTip;
    @BindView(R.id.llSelectCar)
    LinearLayout llSelectCar;
    @BindView(R.id.tvExpectTime)
    TextView tvExpectTime;
    @BindView(R.id.etReMark)
    EditText etReMark;
    @BindView(R.id.llCarInfo)
    LinearLayout llCarInfo;
    /**
     * Quantity counter, mirrored into tvValue; onClick reads the quantity back from tvValue's text
     * rather than from this field.
     */
    private int currentValue = 1;
    /**
     * Null until a time slot result arrives, and booking is refused while it is null.
     */
    private String currentDate;
    private String timeStr;
    /**
     * timePos and map come from the last time-picker result and are passed back to the picker
     * under "pos" and "map" on its next open.
     */
    private int timePos;
    private ArrayList<Integer> map;
    /**
     * "1" (video wanted) when rbtn_yes is checked, which it is at start; "0" when rbtn_no is checked.
     */
    private String isVedio = "1";
    /**
     * "0" when rbHome is chosen, "1" when rbTuoGuan is chosen; "1" makes the remark field visible
     * and required at booking.
     */
    private String isTrusteeship = "0";
    /**
     * Empty until the default-address response or an address result sets it; lat and lon are set
     * together with it.
     */
    private String addressId = "";
    private String lat = "";
    private String lon = "";
    private String reMark = "";
    /**
     * Per-unit expected time from the product; the time picker receives it multiplied by the
     * quantity.
     */
    private long expectTime;
    private ProductDetail.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_clean_keeping_bookl);
    }

    @Override
    protected void findWidgets() {
        llCarInfo.setVisibility(View.GONE);
    }

    @Override
    protected void initComponent() {
        // The starting intent must carry a ProductDetail.DataBean under "object", or the next line
        // fails.
        dataBean= (ProductDetail.DataBean) getIntent().getSerializableExtra("object");
        expectTime = dataBean.getExpectTime();
        tvExpectTime.setText(String.valueOf(expectTime));
        // Checks the default radio buttons so the UI matches the initial isTrusteeship "0" and
        // isVedio "1".
        rbHome.performClick();
        rbtn_yes.performClick();
    }

    @OnClick({R.id.tvBook, R.id.ilSelectAddress, R.id.llSelectTime, R.id.tvAdd, R.id.tvMin})
    public void onClick(View view) {
        // Built on every click with the product and quantity text, but only the tvBook branch
        // sends it on.
        ParamUtils paramUtils=ParamUtils.build();
        paramUtils.put("object",dataBean);
        paramUtils.put("value",tvValue.getText().toString());
        switch (view.getId()) {
            case R.id.ilSelectAddress:
                IntentUtils.startAtyForResult(this, MyAddressAty.class, 1001, "type", "15");
                break;

            case R.id.llSelectTime:
                Intent intent = new Intent(this, SelectServerTimeActivity.class);
                intent.putExtra("matchtype", 0);
                intent.putExtra("map", map);
                intent.putExtra("pos", timePos);
                // Total time is per-unit time times quantity, e.g. expectTime 2 with tvValue "3"
                // sends 6.
                intent.putExtra("time", expectTime * Long.parseLong(tvValue.getText().toString()));
                startActivityForResult(intent, 1002);
                break;
            case R.id.tvAdd:
                currentValue = currentValue + 1;
                tvValue.setText(String.valueOf(currentValue));
                break;
            case R.id.tvMin:
                // Floors the quantity at 1: pressing minus at 1 leaves it at 1.
                currentValue = currentValue > 1 ? currentValue - 1 : currentValue;
                tvValue.setText(String.valueOf(currentValue));
                break;
            case R.id.tvBook:
                // Any exception thrown inside this block has its message shown as a toast by the
                // catch below, ending the booking attempt.
                try {
                    RuleCheckUtils.checkEmpty(addressId, "请选择地址");
                    // A null currentDate means no time slot has been picked yet.
                    if(currentDate==null||addressId==null){
                        ToastUtils.custom("请选择时间");
                        return;
                    }
                    // The tip is visible only when the default lookup returned no address and none
                    // has been picked since.
                    if(tvSelectTip.getVisibility()==View.VISIBLE){
                        ToastUtils.custom("请选择地址");
                        return;
                    }
                    // The remark is read from the field, and required, only in trusteeship mode.
                    if (isTrusteeship.equals("1")) {
                        reMark = etReMark.getText().toString();
                        RuleCheckUtils.checkEmpty(reMark, "请输入入户方法或者取车钥匙的方法");
                    }
                    // Keys and values the matching list screen receives; time is the raw slot
                    // string, not the formatted text in tvDate.
                    paramUtils.put("matchtype",0);
                    paramUtils.put("time",timeStr);
                    paramUtils.put("isVedio",isVedio);
                    paramUtils.put("currentDate",currentDate);
                    paramUtils.put("isTrusteeship",isTrusteeship);
                    paramUtils.put("expectTime",tvExpectTime.getText().toString());
                    paramUtils.put("trusteeContent",reMark);
                    paramUtils.put("addressId",addressId);
                    paramUtils.put("lat",lat);
                    paramUtils.put("lon",lon);
                    IntentUtils.startAtyWithParams(this,MatchingServiceListActivity.class,paramUtils.create());

                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void initListener() {
        // Keeps isTrusteeship in step with the checked button and shows the remark field only for
        // trusteeship.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rbHome:
                        etReMark.setVisibility(View.GONE);
                        isTrusteeship = "0";
                        rbHome.performClick();
                        break;
                    case R.id.rbTuoGuan:
                        etReMark.setVisibility(View.VISIBLE);
                        rbTuoGuan.performClick();
                        isTrusteeship = "1";
                        break;
                }
            }
        });
        // Keeps isVedio in step with the checked video button.
        rgIsRecordVideo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_yes:
                        isVedio = "1";
                        rbtn_yes.performClick();
                        break;
                    case R.id.rbtn_no:
                        isVedio = "0";
                        rbtn_no.performClick();
                        break;
                }
            }
        });
    }

    @Override
    protected void asyncRetrive() {
        // Loads the current session user's default address so a booking can proceed without
        // opening the address picker.
        getDefaultAdd("address/getDefaultAdd", SessionUtils.getUserId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and leave all fields unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Picking an address hides the tip, which unblocks booking, and overrides any
                    // default address loaded earlier.
                    MyAddress.DataBean dressBean = (MyAddress.DataBean) data.getSerializableExtra("object");
                    lat = dressBean.getLat();
                    lon = dressBean.getLon();
                    addressId = String.valueOf(dressBean.getId());
                    tvName.setText(dressBean.getName());
                    tvPhoneNum.setText(dressBean.getMobile());
                    // The picked address shows detail plus door number, while the default address
                    // shows detail only.
                    tvAddress.setText(dressBean.getAddressDetail() + dressBean.getDoorNum());
                    tvSelectTip.setVisibility(View.GONE);
                    llSelectCar.setVisibility(View.VISIBLE);
                    break;
                case 1002:
                    currentDate = data.getStringExtra("currentDate");
                    timeStr = data.getStringExtra("timeStr");
                    timePos = data.getIntExtra("pos", 0);
                    // Stored so the next picker launch gets the same selection data back.
                    map = data.getIntegerArrayListExtra("map");
                    // Several hour slots: show the span from the first start hour to the last end hour
                    if (timeStr.contains(",")) {
                        String time = "";
                        String[] split = timeStr.split(",");
                        if (split != null && split.length > 0) {
                            // Example: "9-10,10-11,11-12" gives times0 ["9","10"] and times
                            // ["11","12"], so the text is "9:00-12:00".
                            String[] times0 = split[0].split("-");
                            String[] times = split[split.length - 1].split("-");
                            time = times0[0] + ":00-" + times[1] + ":00　";
                            tvDate.setText(currentDate + "　" + time);
                        } else {
                            String[] times = split[1].split("-");
                            time = times[0] + ":00-" + times[1] + ":00　";
                            tvDate.setText(currentDate + "　" + time);
                        }
                    } else {
                        // Single slot, e.g. "14-15" becomes "14:00-15:00".
                        String[] split = timeStr.split("-");
                        String time = split[0] + ":00-" + split[1] + ":00";
                        tvDate.setText(currentDate + "　" + time);
                    }
            }
        }
    }

    /**
     * On a null data field it shows the tip and hides the address block, which blocks booking
     * until an address is picked. Otherwise it fills addressId, lat, lon and the address views.
     * Both failure callbacks do nothing, leaving the address state as it was.
     */
    private void getDefaultAdd(String url, String empId) {
        // This local map shadows the field of the same name and only carries the empId request
        // parameter.
        Map map = new HashMap();
        map.put("empId", empId);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String response) {
                DefaultAddress empInfoBean = new Gson().fromJson(response, DefaultAddress.class);
                if (empInfoBean.getData() == null) {
                    tvSelectTip.setVisibility(View.VISIBLE);
                    llSelectCar.setVisibility(View.GONE);
                } else {
                    addressId = String.valueOf(empInfoBean.getData().getId());
                    lat = empInfoBean.getData().getLat();
                    lon = empInfoBean.getData().getLon();
                    tvSelectTip.setVisibility(View.GONE);
                    llSelectCar.setVisibility(View.VISIBLE);
                    llCarInfo.setVisibility(View.GONE);
                    tvName.setText(empInfoBean.getData().getName());
                    tvPhoneNum.setText(empInfoBean.getData().getMobile());
                    tvAddress.setText(empInfoBean.getData().getAddressDetail());
                }
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
