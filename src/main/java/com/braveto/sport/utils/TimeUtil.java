package com.braveto.sport.utils;

import android.content.Context;
import android.os.Build;

import com.lanlador.sdk.common.SPUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The sport module's settings, unit and date helpers. Settings live in the app's preferences file,
 * so the unit ("data_setting_unit", 1 = imperial) and the app config the app writes are seen here.
 */
public class TimeUtil {

    private static final double MILE_PER_KM = 0.6214;
    private static final double FOOT_PER_M = 3.2808;
    private static final double CM_PER_INCH = 2.54;

    public static Object get(Context context, String key, Object defaultObject) {
        return SPUtil.get(context, key, defaultObject);
    }

    public static void put(Context context, String key, Object object) {
        SPUtil.put(context, key, object);
    }

    private static boolean isImperial(Context context) {
        return (int) get(context, EventConstants.DATA_SETTING_UNIT, 0) == 1;
    }

    /**
     * Metres as km, or miles under the imperial unit, cut (not rounded) to two decimals with a
     * '.' separator: 1239 m gives "1.23".
     */
    public static String miToKm(int metres, Context context) {
        double km = metres / 1000.0;
        if (isImperial(context)) {
            km = kmToMi(km);
        }
        return BigDecimal.valueOf(km).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    public static String getUnit(Context context) {
        return isImperial(context) ? "mi" : "km";
    }

    private static double kmToMi(double km) {
        return km * MILE_PER_KM;
    }

    /**
     * A height in metres, as whole feet under the imperial unit.
     */
    public static String miToFoot(int metres, Context context) {
        if (isImperial(context)) {
            return String.valueOf((int) (metres * FOOT_PER_M));
        }
        return String.valueOf(metres);
    }

    public static String getFootUnit(Context context) {
        return isImperial(context) ? "ft" : "m";
    }

    /**
     * A stride in centimetres, as whole inches under the imperial unit.
     */
    public static String cmToIn(int cm, Context context) {
        if (isImperial(context)) {
            return String.valueOf((int) (cm / CM_PER_INCH));
        }
        return String.valueOf(cm);
    }

    public static String getStrideUnit(Context context) {
        return isImperial(context) ? "in" : "cm";
    }

    /**
     * Seconds as hours with two decimals: 5400 gives "1.50".
     */
    public static String sToHour(int seconds) {
        return String.format(Locale.US, "%.2f", seconds / 3600f);
    }

    public static boolean isCn(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return "zh".equals(locale.getLanguage());
    }

    /**
     * The app's sport mode (1001..1005) as the watch's sport code (Constants.TRANS_*).
     */
    public static int getTransSportModel(int sportMode) {
        switch (sportMode) {
            case Constants.STEP_MODE:
                return Constants.TRANS_STEP_MODE;
            case Constants.BIKE_MODE:
                return Constants.TRANS_BIKE_MODE;
            case Constants.WALK_MODE:
                return Constants.TRANS_WALK_MODE;
            case Constants.CLIMB_MODE:
                return Constants.TRANS_CLIMB_MODE;
            default:
                return Constants.TRANS_RUN_MODE;
        }
    }

    public static String getYMD(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    public static String getYMDHMSTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date);
    }

    public static String getNowYMDHM() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date());
    }
}
