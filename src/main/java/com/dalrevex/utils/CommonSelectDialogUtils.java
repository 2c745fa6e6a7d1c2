/*
 * Builds a list-selection dialog from the given strings, anchored to the bottom of the screen with
 * the dialogstyle animation and dismissable by the user. The selected string travels from the
 * dialog's listener to whatever DataDialogCallBack was set beforehand. If no callback is set, the
 * selection is simply dropped.
 */
package com.dalrevex.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.dalrevex.dialog.ContentSelectedDialog;
import com.dalrevex.unionht.utils.R;

public class CommonSelectDialogUtils {
    private Context context;
    private DataDialogCallBack dialogCallBack;

    public void setDialogCallBack(DataDialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    public void getDialog(Context mContext, String[] contents, int position) {
        ContentSelectedDialog priorityDialog = new ContentSelectedDialog(mContext, "", "", contents, position, new ContentSelectedDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(String result) {
                // The callback is read when the user picks an item, not when the dialog is built,
                // so a callback set after getDialog still receives the result.
                if (dialogCallBack != null) {
                    dialogCallBack.selectData(result);
                }
            }
        });
        Window window = priorityDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        priorityDialog.setCancelable(true);
        priorityDialog.show();
    }

    /**
     * Receives the selected entry text exactly as the dialog reports it.
     */
    public interface DataDialogCallBack {
        public void selectData(String myDate);
    }
}
