/*
 * Shows the details of an order that is still being matched and lets the user restart matching
 * from it. The order is a MatchIng.DataBean passed in the launching intent under "object".
 * initComponent reads the item and picks one of two layouts by matchType: "1" is a product booking
 * with address, quantity, trusteeship and video options, and any other value is an
 * emotional-service request with a contact method and a description. onClick reuses the same item
 * to build parameters for the matching list of that type, so the item must be loaded before
 * ivPerson is tapped.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.MatchIng;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.MathUtils;
import com.dalrevex.utils.ParamUtils;

/**
 * 匹配中订单详情
 */
public class EmployerMatchOrderActivity extends BaseActivity {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvContactPhone)
    TextView tvContactPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvSerProjectName)
    TextView tvSerProjectName;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvIsTuoGuan)
    TextView tvIsTuoGuan;
    @BindView(R.id.tvReMark)
    TextView tvReMark;
    @BindView(R.id.tvIsVideo)
    TextView tvIsVideo;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvServerTime)
    TextView tvServerTime;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvMatchStatus)
    TextView tvMatchStatus;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;
    @BindView(R.id.llContactNo)
    LinearLayout llContactNo;
    @BindView(R.id.llContactWay)
    LinearLayout llContactWay;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.tvContactWay)
    TextView tvContactWay;
    @BindView(R.id.tvContactNo)
    TextView tvContactNo;
    @BindView(R.id.llBookInfo)
    LinearLayout llBookInfo;
    @BindView(R.id.llDesc)
    LinearLayout llDesc;
    @BindView(R.id.llServerProjectE)
    LinearLayout llServerProjectE;
    @BindView(R.id.tvServerProjectE)
    TextView tvServerProjectE;
    @BindView(R.id.tvSerDesc)
    TextView tvSerDesc;
    @BindView(R.id.tvTakeOrderTime)
    TextView tvTakeOrderTime;

    /**
     * Set in initComponent and read again by onClick.
     */
    private MatchIng.DataBean item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_employer_match_order);
    }

    @Override
    protected void initComponent() {

        // The extra is required: if it is missing, item is null and the next line throws.
        item = (MatchIng.DataBean) getIntent().getSerializableExtra("object");

        tvName.setText(item.getContactName());
        tvOrderNum.setText(item.getMatchNo());
        tvMatchStatus.setText(item.getMatchStatus());
        // expectTime gets the 分钟 (minutes) suffix, and DateUtil reformats createTime as
        // year-month-day.
        tvServerTime.setText(item.getExpectTime() + "分钟");
        tvTakeOrderTime.setText(DateUtil.getFormatData(item.getCreateTime(), "yyyy-MM-dd"));
        // Each layout block toggled in this branch is toggled the opposite way in the else branch,
        // so exactly one set of sections is visible.
        if (item.getMatchType().equals("1")) {
            tvSerProjectName.setText(item.getProduct().getName());
            llDesc.setVisibility(View.GONE);
            llBookInfo.setVisibility(View.VISIBLE);
            llServerProjectE.setVisibility(View.GONE);
            tvAmount.setText(item.getAmount());
            llContactWay.setVisibility(View.GONE);
            llContactNo.setVisibility(View.GONE);
            llPhone.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.VISIBLE);
            tvContactPhone.setText(item.getContact());
            // When the home address is null, carAddress is used instead. In both cases the detail
            // and the door number are joined with no separator.
            if (item.getAddress() == null) {
                tvAddress.setText(item.getCarAddress().getAddressDetail() + item.getCarAddress().getDoorNum());
            } else {
                tvAddress.setText(item.getAddress().getAddressDetail() + item.getAddress().getDoorNum());
            }

            // Trusteeship shows 是 (yes) with the trustee note visible, or 否 (no) with the note
            // hidden.
            if (item.isTrusteeship()) {
                tvIsTuoGuan.setText("是");
                tvReMark.setVisibility(View.VISIBLE);
                tvReMark.setText(item.getTrusteeContent());
            } else {
                tvReMark.setVisibility(View.GONE);
                tvIsTuoGuan.setText("否");
            }

            if (item.isVedio()) {
                tvIsVideo.setText(" 是");
            } else {
                tvIsVideo.setText("否");
            }
            // The total is minPrice times amount. Both are parsed from strings, so they must be
            // numeric or parseDouble/parseInt throws NumberFormatException. The result goes
            // through MathUtils.saveTwoDecimal and gets a ¥ prefix; for example, minPrice "50.5"
            // and amount "3" give 151.5.
            tvTotalPrice.setText("¥" + String.valueOf(MathUtils.saveTwoDecimal(Double.parseDouble(item.getProduct().getMinPrice()) * (double) Integer.parseInt(item.getAmount()))));
        } else {
            llServerProjectE.setVisibility(View.VISIBLE);
            tvServerProjectE.setText(item.getEmoProduct().getName());
            llDesc.setVisibility(View.VISIBLE);
            llBookInfo.setVisibility(View.GONE);
            llContactWay.setVisibility(View.VISIBLE);
            llContactNo.setVisibility(View.VISIBLE);
            llPhone.setVisibility(View.GONE);
            llAddress.setVisibility(View.GONE);
            tvContactWay.setText(item.getContactType());
            tvContactNo.setText(item.getContact());
            tvSerDesc.setText(item.getServiceRequest());
            // The emotional total is the product price as given, with no quantity applied.
            tvTotalPrice.setText("¥" + item.getEmoProduct().getPrice());
        }

        if (item.getServiceTime().contains(",")) {
            String[] str = item.getServiceTime().split(",");
            String time = item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1);
            if (time.contains(",")) {
                String[] times = time.split(",");
                if (times!=null&&times.length>0){
                    String t1 = times[0];
                    String t2 = times[times.length-1];
                    String[] timeone = t1.split("-");
                    String[] timetwo = t2.split("-");
                    t1 = timeone[0] + ":00-" + timetwo[1] + ":00　";
                    tvTime.setText(str[0] + "　" + t1);
                }else{
                    String t1 = times[1];
                    String[] timeone = t1.split("-");
                    t1 = timeone[0] + ":00-" + timeone[1] + ":00　";
                    tvTime.setText(str[0] + "　" + t1);
                }

            } else {
                String[] s = time.split("-");
                time = s[0] + ":00-" + s[1] + ":00";
                tvTime.setText(str[0] + "　" + time);
            }
        } else {
            tvTime.setText(item.getServiceTime());
        }
    }


    @Override
    protected void findWidgets() {

    }

    /**
     * Only ivPerson is routed here. Each branch opens a matching list with parameters rebuilt from
     * item rather than from the screen, and the branch is chosen by the same matchType test as in
     * initComponent.
     */
    @OnClick(R.id.ivPerson)
    public void onClick(View view) {
        if (view.getId() == R.id.ivPerson) {
            if (item.getMatchType().equals("1")) {
                ParamUtils params = ParamUtils.build();
                params.put("object", item.getProduct());
                params.put("value", item.getAmount());
                params.put("expectTime", item.getExpectTime());
                // matchtype goes as the int 0, while isVedio and isTrusteeship below go as the
                // strings "1" or "0".
                params.put("matchtype", 0);

                if (item.isVedio()) {
                    params.put("isVedio", "1");
                } else {
                    params.put("isVedio", "0");
                }

                if (item.getServiceTime().contains(",")) {
                    params.put("currentDate", item.getServiceTime().split(",")[0]);
                }

                if (item.isTrusteeship()) {
                    params.put("isTrusteeship", "1");
                } else {
                    params.put("isTrusteeship", "0");
                }
                // currentDate and time are sent only when serviceTime has a comma. "time" is every
                // slot: "D,9-10,10-11" sends "9-10,10-11".
                if (item.getServiceTime().contains(",")) {
                    params.put("currentDate", item.getServiceTime().split(",")[0]);
                    params.put("time", item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1));
                }

                // A null trustee note is sent as an empty string.
                if (item.getTrusteeContent() == null) {
                    params.put("trusteeContent", "");
                } else {
                    params.put("trusteeContent", item.getTrusteeContent());
                }

                // Location uses the same preference as the displayed address: the home address, or
                // else carAddress plus an extra "car" marker.
                if (item.getAddress() != null) {
                    params.put("addressId", item.getAddress().getId());
                    params.put("lat", item.getAddress().getLat());
                    params.put("lon", item.getAddress().getLon());
                } else {
                    params.put("addressId", item.getCarAddress().getId());
                    params.put("lat", item.getCarAddress().getLat());
                    params.put("lon", item.getCarAddress().getLon());
                    params.put("car", "car");
                }
                IntentUtils.startAtyWithParams(EmployerMatchOrderActivity.this, MatchingServiceListActivity.class,params.create());
            } else {

                ParamUtils params = ParamUtils.build();
                params.put("object", item.getEmoProduct());
                if (item.getServiceTime().contains(",")) {
                    params.put("date", item.getServiceTime().split(",")[0]);
                    // Unlike the booking branch, this sends only the first slot: "D,9-10,10-11"
                    // gives date "D" and empSerTime "9-10".
                    params.put("empSerTime", item.getServiceTime().split(",")[1]);
                }
                params.put("gender",item.getSex());
                // emotionType is the fixed value 10 for this branch.
                params.put("emotionType",10);
                params.put("contactName",item.getContactName());
                params.put("contactName",item.getContactName());
                params.put("contactType",item.getContactType());
                params.put("contact",item.getContact());
                params.put("serviceRemark",item.getServiceRequest());
                IntentUtils.startAtyWithParams(EmployerMatchOrderActivity.this, MatchingServiceEmotionListActivity.class, params.create());
            }
        }
    }
}
