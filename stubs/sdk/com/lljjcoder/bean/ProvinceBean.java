// Stand-in for the CityPicker library (com.lljjcoder): a province and its cities.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省
 */
public class ProvinceBean {
    private final String name;
    private final List<CityBean> cityList = new ArrayList<>();

    public ProvinceBean(String id, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }
}
