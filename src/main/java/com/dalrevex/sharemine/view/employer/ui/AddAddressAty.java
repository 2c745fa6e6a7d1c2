/*
 * Lets the user create or edit an address. findWidgets reads the intent's type to choose new mode
 * ("0") or edit mode; edit mode prefills the fields from the passed address and rebuilds the city
 * label from local database lookups. The city comes from a wheel picker, and the service address
 * from a second screen that returns through onActivityResult with request 1001. Both write into
 * the shared fields cityName, cityId, detail, lat and lon. The submit button checks the inputs and
 * posts them to an employer or server endpoint chosen by the session type, then returns RESULT_OK
 * and closes.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.ResponseBaseCode;
import com.dalrevex.sharemine.bean.emp.MyAddress;
import com.dalrevex.sharemine.db.MyDBHelper;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.SystemUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.Call;

public class AddAddressAty extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvServiceAddress)
    TextView tvServiceAddress;
    @BindView(R.id.etDetails)
    EditText etDetails;
    @BindView(R.id.ch_parent)
    CheckBox chParent;
    /**
     * "0" selects new-address mode; any other value from the intent means edit mode.
     */
    private String type = "0";
    /**
     * Sent as cityId. It holds the picked district's id, or the stored city base id when editing.
     */
    private String cityId = "";
    private String address = "";
    private String detail = "";//详细地址
    private String lat = "";//纬度
    private String lon = "";//经度
    /**
     * Only set in edit mode; a null value tells the save request to omit addId.
     */
    private String addId;
    private MyDBHelper myDBHelper;
    /**
     * The city name passed to the service-address screen; while it is empty, that screen cannot be
     * opened.
     */
    private String cityName = "";


    // 控制输入框最大允许输入的文字个数的常量
    private int mMaxLenth = 6;


    /**
     * Created with the activity, but it must be initialized in initComponent before wheel shows
     * it.
     */
    private CityPickerView mCityPickerView = new CityPickerView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_add_address);
    }

    @Override
    protected void findWidgets() {
        type = getIntent().getStringExtra("type");
        if (type.equals("0")) {
            tvTitle.setText("新增地址");
        } else {
            // The database helper is only created in edit mode, where it is used to resolve the
            // city hierarchy.
            myDBHelper = new MyDBHelper(this);
            MyAddress.DataBean dataBean = (MyAddress.DataBean) getIntent().getSerializableExtra("object");
            etName.setText(dataBean.getName());
            etPhone.setText(dataBean.getMobile());
            tvServiceAddress.setText(dataBean.getContent());
            etDetails.setText(dataBean.getDoorNum());
            cityId = String.valueOf(dataBean.getCityBase().getId());
            // For a level-3 base, the lookups climb from district to city to province. Index 0 of
            // each result is used as the parent id and index 1 as the display name.
            if (dataBean.getCityBase().getLevel().equals("3")) {//三级
                String[] stringXian = myDBHelper.getDistrictInfo(String.valueOf(dataBean.getCityBase().getId()));
                String pid = stringXian[0];
                String[] stringshi = myDBHelper.getCityInfo(pid);
                String[] stringsheng = myDBHelper.getDistrictInfo(stringshi[0]);
                // When the province and city names match, as for a municipality, the label shows
                // only the district if the city is named 市辖区. Otherwise it shows the province plus
                // the district, so the repeated name is not printed twice.
                if (stringsheng[1].equals(stringshi[1])) {
                    cityName = stringshi[1];
                    if (stringshi[1].equals("市辖区")) {
                        tvCity.setText(stringXian[1]);
                    } else {
                        tvCity.setText(stringsheng[1] + stringXian[1]);
                    }
                } else if (stringshi[1].equals(stringXian[1])) {
                    cityName = stringshi[1];
                    tvCity.setText(stringsheng[1] + stringshi[1]);
                } else {
                    cityName = stringshi[1];
                    // Otherwise the label drops whichever level repeats or is the generic 市辖区, and
                    // only joins all three names when they are distinct.
                    if (stringsheng[1].equals(stringXian[1])) {
                        tvCity.setText(stringsheng[1] + stringshi[1]);
                    } else if (stringshi[1].equals("市辖区")) {
                        tvCity.setText(stringsheng[1] + stringXian[1]);
                    } else {
                        tvCity.setText(stringsheng[1] + stringshi[1] + stringXian[1]);
                    }
                }
            } else {
                tvCity.setText(dataBean.getCityBase().getName() + dataBean.getContent());
            }
            // Seeds addressDetail with the label plus the saved content. A new pick on the
            // service-address screen overwrites it in onActivityResult.
            detail = tvCity.getText().toString() + dataBean.getContent();
            addId = getIntent().getStringExtra("addId");
            if (dataBean.isDefaultX()) {
                chParent.setChecked(true);
            } else {
                chParent.setChecked(false);
            }
            tvTitle.setText("编辑地址");
        }
    }

    @Override
    protected void initComponent() {
        mCityPickerView.init(this);
    }

    @OnClick({R.id.rvCity, R.id.rvServiceAddress, R.id.bt_nextstep})
    public void onViewClicked(View view) {
        // Every click reads all inputs first, even for the two picker rows, so the submit branch
        // sees the current values.
        String name = etName.getText().toString();
        String mobile = etPhone.getText().toString();
        String isDefault = "0";
        if (chParent.isChecked()) {
            isDefault = "1";
        } else {
            isDefault = "0";
        }
        String content = tvServiceAddress.getText().toString();
        String doorNum = etDetails.getText().toString();
        switch (view.getId()) {
            case R.id.rvCity:
                SystemUtils.hideSoftKeyboard(this, view);
                wheel();
                break;
            case R.id.rvServiceAddress:

                // The service-address screen searches within a city, so it is blocked until a city
                // is known, either from the picker or from edit-mode setup.
                if (TextUtils.isEmpty(cityName)) {
                    ToastUtils.custom("请选择城市");
                    return;
                }

                IntentUtils.startAtyForResult(this, AddServerAddressActivity.class, 1001, "cityName", cityName);
                break;
            case R.id.bt_nextstep:
                // The checks run in order: name, then phone format, city, service address and door
                // number. Any exception from them or from the request setup is caught, and its
                // message is shown as a toast.
                try {
                    RuleCheckUtils.checkEmpty(name, "请输入姓名");
                    RuleCheckUtils.checkPhoneRegex(mobile);
                    RuleCheckUtils.checkEmpty(cityId, "请选择城市");
                    RuleCheckUtils.checkEmpty(content, "请选择服务地址");
                    RuleCheckUtils.checkEmpty(doorNum, "请输入楼号门牌");
                    empSaveOrUpdateAddress(addId, SessionUtils.getUserId(), name, mobile, isDefault, cityId, doorNum, content, detail, lat, lon);
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
                break;


        }
    }


    //新增或修改地址
    private void empSaveOrUpdateAddress(String addId, String empId, String name, String mobile, String isDefault, String cityId, String doorNum, String content, String detail, String lat, String lon) {
        String url = "";
        HashMap<String, String> params = new HashMap<>();
        // A session type of "emp" sends the id as empId to the emp endpoint; any other type sends
        // it as serveId to the serve endpoint.
        if (SessionUtils.getType().equals("emp")) {
            params.put("empId", empId);
            url = "center/emp/saveOrUpdateAddress";
        } else {
            params.put("serveId", empId);
            url = "center/serve/saveOrUpdateAddress";
        }
        // Without addId the request carries no existing address id, which is how new mode differs
        // from edit mode.
        if (addId != null) {
            params.put("addId", addId);
        }
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("isDefault", isDefault);
        params.put("cityId", cityId);
        params.put("doorNum", doorNum);
        params.put("content", content);
        params.put("addressDetail", detail);
        params.put("lat", lat);
        params.put("lon", lon);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void useFull(String payload) {
                // The payload is parsed only to show its message. The screen then reports
                // RESULT_OK to its caller and finishes, whatever that message says.
                Gson gson = new Gson();
                ResponseBaseCode bean = gson.fromJson(payload, ResponseBaseCode.class);
                ToastUtils.custom(bean.getMessage());
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request 1001 copies the address, detail and coordinates
        // returned by the service-address screen, and any other request code clears the address
        // label.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    address = data.getStringExtra("address");
                    detail = data.getStringExtra("detail");
                    lat = data.getStringExtra("lat");
                    lon = data.getStringExtra("lon");
                    tvServiceAddress.setText(address);
                    break;
                default:
                    tvServiceAddress.setText("");
                    break;
            }
        }
    }

    @Override
    protected void initListener() {
        etName.addTextChangedListener(new TextWatcher() {

            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int coun) {
                // cou ends up as the field's current length once the filtered text has been
                // written back; afterTextChanged compares it with mMaxLenth.
                cou = before + coun;
                String editable = etName.getText().toString();
                // stringFilter removes digits and the characters in its class, and the text is
                // only replaced when something was removed. The cursor is then moved to the end.
                String str = stringFilter(editable);
                if (!editable.equals(str)) {
                    etName.setText(str);
                }
                etName.setSelection(etName.length());
                cou = etName.length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Trims the name to mMaxLenth characters. With 8 characters and the cursor at the
                // end, cou is 8, so characters 6 to 8 are deleted and 6 remain.
                if (cou > mMaxLenth) {
                    selectionEnd = etName.getSelectionEnd();
                    arg0.delete(mMaxLenth, selectionEnd);
                }
            }
        });

        etDetails.addTextChangedListener(new TextWatcher() {

            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int coun) {
                cou = before + coun;
                String editable = etDetails.getText().toString();
                String str = doorNumFilter(editable);
                if (!editable.equals(str)) {
                    // The cursor is moved back by the number of removed characters and clamped to
                    // the new length. For example, typing 12/3 with the cursor at 4 gives 123, and
                    // the cursor goes to 4 − 1 = 3.
                    int sel = etDetails.getSelectionEnd() - (editable.length() - str.length());
                    etDetails.setText(str);
                    etDetails.setSelection(Math.max(0, Math.min(sel, str.length())));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    /***
     * 特殊输入过滤非法字符
     *
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // The class covers slash, backslash, colon, asterisk, question mark, angle brackets, pipe,
        // double quote, newline, tab and the digits 0 to 9; every match is replaced with nothing.
        String regEx = "[/\\:*?<>|\"\n\t0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    public static String doorNumFilter(String str) throws PatternSyntaxException {
        // Same character class as stringFilter without the digits, so door numbers may contain
        // numbers.
        String regEx = "[/\\:*?<>|\"\n\t]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    private void wheel() {
        // The picker opens at Beijing, Dongcheng, with five visible rows and a city list that does
        // not wrap around.
        CityConfig cityConfig = new CityConfig.Builder()
                .city("北京市")//设置默认城市
                .district("东城区")
                .province("北京市")
                .visibleItemsCount(5)
                .cityCyclic(false)
                .title("选择城市")
                .build();

        //设置城市配置信息
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // cityId takes the district's id, not the city's, so the submitted cityId is
                // always the most specific level picked.
                cityName = city.getName();
                cityId = district.getId();

                // A previously chosen service address belongs to the old city, so it is cleared
                // and must be picked again.
                tvServiceAddress.setText("");
                // Uses the same rule as the edit-mode label, separated by spaces: a municipality
                // shows city and district, a city with the same name as its district shows
                // province and city, and other picks show all three.
                if (province.getName().equals(city.getName())) {
                    tvCity.setText(city.getName() + " " + district.getName());
                } else {
                    if (city.getName().equals(district.getName())) {
                        tvCity.setText(province.getName() + " " + city.getName());
                    } else {
                        tvCity.setText(province.getName() + " " + city.getName() + " " + district.getName());
                    }
                }
            }

            @Override
            public void onCancel() {
            }

        });

        mCityPickerView.showCityPicker();
    }

}
