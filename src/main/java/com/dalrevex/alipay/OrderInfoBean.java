package com.dalrevex.alipay;

/**
 * 支付宝订单信息
 * <p>
 * Its JSON (Gson, null fields left out) is the biz_content of the order, so the field names are
 * Alipay's parameter names.
 */
public class OrderInfoBean {

    private String body;
    private String subject;
    private String total_amount;
    private String out_trade_no;
    private String notify_url;
    private String biz_content;

    public void setBody(String body) {
        this.body = body;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getBiz_content() {
        return biz_content;
    }

    public void setBiz_content(String biz_content) {
        this.biz_content = biz_content;
    }
}
