// Stand-in for the CityPicker library (com.lljjcoder): a district.
package com.lljjcoder.bean;

/**
 * 区/县
 */
public class DistrictBean {
    private final String id;
    private final String name;

    public DistrictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
