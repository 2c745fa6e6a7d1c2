package com.dalrevex.sharemine.view.widget.pay;

/**
 * @ClaseName: OnPasswordInputFinish
 * @Description:  获取校验输入结果的回调接口
 */
public interface OnPasswordInputFinish {
    /**
     * Takes no arguments, so the receiver must read the entered value itself.
     */
    void inputFinish();
}
