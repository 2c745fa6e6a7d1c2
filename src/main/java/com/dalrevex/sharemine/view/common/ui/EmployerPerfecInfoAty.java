/*
 * Collects an employer's profile (name, gender, age, city and address) and a separately uploaded
 * avatar. Each click goes through onViewClicked, which opens one of four things: the image picker,
 * an area dialog, a gender list dialog or a date dialog. Their results return through
 * onActivityResult and the two selectData callbacks, which fill the on-screen fields and the
 * gender, selectCity and district fields. The submit button checks those fields and posts them; on
 * status 1 it opens the next screen and finishes. The avatar takes its own path: the first picked
 * image is cropped by TailorAty, saved to the cache, shown and uploaded at once.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.ResponseBaseCode;
import com.dalrevex.sharemine.db.MyDBHelper;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.dialog.SelectAreaDialog;
import com.dalrevex.sharemine.view.employer.ui.EmployerMainActivity;
import com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity;
import com.dalrevex.sharemine.view.widget.City;
import com.dalrevex.utils.BitmapUtil;
import com.dalrevex.utils.CommonSelectDialogUtils;
import com.dalrevex.utils.DateDialogUtils;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 填写个人信息
 */

public class EmployerPerfecInfoAty extends BaseActivity implements CommonSelectDialogUtils.DataDialogCallBack, DateDialogUtils.DataDialogCallBack {

    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.et_person_name)
    EditText etName;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_person_tel)
    TextView etPhone;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.etAddress)
    EditText etAddress;

    /**
     * Read from the launching intent and sent with both the avatar upload and the profile post;
     * also stored through SessionUtils.putUserId when the profile post gets a reply.
     */
    private String empId;
    private String mobile;
    /**
     * Absolute path of the last saved cropped avatar; empty until a crop result arrives.
     */
    private String avatarPath = "";

    /**
     * Refreshed only at submit, from district's id, when selectCity is non-null; otherwise it
     * keeps its earlier value, null at first.
     */
    private String cityId;
    private String cityStr;
    /**
     * Numeric code from CommonUtils.intStrGender, 0 until a choice is made; the submit check looks
     * at tvSex text, not at this field.
     */
    private int gender;
    /**
     * Result of the database lookup for the picked city name; at submit it only gates whether
     * cityId is taken from district.
     */
    private City selectCity;

    private MyDBHelper myDBHelper;

    /**
     * One list dialog reused for gender picks; this activity is its callback, so a pick arrives in
     * selectData(String).
     */
    private CommonSelectDialogUtils commonSelectDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_employer_perfect_info);
    }

    @Override
    protected void findWidgets() {
    }

    @Override
    protected void initComponent() {
        myDBHelper = new MyDBHelper(this);
        commonSelectDialogUtils = new CommonSelectDialogUtils();
        commonSelectDialogUtils.setDialogCallBack(this);
        // mobile is only displayed; it is not part of the profile post.
        empId = getIntent().getStringExtra("empId");
        mobile = getIntent().getStringExtra("mobile");
        etPhone.setText(mobile);
    }

    @OnClick({R.id.ivHead, R.id.rvTime, R.id.rvSex, R.id.ll_select_city, R.id.btEmployerLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btEmployerLogin://雇主登录
                try {
                    String name = etName.getText().toString();
                    String sex = String.valueOf(gender);
                    // tvTime holds the whole-years age written by selectData(year, month, date),
                    // so this is a number of years, not a birth date.
                    String age = tvTime.getText().toString();
                    // The province/city/district text is used only for the empty check; the id
                    // sent comes from district.
                    cityStr = tvCity.getText().toString();
                    String address = etAddress.getText().toString();
                    // The catch below toasts the exception message, so whichever check fails first
                    // ends the submit with its text.
                    RuleCheckUtils.checkEmpty(name, "请输入昵称");
                    RuleCheckUtils.checkEmpty(tvSex.getText().toString(), "请选择性别");
                    RuleCheckUtils.checkEmpty(age, "请选择出生日期");
                    RuleCheckUtils.checkEmpty(cityStr, "请选择所在城市");
                    RuleCheckUtils.checkEmpty(address, "请输入详细地址");

                    if (selectCity != null) {
                        // The id sent is that of the picked district, the third level of the area
                        // dialog, not of selectCity.
                        cityId = district.getId();
                    }
                    empPerfectData("emp/empPerfectData", empId, name, sex, age, cityId, address);
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
                break;
            case R.id.ivHead:
                // Opens the picker with the camera allowed; the earlier resultList is passed as
                // the preselection, and only its first path is used afterwards.
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                //是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                //最大图片选择数量
                intent.putExtra("max_select_count", 6);
                // 默认选择
                intent.putStringArrayListExtra("default_list", resultList);
                //设置模式
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.ll_select_city://选择城市
                new SelectAreaDialog(this, new SelectAreaDialog.QueryCallBack() {
                    @Override
                    public void getProvoince(City province, City city, City district) {
                        // The city level is matched in MyDBHelper by name. The district is kept on
                        // the activity field so that submit can read its id.
                        selectCity = myDBHelper.getCityByText(city.getName());
                        EmployerPerfecInfoAty.this.district = district;
                        tvCity.setText(province.getName() + " " + city.getName() + " " + district.getName());
                    }
                }).build().show();
                break;
            case R.id.rvSex:
                // The chosen label comes back through selectData(String).
                commonSelectDialogUtils.getDialog(this, getResources().getStringArray(R.array.sex), 3);
                break;
            case R.id.rvTime:
                DateDialogUtils dateDialogUtils = new DateDialogUtils();
                dateDialogUtils.setDialogCallBack(this);
                // The picked date returns through selectData(year, month, date), which turns it
                // into an age.
                dateDialogUtils.getDate(this, 0, "", "EmployerPerfecInfoAty");
                break;
            default:
                break;
        }
    }


    /**
     * Paths from the last pick; reused as the default selection the next time the picker opens.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    private static final int REQUEST_IMAGE = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so resultList and avatarPath keep their previous values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    resultList = data.getExtras().getStringArrayList("select_result");
                    // Sends the first picked path to TailorAty with request code 110; its result
                    // is handled in the 110 case below.
                    IntentUtils.startAtyForResult(this, TailorAty.class, 110, ParamUtils.build().put("type", 0).put("filePath", resultList.get(0)).create());
                    break;

                case 110:
                    // The crop screen returns the image as encoded bytes in the data extra, which
                    // decodeByteArray turns into a Bitmap.
                    byte[] bytes = data.getByteArrayExtra("data");
                    Bitmap photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // The file name is the current local time in yyyyMMddHHmmss form, saved as a
                    // .jpg under share/image in the app's own cache directory.
                    String name = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
                    avatarPath = BitmapUtil.saveFile(photo, StorageUtils.getOwnCacheDirectory(this, "share/image")
                            + File.separator + name
                            + ".jpg").getAbsolutePath();
                    // Shows the saved file straight away, with default_error as the placeholder if
                    // loading fails.
                    ImageLoader.getInstance()
                            .displayImage("file:///" + avatarPath, ivHead,
                                    UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                    // The upload starts as soon as the crop is saved, independent of the profile
                    // submit.
                    empUploadPic("emp/uploadPic", empId, new File(avatarPath));
                    break;
            }
        }
    }

    /**
     * Posts a multipart request: empId as a text field and the image under the part name file. A
     * loading dialog tagged empUploadPic covers the call, and success toasts a confirmation
     * without reading the response body.
     */
    private void empUploadPic(String url, String empId, File file) {
        Map<String, String> params = new HashMap<>();
        Map<String, File> files = new HashMap<>();
        params.put("empId", empId);
        files.put("file", file);
        ApiCall.callUploadFilePost(url, params, files, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(EmployerPerfecInfoAty.this, "empUploadPic");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empUploadPic");
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                ToastUtils.custom("设置成功");
                DialogUtils.dismissLoading("empUploadPic");
            }
        });
    }

    @Override
    public void selectData(String data) {
        // The label is mapped to the code posted as sex. The head image then switches to a gender
        // placeholder, so a shown avatar is replaced on screen while avatarPath is kept.
        gender = CommonUtils.intStrGender(data);
        if (data.equals("男")) {
            ivHead.setImageResource(R.mipmap.ic_maile);
        } else {
            ivHead.setImageResource(R.mipmap.ic_feal);
        }
        tvSex.setText(data);
    }

    @Override
    public void selectData(String year, String month, String date) {

        // Age is the year difference minus one if today comes before the picked month and day.
        // Example: year difference 30, today month 3 day 10, picked month 5 day 1; 3 < 5, so the
        // age becomes 29.
        Calendar calendar = Calendar.getInstance();
        int year1 = calendar.get(Calendar.YEAR);
        // Calendar months count from zero, hence the +1 to match the picked month.
        int month1 = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int m = Integer.parseInt(month1 + "");
        int d = Integer.parseInt(day + "");
        int age = year1 - Integer.parseInt(year);
        if (m < Integer.parseInt(month) || (m == Integer.parseInt(month) && d < Integer.parseInt(date))) {
            age--;
        }
        // A picked date less than a full year back, or in the future, gives 0 or less; the toast
        // shows and tvTime keeps its old value.
        if (age <= 0) {
            ToastUtils.custom("请选择正确的日期");
            return;
        }
        tvTime.setText(String.valueOf(age));
    }

    /**
     * Starts as an empty City and is replaced by the area dialog's district; its id becomes cityId
     * at submit.
     */
    private City district = new City();

    //雇主完善个人资料
    private void empPerfectData(String url, String empId, String nick, String sex, String age, String cityId, String address) {
        Map<String, String> params = new HashMap<>();
        params.put("empId", empId);
        params.put("nick", nick);
        params.put("sex", sex);
        params.put("age", age);
        params.put("cityId", cityId);
        params.put("address", address);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(EmployerPerfecInfoAty.this, "empPerfectData");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empPerfectData");
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismissLoading("empPerfectData");
                // Stored on every reply that reaches onResponse, before the status is looked at.
                SessionUtils.putUserId(empId);
                ResponseBaseCode code = new Gson().fromJson(response, ResponseBaseCode.class);
                if (code.getStatus() == 1) {
                    // A role type of "2" stores type emp and opens EmployerMainActivity; any other
                    // value opens RegisterSuccessActivity with the type extra this screen was
                    // started with.
                    if (SessionUtils.getChageRoletype().equals("2")) {
                        SessionUtils.putType("emp");
                        IntentUtils.startAty(EmployerPerfecInfoAty.this, EmployerMainActivity.class);
                    } else {
                        String type = getIntent().getStringExtra("type");
                        IntentUtils.startAtyWithSingleParam(EmployerPerfecInfoAty.this, RegisterSuccessActivity.class, "type", type);
                    }
                    ToastUtils.custom(code.getMessage());
                    finish();
                } else {
                    // Any status other than 1 keeps the screen open and shows the server message.
                    ToastUtils.custom(code.getMessage());
                }

            }
        });
    }
}
