/*
 * A dialog that shows a single wheel picker filled from a list of strings and reports a value and
 * an index to a PriorityListener. onCreate inflates the layout, sizes the picker area to the
 * screen and loads the list into an ArrayWheelAdapter. onClick later reads the adapter's current
 * value and index and hands them to the listener before dismissing. An optional OnClickCallBack is
 * notified after that dismissal.
 */
package com.dalrevex.sharemine.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.time.ArrayWheelAdapter;
import com.dalrevex.widget.time.OnWheelChangedListener;
import com.dalrevex.widget.time.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwoContentSelectedDialog extends Dialog implements View.OnClickListener {
    /**
     * title stays null unless the six-argument constructor sets it, and setText(null) in onCreate
     * then shows an empty title.
     */
    private String title, content = "男";
    private TextView title_tv;

    private LinearLayout date_layout;
    private Context context;
    /**
     * Static and fixed, so every instance passes the same myDialog style to the Dialog
     * constructor.
     */
    private static int theme = R.style.myDialog;
    private WheelView contentView;
    private PriorityListener lis;
    private boolean scrolling = false;
    private ArrayWheelAdapter adapter = null;
    private Button btn_sure = null;
    private Button btn_cancel = null;
    /**
     * Maps each item to its position and is filled in onCreate. A repeated item keeps its last
     * index, so ["a","b","a"] maps "a" to 2.
     */
    private Map<String, Integer> oneCategory = new HashMap<>();
    /**
     * Starts as an empty list, so the two shorter constructors produce a wheel with no items.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Number of rows the wheel shows at once; it stays 0 unless the six-argument constructor sets
     * it.
     */
    private int visiableCount;

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    public OnClickCallBack getOnClickCallBack() {
        return onClickCallBack;
    }

    private OnClickCallBack onClickCallBack;

    public interface OnClickCallBack {
        void confirm();
    }


    /**
     * Sets only the listener, leaving data empty and title null.
     */
    public TwoContentSelectedDialog(Context context, PriorityListener li) {

        super(context, theme);
        this.context = context;
        this.lis = li;
    }

    public TwoContentSelectedDialog(Context context, String title) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Only this constructor sets data and visiableCount. onCreate reads data.size(), so data must
     * be non-null here.
     */
    public TwoContentSelectedDialog(Context context, String content,
                                    String title, List<String> list, int visiableCount, PriorityListener li) {
        super(context, theme);
        this.context = context;
        this.lis = li;
        this.content = content;
        this.title = title;
        this.data = list;
        this.visiableCount = visiableCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_select_wheel_two);
        btn_sure = (Button) findViewById(R.id.confirm_btn);
        btn_sure.setOnClickListener(this);
        btn_cancel = (Button) findViewById(R.id.cancel_btn);
        btn_cancel.setOnClickListener(this);
        date_layout = (LinearLayout) findViewById(R.id.date_selelct_layout);
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the full display size so the picker area can be sized relative to it.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        System.out.println(width + "width" + height);
        // Full screen width by one third of the height plus 10 px. For example, a 1080x1920
        // display gives 1080x650.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height / 3 + 10);
        date_layout.setLayoutParams(params);
        title_tv = (TextView) findViewById(R.id.diaolog_title_tv);
        title_tv.setText(title);
        contentView = (WheelView) findViewById(R.id.content);
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                }
            }
        };
        contentView.addChangingListener(listener);
        // Copies the list into an array for the adapter and records each item's index in
        // oneCategory at the same time.
        String[] strings = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            oneCategory.put(data.get(i), i);
            strings[i] = data.get(i);
        }
        adapter = new ArrayWheelAdapter(strings, strings.length);
        contentView.setAdapter(adapter);
        // Starts on the first item and does not wrap past either end.
        contentView.setCurrentItem(0);
        contentView.setCyclic(false);// 不可循环滚动
        contentView.setVisibleItems(visiableCount);//显示几个item
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onClick(View v) {
        // A tap on confirm_btn only dismisses. Any other view wired to this listener, here
        // cancel_btn, passes the adapter's current value and index to lis, dismisses, and then
        // calls onClickCallBack if one is set.
        if (v.getId() == R.id.confirm_btn) {
            dismiss();
        } else {
            lis.refreshPriorityUI(adapter.getValues(), adapter.getIndex());
            dismiss();
            // Runs after dismiss, so the dialog is already closing when confirm is called.
            if (onClickCallBack != null){
                onClickCallBack.confirm();
            }
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Receives the selected text and its position on the wheel.
     */
    public interface PriorityListener {
        void refreshPriorityUI(String result, int index);
    }

}
