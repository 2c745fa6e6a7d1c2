/*
 * Lays out tag views in rows that wrap. addTags replaces the children with TextViews; setChecked
 * changes a tag's selected flag, text color and border together. The click handlers read and write
 * that flag, and in radio mode they uncheck every sibling first. onLayout repeats onMeasure's
 * wrapping rule against the final width and places the visible children in the same order.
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
import android.widget.TextView;

import java.util.List;

/**
 * 标签流式布局：标签从左到右排列，一行放不下换行。点击标签切换选中状态，
 * setRadio(true) 时为单选（选中一个会取消其它），否则可多选。每次点击回调 TagOnClickListener。
 */
public class TagFlowLayout extends ViewGroup {

    public interface TagOnClickListener {
        /**
         * @param position  标签位置
         * @param s         标签文字
         * @param isChecked 点击后是否选中
         */
        void tagOnClickListener(int position, String s, boolean isChecked);
    }

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_CHECKED = 0xFF2D9CF0;

    private boolean isRadio = false;
    private TagOnClickListener tagOnClickListener;
    /**
     * A 10dp gap, both between tags in a row and between rows, fixed at construction.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpacing = dp(10);
        verticalSpacing = dp(10);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTagOnClickListener(TagOnClickListener tagOnClickListener) {
        this.tagOnClickListener = tagOnClickListener;
    }

    /**
     * @param radio true 为单选，false 为多选
     */
    public void setRadio(boolean radio) {
        isRadio = radio;
    }

    /**
     * 用文字列表生成标签，替换原有标签
     */
    public void addTags(Context context, List<String> tags) {
        // Old tags and their selection are dropped, and every new tag starts unchecked.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            // The index in the given list, captured so the listener gets it.
            final int position = i;
            final TextView tag = new TextView(context);
            tag.setText(tags.get(i));
            tag.setGravity(Gravity.CENTER);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setPadding(dp(12), dp(5), dp(12), dp(5));
            setChecked(tag, false);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = !tag.isSelected();
                    // Radio mode unchecks every child, this one included, before checking this
                    // one. Clicking the checked tag unchecks it, so radio mode can end up with
                    // nothing selected. The cast requires every child to be a TextView.
                    if (isRadio && checked) {
                        for (int j = 0; j < getChildCount(); j++) {
                            setChecked((TextView) getChildAt(j), false);
                        }
                    }
                    setChecked(tag, checked);
                    if (tagOnClickListener != null) {
                        tagOnClickListener.tagOnClickListener(position, tag.getText().toString(), checked);
                    }
                }
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void setChecked(TextView tag, boolean checked) {
        // The selection lives in the View's selected flag, which the click handler reads back. A
        // new border drawable is built on each change.
        tag.setSelected(checked);
        int color = checked ? COLOR_CHECKED : COLOR_NORMAL;
        tag.setTextColor(color);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(dp(1), checked ? COLOR_CHECKED : 0xFFCCCCCC);
        background.setCornerRadius(dp(15));
        tag.setBackgroundDrawable(background);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, lines never wrap.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes this layout's padding out of the parent specs.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Wraps only when the line already holds a tag, so a tag wider than the line still
            // gets a line of its own. With a limit of 300, spacing 20 and tags 100 wide, the line
            // grows to 100, then 220; the third would make 340 > 300, so it starts a new line at
            // 100.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > maxLineWidth) {
                // 换行
                totalHeight += lineHeight + verticalSpacing;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // Adds the last line, which the loop never closes. No spacing goes below it.
        totalHeight += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);
        // EXACTLY uses the given width. AT_MOST uses the widest line plus padding, capped at the
        // given size. UNSPECIFIED uses the widest line plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x already includes the spacing after the previous tag. As in onMeasure, wrapping
            // requires a tag already on the line.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
