/*
 * Shows one month of sign-in records as a calendar grid and lets the current user sign in for
 * today or make up for yesterday. initComponent sets year, month and day to today, builds the day
 * grid and calls setTile, which relabels the header and starts empSignMode. The response of that
 * request fills signArray and gift, hands them to the adapter, sets currentIsSign and
 * yesdayIsSign, and decides the text and enabled state of tvSign. The month arrows shift year and
 * month, rebuild days and the adapter, and refetch through setTile. The sign button calls empSign
 * or repairSign, and both reload the month through empSignMode after the server answers.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.ResponseBaseCode;
import com.dalrevex.sharemine.bean.emp.SignData;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.DateUtils;
import com.dalrevex.sharemine.view.adapter.SingnCalendarAdapter;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 签到主界面
 */
public class SignActivity extends BaseActivity {

    @BindView(R.id.gv_mycalendar)
    MyGridView mGridView;
    @BindView(R.id.tv_date_title)
    TextView mDateTitle;

    /**
     * year and month follow the displayed month (1 to 12), while day keeps today's day of month
     * and paging never changes it.
     */
    private int year, month, day;

    @BindView(R.id.tv_pre_month)
    TextView tvPreMonth;

    @BindView(R.id.tv_next_month)
    TextView tvNextMonth;

    private String title;
    private String signKey;

    @BindView(R.id.tvSign)
    TextView tvSign;

    @BindView(R.id.tvTip)
    TextView tvTip;

    @BindView(R.id.tvSinCondation)
    TextView tvSinCondation;

    @BindView(R.id.tvDesc1)
    TextView tvDesc1;

    @BindView(R.id.tvDay)
    TextView tvDay;

    /**
     * Holds one int for each signed date of the loaded month, the plain sum year + month + day:
     * for month 3 and day 5 the entry is year + 8. Every lookup below builds the same sum.
     */
    private List<Integer> signArray;

    /**
     * Maps a day of month to the server's isSevenSignMark flag for that record and is handed to
     * the adapter together with signArray.
     */
    private Map<Integer, Boolean> gift;

    /**
     * Both flags are recomputed on each empSignMode response and decide what a tap on tvSign
     * sends.
     */
    private boolean yesdayIsSign = false;

    private boolean currentIsSign = false;

    private SingnCalendarAdapter adapter;

    /**
     * Six week rows of seven cells, as returned by DateUtils.getDayOfMonthFormat for the displayed
     * month; replaced each time the month changes.
     */
    private int[][] days = new int[6][7];

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_sign);
    }

    @Override
    protected void initComponent() {
        // Both collections must exist before the first month response arrives, because useFull
        // clears and refills them.
        signArray = new ArrayList<>();
        gift = new HashMap<>();
        Calendar cal = Calendar.getInstance();
        year = DateUtils.getYear();//得到年
        month = DateUtils.getMonth();//得到月
        day = DateUtils.getCurrentDayOfMonth();
        days = DateUtils.getDayOfMonthFormat(year, month);//得到当前月的所有日期
        // setTile starts the month request, whose response calls adapter.setData; initMonthAdapter
        // assigns that adapter on the next line.
        setTile();
        initMonthAdapter();
    }

    @Override
    protected void asyncRetrive() {

    }

    /**
     * Builds a new adapter from the current days grid, year and month, so it runs after prevMonth
     * or nextMonth has replaced days; sign marks reach it later through setData.
     */
    private void initMonthAdapter(){
        adapter = new SingnCalendarAdapter(this, days, year, month);
        mGridView.setAdapter(adapter);
    }

    @OnClick({R.id.tv_pre_month, R.id.tv_next_month, R.id.tvSign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pre_month:
                prevMonth();
                initMonthAdapter();
                break;
            case R.id.tv_next_month:
                nextMonth();
                initMonthAdapter();
                break;
            case R.id.tvSign: //签到
                {
                    String m;
                    String d;
                    // Pads month and day to two digits: month 7 and day 3 give signDate
                    // "year-07-03" and signNum "03".
                    if(month >= 10){
                        m = String.valueOf(month);
                    }else{
                        m = "0"+month;
                    }
                    if(day >= 10){
                        d = String.valueOf(day);
                    }else{
                        d = "0"+day;
                    }
                    // Today's sign-in comes first; a make-up for yesterday is sent only when today
                    // is already signed and yesterday is not, and otherwise the tap sends nothing.
                    if(!currentIsSign) { //如果今日未签到
                        empSign(SessionUtils.getUserId(), year + "-"+m+"-" + d, d);
                    } else if(!yesdayIsSign){ //补签
                        // Yesterday is formatted as yyyy-MM-dd, and its third dash-separated part,
                        // the two-digit day, becomes signNum.
                        Date d2 = DateUtil.getYesterTime(new Date());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String s2 = simpleDateFormat.format(d2);
                        String[] c2 = s2.split("-");
                        repairSign(s2, SessionUtils.getUserId(), String.valueOf(c2[2]));
                    }
                }
                break;
        }
    }

    /**
     * 下一月
     */
    private int[][] nextMonth() {
        // December rolls over to January of the next year, so year and month always stay a valid
        // pair.
        if (month == 12) {
            month = 1;
            year = year + 1;
        } else {
            month = month + 1;
        }
        days = DateUtils.getDayOfMonthFormat(year, month);
        setTile();
        // Calendar.MONTH is zero-based, so 1 is added. The sign button is enabled only when the
        // displayed year and month equal the current ones.
        if(Calendar.getInstance().get(Calendar.YEAR) == year && Calendar.getInstance().get(Calendar.MONTH)+1 == month){
            tvSign.setEnabled(true);
            tvSign.setBackgroundResource(R.drawable.shape_blue_fill_rounder);
        }else{
            tvSign.setEnabled(false);
            tvSign.setBackgroundResource(R.drawable.shape_gray_btn);
        }
        // The returned grid is the same array now held in days.
        return days;
    }

    /**
     * 上一月
     */
    private int[][] prevMonth() {
        // January rolls back to December of the previous year; the button is then set the same way
        // as in nextMonth, enabled only for the current month.
        if (month == 1) {
            month = 12;
            year = year - 1;
        } else {
            month = month - 1;
        }
        days = DateUtils.getDayOfMonthFormat(year, month);
        setTile();
        if(Calendar.getInstance().get(Calendar.YEAR) == year && Calendar.getInstance().get(Calendar.MONTH)+1 == month){
            tvSign.setEnabled(true);
            tvSign.setBackgroundResource(R.drawable.shape_blue_fill_rounder);
        }else{
            tvSign.setEnabled(false);
            tvSign.setBackgroundResource(R.drawable.shape_gray_btn);
        }
        return days;
    }

    /**
     * 设置头部的月份
     */
    private void setTile() {
        title = year + "年" + month + "月";
        mDateTitle.setText(title);
        // The side labels show only the neighbouring month numbers, wrapping past 12 to 1 and
        // below 1 to 12.
        int next = month + 1;
        if (next > 12) {
            tvNextMonth.setText("1月");
        } else {
            tvNextMonth.setText(next + "月");
        }
        if (month - 1 < 1) {
            tvPreMonth.setText("12月");
        } else {
            tvPreMonth.setText(month - 1 + "月");
        }

        String m ;
        if(month >= 10){
            m = String.valueOf(month);
        }else{
            m = "0"+month;
        }

        // Each header change refetches the month's records, so every tap on an arrow sends a
        // request.
        empSignMode(m, SessionUtils.getUserId(), String.valueOf(year));

    }

    /**
     * Posts the month query to the emp or serve endpoint according to the session type, sending
     * the user id as empId or serveId. A loading dialog tagged "empSignMode" is shown before the
     * request and dismissed on network failure, on error and on success.
     */
    private void empSignMode(String month, String empId, String year) {
        Map<String, String> params = new HashMap<>();
        params.put("month", month);
        params.put("year", year);
        String url;
        if (SessionUtils.getType().equals("emp")) {
            params.put("empId", empId);
            url = "center/emp/signModel";
        } else {
            params.put("serveId", empId);
            url = "center/serve/signModel";
        }
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(SignActivity.this, "empSignMode");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empSignMode");
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                DialogUtils.dismissLoading("empSignMode");
            }

            @Override
            public void useFull(String s) {
                // Inside this callback, year and month are the string parameters of empSignMode,
                // while SignActivity.this.year, SignActivity.this.month and day are the activity's
                // fields.
                DialogUtils.dismissLoading("empSignMode");
                // Cleared first so that records from the month shown before do not mix into this
                // one.
                signArray.clear();
                gift.clear();
                SignData data = new Gson().fromJson(s, SignData.class);
                // The rule texts take their scores and the run length from the integral rule
                // object of the response.
                tvDesc1.setText("1.每日签到获取"+data.getData().getIntegralRuleVo().getIntegralScore()+"积分，连续签到"
                        +data.getData().getIntegralRuleVo().getRunningDays()+"天获得"+data.getData().getIntegralRuleVo()
                        .getRunningDayScore()+"积分");
                tvSinCondation.setText("满"+data.getData().getIntegralRuleVo().getRepairIntegralScore()+"积分，即可补签一次");
                tvDay.setText("2.连续签到不足"+data.getData().getIntegralRuleVo().getRunningDays()+"天时，将签到奖励清零重新计算");
                if (data.getData().getSignModel().size() == 0) {
                    tvTip.setText("您本月尚未签到");
                } else {
                    tvTip.setText("您本月签到" + data.getData().getSignModel().size() + "次");
                }
                // Each record adds its sum key to signArray and puts its isSevenSignMark flag into
                // gift under getDate cast to int.
                for (int i = 0; i < data.getData().getSignModel().size(); i++) {
                    signArray.add(Integer.parseInt(year) + Integer.parseInt(month) + data.getData().getSignModel().get(i).getDate());
                    gift.put((int) data.getData().getSignModel().get(i).getDate(), data.getData()
                            .getSignModel().get(i).isSevenSignMark());
                }
                // Yesterday's day number is combined with the displayed year and month, so the
                // check only looks inside the month being shown.
                Date d2 = DateUtil.getYesterTime(new Date());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String s2 = simpleDateFormat.format(d2);
                String[] c2 = s2.split("-");
                if (signArray.contains(Integer.parseInt(year) + Integer.parseInt(month) + Integer.parseInt(c2[2]))) { //判断是否签到
                    yesdayIsSign = true;
                } else {
                    yesdayIsSign = false;
                }

                // Today counts as signed only when the displayed month is the current one and
                // today's sum key is present.
                if (DateUtil.getYear() == SignActivity.this.year && DateUtil.getMonth() == SignActivity.this.month
                        && signArray.contains(Integer.parseInt(year) + Integer.parseInt(month) + day)) { //判断是否签到
                    currentIsSign = true;
                } else {
                    currentIsSign = false;
                }

                //判断昨天是否签到

                if (signArray.contains(Integer.parseInt(year) + Integer.parseInt(month) + Integer.parseInt(c2[2]))) { //判断是否签到
                    yesdayIsSign = true;
                } else {
                    yesdayIsSign = false;
                }
                adapter.setData(gift, signArray);
                // Signed today and yesterday: the button stays disabled and reads "已签到".
                if(currentIsSign){  //如果今日已签到
                    tvSign.setText("已签到");
                    if(yesdayIsSign){ //如果昨日已签到
                        tvSign.setEnabled(false);
                        tvSign.setBackgroundResource(R.drawable.shape_gray_btn);
                    }else{ //如果昨日未签
                        // On the first of the month yesterday falls in the previous month, whose
                        // records are not loaded here, so no make-up is offered.
                        if(day == 1){
                            tvSign.setEnabled(false);
                            tvSign.setText("已签到");
                            tvSign.setBackgroundResource(R.drawable.shape_gray_btn);
                        }else{
                            tvSign.setText("补签昨日");
                            // The make-up button is enabled only when the response's rule object
                            // reports isCanSign.
                            if(data.getData().getIntegralRuleVo().isCanSign()) {
                                tvSign.setEnabled(true);
                                tvSign.setBackgroundResource(R.drawable.shape_blue_fill_rounder);
                            }else{
                                tvSign.setEnabled(false);
                                tvSign.setBackgroundResource(R.drawable.shape_gray_btn);
                            }
                        }
                    }
                }else{  //如果今日未签到
                    // Not signed today: the button is offered only while the displayed month is
                    // the current one.
                    int y = com.dalrevex.utils.DateUtil.getYear();
                    int m = com.dalrevex.utils.DateUtil.getMonth();
                    if(y == SignActivity.this.year && m == SignActivity.this.month){
                        tvSign.setBackgroundResource(R.drawable.shape_blue_fill_rounder);
                        tvSign.setText("签到");
                        tvSign.setEnabled(true);
                    }else{
                        tvSign.setEnabled(false);
                        tvSign.setBackgroundResource(R.drawable.shape_gray_btn);
                    }
                }
            }
         }
        );

    }

    //补签
    private void repairSign(String signDate, String empId, String signNum) {
        Map<String, String> params = new HashMap<>();
        params.put("signDate", signDate);
        String url;
        if (SessionUtils.getType().equals("emp")) {
            params.put("empId", empId);
            url = "center/emp/repairSign";
        } else {
            params.put("serveId", empId);
            url = "center/serve/repairSign";
        }
        params.put("signNum", signNum);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(SignActivity.this, "repairSign");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("repairSign");
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                DialogUtils.dismissLoading("repairSign");
            }

            @Override
            public void useFull(String s) {
                DialogUtils.dismissLoading("repairSign");
                String m ;
                if(month >= 10){
                    m = String.valueOf(month);
                }else{
                    m = "0"+month;
                }
                empSignMode(m, SessionUtils.getUserId(), String.valueOf(year));
            }
        });
    }

    /**
     * Counter shared by successive isGift1 calls, starting at 1 and advanced once per call.
     */
    int index = 1; //连续签到第一天

    /**
     * Starting from the day after date, each call records whether that day earns a gift and then
     * recurses on that day until the day reached is a first of the month. A day missing from
     * signArray maps to false and resets index to 0 when index is a multiple of 7; a signed day
     * maps to true only when index is a multiple of 7. Each call fills its own map, so the map
     * returned holds only the entry for the day after date.
     */
    private Map<Integer, Boolean>  isGift1(int year, int month, int day, Date date) {
        Map<Integer, Boolean> gift1 = new HashMap<>();

        Date dest = DateUtil.getTomorrowTime(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dest);
        int yearFix = calendar.get(Calendar.YEAR);
        int monthFix = calendar.get(Calendar.MONTH)+1;
        int dayFix = calendar.get(Calendar.DAY_OF_MONTH);
        index++;

        //不连续的情况
        if (!signArray.contains(yearFix + monthFix + dayFix)){

            gift1.put(dayFix, false);
            if (index%7 == 0){
                index = 0;
            }
        }else {
            //连续的情况
            gift1.put(dayFix, index%7 == 0 ? signArray.contains(yearFix+monthFix+dayFix):false);
        }

        if(dayFix == 1){
            return gift1;
        }else{
            isGift1(yearFix, monthFix, dayFix, dest);
            return gift1;
        }
    }

    /**
     * Returns a one-entry map for a signed day, or an empty map when the day is unsigned or not
     * positive.
     */
    public Map<Integer, Boolean>  isGift(int year, int month, int day) {
        Map<Integer, Boolean> gift1 = new ArrayMap<>();
        boolean result = false;
        // From day 7 on, the entry is true only if the sum keys of all seven preceding days are in
        // signArray: for day 9 that means days 8 down to 2, and the loop stops at the first miss.
        if (day >= 7) {
            if (signArray.contains(year + month + day)) {
                for (int i = 1; i <= 7; i++) {
                    if (signArray.contains(year + month + day - i)) {
                        result = true;
                    } else {
                        result = false;
                        break;
                    }
                }
                gift1.put(day, result);
                return gift1;
            }
        } else if (day > 0 && day < 7) {
            if (signArray.contains(year + month + day)) {
                int backDay = 0;
                gift1.put(day, false);
                int length = day;
                for (; length > 0; length--) {
                    backDay++;
                    if (signArray.contains(year + month + day - length)) {
                        result = true;
                    } else {
                        result = false;
                        break;
                    }
                }
                int lastDay = 0;
                if (result) {
                    int lastMonthDays = DateUtils.getLastDaysOfMonth(year, month - 1);
                    for (; lastDay > 7 - backDay; lastDay++) {
                        if (signArray.contains(lastMonthDays - lastDay)) {
                            result = true;
                        } else {
                            result = false;
                            break;
                        }
                    }
                }
                // The entry written earlier as false is overwritten with the outcome of the checks
                // in result.
                gift1.put(day, result);
                return gift1;
            }
        }
        return gift1;
    }


    /**
     * Posts today's sign-in to the emp or serve endpoint and shows no loading dialog. The response
     * is parsed as ResponseBaseCode, and the month is reloaded only when status is 1; any other
     * status leaves the screen as it was.
     */
    private void empSign(String empId, String signDate, String signNum) {
        Map<String, String> params = new HashMap<>();
        params.put("signDate", signDate);
        params.put("signNum", signNum);
        String url;
        if (SessionUtils.getType().equals("emp")) {
            params.put("empId", empId);
            url = "center/emp/sign";
        } else {
            params.put("serveId", empId);
            url = "center/serve/sign";
        }

        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void useFull(String s) {
                ResponseBaseCode responseCode = new Gson().fromJson(s, ResponseBaseCode.class);
                if (responseCode.getStatus() == 1) {
                    String m ;
                    if(month >= 10){
                        m = String.valueOf(month);
                    }else{
                        m = "0"+month;
                    }
                    empSignMode(m, SessionUtils.getUserId(), String.valueOf(year));
                }
            }

        });
    }



}
