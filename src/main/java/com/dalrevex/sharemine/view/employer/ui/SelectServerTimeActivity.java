/*
 * Lets the user pick a day from a horizontal strip and a contiguous run of hourly slots from a
 * grid, then returns the choice as activity-result extras. The intent supplies the required
 * duration ("time", treated as minutes), the preselected day index ("pos"), earlier slot positions
 * ("map") and a "type" that picks the slot list. The shared map selectTime, keyed by grid
 * position, is filled from the preset positions, edited by each checkbox click, cleared whenever
 * the day changes, and read on confirm to build a comma-separated hour string. currentDate is set
 * only while the selected day's row is being bound.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.utils.DateUtils;
import com.dalrevex.sharemine.utils.DateWeekUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SelectServerTimeActivity extends BaseActivity {

    @BindView(R.id.hlv_day)
    HorizontalListView mHlvTime;
    @BindView(R.id.gv_time)
    GridView mGvTime;
    /**
     * Grid adapter for the slot labels; click handling and confirm expect each label as
     * "start-end", with the hour before a colon.
     */
    private BaseQuickAdapter<String> adapterTime;
    /**
     * Day-strip adapter, fed by DateWeekUtils.getSevendate().
     */
    private BaseQuickAdapter<String> adapter;
    private String days = "";
    /**
     * Index of the chosen day in the strip; 0 is today, the only day on which past hours are
     * refused.
     */
    private int pos;
    /**
     * Grid position to slot label for every checked slot; positions are unique keys, so size()
     * equals the number of checked slots.
     */
    private Map<Integer, String> selectTime;
    /**
     * Slot positions from the caller, used once to restore an earlier selection; each is an index
     * into the label array.
     */
    private ArrayList<Integer> selctMap;
    /**
     * Required duration in minutes; below 60 the grid acts as single choice, otherwise the user
     * must pick ceil(time / 60) adjacent slots.
     */
    private long time;
    /**
     * "year-month-day" string for the chosen day, returned to the caller.
     */
    private String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_select_server_time);
    }

    @Override
    protected void initComponent() {
        // Must exist before initTimeAdapter runs, because that method preloads it from selctMap.
        selectTime = new HashMap<>();
        selctMap = getIntent().getIntegerArrayListExtra("map");
        pos = getIntent().getIntExtra("pos", 0);
        time = getIntent().getLongExtra("time", 0);
        initDayAdapter();
        initTimeAdapter();
    }

    private void initDayAdapter() {
        adapter = new BaseQuickAdapter<String>(this, R.layout.item_dateweek) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
            }

            @Override
            public void convert(BaseViewHolder helper, String item, int position) {
                TextView tv_days = (TextView) helper.getView(R.id.tv_days);
                // Only the selected day sets currentDate, so it stays null until that row has been
                // bound. The item is split on "/" into month and day, and a month earlier than the
                // current one falls in the next year.
                if (position == pos) {
                    // Row 0 gets a "今天" (today) line above its date; both branches label rows the
                    // same way and differ only in selection state and currentDate.
                    if (position == 0) {
                        tv_days.setText("今天" + "\n" + item);
                    } else {
                        tv_days.setText(item);
                    }
                    tv_days.setSelected(true);
                    pos = position;
                    String mm = item.split("/")[0];
                    String dd = item.split("/")[1];
                    // E.g. with DateUtil.getMonth() at 12 and item "01/05", 1 < 12, so the year is
                    // incremented and currentDate becomes "<next year>-01-05"; mm keeps its
                    // original text.
                    int year = DateUtil.getYear();
                    if (Integer.parseInt(mm.trim()) < DateUtil.getMonth()) {
                        year++;
                    }
                    currentDate = year + "-" + mm + "-" + dd;
                } else {
                    if (position == 0) {
                        tv_days.setText("今天" + "\n" + item);
                    } else {
                        tv_days.setText(item);
                    }
                    tv_days.setSelected(false);
                }
            }
        };
        mHlvTime.setAdapter(adapter);
        adapter.setDatas(DateWeekUtils.getSevendate());
    }

    private void initTimeAdapter() {
        adapterTime = new BaseQuickAdapter<String>(this, R.layout.item_day_time) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                // Checked state is recomputed from selectTime on each bind, so a re-bound cell
                // shows the map's state rather than a recycled cell's.
                helper.setText(R.id.tv_days, item);
                CheckBox tv_days = (CheckBox) helper.getView(R.id.tv_days);
                if (selectTime.get(helper.getPosition()) != null) {
                    tv_days.setChecked(true);
                } else {
                    tv_days.setChecked(false);
                }
                // The listener is reattached on each bind and captures this cell's item and
                // helper, so helper.getPosition() is the key used in selectTime.
                tv_days.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int hour = DateUtils.getHour();
                        // Past-hour guard: for "08:00-09:00" the start hour 8 is compared with the
                        // current hour, and if that hour is 8 or more the click is undone, but
                        // only when today (pos 0) is chosen; it returns before selectTime is
                        // touched.
                        if (item.contains("-")) {
                            String[] split = item.split("-");
                            if (split[0].contains(":")) {
                                int parseInt = Integer.parseInt(split[0].split(":")[0]);
                                if (parseInt <= hour) {
                                    if (pos <= 0) {
                                        tv_days.setChecked(false);
                                        ToastUtils.custom("请不要选择过去时间");
                                        return;
                                    }
                                }
                            }
                        }
                        // With less than a full hour required (time / 60 is 0), clearing first
                        // leaves at most one entry after this click, making the grid single
                        // choice.
                        if (time / 60 == 0) {
                            selectTime.clear();
                        }
                        // The checkbox has already toggled itself when onClick runs, so
                        // isChecked() is the new state.
                        if (tv_days.isChecked()) {
                            selectTime.put(helper.getPosition(), item);
                        } else {
                            selectTime.remove(helper.getPosition());
                        }
                        if (time / 60 != 0) {
                            // hours needed, rounded up
                            long arg = time % 60 == 0 ? time / 60 : time / 60 + 1;
                            // E.g. time 90 gives arg 2, so checking a third slot removes it again
                            // and unchecks the box.
                            if (selectTime.size() > arg) {
                                if (selectTime.containsKey(helper.getPosition())) {
                                    selectTime.remove(helper.getPosition());
                                }
                                tv_days.setChecked(false);
                                ToastUtils.custom("您选择的时间已经足够了");
                                return;
                            }
                        }
                        long state;
                        long change = time % 60;
                        if (change < 0)
                            state = -1;
                        else
                            state = change == 0 ? 0 : 1;

                        long size = time / 60;
                        // Contiguity check: keys are distinct, so sorted keys have no gap exactly
                        // when max - min equals count - 1; {3,4,6} gives 6 - 3 = 3 against 2 and
                        // is refused.
                        List<Integer> arrayList = new ArrayList<>();
                        Set<Map.Entry<Integer, String>> entries = selectTime.entrySet();
                        for (Map.Entry<Integer, String> entry : entries) {
                            arrayList.add(entry.getKey());
                        }
                        Collections.sort(arrayList);
                        if (arrayList.size() > 1) {
                            int a = Integer.parseInt(String.valueOf(arrayList.get(arrayList.size() - 1)));
                            int b = Integer.parseInt(String.valueOf(arrayList.get(0)));
                            if (a - b != arrayList.size() - 1) {
                                // Only the clicked position is taken out of the map; when the
                                // click was an uncheck it is already absent and the other entries
                                // stay.
                                selectTime.remove(helper.getPosition());
                                tv_days.setChecked(false);
                                ToastUtils.custom("必须选择连续服务时间");
                                return;
                            }
                        }
                        // Re-binds every cell so each checkbox matches selectTime again, including
                        // slots cleared in single-choice mode.
                        adapterTime.notifyDataSetChanged();
                    }
                });

            }
        };
        mGvTime.setAdapter(adapterTime);
        String[] arr = null;
        // Type 1 selects the time_emotation label array; any other value, or a missing extra,
        // selects time_date.
        if (getIntent().getIntExtra("type", 0) == 1) {
            arr = getResources().getStringArray(R.array.time_emotation);
        } else {
            arr = getResources().getStringArray(R.array.time_date);
        }
        // Preset positions index into arr, so each must be below arr.length; the map is filled
        // before setDatas so the first bind shows them checked.
        if (selctMap!=null) {
            for (int i = 0; i < selctMap.size(); i++) {
                selectTime.put(selctMap.get(i), arr[selctMap.get(i)]);
            }
        }
        adapterTime.setDatas(Arrays.asList(arr));
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initListener() {
        mHlvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Slots belong to one day, so a day change drops the selection; re-binding the
                // strip moves the highlight and recomputes currentDate for the new pos.
                pos = position;
                selectTime.clear();
                adapterTime.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Confirm: checks the duration, builds the hour string and sets a result only when both a slot
     * and a day are present.
     */
    @OnClick({R.id.btn_service_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_service_time:
                List<Integer> valueMap = new ArrayList<>();
                // Runs only when at least 60 minutes are required; size is ceil(time / 60), as in
                // the click handler.
                if (time / 60 != 0) {
                    long size = 0;
                    if (time % 60 == 0) {
                        size = time / 60;
                    } else {
                        size = time / 60 + 1;
                    }
                    Set<Map.Entry<Integer, String>> entries = selectTime.entrySet();
                    for (Map.Entry<Integer, String> map : entries) {
                        if (!valueMap.contains(map.getKey())) {
                            valueMap.add(map.getKey());
                        }
                    }
                    Collections.sort(valueMap);
                    // count tracks the current run of adjacent positions, and a gap resets a run
                    // shorter than size to 0; size 2 with keys {4,5} gives count 2 and passes,
                    // keys {4} leaves 1 and prompts for more.
                    int count = 1;
                    for (int i = 0; i < valueMap.size(); i++) {
                        if (i + 1 <= valueMap.size() - 1) {
                            if (Integer.parseInt(String.valueOf(valueMap.get(i))) + 1 == Integer.parseInt(String.valueOf(valueMap.get(i + 1)))) {
                                count++;
                            } else {
                                if (count < size) {
                                    count = 0;
                                }
                            }
                        }
                    }
                    // An empty selection gets the same prompt as a run that is too short.
                    if (valueMap.size() == 0) {
                        ToastUtils.custom("所需服务" + size + "小时,请继续选择服务时间");
                        return;
                    }
                    if (count < size) {
                        ToastUtils.custom("所需服务" + size + "小时,请继续选择服务时间");
                        return;
                    }
                }
                List<Integer> arrayList = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                // The TreeSet drops duplicate hour pairs and orders them as strings, not numbers.
                TreeSet<String> plusSet = new TreeSet<>();
                Set<Map.Entry<Integer, String>> selectSet = selectTime.entrySet();
                for (Map.Entry<Integer, String> map : selectSet) {
                    arrayList.add(map.getKey());
                    String timeStr = map.getValue();
                    // Each selected label must contain "-", or split[1] throws; "08:00-09:00"
                    // becomes "08-09", and only an hour of exactly "00" is shortened, to "0".
                    String[] split = timeStr.split("-");
                    String fistTime = split[0];
                    String endTime = split[1];
                    String[] fString = fistTime.split(":");
                    String[] eString = endTime.split(":");
                    if (fString[0].equals("00"))
                        fString[0] = "0";
                    if (eString[0].equals("00"))
                        eString[0] = "0";
                    plusSet.add(fString[0] + "-" + eString[0]);
                }
                for (String string : plusSet) {
                    sb.append(string);
                    sb.append(",");
                }
                // Removes the trailing comma unless nothing was selected, leaving e.g.
                // "08-09,09-10".
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.deleteCharAt(sb.lastIndexOf(","));
                }
                String timeStr = sb.toString();
                Intent intent = new Intent();
                intent.putExtra("currentDate", currentDate);
                intent.putExtra("timeStr", timeStr);
                intent.putExtra("pos", pos);
                // Keys come in HashMap iteration order, not sorted; this is the same "map" extra
                // that initComponent reads.
                intent.putIntegerArrayListExtra("map", (ArrayList<Integer>) arrayList);
                // currentDate stays null until the selected day's row has been bound; on either
                // failure the activity stays open and no result is set.
                if (TextUtils.isEmpty(timeStr) || currentDate == null) {
                    ToastUtils.custom("请选择时间段");
                    return;
                } else {
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

}
