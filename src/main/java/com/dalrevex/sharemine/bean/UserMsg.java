/*
 * Unlike the response beans, it is mutable, with a setter for every field, and carries no status
 * envelope.
 */
package com.dalrevex.sharemine.bean;

/**
 * 消息中心的一类消息（系统、支付、订单）
 */
public class UserMsg {

    private String title;
    private String desc;
    /**
     * 图标资源
     */
    private int resId;
    /**
     * 未读条数
     */
    private String count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getResId() {
        return resId;
    }

    /**
     * resId stays 0 until this is called.
     */
    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getCount() {
        return count;
    }

    /**
     * count is a string, the same type as TypeMsg's count, so it can be copied across without
     * conversion.
     */
    public void setCount(String count) {
        this.count = count;
    }
}
