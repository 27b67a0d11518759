// Stand-in for the QWeather Android SDK's language option (not served by any registry): the
// value the weather API takes as "lang".
package com.qweather.sdk.bean.base;

public enum Lang {
    ZH_HANS("zh");

    private final String code;

    Lang(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
