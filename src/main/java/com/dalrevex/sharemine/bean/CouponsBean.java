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
    private String beginTime;
    private String endTime;
    /**
     * 是否已领取
     */
    private boolean receive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TypeBean getType() {
        return type;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }

    public String getCouponCash() {
        return couponCash;
    }

    public void setCouponCash(String couponCash) {
        this.couponCash = couponCash;
    }

    public String getMinCash() {
        return minCash;
    }

    public void setMinCash(String minCash) {
        this.minCash = minCash;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public CategorySecondTypeBean getCategorySecondType() {
        return categorySecondType;
    }

    public void setCategorySecondType(CategorySecondTypeBean categorySecondType) {
        this.categorySecondType = categorySecondType;
    }

    public String getCateType() {
        return cateType;
    }

    public void setCateType(String cateType) {
        this.cateType = cateType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isReceive() {
        return receive;
    }

    public void setReceive(boolean receive) {
        this.receive = receive;
    }

    public static class TypeBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class CategorySecondTypeBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
