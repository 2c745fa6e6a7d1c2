/*
 * Shows a titled message with a left and a right text button from the dialog_rl_alert layout. All
 * four texts and the callback are fixed in the constructor, and they are only applied to the views
 * in onCreate, when the dialog is first created.
 */
package com.dalrevex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalrevex.sharemine.R;

/**
 * 确认对话框：标题、内容、左右两个按钮
 * <p>
 * Either button closes the dialog and then calls the listener, left for onLeftClick and right for
 * onRightClick.
 */
public class RLAlertDialog extends Dialog {

    private final String title;
    private final String content;
    private final String leftText;
    private final String rightText;
    /**
     * Used on every click without a null check, so callers must pass a listener.
     */
    private final Listener listener;

    public RLAlertDialog(Context context, String title, String content, String leftText, String rightText, Listener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView; Android rejects a window feature requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rl_alert);
        ((TextView) findViewById(R.id.tv_rl_alert_title)).setText(title);
        ((TextView) findViewById(R.id.tv_rl_alert_content)).setText(content);
        TextView tvLeft = (TextView) findViewById(R.id.tv_rl_alert_left);
        TextView tvRight = (TextView) findViewById(R.id.tv_rl_alert_right);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means the callback runs with the dialog already gone, so it can
                // show another dialog or finish the activity.
                dismiss();
                listener.onLeftClick();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onRightClick();
            }
        });
    }

    /**
     * 按钮点击回调
     */
    public interface Listener {
        void onLeftClick();

        void onRightClick();
    }
}
