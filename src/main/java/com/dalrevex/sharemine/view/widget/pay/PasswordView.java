/*
 * Builds a six-cell password display above a 4x3 numeric keypad, entirely in code. Each key press
 * goes to onKey, which edits the shared StringBuilder, redraws every cell as a dot or a blank, and
 * fires the finish callback when a digit press brings the length to six. The digits stay in the
 * builder and are read with getStrPassword. Only the delete key removes them.
 */
package com.dalrevex.sharemine.view.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码输入：上面 6 个格子显示已输入的位数（以圆点代替），下面是 0~9 的数字键盘和删除键。
 * 输满 6 位时回调 OnPasswordInputFinish，再用 getStrPassword 取密码。
 */
public class PasswordView extends LinearLayout {

    private static final int PASSWORD_LENGTH = 6;

    /**
     * One TextView per digit position; cell i shows a dot when i is below the current length.
     */
    private final TextView[] mPasswordBoxes = new TextView[PASSWORD_LENGTH];
    /**
     * Holds the entered digits; it never grows past PASSWORD_LENGTH because onKey stops appending
     * at six.
     */
    private final StringBuilder mPassword = new StringBuilder();
    private OnPasswordInputFinish mPasswordInputFinish;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initPasswordBoxes(context);
        initKeyboard(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void initPasswordBoxes(Context context) {
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(1, 0xFFCCCCCC);
        boxes.setBackgroundDrawable(border);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            GradientDrawable cell = new GradientDrawable();
            cell.setColor(Color.WHITE);
            cell.setStroke(1, 0xFFCCCCCC);
            box.setBackgroundDrawable(cell);
            // Zero width with weight 1 splits the strip into six equal cells, each 48dp tall.
            boxes.addView(box, new LayoutParams(0, dp(48), 1));
            mPasswordBoxes[i] = box;
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(20), dp(15), dp(20), dp(15));
        addView(boxes, params);
    }

    private void initKeyboard(Context context) {
        // Twelve keys laid out three per row make four rows; the empty string is a blank spacer to
        // the left of 0, and the last entry is the delete key.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        LinearLayout keyboard = new LinearLayout(context);
        keyboard.setOrientation(VERTICAL);
        keyboard.setBackgroundColor(0xFFDDDDDD);
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts at every third key, so row is already assigned when index 0 uses
            // it.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(52));
                // The 1 px top margin, together with the left margin on every key but the first in
                // a row, lets the grey keyboard background show through as divider lines.
                rowParams.topMargin = 1;
                keyboard.addView(row, rowParams);
            }
            final String key = keys[i];
            TextView keyView = new TextView(context);
            keyView.setText(key);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextColor(0xFF333333);
            // Digits, being one character long, get larger text than the delete label.
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() == 1 ? 22 : 16);
            keyView.setBackgroundColor(key.length() == 0 ? 0xFFF2F2F2 : Color.WHITE);
            // Only keys with text get a click listener, so taps on the spacer do nothing.
            if (key.length() > 0) {
                keyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
            }
            LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i % 3 != 0) {
                keyParams.leftMargin = 1;
            }
            row.addView(keyView, keyParams);
        }
        addView(keyboard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void onKey(String key) {
        // Set only when a digit is actually added, so a press while six digits are already entered
        // does not fire the callback again.
        boolean appended = false;
        // Delete does nothing on an empty password; any other key appends only while fewer than
        // six digits are entered, so a seventh digit is dropped.
        if ("删除".equals(key)) {
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
            }
        } else if (mPassword.length() < PASSWORD_LENGTH) {
            mPassword.append(key);
            appended = true;
        }
        // Every cell is refreshed on each press, so the dots always match the builder's length.
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            mPasswordBoxes[i].setText(i < mPassword.length() ? "●" : "");
        }
        // Fires only on the press that brings the length to exactly six; with no listener set,
        // completion passes silently.
        if (appended && mPassword.length() == PASSWORD_LENGTH && mPasswordInputFinish != null) {
            mPasswordInputFinish.inputFinish();
        }
    }

    /**
     * 输满 6 位时回调
     */
    public void setOnFinishInput(OnPasswordInputFinish passwordInputFinish) {
        mPasswordInputFinish = passwordInputFinish;
    }

    /**
     * 已输入的密码
     */
    public String getStrPassword() {
        return mPassword.toString();
    }
}
