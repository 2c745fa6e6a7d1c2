/*
 * Booking form for an emotion service. The user picks a time slot in SelectServerTimeActivity,
 * picks a gender from a dialog, chooses a contact type, and enters a name, a contact value and a
 * description. tvBook validates these fields and forwards them with the product to
 * MatchingServiceEmotionListActivity. The time picker returns currentDate, timeStr, pos and map,
 * and the activity keeps them and sends map and pos back on the next launch so the picker can
 * restore its state. contactType is kept in step with the radio group by the listener installed in
 * initListener.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.ProductDetail;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.CommonSelectDialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class EmotionUnDoBookActivity extends BaseActivity implements CommonSelectDialogUtils.DataDialogCallBack {
    @BindView(R.id.tvSelectTime)
    TextView tvSelectTime;
    @BindView(R.id.rbContactWay)
    RadioGroup rbContactWay;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvSelectGender)
    TextView tvSelectGender;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etContact)
    EditText etContact;
    @BindView(R.id.etDesc)
    EditText etDesc;
    @BindView(R.id.rbWei)
    RadioButton rbWei;
    private ProductDetail.DataBean dataBean;
    private String orderPrice;
    private String productPrice;
    private int emotionType;
    private CommonSelectDialogUtils commonSelectDialogUtils;

    /**
     * Options shown in the gender dialog. The chosen text comes back through selectData and is
     * converted by CommonUtils.intStrGender when booking.
     */
    private String[] gender = {"男", "女"};
    private String sex;
    private String contactType;
    private String contactName;
    private String contact;
    private String serviceRemark;
    private String serviceTime;
    /**
     * Set only by a 1002 time-picker result and sent as "date". Together with timeStr it stays
     * null until a time has been picked.
     */
    private String currentDate;
    /**
     * Returned by the time picker and passed back unchanged on the next launch, together with
     * timePos.
     */
    private ArrayList<Integer> map;
    private String timeStr;
    private int timePos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_emotion_un_do_book);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        // contactType is set directly on the next line, so it matches the WeChat choice whether or
        // not the change listener is installed yet.
        rbWei.performClick();
        contactType = "1";
        dataBean = (ProductDetail.DataBean) getIntent().getSerializableExtra("object");
        commonSelectDialogUtils = new CommonSelectDialogUtils();
        commonSelectDialogUtils.setDialogCallBack(this);
        emotionType = getIntent().getIntExtra("emotionType", 0);
        // The price is shown with a ¥ prefix, and dataBean must be present in the intent for this
        // line to work.
        tvTotalPrice.setText("¥" + dataBean.getPrice());
    }

    @OnClick(R.id.tvBook)
    public void onClick(View view) {
        // These locals shadow the same-named fields, so onClick works only with the current widget
        // text.
        String serviceTime = tvSelectTime.getText().toString();
        String sex = tvSelectGender.getText().toString();
        String contactName = etName.getText().toString();
        String contact = etContact.getText().toString();
        String serviceRemark = etDesc.getText().toString();
        switch (view.getId()) {
            case R.id.tvBook:
                try {
                    RuleCheckUtils.checkEmpty(serviceTime,"请选择预约时间");
                    RuleCheckUtils.checkEmpty(sex,"请选择性别");
                    RuleCheckUtils.checkEmpty(contactName,"请输入姓名");
                    // Only the phone option "0" is format-checked. WeChat "1" and QQ "2" values are
                    // only checked for being non-empty.
                    switch (contactType){
                        case "0":
                            RuleCheckUtils.checkPhoneRegex(contact);
                            break;
                        case "1":
                            RuleCheckUtils.checkEmpty(contact,"请输入微信号");
                            break;
                        case "2":
                            RuleCheckUtils.checkEmpty(contact,"请输入QQ号");
                            break;
                    }
                    RuleCheckUtils.checkEmpty(serviceRemark,"请输入描述");
                    ParamUtils utils = ParamUtils.build();
                    // Date and time come from the last 1002 result, not from the tvSelectTime text
                    // that was validated above.
                    utils.put("date", currentDate);
                    utils.put("empSerTime", timeStr);
                    // The displayed gender text is turned into a code by intStrGender and then
                    // sent as a string.
                    utils.put("gender", "" + CommonUtils.intStrGender(tvSelectGender.getText().toString()));
                    utils.put("emotionType", emotionType);
                    utils.put("object", dataBean);
                    utils.put("contactName", contactName);
                    utils.put("contactType", contactType);
                    utils.put("contact", contact);
                    utils.put("serviceRemark", serviceRemark);

                    IntentUtils.startAtyWithParams(this, MatchingServiceEmotionListActivity.class, utils.create());
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                    e.printStackTrace();
                }
                break;

        }
    }

    @OnClick({R.id.tvSelectTime, R.id.tvSelectGender})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSelectTime:
                // Launching with the previous map and pos lets the picker reopen with the last
                // choice. The result comes back under request code 1002.
                Intent p1Intent = new Intent(this, SelectServerTimeActivity.class);
                p1Intent.putExtra("matchtype", emotionType);
                p1Intent.putExtra("map", map);
                p1Intent.putExtra("pos", timePos);
                p1Intent.putExtra("type", 1);
                startActivityForResult(p1Intent, 1002);
                break;
            case R.id.tvSelectGender:
                // The dialog reports the chosen item through selectData, which this class
                // implements as the DataDialogCallBack.
                commonSelectDialogUtils.getDialog(this, gender, 3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {
                currentDate = data.getStringExtra("currentDate");
                timeStr = data.getStringExtra("timeStr");
                timePos = data.getIntExtra("pos", 0);
                map = data.getIntegerArrayListExtra("map");
                String[] split = timeStr.split("-");
                tvSelectTime.setText(currentDate + "　" + split[0] + ":00-" + split[1] +":00");
                // The field keeps the "date,timeStr" form. For example, D with "9-10" gives
                // "D,9-10".
                serviceTime = currentDate + "," + timeStr;
            }
        }
    }

    @Override
    public void selectData(String data) {
        // The chosen dialog text is shown as is, and it is what onClick later validates and
        // converts.
        tvSelectGender.setText(data);
    }


    @Override
    protected void initListener() {
        rbContactWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Phone and QQ switch to the phone keypad. WeChat switches back to plain text
                // input.
                switch (checkedId) {
                    case R.id.rbPhone:
                        contactType = "0";
                        etContact.setInputType(InputType.TYPE_CLASS_PHONE);
                        etContact.setHint("请输入手机号");
                        break;
                    case R.id.rbWei:
                        contactType = "1";
                        etContact.setInputType(InputType.TYPE_CLASS_TEXT);
                        etContact.setHint("请输入微信号");
                        break;
                    case R.id.rbQQ:
                        contactType = "2";
                        etContact.setInputType(InputType.TYPE_CLASS_PHONE);
                        etContact.setHint("请输入QQ号");
                        break;
                }
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            private int cou;
            int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This value is overwritten further down, so by afterTextChanged cou holds the
                // filtered length of the field.
                cou = before + count;


                // setText with the filtered text fires this watcher again. The nested call finds
                // nothing left to strip, which ends the recursion.
                CharSequence text_change = etName.getText().toString();
                String stringFilter = stringFilter(text_change.toString());
                if (!text_change.equals(stringFilter)) {
                    //检测到有非法字符，处理方法。。。。这边不让输入任何字符

                    etName.setText(stringFilter);
                }

            /* * 设置光标在最末尾 */
                etName.setSelection(etName.length());
                // The cursor was moved to the end just above, so the selection end used in
                // afterTextChanged equals the length.
                cou = etName.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name is capped at mMaxLenth characters. Typing a 7th character gives cou 7
                // and selection end 7, so delete(6, 7) brings the text back to 6.
                if (cou > mMaxLenth) {
                    selectionEnd = etName.getSelectionEnd();
                    s.delete(mMaxLenth, selectionEnd);
                }
            }
        });
    }

    /**
     * Maximum name length enforced by the etName watcher.
     */
    private int mMaxLenth = 6;

    public static String stringFilter(String str) throws PatternSyntaxException {
        // The character class removes '/', ':', '*', '?', '<', '>', '|', '"', newline, tab and the
        // digits 0 to 9. For example, "Li3:Na" becomes "LiNa".
        String regEx = "[/\\:*?<>|\"\n\t0-9]";    //要过滤掉的字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
}
