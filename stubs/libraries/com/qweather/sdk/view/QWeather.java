// Stand-in for the QWeather Android SDK's entry class (not served by any registry): a small client
// that asks the weather server whose base address is the setting "data_weather_url" (preferences
// file "iband"), on the weather API's paths /v7/weather/3d and /v7/weather/24h, and parses the
// answer into the SDK's beans. The listener is called on the main thread.
package com.qweather.sdk.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each request runs on a new thread, and its bean or error is posted to the main looper. Unlike
 * the QWeather SDK, which signs requests with the credentials set in its configuration, this stub
 * puts no key or signature in the query. Only a few fields are copied from the answer: the date,
 * the high and low temperatures and the day icon for each day, and the time and pressure for each
 * hour.
 */
public class QWeather {

    public interface OnResultWeatherDailyListener {
        void onError(Throwable e);

        void onSuccess(WeatherDailyBean weatherDailyBean);
    }

    public interface OnResultWeatherHourlyListener {
        void onError(Throwable e);

        void onSuccess(WeatherHourlyBean weatherHourlyBean);
    }

    private interface Answer {
        /** Builds the bean; the Runnable hands it to the listener. */
        Runnable parse(JSONObject json, Code code) throws Exception;

        void error(Throwable e);
    }

    /** location: "longitude,latitude". */
    public static void getWeather3D(Context context, String location, Lang lang, Unit unit, OnResultWeatherDailyListener listener) {
        get(context, "/v7/weather/3d", location, lang, unit, new Answer() {
            @Override
            public Runnable parse(JSONObject json, Code code) throws Exception {
                WeatherDailyBean bean = new WeatherDailyBean();
                bean.setCode(code);
                JSONArray days = json.optJSONArray("daily");
                for (int i = 0; days != null && i < days.length(); i++) {
                    JSONObject day = days.getJSONObject(i);
                    bean.getDaily().add(new WeatherDailyBean.DailyBean(day.getString("fxDate"),
                            day.getString("tempMax"), day.getString("tempMin"), day.getString("iconDay")));
                }
                return () -> listener.onSuccess(bean);
            }

            @Override
            public void error(Throwable e) {
                listener.onError(e);
            }
        });
    }

    public static void getWeather24Hourly(Context context, String location, Lang lang, Unit unit, OnResultWeatherHourlyListener listener) {
        get(context, "/v7/weather/24h", location, lang, unit, new Answer() {
            @Override
            public Runnable parse(JSONObject json, Code code) throws Exception {
                WeatherHourlyBean bean = new WeatherHourlyBean();
                bean.setCode(code);
                JSONArray hours = json.optJSONArray("hourly");
                for (int i = 0; hours != null && i < hours.length(); i++) {
                    JSONObject hour = hours.getJSONObject(i);
                    bean.getHourly().add(new WeatherHourlyBean.HourlyBean(hour.getString("fxTime"), hour.getString("pressure")));
                }
                return () -> listener.onSuccess(bean);
            }

            @Override
            public void error(Throwable e) {
                listener.onError(e);
            }
        });
    }

    private static void get(Context context, String path, String location, Lang lang, Unit unit, Answer answer) {
        Handler main = new Handler(Looper.getMainLooper());
        String server = context.getSharedPreferences("iband", Context.MODE_PRIVATE).getString("data_weather_url", "");
        if (server.isEmpty()) {
            main.post(() -> answer.error(new IllegalStateException("no weather server set (data_weather_url)")));
            return;
        }
        String url = server.replaceAll("/+$", "") + path + "?location=" + Uri.encode(location)
                + "&lang=" + lang.getCode() + "&unit=" + unit.getCode();
        new Thread(() -> {
            Runnable success;
            try {
                JSONObject json = new JSONObject(read(url));
                Code code = Code.toEnum(json.getString("code"));
                if (code == null) {
                    throw new IOException("unknown status " + json.getString("code"));
                }
                success = answer.parse(json, code);
            } catch (Exception e) {
                main.post(() -> answer.error(e));
                return;
            }
            main.post(success);
        }).start();
    }

    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
