/*
 * Holds six public static string tables, one per weather category: WeatherRain has 20 entries,
 * WeatherSand 4, WeatherSunny 4, WeatherOvercast 18, WeatherSnow 12 and WeatherFoggy 10; the class
 * has no methods, so all use is by direct static access.
 */
package com.lanlador.twear.bean;

public class WeatherType {

    /**
     * final fixes only the array reference, so any caller can still overwrite entries, and every
     * reader sees the change.
     */
    public static final String[] WeatherRain = new String[]{
            "", "", "", "",
            "", "", "",
            "", "", "",
            "", "",
            "", "", "",
            "", "", "",
            "", ""};

    public static final String[] WeatherSand = new String[]{
            "", "", "", ""
    };

    public static final String[] WeatherSunny = new String[]{
            "", "", "", ""
    };

    public static final String[] WeatherOvercast = new String[]{
            "", "", "", "",
            "", "", "", "",
            "", "", "", "",
            "", "", "", "",
            "", ""
    };

    public static final String[] WeatherSnow = new String[]{
            "", "", "", "", "",
            "", "", "",
            "", "", "", ""
    };

    public static final String[] WeatherFoggy = new String[]{
            "", "", "", "", "",
            "", "", "", "", ""
    };

}
