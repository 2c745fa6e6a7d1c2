/*
 * Collects a contact, car details and a parking address, checks them, and posts them to the car
 * save-or-update endpoint. findWidgets reads the "type" extra; in edit mode it fills the form from
 * a MyCar.DataBean and looks up the stored district id in MyDBHelper to get back a city name and
 * label. The city wheel sets cityId and cityName and clears the address. The address picker,
 * opened with request 1001, needs cityName and returns detail, lat, lon and the address text.
 * saveOrUpdateCar shares the "saveOrUpdateCar" loading-dialog key across its callbacks and closes
 * the screen only after a usable response.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.ResponseBaseCode;
import com.dalrevex.sharemine.bean.emp.MyCar;
import com.dalrevex.sharemine.db.MyDBHelper;
import com.dalrevex.sharemine.http.Api;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.SystemUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 添加/编辑爱车
 * <p>
 * Started by MyCarAty with "type" "0" to add a car, or "1" with the car under "object" to edit it.
 * Once the save call answers, the screen closes with RESULT_OK so MyCarAty reloads its list.
 */
public class AddCarAty extends BaseActivity {

    private TextView tvTitle;
    private EditText etName;
    private EditText etPhone;
    private EditText etBrand;
    private EditText etModel;
    private EditText etColor;
    private EditText etCarNum;
    private TextView tvCity;
    private TextView tvServiceAddress;
    private EditText etDetails;
    private CheckBox chParent;
    private View rvCity;
    private View rvServiceAddress;
    private Button btNextstep;

    /**
     * Overwritten in findWidgets by the intent extra, which may be null; a null or any value other
     * than "1" takes the add branch.
     */
    private String type = "0";
    /**
     * Stays null for a new car, so the save request then carries no carId.
     */
    private String carId;
    /**
     * Empty until a city is picked or an edited car supplies one; the checkEmpty on it blocks
     * saving while it is empty.
     */
    private String cityId = "";
    /**
     * While empty, the address row refuses to open the picker; in edit mode it is set only when
     * the district lookup succeeds.
     */
    private String cityName = "";
    /**
     * detail, lat and lon are sent as they are, so a car saved without picking an address posts
     * empty strings for them.
     */
    private String detail = "";//详细地址
    private String lat = "";//纬度
    private String lon = "";//经度

    /**
     * Created with the activity but only usable after init(this) in initComponent, which wheel
     * relies on.
     */
    private CityPickerView mCityPickerView = new CityPickerView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_add_car);
    }

    @Override
    protected void findWidgets() {
        tvTitle = findView(R.id.tvTitle);
        etName = findView(R.id.etName);
        etPhone = findView(R.id.etPhone);
        etBrand = findView(R.id.etBrand);
        etModel = findView(R.id.etModel);
        etColor = findView(R.id.etColor);
        etCarNum = findView(R.id.etCarNum);
        tvCity = findView(R.id.tvCity);
        tvServiceAddress = findView(R.id.tvServiceAddress);
        etDetails = findView(R.id.etDetails);
        chParent = findView(R.id.ch_parent);
        rvCity = findView(R.id.rvCity);
        rvServiceAddress = findView(R.id.rvServiceAddress);
        btNextstep = findView(R.id.bt_nextstep);

        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            // 编辑：用传入的车辆信息填充
            MyCar.DataBean dataBean = (MyCar.DataBean) getIntent().getSerializableExtra("object");
            // Non-null from here on, so saveOrUpdateCar adds the carId entry and the request
            // becomes an update.
            carId = String.valueOf(dataBean.getId());
            etName.setText(dataBean.getName());
            etPhone.setText(dataBean.getMobile());
            etBrand.setText(dataBean.getBrand());
            etModel.setText(dataBean.getModel());
            etColor.setText(dataBean.getColor());
            etCarNum.setText(dataBean.getCarNum());
            tvServiceAddress.setText(dataBean.getContent());
            etDetails.setText(dataBean.getDoorNum());
            detail = dataBean.getAddressDetail();
            lat = dataBean.getLat();
            lon = dataBean.getLon();
            cityId = String.valueOf(dataBean.getCityBase().getId());
            // The saved id is a district: its row gives the city, whose name the address picker
            // needs.
            MyDBHelper myDBHelper = new MyDBHelper(this);
            // Index 0 of the district row is used as the key for getCityInfo and index 1 as the
            // district's display name.
            String[] district = myDBHelper.getDistrictInfo(cityId);
            // If the district row has no city key, cityName and the city label stay empty, so the
            // user must pick a city again before the address picker will open.
            if (district[0] != null) {
                String[] city = myDBHelper.getCityInfo(district[0]);
                // city[1] serves as both the picker's search city and the first word of the label,
                // e.g. "CityA DistrictB".
                cityName = city[1];
                tvCity.setText(city[1] + " " + district[1]);
            }
            chParent.setChecked(dataBean.isDefaultX());
            tvTitle.setText("编辑车辆");
        } else {
            tvTitle.setText("添加车辆");
        }
    }

    @Override
    protected void initComponent() {
        mCityPickerView.init(this);
    }

    @Override
    protected void initListener() {
        rvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtils.hideSoftKeyboard(AddCarAty.this, view);
                wheel();
            }
        });
        rvServiceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address picker searches within cityName, so a city has to be chosen first.
                if (TextUtils.isEmpty(cityName)) {
                    ToastUtils.custom("请选择城市");
                    return;
                }
                // 1001 is the same request code that onActivityResult checks before reading the
                // picked address.
                IntentUtils.startAtyForResult(AddCarAty.this, AddServerAddressActivity.class, 1001, "cityName", cityName);
            }
        });
        btNextstep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = etName.getText().toString().trim();
                String mobile = etPhone.getText().toString().trim();
                String brand = etBrand.getText().toString().trim();
                String model = etModel.getText().toString().trim();
                String color = etColor.getText().toString().trim();
                String carNum = etCarNum.getText().toString().trim();
                // The address text is not trimmed, unlike the typed fields.
                String content = tvServiceAddress.getText().toString();
                String doorNum = etDetails.getText().toString().trim();
                // The checkbox is sent as the string "1" or "0".
                String isDefault = chParent.isChecked() ? "1" : "0";
                // The first failing check stops the save, and its message is toasted.
                try {
                    RuleCheckUtils.checkEmpty(name, "请输入联系人姓名");
                    RuleCheckUtils.checkPhoneRegex(mobile);
                    RuleCheckUtils.checkEmpty(brand, "请输入车辆品牌");
                    RuleCheckUtils.checkEmpty(model, "请输入车型");
                    RuleCheckUtils.checkEmpty(color, "请输入车身颜色");
                    RuleCheckUtils.checkEmpty(carNum, "请输入车牌号");
                    RuleCheckUtils.checkEmpty(cityId, "请选择城市");
                    RuleCheckUtils.checkEmpty(content, "请选择停车地址");
                    RuleCheckUtils.checkEmpty(doorNum, "请输入楼号、车位号");
                    // carId is still null when adding, and the employer id comes from the current
                    // session.
                    saveOrUpdateCar(Api.empSaveOrUpdateCar, carId, brand, carNum, cityId, color, content, doorNum,
                            SessionUtils.getUserId(), mobile, model, name, isDefault, detail, lat, lon);
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps the current address.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // These extras replace the address values loaded in edit mode, so a newly picked
            // address wins over the stored one.
            detail = data.getStringExtra("detail");
            lat = data.getStringExtra("lat");
            lon = data.getStringExtra("lon");
            tvServiceAddress.setText(data.getStringExtra("address"));
        }
    }

    /**
     * 新增或修改车辆，carId 为空时新增
     */
    private void saveOrUpdateCar(String url, String carId, String brand, String carNum
            , String cityId, String color, String content, String doorNum, String empId
            , String mobile, String model, String name, String isDefault, String addressDetail, String lat, String lon) {
        Map<String, String> p = new HashMap<>();
        // The presence or absence of carId is what separates an update from a new car in the
        // request.
        if (carId != null) {
            p.put("carId", carId);
        }
        p.put("brand", brand);
        p.put("carNum", carNum);
        p.put("cityId", cityId);
        p.put("color", color);
        p.put("content", content);
        p.put("doorNum", doorNum);
        p.put("empId", empId);
        p.put("mobile", mobile);
        p.put("model", model);
        p.put("name", name);
        p.put("isDefault", isDefault);
        p.put("addressDetail", addressDetail);
        p.put("lat", lat);
        p.put("lon", lon);
        // The loading dialog opened in onBefore is dismissed under the same key in onError, error
        // and useFull, so no path leaves it showing; on failure the screen stays open and the form
        // keeps its input for another try.
        ApiCall.callPost(url, p, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(AddCarAty.this, "saveOrUpdateCar");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("saveOrUpdateCar");
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                DialogUtils.dismissLoading("saveOrUpdateCar");
            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("saveOrUpdateCar");
                // The response is parsed only for its message; RESULT_OK and finish follow
                // whatever that message says.
                ResponseBaseCode bean = new Gson().fromJson(response, ResponseBaseCode.class);
                ToastUtils.custom(bean.getMessage());
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void wheel() {
        // The config is rebuilt on every open, so the wheel always starts at the same default
        // province, city and district rather than at the last choice.
        CityConfig cityConfig = new CityConfig.Builder()
                .city("北京市")//设置默认城市
                .district("东城区")
                .province("北京市")
                .visibleItemsCount(5)
                .cityCyclic(false)
                .title("选择城市")
                .build();

        mCityPickerView.setConfig(cityConfig);
        // Setting the listener again on each open replaces the earlier one, so only one onSelected
        // handler runs per pick.
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // cityId takes the district's id, cityName the city's name for the address picker.
                cityName = city.getName();
                cityId = district.getId();
                // The old address belongs to the previous city, so it has to be chosen again.
                tvServiceAddress.setText("");
                // Province equal to city (for example "P P D") shows as "P D"; city equal to
                // district shows as "P C"; otherwise all three names are shown.
                if (province.getName().equals(city.getName())) {
                    tvCity.setText(city.getName() + " " + district.getName());
                } else if (city.getName().equals(district.getName())) {
                    tvCity.setText(province.getName() + " " + city.getName());
                } else {
                    tvCity.setText(province.getName() + " " + city.getName() + " " + district.getName());
                }
            }

            // Cancelling leaves cityId, cityName and the current address unchanged.
            @Override
            public void onCancel() {
            }

        });

        mCityPickerView.showCityPicker();
    }
}
