/*
 * Builds a dialog holding a CityPicker for choosing a province, a city and a district, and reports
 * the choice to the QueryCallBack passed at construction. The constructor keeps the default
 * display so that build can size the content to the screen width. Each build call creates a new
 * Dialog, which the caller must show. One button passes the picker's three current values to the
 * callback and dismisses the dialog; the other only dismisses it.
 */
package com.dalrevex.sharemine.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.City;
import com.dalrevex.sharemine.view.widget.CityPicker;

//选择地区对话框的封装
public class SelectAreaDialog {
    private Context context;
    private Display display;
    private WindowManager wm;
    private QueryCallBack queryCallBack;

    /**
     * Receives the picked levels as City objects in province, city and district order.
     */
    public interface QueryCallBack {
        //给activity做的回调接口
        void getProvoince(City p, City c, City d);

    }

    public SelectAreaDialog(Context context, QueryCallBack queryCallBack) {
        this.context = context;
        wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display is kept so that build can read its width.
        display = wm.getDefaultDisplay();
        this.queryCallBack = queryCallBack;
    }

    @SuppressLint("NewApi")
    public Dialog build() {

        final Dialog dialog = new Dialog(context, R.style.BottomViewTheme_Defalut);
        LayoutInflater inflater = LayoutInflater.from(context);
        final LinearLayout contentview = (LinearLayout) inflater.inflate(
                R.layout.view_areaselect, null);

        Button cancel_btn = (Button) contentview.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) contentview.findViewById(R.id.confirm_btn);
        final CityPicker citypicker = (CityPicker) contentview.findViewById(R.id.tp_choose_city);

        // Reads the picker's selection at click time, so the callback gets whatever the picker
        // shows when the button is pressed.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回传选中的省、市、区
                queryCallBack.getProvoince(citypicker.getProvinceString(),
                        citypicker.getCityString(), citypicker.getConutrytring());
                dialog.dismiss();
            }
        });

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // The gravity applies to the dialog window, while the width is set on the content view
        // below.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        dialog.setContentView(contentview);

        // The width is the display width in pixels and the height wraps the content; on a
        // 1080-pixel-wide display the content is 1080 pixels wide and only as tall as the picker
        // and buttons need.
        contentview.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth() * 1,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        return dialog;
    }

}
