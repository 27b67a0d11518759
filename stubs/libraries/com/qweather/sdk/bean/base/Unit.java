// Stand-in for the QWeather Android SDK's unit option (not served by any registry): the value
// the weather API takes as "unit".
package com.qweather.sdk.bean.base;

public enum Unit {
    METRIC("m");

    private final String code;

    Unit(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
