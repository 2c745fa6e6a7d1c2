package com.dalrevex.sharemine.view.widget;

import java.io.Serializable;

/**
 * 地区（省、市、区）一条记录，对应 address_new.db3 的 sp_district 表：
 * id、名称 name、级别 level（1 省 2 市 3 区）、上级 id upid。
 */
public class City implements Serializable {

    private String id;
    private String name;
    private String level;
    private String upid;

    public City() {
    }

    public City(String id, String name, String level, String upid) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.upid = upid;
    }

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return name;
    }
}
