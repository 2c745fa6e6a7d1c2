/*
 * Opens a TwoContentSelectedDialog at the bottom of the screen with the dialogstyle animation and
 * forwards the user's pick to an optional callback.
 */
package com.dalrevex.sharemine.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.dalrevex.sharemine.R;

import java.util.List;

public class TwoCommonSelectDialogUtils {
    /**
     * Read when the selection arrives, not when the dialog opens, so it can be set or replaced at
     * any time before the user picks. If it is null, the pick is dropped.
     */
    private DataDialogCallBack dialogCallBack;

    public void setDialogCallBack(DataDialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    public interface DataDialogCallBack {
        void selectData(String conent, int index);
    }

    private Context context;

    public void getDialog(Context context, List<String> list, int visiableCount) {
        // Content and title are passed as empty strings, so the dialog's title is blank. list must
        // not be null, and visiableCount sets how many rows the wheel shows.
        final TwoContentSelectedDialog dialog = new TwoContentSelectedDialog(
                context, "", "", list, visiableCount, new TwoContentSelectedDialog.PriorityListener() {

            @Override
            public void refreshPriorityUI(String result, int index) {
                if (dialogCallBack != null) {
                    dialogCallBack.selectData(result, index);
                }
            }
        });
        Window window = dialog.getWindow();
        // 设置显示位置和动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        // The back key can close the dialog without any callback being made.
        dialog.setCancelable(true);
        dialog.show();
    }
}
