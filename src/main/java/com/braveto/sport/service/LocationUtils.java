/*
 * Computes the great-circle distance in meters between two coordinates with the haversine formula,
 * and tests whether a point lies inside a fixed latitude/longitude box.
 */
package com.braveto.sport.service;

public class LocationUtils {

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 根据两点间经纬度坐标（double值），计算两点间距离，单位为米
     *
     * @param lng1 经度1
     * @param lat1 纬度1
     * @param lng2 经度2
     * @param lat2 纬度2
     */
    public static double calDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        // a and b are the latitude and longitude differences in radians; s is the central angle.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimals, for example 12.345678 becomes 12.3457.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * @return true : 点在既定的经纬度范围内 !=false
     */
    public static boolean isInArea(double latitude, double longtitude) {
        // 地图中国经纬度范围
        return latitude > 3.837031 && latitude < 53.563624 && longtitude < 135.095670 && longtitude > 73.502355;
    }
}
