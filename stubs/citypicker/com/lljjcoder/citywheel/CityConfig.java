// Stand-in for the lljjcoder city picker library (com.lljjcoder), holding only the members the app
// calls.
package com.lljjcoder.citywheel;

/**
 * 城市选择器配置: the province, city and district preselected when the picker opens.
 */
public class CityConfig {

    private final String defaultProvinceName;
    private final String defaultCityName;
    private final String defaultDistrict;

    private CityConfig(Builder builder) {
        this.defaultProvinceName = builder.province;
        this.defaultCityName = builder.city;
        this.defaultDistrict = builder.district;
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

    public static class Builder {

        private String province;
        private String city;
        private String district;

        public Builder() {
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
