/*
 * Wraps one inflated row: the private constructor inflates the layout and stores the holder as the
 * row's tag, and get() either builds a new holder or takes the one from a recycled row. getView
 * looks each id up once and caches the view in a SparseArray, and the setters use it and return
 * this so calls can be chained.
 */
package com.dalrevex.sharemine.view.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.UnionApplication;

/**
 * @Package com.dalrevex.sharemine.view.base
 * @Description: 通用ViewHolder，按id缓存条目中的控件
 * <p>
 * The holder is stored as the row view's tag, so a recycled row keeps its holder and only the
 * position is updated.
 */
public class BaseViewHolder {

    private final SparseArray<View> mViews;
    private final View mConvertView;
    private int mPosition;

    private BaseViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mViews = new SparseArray<>();
        mPosition = position;
        // attachToRoot is false because the list attaches the returned row itself; parent is still
        // passed so the layout params from the XML are applied.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 取得ViewHolder：convertView为空时新建，否则复用
     */
    public static BaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new BaseViewHolder(context, parent, layoutId, position);
        }
        // The tag is cast to BaseViewHolder, so a recycled row must have been made here; its
        // cached views are kept and only the position changes, e.g. a row first built for position
        // 0 and reused at 12 then reports 12.
        BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    /**
     * 通过id取得控件，取过的控件会缓存
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id missing from the layout yields null, which is stored as null and is therefore
        // looked up again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 设置TextView的文字
     */
    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 设置ImageView的图片资源
     */
    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 加载网络图片，empty为地址为空时的图片，load为加载中的图片
     */
    public BaseViewHolder setImageByUrl(int viewId, String url, int empty, int load) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().displayImage(url, view, UnionApplication.getSimpleOptions(empty, load));
        return this;
    }

    /**
     * 加载网络图片（圆形图片的配置）
     */
    public BaseViewHolder setImageByUrlRoundImage(int viewId, String url, int empty, int load) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().displayImage(url, view, UnionApplication.getRoundImage(empty, load));
        return this;
    }

    /**
     * 设置控件的点击事件
     */
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        // Setting the listener on each bind replaces the one left from the item the row showed
        // before.
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
