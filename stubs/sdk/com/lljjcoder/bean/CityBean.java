// Stand-in for the CityPicker library (com.lljjcoder): a city and its districts.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 市
 */
public class CityBean {
    private final String name;
    private final List<DistrictBean> districtList = new ArrayList<>();

    public CityBean(String id, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }
}
