/*
 * Shows a dialog with year, month and day wheels, built in onCreate from the date and type given
 * to the constructor, and hands the chosen parts to a PriorityListener. Changes on the month or
 * year wheel call updateDays, which replaces the day adapter with one sized for that month and
 * year and resets the day wheel to its first item. The type field is shared by onCreate,
 * updateDays and onClick: it picks the year range, the base added to the year wheel's index, and
 * whether a chosen date is checked against today. A click outside confirm_btn reads the three
 * adapters, calls the listener, dismisses, then runs the optional OnClickCallBack.
 */
package com.dalrevex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevex.unionht.utils.R;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.time.NumericWheelAdapter;
import com.dalrevex.widget.time.OnWheelChangedListener;
import com.dalrevex.widget.time.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BirthDateDialog extends Dialog implements View.OnClickListener {

    /**
     * Static because every constructor passes it to super, where instance fields cannot yet be
     * read.
     */
    private static int theme = R.style.myDialog;
    private OnClickCallBack onClickCallBack;//确定回调监听器

    public void setOnClickCallBack(BirthDateDialog.OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    public BirthDateDialog.OnClickCallBack getOnClickCallBack() {
        return onClickCallBack;
    }

    /**
     * Set to the current year in onCreate; updateDays adds it to the year index for type 1, whose
     * wheel starts at this year.
     */
    private int annual;//最大年数

    public interface OnClickCallBack {
        void confirm();
    }

    //设置监听
    public interface PriorityListener {
        /**
         * Receives the year, month and day strings read from the three wheel adapters when the
         * date is reported.
         */
        public void refreshPriorityUI(String YeeaR, String MonthR, String DayR);
    }

    /**
     * Guards the wheel-change listener; while it is false, each month or year change rebuilds the
     * day wheel.
     */
    private boolean scrolling = false;
    private LinearLayout date_layout;
    private TextView title_tv;
    private Context context = null;//获取当前context
    public Button softInfo = null;
    public Button softInfoButton = null;
    private NumericWheelAdapter year_adapter = null;
    private NumericWheelAdapter month_adapter = null;
    private NumericWheelAdapter day_adapter = null;

    private NumericWheelAdapter hours_adapter = null;
    private NumericWheelAdapter mins_adapter = null;
    private NumericWheelAdapter seconds_adapter = null;
    private Button btn_sure = null;
    private Button btn_cancel = null;
    private int curYear = 0;
    private int curMonth = 0;
    private int curDay = 0;
    private int hours = 0;
    private int mins = 0;
    private int seconds = 0;
    private String title;
    private WheelView monthview = null;
    private WheelView yearview = null;
    private WheelView dayview = null;
    private BirthDateDialog.PriorityListener lis;
    private int width;
    private int height;
    private int type;
    private String time = "";
    private String from;
    private String date1;

    public BirthDateDialog(Context context, String permession) {
        super(context, theme);
        this.context = context;
    }


    public BirthDateDialog(Context context, BirthDateDialog.PriorityListener listener) {
        super(context, theme);
        this.context = context;
        this.lis = listener;
    }

    /**
     * curMonth is 1-based and curDay counts from 1; passing 0 for year or month makes onCreate
     * fall back to today, and width and h size the wheel area.
     */
    public BirthDateDialog(Context context, BirthDateDialog.PriorityListener listener, int curYear, int curMonth, int curDay, int width, int h, String title, int type, String from) {
        super(context, theme);
        this.context = context;
        this.lis = listener;
        this.curYear = curYear;
        this.curMonth = curMonth;
        this.curDay = curDay;
        this.width = width;
        this.title = title;
        this.from = from;
        this.height = h;
        this.type = type;
        // Joins the parts without padding, so 1990, 5, 3 gives "1990-5-3".
        time = "" + curYear + "-" + curMonth + "-" + curDay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_select_wheel);

        btn_sure = (Button) findViewById(R.id.confirm_btn);
        btn_sure.setOnClickListener(this);
        btn_cancel = (Button) findViewById(R.id.cancel_btn);
        btn_cancel.setOnClickListener(this);
        date_layout = (LinearLayout) findViewById(R.id.date_selelct_layout);

        // The wheel area is a third of the given height plus 10 pixels, so h = 1920 gives 650.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (height / 3) + 10);
        date_layout.setLayoutParams(params);
        title_tv = (TextView) findViewById(R.id.diaolog_title_tv);
        title_tv.setText(title);

        yearview = (WheelView) findViewById(R.id.year);
        monthview = (WheelView) findViewById(R.id.month);
        dayview = (WheelView) findViewById(R.id.day);
        if (type == 0) {//生日
            dayview.setVisibility(View.VISIBLE);
        }else if (type == 1) {
            dayview.setVisibility(View.VISIBLE);
        } else {
            dayview.setVisibility(View.VISIBLE);
        }

        // update the day wheel when the month or year changes
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                    updateDays(yearview, monthview, dayview);
                }
            }
        };
        // Only month and year changes can alter the number of days, so the day wheel gets no
        // listener.
        monthview.addChangingListener(listener);
        yearview.addChangingListener(listener);


        Calendar calendar = Calendar.getInstance();

        // A 0 year or month means no date was given; all three parts then take today's values,
        // with Calendar.MONTH shifted from 0-based to 1-based.
        if (curYear == 0 || curMonth == 0) {
            curYear = calendar.get(Calendar.YEAR);
            curMonth = calendar.get(Calendar.MONTH) + 1;
            curDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        //年份配置
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Must be set before updateDays runs below, since it is the year base for type 1.
        this.annual = year;
        // Year ranges are 1900 to this year for type 0 and other types, this year to 2100 for type
        // 1, and 1900 to 2100 for type 3. The wheels start at the given date.
        if (type == 0) {
            year_adapter = new NumericWheelAdapter(1900, year);
            yearview.setAdapter(year_adapter);
            // The index is the offset from 1900, so 1990 selects item 90.
            int year_num = curYear - 1900;
            yearview.setCurrentItem(year_num);
        } else if (type == 1) {
            year_adapter = new NumericWheelAdapter(year, 2100);
            yearview.setAdapter(year_adapter);
            // Offset from this year, so curYear is expected to be this year or later.
            int year_num = curYear - year;
            yearview.setCurrentItem(year_num);
        } else if (type == 3) {
            year_adapter = new NumericWheelAdapter(1900, 2100);
            yearview.setAdapter(year_adapter);
            int year_num = curYear - 1900;
            yearview.setCurrentItem(year_num);
        } else {
            year_adapter = new NumericWheelAdapter(1900, year);
            yearview.setAdapter(year_adapter);
            int year_num = curYear - 1900;
            yearview.setCurrentItem(year_num);
        }
        yearview.setVisibleItems(5);
        month_adapter = new NumericWheelAdapter(1, 12, "%02d");

        monthview.setAdapter(month_adapter);
        // The item index is the month minus one, so curMonth 5 selects item 4.
        monthview.setCurrentItem(curMonth - 1);
        monthview.setCyclic(false);
        monthview.setVisibleItems(5);

        //day
        updateDays(yearview, monthview, dayview);
        dayview.setCurrentItem(curDay - 1);

        dayview.setCyclic(false);
        dayview.setVisibleItems(5);


    }


    /**
     * Updates day wheel. Sets max days according to selected month and year
     */
    private void updateDays(WheelView year, WheelView month, WheelView day) {
        // Months with 31 and 30 days, compared as strings against the 1-based month derived from
        // the wheel index.
        String[] monthArr = {"1", "3", "5", "7", "8", "10", "12"};
        String[] monthArr2 = {"4", "6", "9", "11"};


        List<String> monthList = Arrays.asList(monthArr);
        List<String> monthList2 = Arrays.asList(monthArr2);

        // the year wheel of type 1 starts at the current year, the others at 1900
        int y = year.getCurrentItem() + (type == 1 ? annual : 1900);

        // Example: month index 1 gives "2", which is in neither list, so February falls through to
        // the leap-year test.
        if (monthList.contains(String.valueOf(month.getCurrentItem() + 1))) {
            day_adapter = new NumericWheelAdapter(1, 31, "%02d");
        } else if (monthList2.contains(String.valueOf(month.getCurrentItem() + 1))) {
            day_adapter = new NumericWheelAdapter(1, 30, "%02d");
        } else {
            // Gregorian leap rule: 2024 and 2000 get 29 days, while 1900 and 2023 get 28.
            if ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0) {
                day_adapter = new NumericWheelAdapter(1, 29, "%02d");
            } else {
                day_adapter = new NumericWheelAdapter(1, 28, "%02d");
            }
        }
        dayview.setAdapter(day_adapter);// 设置最大日期
        // Any month or year change moves the day back to its first item, even when the old day
        // would still fit.
        dayview.setCurrentItem(0);


    }

    @Override
    public void onClick(View v) {

        // Clicking confirm_btn only dismisses; any other clicked view reports the date.
        if (v.getId() == R.id.confirm_btn) {

            this.dismiss();
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String nowtime = format.format(new Date());
            String year = year_adapter.getValues();
            String month = month_adapter.getValues();
            String day = day_adapter.getValues();
            // Joins the three adapters' getValues strings with dashes, the same pattern used to
            // parse it below.
            date1 = year + "-" + month + "-" + day;
            if(type == 0){
                try {
                    DateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar1 = Calendar.getInstance();
                    Calendar calendar2 = Calendar.getInstance();

                    // Both dates are parsed at day precision, so the time of day does not affect
                    // the comparison.
                    calendar1.setTime(formate.parse(nowtime));
                    calendar2.setTime(formate.parse(date1));
                    int result = calendar1.compareTo(calendar2);
                    // A result of 0 or less means the chosen date is today or later; when from is
                    // "PersonInfoAty" this shows a toast and returns without calling the listener
                    // or dismissing.
                    if (result <= 0&&from.equals("PersonInfoAty")) {
                        ToastUtils.custom("出生日期早于当前时间");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // lis must be non-null here, which holds only for the constructors that take a
            // listener.
            lis.refreshPriorityUI(year, month, day);
            this.dismiss();

            // Runs after dismiss, and only when a callback was set.
            if (onClickCallBack != null) {
                onClickCallBack.confirm();
            }
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
