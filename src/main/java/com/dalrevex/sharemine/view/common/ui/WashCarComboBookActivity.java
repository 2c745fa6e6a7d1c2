/*
 * Books a car-wash package. The product arrives in the launching intent, and the screen lets the
 * user pick a car (request 1001), pick a service time (request 1002), set a count, and choose home
 * service or custody. On start it loads the user's default car, so addressId, lat and lon can
 * already be filled before any picking. The book button validates that state and passes it, with
 * the product, to the matching service list. Picker results arrive in onActivityResult, which
 * updates the same fields that the book action reads.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.app.Activity;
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
import com.dalrevex.sharemine.bean.emp.MyCar;
import com.dalrevex.sharemine.bean.emp.ProductDetail;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.employer.ui.MatchingServiceListActivity;
import com.dalrevex.sharemine.view.employer.ui.MyCarAty;
import com.dalrevex.sharemine.view.employer.ui.SelectServerTimeActivity;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 套餐预约界面
 */

public class WashCarComboBookActivity extends BaseActivity {

    @BindView(R.id.llParkAddress)
    LinearLayout llParkAddress;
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
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.tvParkAddress)
    TextView tvParkAddress;
    @BindView(R.id.etReMark)
    EditText etReMark;
    @BindView(R.id.tvSelectTip)
    TextView tvSelectTip;
    @BindView(R.id.llSelectCar)
    LinearLayout llSelectCar;
    @BindView(R.id.tvExpectTime)
    TextView tvExpectTime;
    @BindView(R.id.tvCarMode)
    TextView tvCarMode;
    @BindView(R.id.tvCarColor)
    TextView tvCarColor;
    @BindView(R.id.tvCarNum)
    TextView tvCarNum;

    /**
     * The count shown in tvValue. tvAdd raises it and tvMin lowers it, but never below 1.
     */
    private int currentValue = 1;//当前选择的时长
    /**
     * The product's expected time. It is shown on screen and multiplied by the count before it
     * goes to the time picker.
     */
    private long expectTime;
    /**
     * Sent with the booking as "pos"; nothing in this class changes it from 0.
     */
    private int pos = 0;
    /**
     * Raw slot string returned by the time picker, sent unchanged as "time".
     */
    private String timeStr = "";
    /**
     * Stays "0" in this class, because the video buttons are made unclickable.
     */
    private String isVedio = "0";
    /**
     * "1" when the custody option is checked, "0" for home service. A value of "1" makes the
     * remark field required at booking.
     */
    private String isTrusteeship = "0";
    /**
     * Empty until the default car loads or a car is picked; booking is refused while it is empty.
     */
    private String addressId = "";
    private String lat = "";
    private String lon = "";
    private String reMark = "";
    /**
     * Null until a time is picked; the book action checks it before anything else.
     */
    private String currentDate;
    /**
     * Slot position returned by the time picker. It is handed back on the next launch so the
     * picker can restore the earlier choice.
     */
    private int timePos;

    /**
     * Integer list sent to the time picker and replaced by the list that comes back.
     */
    private ArrayList<Integer> map;

    /**
     * Product from the launching intent, forwarded with the booking.
     */
    private ProductDetail.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_wash_car_combo_book);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        tvSelectTip.setText("请选择车辆");
        // Requires a ProductDetail.DataBean under the "object" extra; without it the next line
        // throws.
        dataBean = (ProductDetail.DataBean) getIntent().getSerializableExtra("object");
        expectTime = dataBean.getExpectTime();
        tvExpectTime.setText(expectTime + "");
        // Simulated clicks select the default options, home service and the video "yes" option.
        rbHome.performClick();
        rbtn_yes.performClick();
        llAddress.setVisibility(View.GONE);
        llParkAddress.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ilSelectAddress, R.id.llSelectTime, R.id.tvAdd, R.id.tvMin, R.id.tvBook})
    public void onClick(View view) {
        // The product and the count are added for every click, but the map is used only by the
        // book action.
        ParamUtils build = ParamUtils.build();
        build.put("object", dataBean);
        build.put("value", String.valueOf(tvValue.getText().toString()));
        switch (view.getId()) {
            case R.id.ilSelectAddress:
                // The picked car comes back to onActivityResult under request code 1001.
                IntentUtils.startAtyForResult(this, MyCarAty.class, 1001, "type", "16");
                break;
            case R.id.llSelectTime:
                Intent intent = new Intent(this, SelectServerTimeActivity.class);
                intent.putExtra("matchtype", 0);
                intent.putExtra("map", map);
                intent.putExtra("pos", timePos);
                // Sends the total time as expectTime times the count, for example 2 × 3 = 6. The
                // count text must parse as a long, or this throws.
                intent.putExtra("time", expectTime * Long.parseLong(tvValue.getText().toString()));
                startActivityForResult(intent, 1002);
                break;
            case R.id.tvAdd:
                currentValue++;
                tvValue.setText(String.valueOf(currentValue));
                break;
            case R.id.tvMin:
                // At a count of 1, tapping minus leaves the value at 1 and just rewrites the text.
                if (currentValue > 1) {
                    currentValue--;
                }
                tvValue.setText(String.valueOf(currentValue));
                break;
            case R.id.tvBook:
                try {
                    // Throws with the given message if no car id is set; the catch below shows
                    // that message as a toast.
                    RuleCheckUtils.checkEmpty(addressId, "请选择车辆");
                    if (currentDate == null) {
                        ToastUtils.custom("请选择时间");
                    } else if (tvSelectTip.getVisibility() == View.VISIBLE) {
                        ToastUtils.custom("请选择车辆");
                    } else {
                        if (isTrusteeship.equals("1")) {
                            reMark = etReMark.getText().toString();
                            // In custody mode the remark is required, and an empty remark throws.
                            RuleCheckUtils.checkEmpty(reMark, "请输入入户方法或者取车钥匙的方法");
                        }
                        build.put("matchtype", 0);
                        build.put("car", "car");
                        build.put("time", timeStr);
                        build.put("isVedio", isVedio);
                        build.put("currentDate", currentDate);
                        build.put("isTrusteeship", isTrusteeship);
                        build.put("expectTime", tvExpectTime.getText().toString());
                        // The remark text is sent in both modes, even when the field is hidden for
                        // home service.
                        build.put("trusteeContent", etReMark.getText().toString());
                        build.put("addressId", addressId);
                        build.put("pos", pos);
                        build.put("lat", lat);
                        build.put("lon", lon);
                        IntentUtils.startAtyWithParams(this, MatchingServiceListActivity.class, build.create());
                    }

                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
        // Keeps isTrusteeship and the visibility of the remark field in line with the checked
        // service mode.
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
                    default:
                        break;
                }
            }
        });
        // The video choice cannot be changed by the user; clicks on its group show a toast
        // instead.
        rbtn_yes.setClickable(false);
        rbtn_no.setClickable(false);
        rgIsRecordVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.custom("暂不支持录像服务");
            }
        });
    }

    @Override
    protected void asyncRetrive() {
        // Loads the default car so the booking can go ahead without opening the car picker.
        getDefaultAdd("address/getCarDefaultAdd", SessionUtils.getUserId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Shows the car panel in place of the tip and copies the chosen car's id,
                    // coordinates and details into the state read at booking.
                    tvSelectTip.setVisibility(View.GONE);
                    llSelectCar.setVisibility(View.VISIBLE);
                    MyCar.DataBean myCar = (MyCar.DataBean) data.getSerializableExtra("object");
                    addressId = String.valueOf(myCar.getId());
                    lat = myCar.getLat();
                    lon = myCar.getLon();
                    tvName.setText(myCar.getName());
                    tvPhoneNum.setText(myCar.getMobile());
                    tvCarMode.setText(myCar.getBrand());
                    tvCarColor.setText(myCar.getColor());
                    tvCarNum.setText(myCar.getCarNum());
                    tvAddress.setText(myCar.getAddressDetail() + myCar.getDoorNum());
                    tvParkAddress.setText(myCar.getAddressDetail() + myCar.getDoorNum());
                    break;
                case 1002:
                    currentDate = data.getStringExtra("currentDate");
                    timeStr = data.getStringExtra("timeStr");
                    timePos = data.getIntExtra("pos", 0);
                    map = data.getIntegerArrayListExtra("map");
                    // timeStr holds comma-separated "start-end" hour slots. The range shown runs
                    // from the first slot's start to the last slot's end, so "9-10,10-11" displays
                    // as "9:00-11:00".
                    if (timeStr.contains(",")) {
                        String[] split = timeStr.split(",");
                        if ((split != null && split.length > 0)) {
                            String[] strings = split[0].split("-");
                            String[] strings1 = split[split.length - 1].split("-");
                            String s = strings[0] + ":00-" + strings1[1] + ":00　";
                            tvDate.setText(currentDate + "　" + s);
                        } else {
                            String[] strings = split[1].split("-");
                            String s = strings[0] + ":00-" + strings[1] + ":00　";
                            tvDate.setText(currentDate + "　" + s);
                        }
                    } else {
                        // A single slot such as "9-10" displays as "9:00-10:00".
                        String[] split = timeStr.split("-");
                        tvDate.setText(currentDate + "　" + split[0] + ":00-" + split[1] + ":00");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void getDefaultAdd(String url, String empId) {
        Map<String, String> params = new HashMap<>();
        params.put("empId", empId);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String responseStr) {
                // The response is parsed with Gson. If it has no data, the tip stays visible and
                // booking stays blocked until the user picks a car.
                DefaultAddress defaultAddress = new Gson().fromJson(responseStr, DefaultAddress.class);
                if (defaultAddress.getData() == null) {
                    tvSelectTip.setVisibility(View.VISIBLE);
                    llSelectCar.setVisibility(View.GONE);
                } else {
                    addressId = String.valueOf(defaultAddress.getData().getId());
                    lat = defaultAddress.getData().getLat();
                    lon = defaultAddress.getData().getLon();
                    tvSelectTip.setVisibility(View.GONE);
                    llSelectCar.setVisibility(View.VISIBLE);
                    tvCarMode.setText(defaultAddress.getData().getBrand());
                    tvCarColor.setText(defaultAddress.getData().getColor());
                    tvCarNum.setText(defaultAddress.getData().getCarNum());
                    tvName.setText(defaultAddress.getData().getName());
                    tvPhoneNum.setText(defaultAddress.getData().getMobile());
                    tvParkAddress.setText(defaultAddress.getData().getAddressDetail());
                }
            }

            // Errors are ignored, which leaves the screen as it was and requires the user to pick
            // a car by hand.
            @Override
            public void error(String error) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
