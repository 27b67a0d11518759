// Stand-in for the QWeather Android SDK's hourly forecast (not served by any registry): the
// status code and the hours, with the fields the app reads.
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.bean.base.Code;

import java.util.ArrayList;
import java.util.List;

public class WeatherHourlyBean {

    private Code code;
    private List<HourlyBean> hourly = new ArrayList<>();

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public List<HourlyBean> getHourly() {
        return hourly;
    }

    public static class HourlyBean {
        private String fxTime;
        private String pressure;

        public HourlyBean(String fxTime, String pressure) {
            this.fxTime = fxTime;
            this.pressure = pressure;
        }

        public String getFxTime() {
            return fxTime;
        }

        public String getPressure() {
            return pressure;
        }
    }
}
