/*
 * Backs a ListView from a list of items: getView gets a new or recycled row holder for mLayoutId,
 * and subclasses fill it through convert. setDatas swaps the whole list and pullLoad appends to
 * it, and both notify the view afterwards.
 */
package com.dalrevex.sharemine.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalrevex.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.dalrevex.sharemine.view.base
 * @Description: 通用适配器，每个条目一个布局，由convert填充
 * <p>
 * With an XListView given, pullRefresh and pullLoad also end that list's refresh or load-more
 * state once the data is in.
 */
public abstract class BaseQuickAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected final int mLayoutId;
    private XListView mListView;

    public BaseQuickAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = new ArrayList<>();
    }

    public BaseQuickAdapter(Context context, XListView listView, int layoutId) {
        this(context, layoutId);
        this.mListView = listView;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // BaseViewHolder.get inflates a new row only when convertView is null; otherwise it reuses
        // the holder in that row's tag, so convert must set every value it shows or the row keeps
        // what an earlier item put there.
        BaseViewHolder holder = BaseViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * 填充条目
     */
    public abstract void convert(BaseViewHolder holder, T item);

    /**
     * 带位置的填充，默认交给convert(holder, item)
     */
    public void convert(BaseViewHolder holder, T item, int position) {
        convert(holder, item);
    }

    /**
     * 替换全部数据
     * <p>
     * The list itself is kept, so later changes to it show after notifyDataSetChanged.
     */
    public void setDatas(List<T> datas) {
        // A null list becomes a new empty one, so getCount then returns 0 instead of failing.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    /**
     * 下拉刷新：替换数据并结束刷新状态
     */
    public void pullRefresh(List<T> datas) {
        setDatas(datas);
        if (mListView != null) {
            mListView.stopRefresh();
        }
    }

    /**
     * 上拉加载：追加数据并结束加载状态
     */
    public void pullLoad(List<T> datas) {
        // A null page appends nothing but still notifies and ends load-more; the items go into the
        // very list last passed to setDatas, so the caller's list grows as well.
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
        if (mListView != null) {
            mListView.stopLoadMore();
        }
    }
}
