/*
 * The days grid is supplied by the caller, one row of 7 cells per week, and is only read. Each
 * cell is classified by isCurrentMonth, which SingnCalendarAdapter reuses. selectedDay and
 * workDays are plain day numbers of the shown month, changed by clicks and setDatas, and every
 * change redraws the whole grid through notifyDataSetChanged.
 */
package com.dalrevex.sharemine.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevex.sharemine.utils.DateUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 服务人员月历：6 行 7 列显示一个月（首行、末两行可能是上月、下月的日期，灰色显示且不可点）。
 * 今天蓝字，选中的日期蓝底白字，有排班的日期下方带圆点。点击本月日期回调 onItemCallBack。
 */
public class CalendarAdapter extends BaseAdapter {

    public interface onItemCallBack {
        /**
         * @param day 点击的本月日期
         */
        void onItemCallBack(int day);
    }

    private static final int COLOR_MAIN = 0xFF2D9CF0;

    private Context context;
    private int[][] days;
    private int year;
    private int month;
    private int selectedDay;
    private final Set<Integer> workDays = new HashSet<>();
    private onItemCallBack onItemCallBack;

    public CalendarAdapter(Context context, int[][] days, int year, int month) {
        this.context = context;
        this.days = days;
        this.year = year;
        this.month = month;
        // 当前月默认选中今天
        if (year == DateUtils.getYear() && month == DateUtils.getMonth()) {
            // Only for the current month; in other months selectedDay stays 0 and matches no cell
            // until a click.
            selectedDay = DateUtils.getCurrentDayOfMonth();
        }
    }

    public void setOnItemCallBack(onItemCallBack onItemCallBack) {
        this.onItemCallBack = onItemCallBack;
    }

    /**
     * 有排班的日期，逗号分隔；每段取最后一组数字作为日，如 "3,15" 或 "2024-03-03,2024-03-15"
     */
    public void setDatas(String days) {
        workDays.clear();
        if (days != null) {
            // Example: "2024-03-03, 15" gives pieces "2024-03-03" and " 15", whose last digit runs
            // are 03 and 15, so days 3 and 15 are marked. Pieces with no digits are skipped, and a
            // digit run too long for an int throws NumberFormatException.
            for (String piece : days.split(",")) {
                String[] numbers = piece.trim().split("\\D+");
                for (int i = numbers.length - 1; i >= 0; i--) {
                    if (numbers[i].length() > 0) {
                        workDays.add(Integer.parseInt(numbers[i]));
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always 7 cells per row, e.g. 42 for a 6-row grid; getItem maps position 9 to row 1,
        // column 2.
        return days.length * 7;
    }

    @Override
    public Object getItem(int position) {
        return days[position / 7][position % 7];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 是否为本月的日期：首行大于 7 的是上月，第 5、6 行小于 15 的是下月
     */
    static boolean isCurrentMonth(int row, int day) {
        // The row tests rely on the 6 x 7 layout: a current-month day is at most 7 in row 0 and at
        // least 23 in rows 4 and 5. Example: day 29 in row 0 is the previous month, day 3 in row 5
        // the next month, day 28 in row 4 the current month.
        if (day <= 0) {
            return false;
        }
        if (row == 0 && day > 7) {
            return false;
        }
        return !(row >= 4 && day < 15);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int row = position / 7;
        final int day = days[row][position % 7];
        final boolean current = isCurrentMonth(row, day);
        boolean isToday = current && year == DateUtils.getYear() && month == DateUtils.getMonth()
                && day == DateUtils.getCurrentDayOfMonth();

        TextView textView = new TextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dp(40)));
        textView.setGravity(Gravity.CENTER);
        textView.setText(day > 0 ? String.valueOf(day) : "");
        // Neighbouring-month cells stop here with no click listener, so they cannot be selected.
        if (!current) {
            textView.setTextColor(0xFFCCCCCC);
            return textView;
        }
        if (day == selectedDay) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(COLOR_MAIN);
            textView.setBackgroundDrawable(circle);
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(isToday ? COLOR_MAIN : 0xFF333333);
        }
        if (workDays.contains(day)) {
            // 有排班：日期下加圆点
            textView.setText(day + "\n•");
            textView.setLineSpacing(0, 0.8f);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebuilds every cell, which moves the circle from the old
                // selection to this day.
                selectedDay = day;
                notifyDataSetChanged();
                if (onItemCallBack != null) {
                    onItemCallBack.onItemCallBack(day);
                }
            }
        });
        return textView;
    }
}
