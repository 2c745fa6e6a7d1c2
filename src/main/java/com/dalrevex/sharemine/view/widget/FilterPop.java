/*
 * Builds a full-screen dropdown popup that lists server types by name and shows it under an anchor
 * view. The constructor inflates the layout, creates the window and binds an adapter to the list,
 * so callers then pass data through setDatas, attach item handlers through getListView, and call
 * showPop.
 */
package com.dalrevex.sharemine.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.service.ServerType;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.widget.MyPopWindow;

import java.util.List;

public class FilterPop {
    private LayoutInflater inflater;
    private View mPopView;
    private ListView listView;
    private MyPopWindow mPopupWindow;
    private BaseQuickAdapter<ServerType.DataBean> sortAdapter;
    private Context context;
    public FilterPop(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the popup's size comes from the MATCH_PARENT values given to
        // the window below.
        mPopView = inflater.inflate(R.layout.pop_filter_, null);
        listView = (ListView) mPopView.findViewById(R.id.listView);
        mPopupWindow = new MyPopWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Taps on the root outside the list rows dismiss the popup; row taps go to the list
        // instead.
        mPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        // Must run last because it needs listView and context already set.
        initAdapter();
    }

    private void initAdapter(){
        sortAdapter = new BaseQuickAdapter<ServerType.DataBean>(context, R.layout.item_default_drop_down) {

            @Override
            public void convert(BaseViewHolder holder, ServerType.DataBean item) {
                holder.setText(R.id.text, item.getName());
            }

        };
       listView.setAdapter(sortAdapter);
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Replaces the rows shown.
     */
    public void setDatas(List<ServerType.DataBean> list){
        sortAdapter.setDatas(list);
    }

    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }

    public void showPop(View location){
        int[] mLocation = new int[2];
        location.getLocationInWindow(mLocation); //获取在当前窗口内的绝对坐标
        // Only on API level 24 is the position computed by hand: an anchor whose top is at y=200
        // with height 48 places the popup at x=0, y=248 in the window.
        if (Build.VERSION.SDK_INT == 24) {
            mPopupWindow.showAtLocation(location, Gravity.NO_GRAVITY, 0, 0 + mLocation[1] + location.getHeight());
        } else {
            mPopupWindow.showAsDropDown(location);
        }
    }
}
