/*
 * Renders a caller-supplied day grid, using CalendarAdapter.isCurrentMonth to grey out
 * neighbouring-month cells. setData replaces both lookups and redraws the grid. Cells are display
 * only, with no click listener.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到日历：6 行 7 列显示一个月，已签到的日期蓝底白字，连续签到得奖励的日期标“礼”，今天蓝字。
 * 签到记录的键与 SignActivity 相同：年 + 月 + 日 三个数相加。
 */
public class SingnCalendarAdapter extends BaseAdapter {

    private static final int COLOR_MAIN = 0xFF2D9CF0;

    private Context context;
    private int[][] days;
    private int year;
    private int month;
    /**
     * Keyed by plain day of month, unlike signArray.
     */
    private Map<Integer, Boolean> gift = new HashMap<>();
    private List<Integer> signArray = new ArrayList<>();

    public SingnCalendarAdapter(Context context, int[][] days, int year, int month) {
        this.context = context;
        this.days = days;
        this.year = year;
        this.month = month;
    }

    /**
     * @param gift      日 -> 是否为连续签到奖励日
     * @param signArray 已签到日期的键（年 + 月 + 日）
     */
    public void setData(Map<Integer, Boolean> gift, List<Integer> signArray) {
        // Null arguments become empty collections, so getView can look them up without checks.
        this.gift = gift == null ? new HashMap<Integer, Boolean>() : gift;
        this.signArray = signArray == null ? new ArrayList<Integer>() : signArray;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int row = position / 7;
        int day = days[row][position % 7];
        boolean current = CalendarAdapter.isCurrentMonth(row, day);

        TextView textView = new TextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dp(40)));
        textView.setGravity(Gravity.CENTER);
        textView.setText(day > 0 ? String.valueOf(day) : "");
        if (!current) {
            textView.setTextColor(0xFFCCCCCC);
            return textView;
        }
        // The key is a sum, e.g. 2024 + 3 + 15 = 2042 for 15 March 2024, and whoever fills
        // signArray must build it the same way; contains compares the boxed Integer by value.
        boolean signed = signArray.contains(year + month + day);
        Boolean isGift = gift.get(day);
        if (signed) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(COLOR_MAIN);
            textView.setBackgroundDrawable(circle);
            textView.setTextColor(Color.WHITE);
            // The gift mark replaces the day number only on signed days; an unsigned gift day
            // shows its number.
            if (isGift != null && isGift) {
                textView.setText("礼");
            }
        } else {
            // Today is highlighted only while unsigned; once signed, the blue circle takes over.
            // The early return above already excludes neighbouring-month cells.
            boolean isToday = year == DateUtils.getYear() && month == DateUtils.getMonth()
                    && day == DateUtils.getCurrentDayOfMonth();
            textView.setTextColor(isToday ? COLOR_MAIN : 0xFF333333);
        }
        return textView;
    }
}
