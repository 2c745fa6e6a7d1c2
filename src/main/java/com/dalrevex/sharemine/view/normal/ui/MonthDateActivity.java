/*
 * Shows a month calendar and the list of schedule orders for one date. findWidgets starts on
 * today's year, month and day, builds the 6×7 day grid and the month titles, then creates the
 * calendar adapter and the order list adapter. The previous and next buttons move year and month,
 * rebuild the grid and recreate the calendar adapter, which fetches orders at once only when the
 * shown month is the current one. Tapping a calendar day calls onItemCallBack, which fetches that
 * day. getSchedule fills the order list and passes the server's day string to the calendar
 * adapter.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.OrderListBean;
import com.dalrevex.sharemine.bean.service.DayWork;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.DateUtils;
import com.dalrevex.sharemine.view.adapter.CalendarAdapter;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.MyGridView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class MonthDateActivity extends BaseActivity implements CalendarAdapter.onItemCallBack {

    @BindView(R.id.tv_pre_month)
    TextView tvPreMonth;
    @BindView(R.id.tv_next_month)
    TextView tvNextMonth;
    @BindView(R.id.tv_date_title)
    TextView mDateTitle;
    @BindView(R.id.gv_mycalendar)
    MyGridView mGridView;
    @BindView(R.id.listView_service_month)
    ListView mLvService;
    @BindView(R.id.llempty)
    LinearLayout llempty;

    /**
     * Year and month currently shown; the wrap in nextMonth and prevMonth keeps month within 1 to
     * 12.
     */
    private int year;
    private int month;
    /**
     * Today's day of month, set once in findWidgets; month navigation never changes it, and
     * getData uses it.
     */
    private int day;
    private String title;

    /**
     * 日期二维数组，为GridView提供数据源
     */
    private int[][] days = new int[6][7];

    private CalendarAdapter adapter;
    /**
     * Last requested date as zero-padded year-month-day, overwritten by getData and
     * onItemCallBack.
     */
    private String date;
    private BaseQuickAdapter<OrderListBean.DataBean> adapterService;
    /**
     * Hours labelled AM. Matching is by exact text, so "12" and "09" count as AM while "13" or
     * "23" count as PM.
     */
    private String[] amHours = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
            "00", "01", "02", "03", "04", "05", "06", "07", "08", "09"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_month_date);
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void findWidgets() {
        Calendar calendar = Calendar.getInstance();
        // The grid, titles and adapters below all read these values, so they must be set first.
        year = DateUtils.getYear();
        month = DateUtils.getMonth();
        day = DateUtils.getCurrentDayOfMonth();
        days = DateUtils.getDayOfMonthFormat(year, month);
        setTile();//设置文字日期
        initMonthAdapter();
        initAdapter();
    }


    @Override
    protected void asyncRetrive() {

    }


    @Override
    protected void initListener() {


    }

    /**
     * Recreates the calendar adapter from the current grid, year and month, and registers this
     * activity for day taps. Orders load here only when the shown month and year match DateUtil's
     * current ones. Other months fetch nothing until a day is tapped, so the list keeps its
     * previous contents.
     */
    private void initMonthAdapter() {
        adapter = new CalendarAdapter(this, days, year, month);
        adapter.setOnItemCallBack(this);
        mGridView.setAdapter(adapter);

        if (month == DateUtil.getMonth() && year == DateUtil.getYear()) {
            getData();
        }

    }

    /**
     * The month buttons update year, month, grid and titles first, then rebuild the calendar
     * adapter from them; the date icon opens PublishServiceActivity.
     */
    @OnClick({R.id.tv_pre_month, R.id.tv_next_month, R.id.iv_date_time})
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
            case R.id.iv_date_time:
                IntentUtils.startAty(this, PublishServiceActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 下一个月
     */
    private int[][] nextMonth() {
        // December wraps to January of the next year: month 12 of year Y becomes month 1 of Y+1,
        // and the grid and titles are rebuilt for it.
        if (month == 12) {
            month = 1;
            year++;
        } else {
            month++;
        }
        days = DateUtils.getDayOfMonthFormat(year, month);
        setTile();

        return days;
    }


    /**
     * 上一个月
     */
    private int[][] prevMonth() {
        // January wraps to December of the previous year: month 1 of year Y becomes month 12 of
        // Y-1.
        if (month == 1) {
            month = 12;
            year--;
        } else {
            month--;
        }
        days = DateUtils.getDayOfMonthFormat(year, month);
        setTile();
        return days;
    }

    /**
     * Sets the title as the year, then 年, then the month, then 月, and labels the buttons with the
     * neighbouring months, wrapping at the ends. Month 12 gives "1月" for next and "11月" for
     * previous, and month 1 gives "2月" and "12月".
     */
    private void setTile() {
        title = year + "年" + month + "月";
        mDateTitle.setText(title);
        if (month + 1 > 12) {
            tvNextMonth.setText("1月");
        } else {
            tvNextMonth.setText(month + 1 + "月");
        }

        if (month - 1 < 1) {
            tvPreMonth.setText("12月");
        } else {
            tvPreMonth.setText(month - 1 + "月");
        }


    }

    /**
     * Creates the order list adapter once, and getSchedule later replaces its data. Only the
     * three-argument convert fills rows.
     */
    private void initAdapter() {

        adapterService = new BaseQuickAdapter<OrderListBean.DataBean>(this, R.layout.item_service_content) {
            @Override
            public void convert(BaseViewHolder holder, OrderListBean.DataBean item) {

            }

            @Override
            public void convert(BaseViewHolder holder, OrderListBean.DataBean item, final int position) {
                // serviceTime holds comma-separated "start-end" pieces, and the first piece is
                // never read. For "x,9-11" (two pieces) each label uses its own hour's AM/PM:
                // 9:00AM and end 11:00AM. For "x,9-12,8-15" the start comes from the second piece
                // and the end from the last: 9:00AM and end 15:00PM. A value without a comma sets
                // neither label.
                List amList = Arrays.asList(amHours);
                if (item.getServiceTime() != null) {
                    if (item.getServiceTime().contains(",")) {
                        String[] h = item.getServiceTime().split(",");
                        if (h.length == 2) {
                            // 当天
                            String time = h[1];
                            String[] s = time.split("-");
                            if (amList.contains(s[0])) {
                                holder.setText(R.id.tv_item_start_time, s[0] + ":00AM");
                            } else {
                                holder.setText(R.id.tv_item_start_time, s[0] + ":00PM");
                            }
                            if (amList.contains(s[1])) {
                                holder.setText(R.id.tv_service_detail, "结束时间" + s[1] + ":00AM");
                            } else {
                                holder.setText(R.id.tv_service_detail, "结束时间" + s[1] + ":00PM");
                            }


                        } else {
                            // 多天
                            String time = h[1];
                            String[] s = time.split("-");
                            if (amList.contains(s[0])) {
                                holder.setText(R.id.tv_item_start_time, s[0] + ":00AM");
                            } else {
                                holder.setText(R.id.tv_item_start_time, s[0] + ":00PM");
                            }


                            String lastTime = h[h.length - 1];
                            String[] ss = lastTime.split("-");
                            if (amList.contains(ss[1])) {
                                holder.setText(R.id.tv_service_detail, "结束时间" + ss[1] + ":00AM");
                            } else {
                                holder.setText(R.id.tv_service_detail, "结束时间" + ss[1] + ":00PM");
                            }

                        }
                    }
                } else {
                    // A null serviceTime clears tvStartTime, which is a different view from the
                    // tv_item_start_time set above.
                    holder.setText(R.id.tvStartTime, "");
                }


                holder.setText(R.id.tv_service_title, item.getServiceName());

                // Icon source: with no product, the category picture of the emoProduct; with a
                // product that has pictures, its first picture; with a product but no pictures,
                // the default image.
                if (item.getProduct() == null) {
                    holder.setImageByUrlRoundImage(R.id.iv_service_icon, item.getEmoProduct().getCategory().getPic().getUrl(), R.mipmap.default_error, R.mipmap.default_error);
                } else if (item.getProduct() != null && item.getProduct().getPictures().size() > 0) {
                    holder.setImageByUrlRoundImage(R.id.iv_service_icon, ((OrderListBean.DataBean.Product.PicturesBean) item.getProduct().getPictures().get(0)).getUrl(), R.mipmap.default_error, R.mipmap.default_error);

                } else {
                    holder.setImageResource(R.id.iv_service_icon, R.mipmap.default_error);
                }
            }
        };
        mLvService.setAdapter(adapterService);


    }

    /**
     * Formats the request date with zero padding, so month 3 and day 7 become "03" and "07". It is
     * called from initMonthAdapter only for the current month, so the date is today.
     */
    public void getData() {
        String monthStr = null;
        String yearStr = null;
        String dayStr = null;
        yearStr = year >= 10 ? String.valueOf(year) : "0" + year;
        monthStr = month >= 10 ? String.valueOf(month) : "0" + month;
        dayStr = day >= 10 ? String.valueOf(day) : "0" + day;
        date = yearStr + "-" + monthStr + "-" + dayStr;
        String url = "";

        url = "index/getScheduleOrder";
        getSchedule(url, SessionUtils.getUserId(), date);


    }

    /**
     * Posts the user id as serveId along with the date. On a transport or server error it only
     * dismisses the loading dialog, leaving the list and calendar as they were.
     */
    private void getSchedule(String url, String serId, String date) {
        Map<String, String> param = new HashMap<String, String>();

        param.put("serveId", serId);
        param.put("date", date);
        ApiCall.callPost(url, param, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(MonthDateActivity.this, "getSchedule");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("getSchedule");
            }

            @Override
            public void error(String msg) {
                DialogUtils.dismissLoading("getSchedule");
            }

            @Override
            public void useFull(String json) {
                DialogUtils.dismissLoading("getSchedule");
                Gson gson = new Gson();
                DayWork orderListBean = gson.fromJson(json, DayWork.class);
                // This local String shadows the int[][] days field; it goes to the calendar
                // adapter, not to the grid.
                String days = orderListBean.getData().getDays();
                // An empty order list shows the empty-state layout, and any other list hides it;
                // the list adapter gets the orders either way.
                if (orderListBean.getData().getOrderByDay().size() == 0) {
                    llempty.setVisibility(View.VISIBLE);
                } else {
                    llempty.setVisibility(View.GONE);
                }
                adapterService.setDatas(orderListBean.getData().getOrderByDay());
                adapter.setDatas(days);


            }
        });
    }


    @Override
    public void onItemCallBack(int day) {
        String monthStr = null;
        String yearStr = null;
        String dayStr = null;
        yearStr = year >= 10 ? String.valueOf(year) : "0" + year;
        monthStr = month >= 10 ? String.valueOf(month) : "0" + month;
        dayStr = day >= 10 ? String.valueOf(day) : "0" + day;
        date = yearStr + "-" + monthStr + "-" + dayStr;
        String url = "";

        url = "index/getScheduleOrder";
        getSchedule(url, SessionUtils.getUserId(), date);


    }
}
