/*
 * Adds a pull-down header and a pull-up footer to ListView. onTouchEvent turns finger movement
 * into header height or footer bottom padding, and on release decides whether to start a refresh
 * or a load, then starts a Scroller animation back; computeScroll applies each Scroller step to
 * whichever part mScrollBack names. mPullRefreshing and mPullLoading stay set until the caller's
 * stopRefresh or stopLoadMore, and the footer is attached on the first setAdapter call.
 */
package com.dalrevex.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 支持下拉刷新、上拉加载更多的 ListView。头部和底部在代码里创建：
 * 列表顶端下拉超过头部高度后松手回调 onRefresh；列表底端上拉超过一定距离后松手，
 * 或点击底部的“加载更多”，回调 onLoadMore。数据回来后调用 stopRefresh / stopLoadMore 收起。
 */
public class XListView extends ListView {

    /**
     * 刷新、加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /** 拖动距离打折，手感更“重” */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Last raw Y of the touch; -1 means unknown, and the next event then reads its own Y, so the
     * first move gives a zero delta.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * Which part the running Scroller animation drives: SCROLL_BACK_HEADER for header height,
     * SCROLL_BACK_FOOTER for footer padding.
     */
    private int mScrollBack;
    private IXListViewListener mListViewListener;

    // 头部
    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    /**
     * Full height of the header content in pixels (60 dp); pulling past it arms the refresh, and
     * while refreshing the header rests at it.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // 底部
    private LinearLayout mFooterView;
    private TextView mFooterHint;
    /**
     * Footer bottom padding in pixels (50 dp) that must be exceeded on release to start loading
     * more.
     */
    private int mPullLoadDistance;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context);
        mHeaderViewHeight = dp(60);
        mPullLoadDistance = dp(50);

        // 头部：中间一层的高度随下拉变化（ListView 把高度 0 当作自适应，故不直接改外层），内容贴底显示
        LinearLayout headerWrapper = new LinearLayout(context);
        headerWrapper.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.BOTTOM);
        // Starts at height 0, which hides the header until a pull grows it.
        headerWrapper.addView(mHeaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setTextColor(Color.GRAY);
        mHeaderHint.setText("下拉刷新");
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextColor(Color.GRAY);
        mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHeaderTime.setText("最后更新：刚刚");
        mHeaderContent.addView(mHeaderHint);
        mHeaderContent.addView(mHeaderTime);
        mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderViewHeight));
        // Added first, so the header is list position 0, which onTouchEvent tests with
        // getFirstVisiblePosition.
        addHeaderView(headerWrapper, null, false);

        // 底部：点击“加载更多”也会触发加载
        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.TOP);
        mFooterHint = new TextView(context);
        mFooterHint.setGravity(Gravity.CENTER);
        mFooterHint.setTextColor(Color.GRAY);
        mFooterHint.setText("加载更多");
        mFooterView.addView(mFooterHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        mFooterHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Hides only the hint; pull-up loading stays off until setPullLoadEnable(true), since
        // mEnablePullLoad starts false.
        setFooterVisible(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，并且排在所有其它 footer 之后
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Only the content is hidden; onTouchEvent checks mEnablePullRefresh, so a disabled header
        // is not pulled open.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 是否允许加载更多，不允许时隐藏底部
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            setFooterVisible(false);
        } else {
            // Re-enabling clears any load in progress and restores the idle hint.
            mPullLoading = false;
            mFooterHint.setText("加载更多");
            setFooterVisible(true);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /**
     * 结束刷新，收起头部
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderHint.setText("下拉刷新");
            // Since mPullRefreshing is now false, resetHeaderHeight animates the header all the
            // way to 0.
            resetHeaderHeight();
        }
    }

    /**
     * 结束加载更多，恢复底部
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterHint.setText("加载更多");
        }
        // Runs even when no load was pending, so a footer left stretched still springs back.
        resetFooterHeight();
    }

    private void setFooterVisible(boolean visible) {
        mFooterHint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private int getHeaderVisibleHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        android.view.ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // delta is already divided by OFFSET_RADIO; a negative result is clamped to 0 by
        // setHeaderVisibleHeight.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        // The hint text is frozen while a refresh runs, so it keeps showing the refreshing
        // message.
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (getHeaderVisibleHeight() > mHeaderViewHeight) {
                mHeaderHint.setText("松开刷新数据");
            } else {
                mHeaderHint.setText("下拉刷新");
            }
        }
        // Keeps the list scrolled to the top so the growing header stays in view.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (height == 0) {
            return;
        }
        // 正在刷新且头部未完全显示时不收起
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        // Target height: with a refresh running and the header pulled past full height it returns
        // to full height; otherwise it closes. Example: 90 px pulled, 60 px full, refreshing gives
        // startScroll(0, 90, 0, -30).
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLL_BACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        // invalidate leads to computeScroll, which steps the header height frame by frame.
        invalidate();
    }

    private int getFooterBottomPadding() {
        return mFooterView.getPaddingBottom();
    }

    private void setFooterBottomPadding(int padding) {
        if (padding < 0) {
            padding = 0;
        }
        // Bottom padding below the footer hint is what grows while pulling up; left, top and right
        // padding are set to 0.
        mFooterView.setPadding(0, 0, 0, padding);
    }

    private void updateFooterHeight(float delta) {
        // The hint is chosen from the unclamped sum, then the padding is clamped at 0 when
        // applied.
        int padding = getFooterBottomPadding() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (padding > mPullLoadDistance) {
                mFooterHint.setText("松开载入更多");
            } else {
                mFooterHint.setText("加载更多");
            }
        }
        setFooterBottomPadding(padding);
    }

    private void resetFooterHeight() {
        int padding = getFooterBottomPadding();
        if (padding > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, padding, 0, -padding, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderHint.setText("正在刷新...");
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Blocks both disabled loading and a second load before stopLoadMore, whether it comes
        // from a click or a release.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterHint.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            // A second finger going down or up resets tracking, so the jump between fingers is not
            // read as a pull.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                mLastY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive deltaY means the finger moved down. Example: a 90 px move down grows
                // the header by 50 px after division by OFFSET_RADIO.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header keeps taking moves once open, so pushing back up shrinks it;
                // otherwise pull-up counts only with the last position visible, and the delta is
                // negated so an upward move grows the footer padding.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // 顶端下拉，显示头部
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomPadding() > 0 || deltaY < 0)) {
                    // 底端上拉，拉高底部
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Any other action, including up and cancel, ends the gesture: a refresh or load
            // starts only if the pull passed its threshold, then the header and footer animate
            // back.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    if (mEnablePullLoad && getFooterBottomPadding() > mPullLoadDistance) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The base ListView still handles every event, so normal scrolling and item clicks keep
        // working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // mScrollBack, set by the reset that started the animation, decides whether the
            // Scroller's Y is header height or footer padding.
            if (mScrollBack == SCROLL_BACK_HEADER) {
                setHeaderVisibleHeight(mScroller.getCurrY());
            } else {
                setFooterBottomPadding(mScroller.getCurrY());
            }
            // Requests another frame until computeScrollOffset reports the animation done.
            postInvalidate();
        }
        super.computeScroll();
    }
}
