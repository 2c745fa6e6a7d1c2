/*
 * Lets the user pick one of seven days in a horizontal strip and one or more time slots in a grid,
 * then hands the choice back to the calling screen as a result. initComponent reads the caller's
 * extras: preselected slots, taken slots, expected minutes, slot list type, whether the day may
 * change and the starting day index. It then builds both adapters. The grid's bind and click code
 * keep selectTime, posList and posListArray in step with the check boxes. On confirm,
 * onViewClicked checks, through arrangement and removeArrayElements, that the checked slots form
 * runs as long as the expected time, then packs the slots into several string extras and finishes.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.OnClick;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.service.MyWorkTimeBean;
import com.dalrevex.sharemine.bean.service.ServerType;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.DateUtils;
import com.dalrevex.sharemine.utils.DateWeekUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import okhttp3.Call;
import okhttp3.Request;

public class DateTimeActivity extends BaseActivity {

    private HorizontalListView mHlvTime;
    private GridView mGvTime;
    private BaseQuickAdapter<String> adapter;
    private BaseQuickAdapter<String> adapterTime;
    /**
     * Index of the chosen day in the seven-day strip; 0 is today, and the past-time checks on the
     * grid apply only while it is 0 or less.
     */
    private int pos;
    /**
     * Slot strings preselected by the caller; on today, entries whose end hour has passed are
     * dropped in initTimeAdapter before they seed selectTime.
     */
    private ArrayList<String> selctMap;
    private String[] arrDate;
    private String currentDate;
    private MyWorkTimeBean data;
    /**
     * Expected service length in minutes; 60 or more turns on the run check in onViewClicked,
     * rounded up to whole slots.
     */
    private int expectTime;
    /**
     * Slots already taken; shown filled green, disabled, and refused on click.
     */
    private ArrayList<String> allTime;
    /**
     * When false, tapping another day only shows a toast and the day stays fixed.
     */
    private boolean flag;
    private String days="";
    private Map<String, ServerType.DataBean> map;
    /**
     * Checked state for every slot string in arrDate; initTimeAdapter gives each one a key, so the
     * grid code can unbox get(item) without a missing entry.
     */
    private Map<String, Boolean> selectTime;
    private String type;
    private ServerType.DataBean item;
    private String totalSbStr ="";//点击确定按钮之后时间段总和
    private Map<Integer, String> posList;//得到位置position，并判断表格所有勾选的结果
    private ArrayList<Integer> posListArray;//得到位置position
    /**
     * Working combination of grid positions that arrangement grows and shrinks as it recurses;
     * each add is paired with a remove, so it is empty between calls.
     */
    private ArrayList<Integer> tmpArr = new ArrayList<>();
    /**
     * Each distinct consecutive run found by arrangement, as comma-joined short slots; for checked
     * slots 08:00-09:00 and 09:00-10:00 this is "08-09,09-10".
     */
    private ArrayList<String> finalList = new ArrayList<>();
    /**
     * Grid positions, as strings, that belong to at least one run in finalList; used to find
     * checked slots left outside every run.
     */
    private List<String> posStr = new ArrayList<>();
    String text="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_date_time);
    }

    @Override
    protected void findWidgets() {
        mHlvTime = (HorizontalListView) findView(R.id.hlv_day);
        mGvTime = (GridView) findView(R.id.gv_time);
        // Keeps checked grid positions in ascending order, mapped to their slot text; posListArray
        // mirrors its keys so the entries can be read by index.
        posList = new TreeMap<>(new Comparator<Integer>() {                                                                    //返回一个排序的树形图

            @Override
            public int compare(Integer obj, Integer anotherObj) {
                return obj.compareTo(anotherObj);                                                                                      //比较此 Integer 与另一个对象。如果两个值相等，则返回 0；如果调用对象的数值小于 anotherInteger 的数值，则返回负值；如果调用对象的数值大于 anotherInteger 的数值，则返回正值。
            }

        });

        posListArray = new ArrayList<>();
    }

    @Override
    protected void initComponent() {
        map = new HashMap<>();
        selectTime = new HashMap<>();
        selctMap = getIntent().getStringArrayListExtra("map");
        allTime = getIntent().getStringArrayListExtra("allTime");
        expectTime = getIntent().getIntExtra("expectTime", 0);
        type=getIntent().getStringExtra("type");
        flag = getIntent().getBooleanExtra("flag", false);
        // Starting day index; it is 0 when the caller gives none, which makes the grid treat the
        // day as today.
        pos = getIntent().getIntExtra("pos", 0);
        initDayAdapter();
        initTimeAdapter();

    }

    /**
     * 日期
     */
    private void initDayAdapter() {

        adapter = new BaseQuickAdapter<String>(this, R.layout.item_dateweek) {

            @Override
            public void convert(BaseViewHolder holder, String item, int position) {

                TextView tv = (TextView) holder.getView(R.id.tv_days);

                // Highlights the day at index pos; both branches put the today prefix on index 0,
                // so only the selection state differs.
                if (position == pos) {

                    if (position == 0) {
                        tv.setText("今天" + "\n" + item);
                    } else {
                        tv.setText(item);

                    }
                    tv.setSelected(true);
                    pos = position;
                } else {
                    if (position == 0) {
                        tv.setText("今天" + "\n" + item);
                    } else {
                        tv.setText(item);

                    }
                    tv.setSelected(false);
                }
            }

            @Override
            public void convert(BaseViewHolder holde, String Item) {

            }
        };
        mHlvTime.setAdapter(adapter);
        adapter.setDatas(DateWeekUtils.getSevendate());

        // Zero-pads the text before "/", e.g. "3/15" gives "03"; the part after it becomes mouth
        // the same way, and currentDate is year-day-mouth, e.g. year-03-15.
        String day=((String) DateWeekUtils.getSevendate().get(pos)).split("/")[0].length()==1? "0"+((String) DateWeekUtils.getSevendate().get(pos)).split("/")[0]
                :((String) DateWeekUtils.getSevendate().get(pos)).split("/")[0];

        String mouth=((String) DateWeekUtils.getSevendate().get(pos)).split("/")[1].length()==1? "0"+((String) DateWeekUtils.getSevendate().get(pos)).split("/")[1]
                :((String) DateWeekUtils.getSevendate().get(pos)).split("/")[1];

        currentDate = DateUtil.getYear() + "-" + day+ "-" +mouth;
    }


    /**
     * 选当时间
     */
    private void initTimeAdapter() {
        adapterTime = new BaseQuickAdapter<String>(this, R.layout.item_day_time) {
            @Override
            public void convert(final BaseViewHolder helper, final String item, final int position) {
                super.convert(helper, item, position);
                helper.setText(R.id.tv_days, item);
                final CheckBox tv_days = (CheckBox) helper.getView(R.id.tv_days);
                // Taken slots get a fixed disabled look and skip the selection bookkeeping below.
                if (allTime.contains(item)) {
                    tv_days.setEnabled(false);
                    tv_days.setTextColor(getResources().getColor(R.color.white));
                    tv_days.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_green_fill_));
                } else {
                    tv_days.setEnabled(true);
                    tv_days.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_time_check));
                    // Rebinding copies selectTime into the check box and into posList/posListArray
                    // under the adapter position, so the position maps stay right after
                    // notifyDataSetChanged.
                    if (selectTime != null && selectTime.get(item)) {
                        tv_days.setChecked(true);
                        if (posList.get(helper.getPosition()) == null) {
                            posList.put(helper.getPosition(), item);

                            if (!posListArray.contains(helper.getPosition())) {
                                posListArray.add(helper.getPosition());
                            }
                        }

                    } else {

                        if (posList.get(helper.getPosition()) != null) {
                            posList.remove(helper.getPosition());

                            if (posListArray.contains(helper.getPosition())) {
                                posListArray.remove(Integer.valueOf(helper.getPosition()));
                            }
                        }

                        tv_days.setChecked(false);
                    }
                }

                tv_days.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int currentHour = DateUtils.getHour();
                        if (item.contains("-")) {
                            String[] times = item.split("-");
                            if (times[0].contains(":")) {
                                // Refuses slots on today whose start hour is at or before the
                                // current hour: at 14, "14:00-15:00" is blocked. The click has
                                // already toggled the box, so it is reset to the stored state.
                                if (Integer.parseInt(times[0].split(":")[0]) <= currentHour && pos <= 0) {
                                    if (selectTime.get(item)) {
                                        tv_days.setChecked(true);
                                    } else {
                                        tv_days.setChecked(false);
                                    }
                                    ToastUtils.custom("请不要选择过去时间");

                                    return;
                                }
                            }
                        }

                        // Clears any check on a taken slot and keeps it false in selectTime.
                        if (allTime.contains(item)) {
                            tv_days.setChecked(false);
                            selectTime.put(item, false);
                            ToastUtils.custom("该时间段已选");
                            return;
                        }
                        // isChecked already holds the new state after the click, so it is compared
                        // with selectTime and only real changes are recorded in both position
                        // structures.
                        if (tv_days.isChecked()) {
                            if (!selectTime.get(item)) {
                                if (posList.get(helper.getPosition()) == null) {
                                    posList.put(helper.getPosition(), item);

                                    if (!posListArray.contains(helper.getPosition())) {
                                        posListArray.add(helper.getPosition());
                                    }
                                }
                                selectTime.put(item, true);
                            }
                        } else {
                            if (selectTime.get(item)) {
                                if (posList.get(helper.getPosition()) != null) {
                                    posList.remove(helper.getPosition());

                                    if (posListArray.contains(helper.getPosition())) {
                                        posListArray.remove(Integer.valueOf(helper.getPosition()));
                                    }
                                }
                                selectTime.put(item, false);
                            }
                        }
                        // Rebinds every cell so convert reapplies the stored state.
                        adapterTime.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void convert
                    (BaseViewHolder
                             holde, String Item) {
            }
        };
        mGvTime.setAdapter(adapterTime);

        // Type "1" picks the time_emotation slot list; any other value, or null, picks time_date.
        if (type != null&&type.equals("1")) {

            arrDate = getResources().getStringArray(R.array.time_emotation);
        }else{
            arrDate = getResources().getStringArray(R.array.time_date);
        }
        adapterTime.setDatas(Arrays.asList(arrDate));
        int currentHour = DateUtils.getHour();
        // On today (pos 0 or less), drops preselected slots whose end hour has passed: at 14,
        // "13:00-14:00" goes, while an end hour of "00" is kept. j-- makes up for the shift after
        // a removal.
        for (int j = 0; j < selctMap.size(); j++) {
            String string = selctMap.get(j);
            if (string.contains("-")) {
                String[] split = string.split("-");
                if (split[1].contains(":") && !split[1].split(":")[0].equals("00") && Integer.parseInt(split[1].split(":")[0]) <= currentHour && pos <= 0) {
                    if (selctMap.contains(string)) {
                        selctMap.remove(string);
                        j--;
                    }
                }
            }

        }

        // Gives every grid slot a key in selectTime, true only for the preselected slots that
        // remain.
        for (int i = 0; i < arrDate.length; i++) {
            if (selctMap.contains(arrDate[i])) {
                selectTime.put(arrDate[i], true);
            } else {
                selectTime.put(arrDate[i], false);
            }
        }
        adapterTime.setDatas(Arrays.asList(arrDate));
    }

    @Override
    protected void initListener() {

        mHlvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The day can change only when the caller passed flag true; otherwise pos and
                // currentDate keep their starting values.
                if (!flag) {
                    ToastUtils.custom("不能修改日期");
                    return;
                }
                pos = position;

                String day = (String) adapter.getItem(position);

                // Same zero-padding as in initDayAdapter, applied to the tapped day.
                String currentDay=day.split("/")[0].length()==1? "0"+day.split("/")[0]
                        :day.split("/")[0];
                String mouth=day.split("/")[1].length()==1? "0"+day.split("/")[1]
                        :day.split("/")[1];
                currentDate = DateUtil.getYear() + "-" + currentDay + "-" + mouth;
                // Redraws the strip so only the new pos is highlighted; the grid is not rebound,
                // so checked slots carry over to the new day.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
    }

    @OnClick(R.id.btn_service_time)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_service_time:
                // finalList and posStr are rebuilt on every confirm.
                finalList.clear();
                posStr.clear();

                // arrangement and the per-slot branch below expect positions in ascending order.
                Collections.sort(posListArray);
                // The run check applies when expectTime is at least 60, for non-negative values.
                if((expectTime/60 != 0)){
                    // Rounds up to whole slots: 90 gives 2, 120 gives 2, 150 gives 3.
                    int hours = expectTime%60==0? expectTime/60 : expectTime/60+1;
                    if (posList.size() < hours) {
                        ToastUtils.custom("请选择连续的时间段");
                        return;
                    }
                    // Fills finalList and posStr with every consecutive run of exactly hours
                    // positions among the checked ones.
                    arrangement(hours, posListArray);
                    Log.i("grage", "posStr="+posStr);
                    //增加这里的判断；防止出现中途隔了一个时间再去选择下一个的情况；导致的连续的假象；但其实不是。
                    for(int i=0; i < posListArray.size(); i++){
                        // A checked slot in no run sits in a group shorter than hours; e.g.
                        // positions 3, 4 and 7 with hours 2 leave 7 out, because only 3-4 is
                        // consecutive.
                        if(!posStr.contains(String.valueOf(posListArray.get(i)))){
                            ToastUtils.custom("有时间段没有达到最小服务时间");
                            return;
                        }
                    }
                    // Requires at least as many runs as checked slots divided by hours; e.g. 4
                    // checked with hours 2 need 2 runs.
                    if(finalList.size() == 0 || finalList.size()<(posList.size()/hours)){

                        ToastUtils.custom("请选择连续的时间段");
                        return;
                    }
                    for (int i = 0; i < finalList.size(); i++) {
                        totalSbStr += finalList.get(i).concat("|");
                    }
                    // Drops the trailing "|", giving runs joined like "08-09,09-10|11-12,12-13".
                    totalSbStr = totalSbStr.substring(0,totalSbStr.lastIndexOf("|",totalSbStr.length()-1));
                    Log.i("grage", "totalSbStr="+totalSbStr);
                }else{
                    // Below 60 minutes each checked slot stands alone, in position order,
                    // shortened to hours with "00" written as "0"; e.g. "23:00-00:00" becomes
                    // "23-0".
                    for (int i = 0; i < posList.size(); i++) {
                        String data = posList.get(posListArray.get(i));
                        String[] split = data.split("-");
                        String start = split[0].split(":")[0];
                        String end = split[1].split(":")[0];
                        if(start.equals("00")){
                            start = "0";
                        }
                        if (end.equals("00") ){
                            end = "0";
                        }
                        String text = start +"-"+ end;
                        totalSbStr += String.valueOf(text).concat("|");
                    }
                    // With nothing checked the string stays empty, and the confirm stops with a
                    // toast.
                    if(totalSbStr.contains("|")){
                        totalSbStr = totalSbStr.substring(0,totalSbStr.lastIndexOf("|",totalSbStr.length()-1));
                    }else{
                        if(totalSbStr.equals("")){
                            ToastUtils.custom("请选择时间段");
                            return;
                        }
                    }
                }
                ArrayList<String> arrayList = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                StringBuilder sbDisplay = new StringBuilder();
                TreeSet<String> set = new TreeSet<>();

                // Collects checked slots from selectTime: raw keys in HashMap order for map and
                // timeDisplay, and shortened hours in a TreeSet, so time is deduplicated and
                // sorted as strings.
                for (Map.Entry<String, Boolean> entry : selectTime.entrySet()) {
                    if (entry.getValue()) {
                        sbDisplay.append(entry.getKey());
                        sbDisplay.append(",");
                        arrayList.add(entry.getKey());

                        String data = entry.getKey();
                        String[] split = data.split("-");
                        String start = split[0].split(":")[0];
                        String end = split[1].split(":")[0];
                        if(start.equals("00")){
                            start = "0";
                        }
                        if (end.equals("00") ){
                            end = "0";
                        }
                       set.add(start +"-"+ end);

                    }
                }
                for (String s : set) {
                    sb.append(s);
                    sb.append(",");


                }

                // Both builders come from the same entries, so when sb is non-empty, sbDisplay
                // also has a trailing comma to delete.
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.deleteCharAt(sb.lastIndexOf(","));
                    sbDisplay.deleteCharAt(sbDisplay.lastIndexOf(","));
                }
                String str = sb.toString();
                String str1 = sbDisplay.toString();

                // Extras: map holds the raw checked slots, time the sorted short hours,
                // timeDisplay the raw slots joined by commas, date the chosen day, totalSbStr the
                // runs joined by "|", and pos the sorted grid positions.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("map", arrayList);
                intent.putExtra("time", str);
                intent.putExtra("timeDisplay", str1);
                intent.putExtra("date", currentDate);
                intent.putExtra("totalSbStr", totalSbStr);
                intent.putExtra("pos",posListArray);

                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }


    @Override
    public void onBackClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Posts serveId, date and isWork to url, plus cateId and timeHours when they are not null. A
     * loading dialog tagged "settingTime" shows from onBefore until error or success; success also
     * shows a toast.
     */
    private void settingTime(String url, String str, String date, String timeHours, String isWork, final String cateId) {
        Map<String, String> params = new HashMap<>();
        params.put("serveId", str);
        params.put("date", date);
        if (cateId != null) {
            params.put("cateId", cateId);
        }
        if (timeHours != null) {
            params.put("timeHours", timeHours);
        }
        params.put("isWork", isWork);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(DateTimeActivity.this, "settingTime");

            }

            @Override
            public
            void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("settingTime");
            }

            @Override
            public void useFull(String res) {
                DialogUtils.dismissLoading("settingTime");
                ToastUtils.custom("设置成功");
            }

            @Override
            public void error(String error) {
                super.error(error);
                DialogUtils.dismissLoading("settingTime");

            }
        });

    }
    /**
     * 组合函数,第一个参数是一共挑几个。第二个参数的意思是传入数字要按升序且不重复。
     * 挑出来的数字也都是升序且不重复
     *
     * @param hours
     * @param sourceList
     */
    public void arrangement(int hours, List<Integer> sourceList) {
        // Builds combinations recursively: each level appends one position to tmpArr and recurses
        // on the list without tmpArr's members. At depth 1 the combination is sorted and kept only
        // when it is consecutive. E.g. positions [3,4,5] with hours 2 keep 3-4 and 4-5 but not
        // 3-5. Different orders of the same set repeat, so finalList and posStr check for
        // duplicates.
        if (hours == 1) {
            for (int i = 0; i < sourceList.size(); i++) {
                tmpArr.add(sourceList.get(i));
                Collections.sort(tmpArr);
                // For sorted distinct positions, max minus min equals count minus one only when
                // there is no gap.
                if (tmpArr.get(tmpArr.size() - 1) - tmpArr.get(0) == tmpArr.size() - 1) {

                    String positionTmp = "";

                    for (int j = 0; j < tmpArr.size(); j++) {
                        // Positions in tmpArr are keys of posList, so each maps to its checked
                        // slot text.
                        String data = posList.get(tmpArr.get(j));
                        String[] split = data.split("-");
                        String start = split[0].split(":")[0];
                        String end = split[1].split(":")[0];
                        if(start.equals("00")){
                            start = "0";
                        }
                        if (end.equals("00") ){
                            end = "0";
                        }
                        String text = start +"-"+ end;

                        positionTmp += String.valueOf(text).concat(",");

                        String pos = String.valueOf(tmpArr.get(j));
                        if (!posStr.contains(pos)) {
                            posStr.add(pos);
                        }

                    }
                    positionTmp = positionTmp.substring(0, positionTmp.lastIndexOf(",", positionTmp.length() - 1));

                    if (!finalList.contains(positionTmp)) {
                        finalList.add(positionTmp);
                    }

                }

                // remove(Object) takes out this value, not an index, restoring tmpArr for the next
                // candidate.
                tmpArr.remove(sourceList.get(i));
            }

        } else if (hours > 1) {
            for (int i = 0; i < sourceList.size(); i++) {
                tmpArr.add(sourceList.get(i));
                // Passing all of tmpArr stops a position from being picked twice in one
                // combination.
                arrangement(hours - 1, removeArrayElements(sourceList, tmpArr.toArray(new Integer[1])));
                tmpArr.remove(sourceList.get(i));
            }
        }
    }

    /**
     * 从一个数组中删除另外一个数组的元素
     * @param parentArray
     * @param subArray
     */
    public List<Integer> removeArrayElements(List<Integer> parentArray, Integer... subArray) {
        // Returns the elements of parentArray not found in subArray, in their original order with
        // repeats removed; e.g. [3,4,5] minus [3] gives [4,5].
        List<Integer> tmpList = new ArrayList<>(parentArray.size());
        for (int i = 0; i < parentArray.size(); i++) {
            boolean hasSubElement = false;
            for (int j = 0; j < subArray.length; j++) {
                if (parentArray.get(i) == subArray[j]) {
                    hasSubElement = true;
                    break;
                }
            }

            if (!hasSubElement) {
                tmpList.add(parentArray.get(i));
            }
        }

        List<Integer> resultList = new ArrayList<>();
        for (int i = 0; i < tmpList.size(); i++) {
            if (!resultList.contains(tmpList.get(i))) {
                resultList.add(tmpList.get(i));
            }
        }
        return resultList;
    }
}
