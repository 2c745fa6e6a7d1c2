/*
 * Builds a city picker entirely in code. It is a ListView whose non-selectable header holds the
 * section titles, the current-city row and the recent and hot city grids, with the filtered city
 * names as the list rows below. mShowCity is the list the adapter was built on, so filterData
 * refills it in place and notifies the adapter. Grid buttons and list rows both report the chosen
 * name through callBack, which does nothing while no OnItemCallBack is set.
 */
package com.dalrevex.sharemine.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：列表头部依次是当前城市、最近访问、热门城市，下面是全部城市。
 * 输入关键字时只列出名称包含关键字的城市。点任意城市名回调 OnItemCallBack。
 */
public class SelectCityView extends LinearLayout {

    public interface OnItemCallBack {
        void onItemCallBack(String cityName);
    }

    /**
     * Cells per row, shared by the current-city row, fillGrid and its padding loop.
     */
    private static final int COLUMNS = 3;

    private OnItemCallBack onItemCallBack;
    private ListView mListView;
    private LinearLayout mHeader;
    private TextView mCurrentCity;
    private LinearLayout mRecentGroup;
    private LinearLayout mHotGroup;
    private ArrayAdapter<String> mAdapter;
    /**
     * Every name from setAlCity; filterData copies from this list.
     */
    private final List<String> mAllCity = new ArrayList<>();
    /**
     * The backing list of mAdapter. It must be changed in place, not replaced, for the list to
     * update.
     */
    private final List<String> mShowCity = new ArrayList<>();

    public SelectCityView(Context context) {
        super(context);
        init(context);
    }

    public SelectCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mListView = new ListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mHeader = new LinearLayout(context);
        mHeader.setOrientation(VERTICAL);
        mHeader.addView(createTitle("当前城市"));
        mCurrentCity = createCityButton("");
        LinearLayout currentRow = createRow();
        currentRow.addView(mCurrentCity, createCellParams());
        // Pads the current-city row with empty cells, so its button takes a third of the width,
        // like the grid buttons below.
        for (int i = 1; i < COLUMNS; i++) {
            currentRow.addView(new View(context), createCellParams());
        }
        mHeader.addView(currentRow);
        mHeader.addView(createTitle("最近访问城市"));
        mRecentGroup = new LinearLayout(context);
        mRecentGroup.setOrientation(VERTICAL);
        mHeader.addView(mRecentGroup);
        mHeader.addView(createTitle("热门城市"));
        mHotGroup = new LinearLayout(context);
        mHotGroup.setOrientation(VERTICAL);
        mHeader.addView(mHotGroup);
        mHeader.addView(createTitle("全部城市"));
        // isSelectable false keeps taps on the header away from the item click listener, but the
        // header still counts in list positions.
        mListView.addHeaderView(mHeader, null, false);

        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mShowCity);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header, so with one header, position 1 is mShowCity index
                // 0. The bounds check drops any position outside the city rows.
                int index = position - mListView.getHeaderViewsCount();
                if (index >= 0 && index < mShowCity.size()) {
                    callBack(mShowCity.get(index));
                }
            }
        });
    }

    private TextView createTitle(String text) {
        TextView title = new TextView(getContext());
        title.setText(text);
        title.setTextColor(0xFF999999);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        title.setBackgroundColor(0xFFF2F2F2);
        title.setPadding(dp(15), dp(6), dp(15), dp(6));
        return title;
    }

    private LinearLayout createRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setPadding(dp(10), dp(5), dp(10), dp(5));
        return row;
    }

    private LayoutParams createCellParams() {
        // Zero width with weight 1, so the cells of a row share its width equally.
        LayoutParams params = new LayoutParams(0, dp(36), 1);
        params.leftMargin = dp(5);
        params.rightMargin = dp(5);
        return params;
    }

    private TextView createCityButton(final String name) {
        final TextView button = new TextView(getContext());
        button.setText(name);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFF333333);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(1, 0xFFDDDDDD);
        background.setCornerRadius(dp(3));
        button.setBackgroundDrawable(background);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text at click time, so the current-city button reports whatever
                // setCurrentCity set last. A blank button reports nothing.
                String cityName = button.getText().toString();
                if (cityName.length() > 0) {
                    callBack(cityName);
                }
            }
        });
        return button;
    }

    /**
     * 把城市名按每行 3 个排进 group
     */
    private void fillGrid(ViewGroup group, List<String> names) {
        group.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < names.size(); i++) {
            // A new row starts at each index divisible by COLUMNS: 0, 3, 6 and so on.
            if (i % COLUMNS == 0) {
                row = createRow();
                group.addView(row);
            }
            row.addView(createCityButton(names.get(i)), createCellParams());
        }
        // 末行补空位，保持每格等宽
        if (row != null) {
            // Fills out the last row. With 4 names, 4 % 3 = 1, so cells 1 and 2 are added empty.
            // With 6 names the start is 0 and nothing is added. An empty list creates no row at
            // all.
            for (int i = names.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
                row.addView(new View(getContext()), createCellParams());
            }
        }
    }

    private void callBack(String cityName) {
        if (onItemCallBack != null) {
            onItemCallBack.onItemCallBack(cityName);
        }
    }

    public void setOnItemCallBack(OnItemCallBack onItemCallBack) {
        this.onItemCallBack = onItemCallBack;
    }

    public void setCurrentCity(String cityName) {
        // null shows a blank button, which then ignores clicks.
        mCurrentCity.setText(cityName == null ? "" : cityName);
    }

    public void setRecentCity(List<String> cityList) {
        // null counts as an empty list and clears the grid.
        fillGrid(mRecentGroup, cityList == null ? new ArrayList<String>() : cityList);
    }

    public void setHotCity(List<com.dalrevex.sharemine.bean.emp.City.DataBean> hotCity) {
        List<String> names = new ArrayList<>();
        if (hotCity != null) {
            for (com.dalrevex.sharemine.bean.emp.City.DataBean city : hotCity) {
                names.add(city.getName());
            }
        }
        fillGrid(mHotGroup, names);
    }

    public void setAlCity(List<com.dalrevex.sharemine.bean.emp.City.DataBean> allCity) {
        mAllCity.clear();
        if (allCity != null) {
            for (com.dalrevex.sharemine.bean.emp.City.DataBean city : allCity) {
                mAllCity.add(city.getName());
            }
        }
        // Resets any active filter, showing every city and the header.
        filterData("");
    }

    /**
     * 按关键字过滤全部城市，关键字为空时显示全部并显示头部
     */
    public void filterData(String filterStr) {
        mShowCity.clear();
        // A key made only of spaces counts as empty. Otherwise the trimmed key is matched as a
        // case-sensitive substring: " an " becomes "an", which keeps "Dalian" but not "ANSHAN".
        if (filterStr == null || filterStr.trim().length() == 0) {
            mShowCity.addAll(mAllCity);
            mHeader.setVisibility(VISIBLE);
        } else {
            for (String name : mAllCity) {
                if (name != null && name.contains(filterStr.trim())) {
                    mShowCity.add(name);
                }
            }
            mHeader.setVisibility(GONE);
        }
        // ListView 仍会测量 GONE 的头部，同步隐藏其子视图使头部高度为 0
        for (int i = 0; i < mHeader.getChildCount(); i++) {
            mHeader.getChildAt(i).setVisibility(mHeader.getVisibility());
        }
        mAdapter.notifyDataSetChanged();
    }
}
