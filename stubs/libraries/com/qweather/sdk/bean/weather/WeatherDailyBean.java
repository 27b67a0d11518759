// Stand-in for the QWeather Android SDK's daily forecast (not served by any registry): the
// status code and the days, with the fields the app reads.
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.bean.base.Code;

import java.util.ArrayList;
import java.util.List;

public class WeatherDailyBean {

    private Code code;
    private List<DailyBean> daily = new ArrayList<>();

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public List<DailyBean> getDaily() {
        return daily;
    }

    public static class DailyBean {
        private String fxDate;
        private String tempMax;
        private String tempMin;
        private String iconDay;

        public DailyBean(String fxDate, String tempMax, String tempMin, String iconDay) {
            this.fxDate = fxDate;
            this.tempMax = tempMax;
            this.tempMin = tempMin;
            this.iconDay = iconDay;
        }

        public String getFxDate() {
            return fxDate;
        }

        public String getTempMax() {
            return tempMax;
        }

        public String getTempMin() {
            return tempMin;
        }

        public String getIconDay() {
            return iconDay;
        }
    }
}
