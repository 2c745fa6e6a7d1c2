/*
 * Mutable holder for product and category ids and names, address and car-address details, an
 * expected time, time-node data, an update flag, and video and voice settings. It has no logic:
 * each private field has a getter and setter that read or write it directly. Because Java ignores
 * field position, fields and accessors can appear in any order without effect.
 */
package com.dalrevex.sharemine.bean.service;

import java.util.List;

/**
 * Unset fields keep Java defaults: null for the Strings and lists, 0 for expectTime and voiceTime,
 * and false for isUpdate and enableVedio. Readers therefore see these values rather than an error
 * when nothing was set.
 */
public  class MyServerType {

    private String productId;
    private String productName;
    private String id;
    private String disPlay;
    private String totalSbStr;
    private String beforeType;
    private String addressDetail;
    private String beforeProductId;

    private String type;
    /**
     * The field is named isUpdate but its accessors are isUpdate() and setUpdate(), so bean-style
     * tools see a property called update. setUpdate needs no this because its parameter name
     * differs from the field.
     */
    private boolean isUpdate;
    private String servePersonProductId;
    private String cateName;
    private String addressId;
    /**
     * expectTime is an int, so it starts at 0 and cannot tell an unset value apart from a real
     * zero.
     */
    private int expectTime;
    /**
     * Two list forms of time nodes sit beside the single String timeNodes. All three are stored
     * independently, and nothing here keeps them consistent with each other.
     */
    private List<String> proTimeNode;
    private List<String> empTimeNode;


    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this object's state.
     */
    public List<String> getEmpTimeNode() {
        return empTimeNode;
    }

    public void setEmpTimeNode(List<String> empTimeNode) {
        this.empTimeNode = empTimeNode;
    }

    public List<String> getProTimeNode() {
        return proTimeNode;
    }

    public void setProTimeNode(List<String> proTimeNode) {
        this.proTimeNode = proTimeNode;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    /**
     * Declared below its accessors; field position has no effect in Java, so the getter and setter
     * above already use it.
     */
    private String carAddress;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setDisPlay(String disPlay) {
        this.disPlay = disPlay;
    }

    public String getDisPlay() {
        return disPlay;
    }

    public void setTotalSbStr(String totalSbStr) {
        this.totalSbStr = totalSbStr;
    }

    public String getTotalSbStr() {
        return totalSbStr;
    }

    public int getExpectTime() {
        return expectTime;
    }

    public void setExpectTime(int expectTime) {
        this.expectTime = expectTime;
    }

    public void setBeforeType(String beforeType) {
        this.beforeType = beforeType;
    }

    public String getBeforeType() {
        return beforeType;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getBeforeProductId() {
        return beforeProductId;
    }

    public void setBeforeProductId(String beforeProductId) {
        this.beforeProductId = beforeProductId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getServePersonProductId() {
        return servePersonProductId;
    }

    public void setServePersonProductId(String servePersonProductId) {
        this.servePersonProductId = servePersonProductId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    private boolean enableVedio;
    private String voiceFileUrl;
    private int voiceTime;

    public boolean isEnableVedio() {
        return enableVedio;
    }

    public void setEnableVedio(boolean enableVedio) {
        this.enableVedio = enableVedio;
    }

    public String getVoiceFileUrl() {
        return voiceFileUrl;
    }

    public void setVoiceFileUrl(String voiceFileUrl) {
        this.voiceFileUrl = voiceFileUrl;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
    private String timeNodes;

    public String getTimeNodes() {
        return timeNodes;
    }

    public void setTimeNodes(String timeNodes) {
        this.timeNodes = timeNodes;
    }


}
