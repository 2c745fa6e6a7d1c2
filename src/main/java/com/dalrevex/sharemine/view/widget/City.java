package com.dalrevex.sharemine.view.widget;

import java.io.Serializable;

/**
 * 地区（省、市、区）一条记录，对应 address_new.db3 的 sp_district 表：存 id 和名称 name；
 * 级别 level（1 省 2 市 3 区）与上级 id upid 只在构造时传入，不保存。
 */
public class City implements Serializable {

    private String id;
    private String name;

    public City() {
    }

    public City(String id, String name, String level, String upid) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
