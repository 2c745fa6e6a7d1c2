/*
 * One coupon, with getters only. It does not extend ResponseBaseCode, so it carries no status or
 * message of its own.
 */
package com.dalrevex.sharemine.bean;

/**
 * 优惠券：满减劵、抵用劵、折扣劵
 */
public class CouponsBean {

    private String id;
    private String name;
    /**
     * 券类型，type.name 为 满减劵/抵用劵/折扣劵
     */
    private TypeBean type;
    /**
     * couponCash and minCash are strings as sent, as is discount; parse them before any
     * arithmetic.
     */
    private String couponCash;
    private String minCash;
    /**
     * 折扣，如 "8" 即八折
     */
    private String discount;
    /**
     * 限用的二级分类，为空时平台通用
     */
    private CategorySecondTypeBean categorySecondType;
    private String cateType;
    /**
     * beginTime and endTime bound the validity period as unparsed strings in whatever format the
     * server uses.
     */
    private String beginTime;
    private String endTime;
    /**
     * 是否已领取
     */
    private boolean receive;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TypeBean getType() {
        return type;
    }

    public String getCouponCash() {
        return couponCash;
    }

    public String getMinCash() {
        return minCash;
    }

    public String getDiscount() {
        return discount;
    }

    public CategorySecondTypeBean getCategorySecondType() {
        return categorySecondType;
    }

    public String getCateType() {
        return cateType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * false when the flag was never set, the Java default.
     */
    public boolean isReceive() {
        return receive;
    }

    /**
     * Only the name is kept from this nested object; the same holds for CategorySecondTypeBean.
     */
    public static class TypeBean {

        private String name;

        public String getName() {
            return name;
        }
    }

    public static class CategorySecondTypeBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
