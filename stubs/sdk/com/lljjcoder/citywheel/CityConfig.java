// Stand-in for the CityPicker library (com.lljjcoder): settings of the city picker (title, preselected region,
// whether the city wheel wraps).
package com.lljjcoder.citywheel;

/**
 * 城市选择器配置
 */
public class CityConfig {
    private final String title;
    private final String defaultProvinceName;
    private final String defaultCityName;
    private final String defaultDistrict;
    private final boolean cityCyclic;

    private CityConfig(Builder builder) {
        title = builder.title;
        defaultProvinceName = builder.province;
        defaultCityName = builder.city;
        defaultDistrict = builder.district;
        cityCyclic = builder.cityCyclic;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public static class Builder {
        private String title = "选择城市";
        private String province;
        private String city;
        private String district;
        private boolean cityCyclic = true;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * 默认选中的省
         */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        /**
         * 默认选中的市
         */
        public Builder city(String city) {
            this.city = city;
            return this;
        }

        /**
         * 默认选中的区
         */
        public Builder district(String district) {
            this.district = district;
            return this;
        }

        /**
         * 滚轮显示的条数（此处的选择器固定显示三条，不使用）
         */
        public Builder visibleItemsCount(int visibleItems) {
            // The visible-item count is ignored in this stub, while the library's wheel shows that
            // many rows.
            return this;
        }

        /**
         * 市的滚轮是否循环
         */
        public Builder cityCyclic(boolean cityCyclic) {
            this.cityCyclic = cityCyclic;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
