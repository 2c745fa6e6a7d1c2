/*
 * Shows a dialog with one wheel listing the strings given to the constructor and passes the
 * adapter's getValues result to a PriorityListener. onCreate sizes the wheel area from the screen,
 * then fills the wheel from data starting at its first item and showing visiableCount rows. A
 * click outside confirm_btn calls the listener, dismisses, then runs the optional OnClickCallBack.
 */
package com.dalrevex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevex.unionht.utils.R;
import com.dalrevex.widget.time.ArrayWheelAdapter;
import com.dalrevex.widget.time.OnWheelChangedListener;
import com.dalrevex.widget.time.WheelView;

public class ContentSelectedDialog extends Dialog implements View.OnClickListener {

    /**
     * Static because each constructor passes it to super, before instance fields exist.
     */
    private static int theme = R.style.myDialog;
    private OnClickCallBack onClickCallBack;//确定回调监听器

    public void setOnClickCallBack(ContentSelectedDialog.OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    public ContentSelectedDialog.OnClickCallBack getOnClickCallBack() {
        return onClickCallBack;
    }

    public interface OnClickCallBack {
        void confirm();
    }

    //设置监听
    public interface PriorityListener {
        public void refreshPriorityUI(String data);
    }

    private boolean scrolling = false;
    private LinearLayout date_layout;
    private TextView title_tv;
    private Context context = null;//获取当前context
    private ArrayWheelAdapter adapter = null;

    private Button btn_sure = null;
    private Button btn_cancel = null;

    private String title;
    private String content = "男";
    private WheelView contentView = null;
    private ContentSelectedDialog.PriorityListener lis;
    /**
     * Empty unless the full constructor supplies an array; with this default the adapter gets no
     * items.
     */
    private String[] data = {};
    private int visiableCount;

    public ContentSelectedDialog(Context context, String permession) {
        super(context, theme);
        this.context = context;
    }

    public ContentSelectedDialog(Context context, ContentSelectedDialog.PriorityListener listener) {
        super(context, theme);
        this.context = context;
        this.lis = listener;
    }

    /**
     * dt fills the wheel in order and count sets how many rows it shows.
     */
    public ContentSelectedDialog(Context context, String content, String title, String[] dt,int count,ContentSelectedDialog.PriorityListener listener) {
        super(context, theme);
        this.context = context;
        this.lis = listener;
        this.content = content;
        this.title = title;
        this.data = dt;
        this.visiableCount = count;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_select_wheel);

        btn_sure = (Button) findViewById(R.id.confirm_btn);
        btn_sure.setOnClickListener(this);
        btn_cancel = (Button) findViewById(R.id.cancel_btn);
        btn_cancel.setOnClickListener(this);
        date_layout = (LinearLayout) findViewById(R.id.date_selelct_layout);

        DisplayMetrics displayMetrics = new DisplayMetrics();

        // The real screen size is read here, unlike BirthDateDialog, which takes it from its
        // constructor.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int h = displayMetrics.heightPixels;
        System.out.println(width+"width"+h);
        // A 1080 by 1920 screen gives a wheel area 1080 wide and 650 high.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (h / 3) + 10);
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

        // data must be non-null, since its length is read here.
        adapter = new ArrayWheelAdapter(data,data.length);

        contentView.setAdapter(adapter);
        // Always starts at the first entry, whatever content was passed.
        contentView.setCurrentItem(0);
        contentView.setCyclic(false);
        contentView.setVisibleItems(visiableCount);


    }


    @Override
    public void onClick(View v) {

        // Clicking confirm_btn only dismisses; any other clicked view reports the wheel's value.
        if (v.getId() == R.id.confirm_btn) {

            this.dismiss();
        } else {
            // lis is null after the constructor taking only a String, so this path needs a
            // constructor that takes a listener.
            lis.refreshPriorityUI(adapter.getValues());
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
