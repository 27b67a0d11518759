/*
 * Builds string lists for number pickers, reads the system locale for language flags and a numeric
 * language code, estimates distance and calories from steps, loads, re-encodes, saves and deletes
 * image files, reports the UTC offset and epoch seconds, and maps small index numbers to drawable
 * and string resource ids, all through static methods whose only shared field is oneDayMillis. The
 * most involved path is the cycle forecast. getMenstrualStatus chooses a month offset from the
 * stored last start date, initCalendarViewData takes its inputs from the database record for a
 * month or else from shared preferences, and calculationMenstrual classifies each day of that
 * month and writes today's phase, run length and position into a caller-supplied array of at least
 * three ints. Several methods read shared preferences through IbandApplication.getIntance() rather
 * than a passed Context, so they depend on that application object.
 */
package com.lanlador.twear.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.haibin.calendarview.CalendarUtil;
import com.lanlador.applib.utils.CheckUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.bean.WomanModel;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    /**
     * Labels in display order: local album, take a photo with the camera, cancel. A fresh array is
     * built on every call, so a caller may change it without affecting other callers.
     */
    public static String[] getIconData() {
        return new String[]{"本地相册", "相机拍照", "取消"};
    }

    /**
     * Two labels, male at index 0 and female at index 1, in a new array on each call.
     */
    public static String[] getSexData() {
        return new String[]{"男", "女"};
    }

    /**
     * Eighty-one strings from "10" to "90": entry i holds i + 10, so an index chosen in a picker
     * converts back to its value by adding 10.
     */
    public static String[] getAgeData() {
        String[] ageData = new String[81];
        for (int i = 0; i < ageData.length; i++) {
            ageData[i] = (i + 10) + "";
        }
        return ageData;
    }

    /**
     * The array created on the first line is replaced in both branches, so the unit alone decides
     * the length. Unit 0 gives 151 strings from "80" to "230" (value = index + 80), and any other
     * unit gives 84 strings from "8" to "91" (value = index + 8).
     */
    public static String[] getHeightData(int unit) {
        String[] heightData = new String[151];
        if (unit == 0) {
            heightData = new String[151];
            for (int i = 0; i < heightData.length; i++) {
                heightData[i] = (i + 80) + "";
            }
        } else {
            heightData = new String[84];
            for (int i = 0; i < heightData.length; i++) {
                heightData[i] = (i + 8) + "";
            }
        }
        return heightData;
    }

    /**
     * Unit 0 gives 131 strings from "20" to "150" (value = index + 20), and any other unit gives
     * 288 strings from "44" to "331" (value = index + 44). The array from the first line is always
     * replaced by one of the branches.
     */
    public static String[] getWeightData(int unit) {
        String[] weightData = new String[131];
        if (unit == 0) {
            weightData = new String[131];
            for (int i = 0; i < weightData.length; i++) {
                weightData[i] = (i + 20) + "";
            }
        } else {
            weightData = new String[288];
            for (int i = 0; i < weightData.length; i++) {
                weightData[i] = (i + 44) + "";
            }
        }
        return weightData;
    }

    /**
     * Twelve strings from "3" to "14" (value = index + 3). getMenstrualTimeLength appends the day
     * unit to this same list, so both pickers share one index-to-value mapping.
     */
    public static String[] getMenstrualDayData() {
        String[] menstrualDayData = new String[12];
        for (int i = 0; i < menstrualDayData.length; i++) {
            menstrualDayData[i] = (i + 3) + "";
        }
        return menstrualDayData;
    }

    /**
     * Forty-four strings from "17" to "60" (value = index + 17). getMenstrualPeriodLength reuses
     * this list with a unit suffix, so changing the range here changes both.
     */
    public static String[] getMenstrualPeroidData() {
        String[] menstrualPeroidData = new String[44];
        for (int i = 0; i < menstrualPeroidData.length; i++) {
            menstrualPeroidData[i] = (i + 17) + "";
        }
        return menstrualPeroidData;
    }

    /**
     * Name of an AI writing template by its number (1 to 9, as in ProduceFragment's grid).
     */
    public static String getProduceItemName(int whichItem, Context context) {
        // Each number from 1 through 9 maps to one localized hint string. Any other number returns
        // an empty string without reading the context.
        switch (whichItem) {
            case 1:
                return context.getString(R.string.hint_health_q_a);
            case 2:
                return context.getString(R.string.hint_sport_plan);
            case 3:
                return context.getString(R.string.hint_health_diet);
            case 4:
                return context.getString(R.string.hint_short_video_script);
            case 5:
                return context.getString(R.string.hint_xiaohongshu);
            case 6:
                return context.getString(R.string.hint_daily_weekly);
            case 7:
                return context.getString(R.string.hint_e_comm);
            case 8:
                return context.getString(R.string.hint_title_generate);
            case 9:
                return context.getString(R.string.hint_travel_strategy);
            default:
                return "";
        }
    }


    /**
     * Milliseconds in a day, 24 * 60 * 60 * 1000 = 86,400,000; the product fits in an int before
     * it is widened to long. calculationMenstrual divides millisecond differences by it to count
     * days.
     */
    public static long oneDayMillis = 24 * 60 * 60 * 1000;

    /**
     * Writes the bitmap as a quality-100 JPEG into the fixed folder Pictures/twear under the
     * external storage root, and does nothing when external storage is not mounted. Failures to
     * open or close the file are printed, not thrown, so the caller gets no signal that the save
     * failed.
     */
    public static void setPicToView(Bitmap mBitmap, String path) {//保存bitmap到本地
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(android.os.Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            return;
        }
        FileOutputStream b = null;
        // mkdir creates only this last level and returns false when the folder already exists, so
        // repeated calls leave it as it is.
        File file = new File(Environment.getExternalStorageDirectory() + "/Pictures/twear");
        file.mkdir();
        File[] files = file.listFiles();
        // Once the folder holds three or more entries, every one is deleted before the new write.
        // So after any call that adds a new name, the folder holds at most three files: with two
        // present the write makes three, and the next call clears them and leaves one.
        if (files.length >= 3) {
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
        // The path argument is appended with no separator added, so it must start with one; for
        // example "/icon.jpg" becomes ".../Pictures/twear/icon.jpg". Writing an existing name
        // overwrites that file.
        String filename = file.getPath() + path;
        try {
            b = new FileOutputStream(filename);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The finally block flushes and closes the stream whether or not compress succeeded. b
            // stays null only when the file could not be opened.
            try {
                if (b != null) {
                    b.flush();
                    b.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 检查当前手机是否带有虚拟按键（也就是虚拟导航栏）
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // The framework boolean config_showNavigationBar gives the first answer. getIdentifier
        // returns 0 when that resource is absent, and then the answer starts as false.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection, and
            // every failure is swallowed, leaving the resource answer in place. The property
            // qemu.hw.mainkeys overrides that answer: "1" means hardware keys and no bar, "0"
            // forces a bar, and any other value changes nothing.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    /**
     * 获取虚拟功能键高度（也就是虚拟导航栏）
     */
    public static int getNavigationBarHeight(Context context) {
        // Returns 0 when the device reports a hardware back key; otherwise it returns the
        // framework dimension navigation_bar_height in pixels. getDimensionPixelSize throws
        // Resources.NotFoundException when the identifier lookup yields 0, so this path relies on
        // the platform defining that dimension.
        ViewConfiguration vc = ViewConfiguration.get(context);
        vc.hasPermanentMenuKey();
        if (KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }


    public static boolean isAr(Context context) {
        Locale locale;
        // From API 24 the configuration holds a locale list, and index 0 is the user's top choice;
        // older releases expose a single locale field. The result is true only for language ar or
        // fa, whatever the country or script.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        if (locale.getLanguage().equals("ar")
                || locale.getLanguage().equals("fa")) {
            return true;
        }
        return false;
    }

    //通过系统语言环境获取手表语言
    public static int getDefaultLanguageByOs(Context context) {
        // Maps the primary locale to an integer language code. Every branch of the chain below
        // assigns languageType, so the initial 24 is never returned as such.
        int languageType = 24;
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }

        Context context1 = IbandApplication.getIntance().getApplicationContext();
        String bindName = (String) SPUtil.get(context1, "data_device_bind_name", "");


        String language = locale.getLanguage();
        String country = locale.getCountry();
        String regoin = "";
        String brand = Build.BRAND;


        // Matches on the bare language code, and apart from Chinese the country never affects the
        // result. Each listed language has its own code, and any language not listed reaches the
        // final else and gets 1, the same code as English.
        if (language.equals("en")) {
            languageType = 1;
        } else if (language.equals("zh")) {
            // On HONOR and Huawei builds (brand compared ignoring case), the decision uses
            // Locale.getDefault().toString(), which includes the script tag. Only the exact text
            // "zh_CN_#Hans" yields 0, so zh_CN without a script tag, zh_TW or zh_HK all yield 14.
            if ("HONOR".equalsIgnoreCase(brand) || "Huawei".equalsIgnoreCase(brand)) {
                regoin = Locale.getDefault().toString();
                if (!regoin.equals("zh_CN_#Hans")) {
                    languageType = 14;
                } else {
                    languageType = 0;
                }
            } else {
                // Other brands decide on the configuration locale's country: zh with country CN
                // gives 0, and zh with any other country or none, for example zh_TW, gives 14.
                if (!country.equals("CN")) {
                    languageType = 14;
                } else {
                    languageType = 0;
                }
            }
        } else if (language.equals("ru")) {
            languageType = 2;
        } else if (language.equals("es")) {
            languageType = 3;
        } else if (language.equals("de")) {
            languageType = 4;
        } else if (language.equals("it")) {
            languageType = 5;
        } else if (language.equals("fr")) {
            languageType = 6;
        } else if (language.equals("ja")) {
            languageType = 23;
        } else if (language.equals("pt")) {
            languageType = 33;
        } else if (language.equals("th")) {
            languageType = 24;
        } else if (language.equals("ko")) {
            languageType = 28;
        } else if (language.equals("ar")) {
            languageType = 34;
        } else if (language.equals("fa")) {
            languageType = 36;
        } else if (language.equals("uk")) {
            languageType = 25;
        } else if (language.equals("fil")) {
            languageType = 37;
        } else if (language.equals("ms")) {
            languageType = 22;
        } else if (language.equals("vi")) {
            languageType = 7;
        } else if (language.equals("in")) {
            // Android's Locale reports Indonesian with the legacy code "in" rather than "id",
            // which is why this branch tests "in".
            languageType = 29;
        } else if (language.equals("tr")) {
            languageType = 11;
        } else {
            languageType = 1;
        }

        Log.e("language", "language=" + language + " languageType=" + languageType + "country=" + country + "region=" + regoin + "brand=" + brand);
        return languageType;
    }

    /**
     * Estimates calories from a step count as (weight − 10) × distance, where distance comes from
     * CalSportDistance for the same user, and sex 0 adds a 1.3 factor. Example with weight 70,
     * height 170, 10,000 steps and sex 1: distance = 10,000 × 0.6 × 170 / 100,000 = 10.2, so the
     * result is 60 × 10.2 = 612. With sex 0 the distance is 7.14 and the result is 60 × 7.14 × 1.3
     * ≈ 556.9. Integer.parseInt throws NumberFormatException when the stored weight is not a plain
     * integer.
     */
    public static float CalSportCalory(int steps, UserModel userModel) {
        int weight = Integer.parseInt(userModel.getUserWeight());
        // Weights of 15 or less, including 0, are replaced by 65 before the 10 is taken off, so
        // the multiplier is never below 6 (a weight of 16 gives 6).
        if (weight <= 15) {
            weight = 65;
        }
        float distance = CalSportDistance(steps, userModel);
        if (userModel.getUserSex() == 0) {
            weight = weight - 10;
            return (float) (weight * distance * 1.3);
        } else {
            weight = weight - 10;
            return weight * distance;
        }


    }

    /**
     * Distance is steps × step length / 100,000, with a step length of 0.42 × height for sex 0 and
     * 0.6 × height otherwise. Example with height 160, 5,000 steps and sex 0: 5,000 × 67.2 /
     * 100,000 = 3.36. Any height under 120, including 0, is replaced by 175 first; 5,000 steps at
     * sex 1 then give 5,000 × 105 / 100,000 = 5.25.
     */
    public static float CalSportDistance(int steps, UserModel userModel) {
        int height = Integer.parseInt(userModel.getUserHeight());
        if (height < 120) {
            height = 175;
        }
        if (userModel.getUserSex() == 0) {
            return (float) (steps * (0.42 * height) / 100000.0);
        } else {
            return (float) (steps * (0.6 * height) / 100000.0);
        }

    }

    /**
     * Decodes the whole file into a bitmap. The result is null when the file cannot be opened,
     * since that exception is only logged, and also when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap getBMP(File user_icon) {


        FileInputStream fis = null;
        BufferedInputStream bis = null;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(user_icon);
            bis = new BufferedInputStream(fis);
            bitmap = BitmapFactory.decodeStream(bis);
        } catch (FileNotFoundException e) {
            Log.e("bmploader", "getBMP e=" + e);
        } finally {
            // Closing the BufferedInputStream also closes the FileInputStream it wraps, so this
            // one close releases the file handle.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }


        return bitmap;
    }

    /**
     * Returns 90, 180 or 270 for the matching EXIF rotation tags. It returns 0 for the normal,
     * mirrored and transposed orientations, for a missing tag, and when the file cannot be read.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Re-encodes the bitmap as a quality-30 JPEG and decodes the bytes back. The returned bitmap
     * therefore carries the compression artefacts but keeps the pixel size, and the input bitmap
     * itself is not modified.
     */
    public static Bitmap compressImage(Bitmap image) {


        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 30;
        // reset empties the buffer, so the quality-100 bytes written above are dropped and only
        // the quality-30 encoding is decoded.
        baos.reset();
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * 将文件夹设置为IMAGE_PATH，每次读取
     */
    public static ArrayList<File> getPath(String IMAGE_PATH) {
        // Collects the regular files ending in ".jpg" directly inside IMAGE_PATH, without
        // descending into subfolders, and returns them newest first. IMAGE_PATH must name a
        // readable directory, because listFiles returns null for anything else and the loop would
        // then throw NullPointerException.
        ArrayList<File> myPhotoPaths = new ArrayList<File>();
        File myPhotos = new File(IMAGE_PATH);
        File[] files;
        Log.e("cameraactivity", "myPhotos=" + myPhotos);
        files = myPhotos.listFiles();

        for (File file : files) {
            if (file.exists() && file.isFile() && isImage(file)) {

                Log.e("Album", "file=" + file);
                myPhotoPaths.add(file);
            }

        }

        // FileComparator orders by descending lastModified, so index 0 is the most recently
        // changed image.
        Collections.sort(myPhotoPaths, new FileComparator());

        return myPhotoPaths;
    }

    /**
     * 对手表自定义背景做循环
     */
    public static ArrayList<File> getCustomDialBackgroundPath(Context context, String IMAGE_PATH) {
        // Uses the same filter and newest-first order as getPath, but the folder is the
        // app-specific external files subdirectory named IMAGE_PATH, which getExternalFilesDir
        // creates when needed. When that call returns null because shared storage is unavailable,
        // or the listing is null, the NullPointerException is caught and the list comes back
        // empty.
        ArrayList<File> myPhotoPaths = new ArrayList<File>();
        File myPhotos = context.getExternalFilesDir(IMAGE_PATH);
        File[] files;
        Log.e("cameraactivity", "myPhotos=" + myPhotos);

        try {
            files = myPhotos.listFiles();
            for (File file : files) {
                if (file.exists() && file.isFile() && isImage(file)) {
                    Log.e("Album", "file=" + file);
                    myPhotoPaths.add(file);
                }
            }
            Collections.sort(myPhotoPaths, new FileComparator());
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        return myPhotoPaths;
    }


    // 判断是否是图片（只检查第一个后缀）
    private static boolean isImage(File file) {
        // The suffix test is case-sensitive, so a name such as "photo.JPG" is not treated as an
        // image.
        String[] str = {".jpg", ".png,"};
        return file.getName().endsWith(str[0]);
    }


    /**
     * 获取Utc时区
     */
    public static int getTimeZone() {
        // Returns the current offset from UTC in milliseconds: the zone's raw offset, plus its DST
        // saving when the present instant falls in daylight time. For example, a zone at UTC+1
        // with a one-hour saving returns 7,200,000 in summer and 3,600,000 in winter.
        long timestamp = System.currentTimeMillis();
        TimeZone zone = TimeZone.getDefault();
        int offset = 0;
        offset = zone.getRawOffset();
        // inDaylightTime is tested for the present instant only, so the returned value jumps by
        // the DST saving when the clock crosses a changeover.
        if (zone.inDaylightTime(new Date(timestamp))) {
            offset += zone.getDSTSavings();
        }
        // The logged idx is (offset × 4) / 14,400,000, which equals whole hours after integer
        // truncation: 28,800,000 gives 8, and 19,800,000 (UTC+5:30) gives 5. offset × 4 stays
        // within int range for every real zone offset, since 14 hours times 4 is about 201
        // million.
        Log.d("changsha", "changsha [getUtcTimeZone] UTC time zone=" + offset + "idx=" + (offset * 4) / (4 * 60 * 60 * 1000));
        return offset;
    }


    /**
     * 获取Utc时间
     */
    public static int getUtcTime() {
        // 时间戳
        long times = System.currentTimeMillis();
        // Returns whole seconds since the Unix epoch, truncated from the millisecond clock. The
        // Calendar round trip does not change the value, and the result does not depend on the
        // default time zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(times);
        // 时间戳转换成秒
        int times_s = (int) (cal.getTimeInMillis() / 1000);
        Log.d("changsha", "changsha [getUTCTime] UTC time=" + times_s);
        return times_s;
    }


    /**
     * Reports the system 24-hour setting as an int flag, 1 for 24-hour time and 0 otherwise,
     * instead of a boolean.
     */
    public static int is24HourFormat(Context mContext) {
        int is24 = DateFormat.is24HourFormat(mContext) ? 1 : 0;
        Log.d("changsha", "is24=" + is24);
        return is24;
    }


    /**
     * Finds today's cycle phase. It compares the month of the stored last period start (preference
     * data_menstrual_last, defaulting to today's date) with the year and month that
     * TimeUtil.getIndexWomanYMDtoInt returns for the current year and month with argument 0. It
     * then hands initCalendarViewData either offset 0 or the month difference. allStatus needs at
     * least three slots and is filled only when a forecast is computed; the method returns 0 when
     * none is.
     */
    public static int getMenstrualStatus(int[] allStatus) {
        int status = 0;
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;

        Log.e("womanstatus", "year=" + year + "month=" + month);
        String lastday = (String) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), "data_menstrual_last", TimeUtil.getNowYMD());
        int[] menstrual = TimeUtil.getWomanYMDtoInt(lastday);
        int[] nowData = TimeUtil.getIndexWomanYMDtoInt(year, month, 0);
        Calendar index = Calendar.getInstance();
        Calendar menstrualtime = Calendar.getInstance();

        // Both calendars are pinned to day 1, so only year and month take part in the comparison,
        // and any two days in the same month compare as equal.
        menstrualtime.set(menstrual[0], menstrual[1] - 1, 1);
        index.set(nowData[0], nowData[1] - 1, 1);
        // When the current month is not after the stored month, offset 0 is passed. Otherwise
        // TimeUtil.getDifferMonth supplies the number of months between the two pinned calendars.
        // The two tests are complementary, so exactly one branch runs.
        if (index.getTimeInMillis() <= menstrualtime.getTimeInMillis()) {
            status=initCalendarViewData(nowData[0], nowData[1], 0,allStatus);
        } else if (index.getTimeInMillis() > menstrualtime.getTimeInMillis()) {
            status=initCalendarViewData(nowData[0], nowData[1], TimeUtil.getDifferMonth(menstrualtime, index),allStatus);
        }
        return status;
    }


    /**
     * 生理周期规律，预测上一个月>经期<下一个月
     * 表数据
     * 优化算法，将安全期也计算在内
     */
    public static int initCalendarViewData(int year, int month, int arraysIndex,int[]allStatus) {

        // Chooses where the cycle inputs come from for the given month. A database record for that
        // month with a start day wins. Without one, and only when arraysIndex is not 0, the last
        // start date, flow length and cycle length stored in preferences are projected arraysIndex
        // months forward. With no record and arraysIndex 0, nothing is computed, allStatus is left
        // as it was, and 0 is returned.
        String date = year + "-" + TimeUtil.zero(month) + "-" + TimeUtil.zero(1);
        // The lookup key is the month's first day, built from year, month and day 1 through
        // TimeUtil.zero, so a record is found per month, whatever day the period began.
        WomanModel womanModel = IbandDB.getInstance().getWomanMenstrualData(date);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(year, month - 1, 1);
        int status = 0;
        Log.e("woman", "diffMonth=" + arraysIndex + "womanModel=" + womanModel);
        if (womanModel != null && womanModel.getMenstrualStartDay() != null && !womanModel.getMenstrualStartDay().equals("")) {
            Log.e("woman", "getMenstrualStartDay=" + womanModel.getMenstrualStartDay());
            int[] db = TimeUtil.getWomanYMDtoInt(womanModel.getMenstrualStartDay());
            // Offset 0 makes calculationMenstrual forecast the month that contains the recorded
            // start day, using that record's own cycle and flow lengths.
            status=calculationMenstrual(0, db[0], db[1], db[2], womanModel.getMenstrualPeroid(), womanModel.getMenstrualDay(),allStatus);

        } else {
            if (arraysIndex != 0) {
                int[] lastData;
                String lastday = (String) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), "data_menstrual_last", TimeUtil.getNowYMD());
                lastData = TimeUtil.getWomanYMDtoInt(lastday);
                int day = (int) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), "data_menstrual_day", 0);
                // Both lengths are read with a default of 0. calculationMenstrual divides by the
                // cycle length, so a positive cycle length must have been saved before this branch
                // runs.
                int peroid = (int) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), "data_menstrual_peroid", 0);
                status=calculationMenstrual(arraysIndex, lastData[0], lastData[1], lastData[2], peroid, day,allStatus);

            }
        }
        return status;
    }

    /**
     * Classifies every day of the target month by its position in a repeating cycle of
     * menstrualPeroid days counted from the given start date; the target month is the start date's
     * month moved arraysIndex months on. The codes are 4 for a flow day, 3 for the ovulation day,
     * 2 for a fertile day and 1 for a safe day. The method then finds the run of same-phase days
     * around today's day of month and writes the phase, the run length and today's place in the
     * run to allStatus[0..2]. menstrualPeroid must be positive, because it is used as a modulus
     * divisor.
     */
    private static int calculationMenstrual(int arraysIndex, int year, int month, int day, int menstrualPeroid, int menstrualDay,int[]allStatus) {
        Calendar c = Calendar.getInstance();

        c.set(year, month - 1, 1);
        // Calendar.add rolls over the year, so month 11 moved 3 months on becomes month 2 of the
        // next year.
        c.add(Calendar.MONTH, arraysIndex);
        int thisYear = c.get(Calendar.YEAR);
        int thisMonth = c.get(Calendar.MONTH) + 1;
        Log.e("woman", "index=" + arraysIndex + "year=" + year + "month=" + month
                + "thisYear=" + thisYear + "thisMonth" + thisMonth);

        Calendar lastPeriod = Calendar.getInstance();

        lastPeriod.set(year, month - 1, day);//这里获取月份如果获取当前月份为2 直接传入2后会自动加一，导致获取三月的数据下面逻辑运算也都出现错误

        int maxDay = CalendarUtil.getMonthDaysCount(thisYear, thisMonth);

        Calendar thisdate = Calendar.getInstance();

        // nowDay is today's day of month from the real clock, not a chosen day of the target
        // month. It indexes the target month's array, so it lands on today only when the target
        // month is the current month.
        int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Slot 0 is never written and stays 0, while every filled slot holds 1 to 4. The backward
        // run search below stops on that 0 at the latest.
        int[] arrays = new int[maxDay + 1];


        for (int i = 1; i <= maxDay; i++) {
            // Calendars from getInstance keep the current time of day after set, so lastPeriod and
            // thisdate differ by whole days plus a few milliseconds, or by an extra hour across a
            // DST change. Rounding the quotient absorbs both.
            thisdate.set(thisYear, thisMonth - 1, i);

            // Whole days since the known start, negative for days before it. The quotient is
            // rounded to the nearest whole day.
            int diffDay = (int) Math.round((double) (thisdate.getTimeInMillis() - lastPeriod.getTimeInMillis()) / (oneDayMillis));

            // Java's % keeps the sign of the dividend, so adding the period and taking % again
            // maps any diffDay into 0 to menstrualPeroid − 1. With a 28-day cycle, a day 45 days
            // after the start gives 17, and a day 3 days before it gives (−3 + 28) % 28 = 25.
            int dayRemainder = (diffDay % menstrualPeroid+menstrualPeroid) % menstrualPeroid;

            Log.e("womantest", "dayRemainder=" + dayRemainder);
            // Flow days are the first menstrualDay positions of each cycle, remainders 0 to
            // menstrualDay − 1; with a 5-day flow these are 0 to 4. This test runs first, so it
            // wins wherever the fertile window would overlap it.
            if (dayRemainder >= 0 && dayRemainder <= menstrualDay - 1) {
                Log.e("womantest","day="+i+" 这是月经期");
                arrays[i] = 4;
            }else if (dayRemainder >= menstrualPeroid - 28 + 11 && dayRemainder <= menstrualPeroid - 28 + 16) {
                if(dayRemainder == menstrualPeroid - 28 + 14){
                    arrays[i] = 3;
                    Log.e("womantest","day="+i+" 这是排卵日");
                }else{
                    arrays[i] = 2;
                    Log.e("womantest","day="+i+" 这是易孕期");
                }

            }else{
                Log.e("womantest","day="+i+" 这是安全期");
                // Every position that is neither a flow day nor inside the fertile window is a
                // safe day, code 1.
                arrays[i] =1;
            }
        }
        // status is today's code from this month's array. The two scans below extend from nowDay
        // to the first and last day of the contiguous run that shares that code.
        int status = arrays[nowDay];
        Log.e("womantest", "status=" + status);
        int firstNum = 0;
        int endNum = 0;
        // Walks back from today while days share today's code or are an ovulation day, so a
        // fertile run keeps its ovulation day inside it. The exit is the break: slot 0 holds 0,
        // which matches neither test, so the walk ends by day 1 at the latest.
        for (int i = nowDay; 1 <= nowDay ; i--) {
            if (arrays[i] == status) {
                firstNum = i;
            }else if(arrays[i]==3){
                firstNum=i;
            }else{
                break;
            }
        }

        // Walks forward the same way and stops at the first day with another code or at the
        // month's last day. A run that continues into the next month is therefore cut at maxDay,
        // just as the backward walk cuts a run at day 1.
        for (int i = nowDay; i <= maxDay ; i++) {
            if (arrays[i] == status) {
                endNum = i;
            }else if(arrays[i]==3){
                endNum=i;
            }else{
                break;
            }
        }


        // Gives the run length and today's 1-based place in it. Example with a 28-day cycle, a
        // 5-day flow, today at remainder 2 and the whole flow inside the month: firstNum = today −
        // 2, endNum = today + 2, totalday = 5 and status_day = 3.
        int totalday = endNum - firstNum+1;
        int status_day = nowDay - firstNum+1;
        Log.e("womantest", "totalday=" + totalday + " whichDay=" + status_day + "status=" + status);
        for (int i = 1; i <= maxDay; i++) {
            Log.e("womantest","day="+i+" allStatus[i]="+arrays[i]);
        }

        // allStatus must have at least three slots: index 0 holds the phase code, 1 the run length
        // and 2 today's day within the run.
        allStatus[0]=status;
        allStatus[1]=totalday;
        allStatus[2]=status_day;
        return status;

    }


    /**
     * Turns the integer mi into text with exactly two decimals, cutting surplus digits rather than
     * rounding. Locale.US keeps the decimal separator a dot in every device language.
     */
    public static String miToKm(int mi, int unit) {
        if (unit == 1) {
            // For unit 1, mi / 1000 goes through CheckUtil.kmToMi, and BigDecimal with
            // RoundingMode.DOWN cuts the result to two decimals before formatting.
            float number = BigDecimal.valueOf(CheckUtil.kmToMi(mi / 1000.000)).setScale(2, RoundingMode.DOWN).floatValue();
            return String.format(Locale.US, "%.2f", number);
        } else {
            // For other units, integer division drops the last digit and dividing by 100 places
            // the point. So 12,345 becomes 1,234 and then "12.34", and 12,349 also gives "12.34".
            int km = mi / 10;
            Log.e("mitokm", "km=" + km);
            float number = (float) (km) / 100;
            return String.format(Locale.US, "%.2f", number);
        }

    }

    /**
     * Selects the medal artwork for a group and level. Positions 1 to 5 delegate to the step,
     * climb-high, heat, mileage and run helpers with the same order, earned flag and Chinese flag,
     * and position 0 or any unknown position returns set_camera.
     */
    public static int getMedalItemImage(int position, int order, boolean get, boolean iscn) {
        int image;
        switch (position) {
            case 0:
            default:
                image = R.mipmap.set_camera;
                break;
            case 1:
                image = getGroupStepItemImage(order, get, iscn);
                break;
            case 2:
                image = getGroupClimbHighItemImage(order, get, iscn);
                break;
            case 3:
                image = getGroupHeatItemImage(order, get, iscn);
                break;
            case 4:
                image = getGroupMileageItemImage(order, get, iscn);
                break;
            case 5:
                image = getGroupRunItemImage(order, get, iscn);
                break;

        }
        return image;
    }

    /**
     * Medal title lookup with the same position mapping as getMedalItemImage. Position 0 or an
     * unknown position returns hint_step_medal_1 directly, whatever the order.
     */
    public static int getMedalItemName(int position, int order) {
        int name;
        switch (position) {
            case 0:
            default:
                name = R.string.hint_step_medal_1;
                break;
            case 1:
                name = getGroupStepItemName(order);
                break;
            case 2:
                name = getGroupClimbHightItemName(order);
                break;
            case 3:
                name = getGroupHeatItemName(order);
                break;
            case 4:
                name = getGroupMileageItemName(order);
                break;
            case 5:
                name = getGroupRunItemName(order);
                break;

        }
        return name;
    }

    /**
     * Explanation lookup with the same position mapping. Position 0 or an unknown position returns
     * hint_step_medal_1, whatever the order.
     */
    public static int getMedalItemExplainName(int position, int order) {
        int name;
        switch (position) {
            case 0:
            default:
                name = R.string.hint_step_medal_1;
                break;
            case 1:
                name = getGroupStepItemExplainName(order);
                break;
            case 2:
                name = getGroupClimbHightItemExplainName(order);
                break;
            case 3:
                name = getGroupHeatItemExplainName(order);
                break;
            case 4:
                name = getGroupMileageItemExplainName(order);
                break;
            case 5:
                name = getGroupRunItemExplainName(order);
                break;

        }
        return name;
    }

    /**
     * True only when the primary locale's language is zh, whatever the country or script, so zh_TW
     * and zh_CN both return true.
     */
    public static boolean isCn(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        Log.e("mmp", "iscn=" + locale.getLanguage());
        if (locale.getLanguage().equals("zh")) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Deletes a path of either kind: a regular file through deleteSingleFile and a directory
     * recursively through deleteDirectory. A missing path is logged and returns false.
     */
    public static boolean delete(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            Log.e("deletefile", "删除文件失败:" + filePath + "不存在！");
            return false;
        } else {
            if (file.isFile()) { // 如果是文件
                return deleteSingleFile(filePath);
            } else { // 如果是目录

                return deleteDirectory(filePath);
            }
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteSingleFile(String filePath) {
        // Returns true only when the path is an existing regular file and File.delete succeeds.
        // Directories and missing paths return false without deleting anything.
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param filePath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String filePath) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            // The trailing separator is added only when missing, so "a/b" and "a/b/" name the same
            // directory.
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            Log.e("deletefile", "删除目录失败：" + filePath + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Children are removed depth-first, files directly and subfolders by recursion. The first
        // failure stops the walk, so items already deleted stay gone and the rest stay in place.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        // A failed child means the directory still has content, so it is kept and false is
        // returned.
        if (!flag) {
            Log.e("deletefile", "删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 拼接ScrollView 的 ImageView为一张图片
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        // Renders the ScrollView's full content, including the part scrolled out of sight, into
        // one bitmap. The height is the sum of the children's laid-out heights and the width is
        // the ScrollView's own, so the view must already be laid out; a zero width or height makes
        // createBitmap throw IllegalArgumentException.
        int h = 0;
        Bitmap bitmap = null;

        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }

        // RGB_565 uses two bytes per pixel and has no alpha channel. Areas that no view paints
        // stay black, the bitmap's initial colour.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;

    }

    public static Bitmap shotPullScrollView(LinearLayout scrollView) {
        // Captures a LinearLayout only at its current laid-out height, so content beyond its
        // measured bounds is not drawn. The same RGB_565 format and layout requirement as
        // shotScrollView apply.
        int h = scrollView.getHeight();

        Bitmap bitmap = null;

        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;

    }

    public static File saveIdFileName(Context mContext, String bitmapName) {
        File myCaptureFile = null;
        // Builds the file preview.png inside the app-specific external folder
        // Pictures/id/<bitmapName>/, which getExternalFilesDir creates when needed. createNewFile
        // leaves an existing file untouched, and any failure is only logged, so the returned File
        // may point to nothing on disk.
        File idPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/" + "id" + "/" + bitmapName + "/");
        try {
            myCaptureFile = new File(idPath + "/preview" + ".png");
            myCaptureFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("download", "error");
        }

        Log.i("download", "ji=" + myCaptureFile);
        return myCaptureFile;

    }

    public static File saveCustomBackgroundFileName(Context mContext, String bitmapName) {
        File myCaptureFile = null;
        // Works like saveIdFileName but under Pictures/custom/<bitmapName>/. The file name is
        // always preview.png, so every call for one bitmapName targets the same file.
        File idPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/" + "custom" + "/" + bitmapName + "/");

        try {
            myCaptureFile = new File(idPath + "/preview" + ".png");
            myCaptureFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("download", "error");
        }

        Log.i("download", "ji=" + myCaptureFile);
        return myCaptureFile;

    }


    /**
     * Orders files by last-modified time, newest first. Comparing the longs, instead of
     * subtracting them and casting to int, avoids overflow. Equal times give 0, and
     * Collections.sort is stable, so such files keep their listing order.
     */
    private static class FileComparator implements Comparator<File> {
        @Override
        public int compare(File lhs, File rhs) {
            if (lhs.lastModified() > rhs.lastModified()) {
                return -1;
            } else if (lhs.lastModified() < rhs.lastModified()) {
                return 1;
            } else {
                return 0;
            }
        }

    }


    /**
     * Splits customDial on single spaces and matches whole tokens. For "3 7 12", code 7 and code
     * 12 return true, while code 1 returns false even though "12" contains "1".
     */
    public static boolean isGif(String customDial, int code) {
        if (Arrays.asList(customDial.split(" ")).contains(String.valueOf(code))) {
            return true;
        }
        return false;
    }


    /**
     * Returns the temperature prepared for display: Celsius unchanged for unit 0, otherwise
     * converted by × 1.8 + 32. It is rounded to one decimal when the stored data_temperature_type
     * equals one of the three listed codes and to two decimals otherwise, by formatting with
     * Locale.US and parsing back to float.
     */
    public static float celsiusToFahrenheit(float celsius, int unit) {
        float fahrenheit = celsius;
        String temperatureType = (String) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), "data_temperature_type", "");

        // An exact 0 is returned before the unit is checked, so in Fahrenheit mode 0 stays 0 and
        // does not become 32.
        if (celsius == 0) {
            return celsius;
        }

        if (unit == 0) {
            if (!(temperatureType.equals("0068") || temperatureType.equals("0083") || temperatureType.equals("0116"))) {
                return Float.parseFloat(String.format(Locale.US, "%.2f", celsius));
            } else {
                return Float.parseFloat(String.format(Locale.US, "%.1f", celsius));
            }

        } else {
            // Example: 36.5 becomes 97.7. 36.55 becomes about 97.79, which stays 97.79 at two
            // decimals and rounds to 97.8 at one.
            fahrenheit = (float) (celsius * 1.8) + 32;

            if (!(temperatureType.equals("0068") || temperatureType.equals("0083") || temperatureType.equals("0116"))) {
                return Float.parseFloat(String.format(Locale.US, "%.2f", fahrenheit));
            } else {
                return Float.parseFloat(String.format(Locale.US, "%.1f", fahrenheit));
            }

        }

    }

    /**
     * Card artwork for numbers 1 to 12; 1 and any number outside that range give nfc_1.
     */
    public static int getCardImage(int i) {
        int image;
        switch (i) {
            case 1:
            default:
                image = R.mipmap.nfc_1;
                break;
            case 2:
                image = R.mipmap.nfc_2;
                break;
            case 3:
                image = R.mipmap.nfc_3;
                break;
            case 4:
                image = R.mipmap.nfc_4;
                break;
            case 5:
                image = R.mipmap.nfc_5;
                break;
            case 6:
                image = R.mipmap.nfc_6;
                break;
            case 7:
                image = R.mipmap.nfc_7;
                break;
            case 8:
                image = R.mipmap.nfc_8;
                break;
            case 9:
                image = R.mipmap.nfc_9;
                break;
            case 10:
                image = R.mipmap.nfc_10;
                break;
            case 11:
                image = R.mipmap.nfc_11;
                break;
            case 12:
                image = R.mipmap.nfc_12;
                break;

        }
        return image;
    }


    /**
     * Climbing medal art for levels 1 to 6, bright when get is true and grey otherwise. Any other
     * level returns grey level 1, even when get is true.
     */
    public static int getGroupClimbHighItemImage(int i, boolean get, boolean iscn) {
        int image;
        switch (i) {
            case 1:
                if (get) {
                    image = R.mipmap.climb_hight_medal_bright_1;
                } else {
                    image = R.mipmap.climb_hight_medal_grey_1;
                }

                break;
            default:
                image = R.mipmap.climb_hight_medal_grey_1;
                break;
            case 2:
                if (get) {
                    image = R.mipmap.climb_hight_medal_bright_2;
                } else {
                    image = R.mipmap.climb_hight_medal_grey_2;
                }

                break;
            case 3:
                if (get) {
                    image = R.mipmap.climb_hight_medal_bright_3;
                } else {
                    image = R.mipmap.climb_hight_medal_grey_3;
                }

                break;

            case 4:
                if (get) {
                    image = R.mipmap.climb_hight_medal_bright_4;
                } else {
                    image = R.mipmap.climb_hight_medal_grey_4;
                }

                break;
            case 5:
                if (get) {
                    image = R.mipmap.climb_hight_medal_bright_5;
                } else {
                    image = R.mipmap.climb_hight_medal_grey_5;
                }

                break;
            case 6:
                if (get) {
                    image = R.mipmap.climb_hight_medal_bright_6;
                } else {
                    image = R.mipmap.climb_hight_medal_grey_6;
                }

                break;
        }
        return image;
    }


    /**
     * Explanation string for climbing levels 1 to 6; level 1 and any out-of-range level share
     * explain_1.
     */
    public static int getGroupClimbHightItemExplainName(int i) {
        int name;
        switch (i) {
            case 1:
            default:
                name = R.string.hint_climb_medal_explain_1;
                break;
            case 2:
                name = R.string.hint_climb_medal_explain_2;
                break;
            case 3:
                name = R.string.hint_climb_medal_explain_3;
                break;

            case 4:
                name = R.string.hint_climb_medal_explain_4;
                break;
            case 5:
                name = R.string.hint_climb_medal_explain_5;
                break;
            case 6:
                name = R.string.hint_climb_medal_explain_6;
                break;

        }
        return name;
    }

    /**
     * Climbing medal title for levels 1 to 6, with level 1 as the fallback for any other number.
     */
    public static int getGroupClimbHightItemName(int i) {
        int name;
        switch (i) {
            case 1:
            default:
                name = R.string.hint_climb_medal_1;
                break;
            case 2:
                name = R.string.hint_climb_medal_2;
                break;
            case 3:
                name = R.string.hint_climb_medal_3;
                break;

            case 4:
                name = R.string.hint_climb_medal_4;
                break;
            case 5:
                name = R.string.hint_climb_medal_5;
                break;
            case 6:
                name = R.string.hint_climb_medal_6;
                break;

        }
        return name;
    }

    /**
     * Heat explanations cover levels 1 to 9, three more than the climbing group, and other numbers
     * fall back to level 1.
     */
    public static int getGroupHeatItemExplainName(int i) {
        int name;
        switch (i) {
            case 1:
            default:
                name = R.string.hint_heat_medal_explain_1;
                break;
            case 2:
                name = R.string.hint_heat_medal_explain_2;
                break;
            case 3:
                name = R.string.hint_heat_medal_explain_3;
                break;

            case 4:
                name = R.string.hint_heat_medal_explain_4;
                break;
            case 5:
                name = R.string.hint_heat_medal_explain_5;
                break;
            case 6:
                name = R.string.hint_heat_medal_explain_6;
                break;
            case 7:
                name = R.string.hint_heat_medal_explain_7;
                break;
            case 8:
                name = R.string.hint_heat_medal_explain_8;
                break;
            case 9:
                name = R.string.hint_heat_medal_explain_9;
                break;
        }
        return name;
    }

    /**
     * Heat medal art for levels 1 to 9. Levels 1 to 6 have one picture per state, while 7 to 9
     * also switch between Chinese and English variants on iscn. Any other level returns grey level
     * 1, even when get is true.
     */
    public static int getGroupHeatItemImage(int i, boolean get, boolean iscn) {
        int image;
        switch (i) {
            case 1:
                if (get) {
                    image = R.mipmap.heat_medal_bright_1;
                } else {
                    image = R.mipmap.heat_medal_grey_1;
                }

                break;
            default:
                image = R.mipmap.heat_medal_grey_1;
                break;
            case 2:
                if (get) {
                    image = R.mipmap.heat_medal_bright_2;
                } else {
                    image = R.mipmap.heat_medal_grey_2;
                }

                break;
            case 3:
                if (get) {
                    image = R.mipmap.heat_medal_bright_3;
                } else {
                    image = R.mipmap.heat_medal_grey_3;
                }

                break;

            case 4:
                if (get) {
                    image = R.mipmap.heat_medal_bright_4;
                } else {
                    image = R.mipmap.heat_medal_grey_4;
                }

                break;
            case 5:
                if (get) {
                    image = R.mipmap.heat_medal_bright_5;
                } else {
                    image = R.mipmap.heat_medal_grey_5;
                }

                break;
            case 6:
                if (get) {
                    image = R.mipmap.heat_medal_bright_6;
                } else {
                    image = R.mipmap.heat_medal_grey_6;
                }

                break;
            case 7:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.heat_medal_cn_bright_7;
                    } else {
                        image = R.mipmap.heat_medal_en_bright_7;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.heat_medal_cn_grey_7;
                    } else {
                        image = R.mipmap.heat_medal_en_grey_7;
                    }

                }

                break;
            case 8:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.heat_medal_cn_bright_8;
                    } else {
                        image = R.mipmap.heat_medal_en_bright_8;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.heat_medal_cn_grey_8;
                    } else {
                        image = R.mipmap.heat_medal_en_grey_8;
                    }

                }

                break;
            case 9:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.heat_medal_cn_bright_9;
                    } else {
                        image = R.mipmap.heat_medal_en_bright_9;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.heat_medal_cn_grey_9;
                    } else {
                        image = R.mipmap.heat_medal_en_grey_9;
                    }

                }

                break;
        }
        return image;
    }

    /**
     * Heat medal titles for levels 1 to 9, defaulting to level 1.
     */
    public static int getGroupHeatItemName(int i) {
        int name;
        switch (i) {
            case 1:
            default:
                name = R.string.hint_heat_medal_1;
                break;
            case 2:
                name = R.string.hint_heat_medal_2;
                break;
            case 3:
                name = R.string.hint_heat_medal_3;
                break;

            case 4:
                name = R.string.hint_heat_medal_4;
                break;
            case 5:
                name = R.string.hint_heat_medal_5;
                break;
            case 6:
                name = R.string.hint_heat_medal_6;
                break;
            case 7:
                name = R.string.hint_heat_medal_7;
                break;
            case 8:
                name = R.string.hint_heat_medal_8;
                break;
            case 9:
                name = R.string.hint_heat_medal_9;
                break;
        }
        return name;
    }

    /**
     * Mileage explanations for levels 1 to 9, defaulting to level 1.
     */
    public static int getGroupMileageItemExplainName(int i) {
        int name;
        switch (i) {
            case 1:
            default:
                name = R.string.hint_mileage_medal_explain_1;
                break;
            case 2:
                name = R.string.hint_mileage_medal_explain_2;
                break;
            case 3:
                name = R.string.hint_mileage_medal_explain_3;
                break;

            case 4:
                name = R.string.hint_mileage_medal_explain_4;
                break;
            case 5:
                name = R.string.hint_mileage_medal_explain_5;
                break;
            case 6:
                name = R.string.hint_mileage_medal_explain_6;
                break;
            case 7:
                name = R.string.hint_mileage_medal_explain_7;
                break;
            case 8:
                name = R.string.hint_mileage_medal_explain_8;
                break;
            case 9:
                name = R.string.hint_mileage_medal_explain_9;
                break;
        }
        return name;
    }

    /**
     * Mileage medal art for levels 1 to 9. Every level has Chinese and English variants chosen by
     * iscn, and bright and grey states chosen by get. An out-of-range level returns the Chinese
     * grey level-1 picture, even when iscn is false.
     */
    public static int getGroupMileageItemImage(int i, boolean get, boolean iscn) {
        int image;
        switch (i) {
            case 1:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_bright_1;
                    } else {
                        image = R.mipmap.mileage_medal_en_bright_1;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_grey_1;
                    } else {
                        image = R.mipmap.mileage_medal_en_grey_1;
                    }

                }

                break;
            default:
                image = R.mipmap.mileage_medal_cn_grey_1;
                break;
            case 2:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_bright_2;
                    } else {
                        image = R.mipmap.mileage_medal_en_bright_2;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_grey_2;
                    } else {
                        image = R.mipmap.mileage_medal_en_grey_2;
                    }

                }

                break;
            case 3:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_bright_3;
                    } else {
                        image = R.mipmap.mileage_medal_en_bright_3;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_grey_3;
                    } else {
                        image = R.mipmap.mileage_medal_en_grey_3;
                    }

                }

                break;

            case 4:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_bright_4;
                    } else {
                        image = R.mipmap.mileage_medal_en_bright_4;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_grey_4;
                    } else {
                        image = R.mipmap.mileage_medal_en_grey_4;
                    }

                }

                break;
            case 5:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_bright_5;
                    } else {
                        image = R.mipmap.mileage_medal_en_bright_5;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_grey_5;
                    } else {
                        image = R.mipmap.mileage_medal_en_grey_5;
                    }

                }

                break;
            case 6:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_bright_6;
                    } else {
                        image = R.mipmap.mileage_medal_en_bright_6;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_grey_6;
                    } else {
                        image = R.mipmap.mileage_medal_en_grey_6;
                    }

                }

                break;
            case 7:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_bright_7;
                    } else {
                        image = R.mipmap.mileage_medal_en_bright_7;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_grey_7;
                    } else {
                        image = R.mipmap.mileage_medal_en_grey_7;
                    }

                }

                break;
            case 8:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_bright_8;
                    } else {
                        image = R.mipmap.mileage_medal_en_bright_8;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_grey_8;
                    } else {
                        image = R.mipmap.mileage_medal_en_grey_8;
                    }

                }

                break;
            case 9:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_bright_9;
                    } else {
                        image = R.mipmap.mileage_medal_en_bright_9;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.mileage_medal_cn_grey_9;
                    } else {
                        image = R.mipmap.mileage_medal_en_grey_9;
                    }

                }

                break;
        }
        return image;
    }

    /**
     * Mileage titles for levels 1 to 9, defaulting to level 1.
     */
    public static int getGroupMileageItemName(int i) {
        int name;
        switch (i) {
            case 1:
            default:
                name = R.string.hint_mileage_medal_1;
                break;
            case 2:
                name = R.string.hint_mileage_medal_2;
                break;
            case 3:
                name = R.string.hint_mileage_medal_3;
                break;

            case 4:
                name = R.string.hint_mileage_medal_4;
                break;
            case 5:
                name = R.string.hint_mileage_medal_5;
                break;
            case 6:
                name = R.string.hint_mileage_medal_6;
                break;
            case 7:
                name = R.string.hint_mileage_medal_7;
                break;
            case 8:
                name = R.string.hint_mileage_medal_8;
                break;
            case 9:
                name = R.string.hint_mileage_medal_9;
                break;
        }
        return name;
    }


    /**
     * Running explanations for levels 1 to 12, defaulting to level 1.
     */
    public static int getGroupRunItemExplainName(int i) {
        int name;
        switch (i) {
            case 1:
            default:
                name = R.string.hint_run_medal_explain_1;
                break;
            case 2:
                name = R.string.hint_run_medal_explain_2;
                break;
            case 3:
                name = R.string.hint_run_medal_explain_3;
                break;

            case 4:
                name = R.string.hint_run_medal_explain_4;
                break;
            case 5:
                name = R.string.hint_run_medal_explain_5;
                break;
            case 6:
                name = R.string.hint_run_medal_explain_6;
                break;
            case 7:
                name = R.string.hint_run_medal_explain_7;
                break;
            case 8:
                name = R.string.hint_run_medal_explain_8;
                break;
            case 9:
                name = R.string.hint_run_medal_explain_9;
                break;
            case 10:
                name = R.string.hint_run_medal_explain_10;
                break;
            case 11:
                name = R.string.hint_run_medal_explain_11;
                break;
            case 12:
                name = R.string.hint_run_medal_explain_12;
                break;
        }
        return name;
    }

    /**
     * Running medal art for levels 1 to 12. Levels 1 to 10 have a single language version, while
     * 11 and 12 switch between Chinese and English with iscn. Other numbers return grey level 1.
     */
    public static int getGroupRunItemImage(int i, boolean get, boolean iscn) {
        int image;
        switch (i) {
            case 1:
                if (get) {
                    image = R.mipmap.run_medal_bright_1;
                } else {
                    image = R.mipmap.run_medal_grey_1;
                }

                break;
            default:
                image = R.mipmap.run_medal_grey_1;
                break;
            case 2:
                if (get) {
                    image = R.mipmap.run_medal_bright_2;
                } else {
                    image = R.mipmap.run_medal_grey_2;
                }

                break;
            case 3:
                if (get) {
                    image = R.mipmap.run_medal_bright_3;
                } else {
                    image = R.mipmap.run_medal_grey_3;
                }

                break;

            case 4:
                if (get) {
                    image = R.mipmap.run_medal_bright_4;
                } else {
                    image = R.mipmap.run_medal_grey_4;
                }

                break;
            case 5:
                if (get) {
                    image = R.mipmap.run_medal_bright_5;
                } else {
                    image = R.mipmap.run_medal_grey_5;
                }

                break;
            case 6:
                if (get) {
                    image = R.mipmap.run_medal_bright_6;
                } else {
                    image = R.mipmap.run_medal_grey_6;
                }
                break;
            case 7:
                if (get) {
                    image = R.mipmap.run_medal_bright_7;
                } else {
                    image = R.mipmap.run_medal_grey_7;
                }

                break;
            case 8:
                if (get) {
                    image = R.mipmap.run_medal_bright_8;
                } else {
                    image = R.mipmap.run_medal_grey_8;
                }

                break;
            case 9:
                if (get) {
                    image = R.mipmap.run_medal_bright_9;
                } else {
                    image = R.mipmap.run_medal_grey_9;
                }

                break;

            case 10:
                if (get) {
                    image = R.mipmap.run_medal_bright_10;
                } else {
                    image = R.mipmap.run_medal_grey_10;
                }

                break;
            case 11:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.run_medal_cn_bright_11;
                    } else {
                        image = R.mipmap.run_medal_en_bright_11;
                    }
                } else {
                    if (iscn) {
                        image = R.mipmap.run_medal_cn_grey_11;
                    } else {
                        image = R.mipmap.run_medal_en_grey_11;
                    }
                }

                break;
            case 12:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.run_medal_cn_bright_12;
                    } else {
                        image = R.mipmap.run_medal_en_bright_12;
                    }
                } else {
                    if (iscn) {
                        image = R.mipmap.run_medal_cn_grey_12;
                    } else {
                        image = R.mipmap.run_medal_en_grey_12;
                    }
                }
                break;

        }
        return image;
    }


    /**
     * Running titles for levels 1 to 12, defaulting to level 1.
     */
    public static int getGroupRunItemName(int i) {
        int name;
        switch (i) {
            case 1:
            default:
                name = R.string.hint_run_medal_1;
                break;
            case 2:
                name = R.string.hint_run_medal_2;
                break;
            case 3:
                name = R.string.hint_run_medal_3;
                break;

            case 4:
                name = R.string.hint_run_medal_4;
                break;
            case 5:
                name = R.string.hint_run_medal_5;
                break;
            case 6:
                name = R.string.hint_run_medal_6;
                break;
            case 7:
                name = R.string.hint_run_medal_7;
                break;
            case 8:
                name = R.string.hint_run_medal_8;
                break;
            case 9:
                name = R.string.hint_run_medal_9;
                break;
            case 10:
                name = R.string.hint_run_medal_10;
                break;
            case 11:
                name = R.string.hint_run_medal_11;
                break;
            case 12:
                name = R.string.hint_run_medal_12;
                break;
        }
        return name;
    }


    /**
     * Step explanations for levels 1 to 12, defaulting to level 1.
     */
    public static int getGroupStepItemExplainName(int i) {
        int name;
        switch (i) {
            case 1:
            default:
                name = R.string.hint_step_medal_explain_1;
                break;
            case 2:
                name = R.string.hint_step_medal_explain_2;
                break;
            case 3:
                name = R.string.hint_step_medal_explain_3;
                break;

            case 4:
                name = R.string.hint_step_medal_explain_4;
                break;
            case 5:
                name = R.string.hint_step_medal_explain_5;
                break;
            case 6:
                name = R.string.hint_step_medal_explain_6;
                break;
            case 7:
                name = R.string.hint_step_medal_explain_7;
                break;
            case 8:
                name = R.string.hint_step_medal_explain_8;
                break;
            case 9:
                name = R.string.hint_step_medal_explain_9;
                break;
            case 10:
                name = R.string.hint_step_medal_explain_10;
                break;
            case 11:
                name = R.string.hint_step_medal_explain_11;
                break;
            case 12:
                name = R.string.hint_step_medal_explain_12;
                break;
        }
        return name;
    }

    /**
     * Step medal art for levels 1 to 12, each with Chinese and English variants picked by iscn and
     * bright or grey states picked by get. An out-of-range level returns the Chinese grey level-1
     * picture regardless of both flags.
     */
    public static int getGroupStepItemImage(int i, boolean get, boolean iscn) {
        int image;
        switch (i) {
            case 1:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_bright_1;
                    } else {
                        image = R.mipmap.step_medal_en_bright_1;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_grey_1;
                    } else {
                        image = R.mipmap.step_medal_en_grey_1;
                    }

                }

                break;
            default:
                image = R.mipmap.step_medal_cn_grey_1;
                break;
            case 2:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_bright_2;
                    } else {
                        image = R.mipmap.step_medal_en_bright_2;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_grey_2;
                    } else {
                        image = R.mipmap.step_medal_en_grey_2;
                    }

                }

                break;
            case 3:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_bright_3;
                    } else {
                        image = R.mipmap.step_medal_en_bright_3;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_grey_3;
                    } else {
                        image = R.mipmap.step_medal_en_grey_3;
                    }

                }

                break;

            case 4:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_bright_4;
                    } else {
                        image = R.mipmap.step_medal_en_bright_4;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_grey_4;
                    } else {
                        image = R.mipmap.step_medal_en_grey_4;
                    }

                }

                break;
            case 5:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_bright_5;
                    } else {
                        image = R.mipmap.step_medal_en_bright_5;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_grey_5;
                    } else {
                        image = R.mipmap.step_medal_en_grey_5;
                    }

                }

                break;
            case 6:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_bright_6;
                    } else {
                        image = R.mipmap.step_medal_en_bright_6;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_grey_6;
                    } else {
                        image = R.mipmap.step_medal_en_grey_6;
                    }

                }

                break;
            case 7:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_bright_7;
                    } else {
                        image = R.mipmap.step_medal_en_bright_7;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_grey_7;
                    } else {
                        image = R.mipmap.step_medal_en_grey_7;
                    }

                }

                break;
            case 8:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_bright_8;
                    } else {
                        image = R.mipmap.step_medal_en_bright_8;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_grey_8;
                    } else {
                        image = R.mipmap.step_medal_en_grey_8;
                    }

                }

                break;
            case 9:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_bright_9;
                    } else {
                        image = R.mipmap.step_medal_en_bright_9;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_grey_9;
                    } else {
                        image = R.mipmap.step_medal_en_grey_9;
                    }

                }

                break;

            case 10:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_bright_10;
                    } else {
                        image = R.mipmap.step_medal_en_bright_10;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_grey_10;
                    } else {
                        image = R.mipmap.step_medal_en_grey_10;
                    }

                }

                break;
            case 11:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_bright_11;
                    } else {
                        image = R.mipmap.step_medal_en_bright_11;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_grey_11;
                    } else {
                        image = R.mipmap.step_medal_en_grey_11;
                    }

                }

                break;
            case 12:
                if (get) {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_bright_12;
                    } else {
                        image = R.mipmap.step_medal_en_bright_12;
                    }

                } else {
                    if (iscn) {
                        image = R.mipmap.step_medal_cn_grey_12;
                    } else {
                        image = R.mipmap.step_medal_en_grey_12;
                    }

                }

                break;
        }
        return image;
    }

    /**
     * Step titles for levels 1 to 12, defaulting to level 1. hint_step_medal_1 is also what
     * getMedalItemName returns for position 0.
     */
    public static int getGroupStepItemName(int i) {
        int name;
        switch (i) {
            case 1:
            default:
                name = R.string.hint_step_medal_1;
                break;
            case 2:
                name = R.string.hint_step_medal_2;
                break;
            case 3:
                name = R.string.hint_step_medal_3;
                break;

            case 4:
                name = R.string.hint_step_medal_4;
                break;
            case 5:
                name = R.string.hint_step_medal_5;
                break;
            case 6:
                name = R.string.hint_step_medal_6;
                break;
            case 7:
                name = R.string.hint_step_medal_7;
                break;
            case 8:
                name = R.string.hint_step_medal_8;
                break;
            case 9:
                name = R.string.hint_step_medal_9;
                break;
            case 10:
                name = R.string.hint_step_medal_10;
                break;
            case 11:
                name = R.string.hint_step_medal_11;
                break;
            case 12:
                name = R.string.hint_step_medal_12;
                break;
        }
        return name;
    }


    /**
     * Home tile art for items 1 to 12. getItemName uses the same numbering, so one item number
     * picks a matching picture and title. 1 and any unknown number give home_blood_pressure.
     */
    public static int getItemImage(int i) {
        int image;
        switch (i) {
            case 1:
            default:
                image = R.mipmap.home_blood_pressure;
                break;
            case 2:
                image = R.mipmap.home_blood_oxygen;
                break;
            case 3:
                image = R.mipmap.home_heart;
                break;
            case 4:
                image = R.mipmap.home_sleep;
                break;
            case 5:
                image = R.mipmap.home_train;
                break;
            case 6:
                image = R.mipmap.home_woman_health;
                break;
            case 7:
                image = R.mipmap.home_motion_recording;
                break;
            case 8:
                image = R.mipmap.home_pressure;
                break;
            case 9:
                image = R.mipmap.home_met;
                break;
            case 10:
                image = R.mipmap.home_all_day_heart;
                break;
            case 11:
                image = R.mipmap.home_temperature;
                break;
            case 12:
                image = R.mipmap.home_blood_sugar;
                break;

        }
        return image;
    }

    /**
     * Titles for the same twelve item numbers as getItemImage, with 1 and unknown numbers falling
     * back to hint_view_bp.
     */
    public static int getItemName(int i) {
        int name;
        switch (i) {
            case 1:
            default:
                name = R.string.hint_view_bp;
                break;
            case 2:
                name = R.string.hint_view_bo;
                break;
            case 3:
                name = R.string.hint_view_hr;
                break;
            case 4:
                name = R.string.hint_view_sleep;
                break;
            case 5:
                name = R.string.hint_tarin;
                break;
            case 6:
                name = R.string.hint_woman_health;
                break;
            case 7:
                name = R.string.hint_motion_recording;
                break;
            case 8:
                name = R.string.hint_pressure;
                break;
            case 9:
                name = R.string.hint_met;
                break;
            case 10:
                name = R.string.all_day_hr;
                break;
            case 11:
                name = R.string.body_temperature_measurement;
                break;
            case 12:
                name = R.string.blood_sugar_manager;
                break;

        }
        return name;
    }

    /**
     * Settings menu art for items 0 to 20. Item 1 is answered before the switch, and 0, 1 and any
     * unknown number all give set_camera, although getSettingItemName gives item 1 its own
     * title_camera string.
     */
    public static int getSettingItemImage(int i) {
        int image;
        if (i != 1) {
            switch (i) {
                case 0:
                default:
                    image = R.mipmap.set_camera;
                    break;
                case 2:
                    image = R.mipmap.set_find;
                    break;
                case 3:
                    image = R.mipmap.set_alert;
                    break;
                case 4:
                    image = R.mipmap.set_language;
                    break;
                case 5:
                    image = R.mipmap.set_other;
                    break;
                case 6:
                    image = R.mipmap.set_wrist;
                    break;
                case 7:
                    image = R.mipmap.set_no_disturb;
                    break;
                case 8:
                    image = R.mipmap.set_goal;
                    break;
                case 9:
                    image = R.mipmap.set_wechat;
                    break;
                case 10:
                    image = R.mipmap.set_explain;
                    break;
                case 11:
                    image = R.mipmap.set_firmware_update;
                    break;
                case 12:
                    image = R.mipmap.set_contacts;
                    break;
                case 13:
                    image = R.mipmap.set_nfc;
                    break;
                case 14:
                    image = R.mipmap.set_card;
                    break;
                case 15:
                    image = R.mipmap.set_wallet;
                    break;
                case 16:
                    image = R.mipmap.set_nucleic_acid_code;
                    break;
                case 17:
                    image = R.mipmap.local_music;
                    break;
                case 18:
                    image = R.mipmap.ebook;
                    break;
                case 19:
                    image = R.mipmap.navi;
                    break;
                case 20:
                    image = R.mipmap.album;
                    break;
            }
        } else {
            image = R.mipmap.set_camera;
        }
        return image;
    }

    /**
     * Settings titles with the same numbering as getSettingItemImage. 1 yields title_camera,
     * whereas 0 and unknown numbers yield hint_menu_camera.
     */
    public static int getSettingItemName(int i) {
        int name;
        if (i != 1) {
            switch (i) {
                case 0:
                default:
                    name = R.string.hint_menu_camera;
                    break;
                case 2:
                    name = R.string.hint_menu_find;
                    break;
                case 3:
                    name = R.string.title_alert;
                    break;
                case 4:
                    name = R.string.hint_langue;
                    break;
                case 5:
                    name = R.string.hint_menu_other;
                    break;
                case 6:
                    name = R.string.hint_menu_wrist;
                    break;
                case 7:
                    name = R.string.text_do_not_disturb;
                    break;
                case 8:
                    name = R.string.hint_menu_target;
                    break;
                case 9:
                    name = R.string.hint_menu_wechat;
                    break;
                case 10:
                    name = R.string.hint_menu_explain;
                    break;
                case 11:
                    name = R.string.hint_title_ota;
                    break;
                case 12:
                    name = R.string.hint_contacts;
                    break;
                case 13:
                    name = R.string.hint_menu_nfc;
                    break;
                case 14:
                    name = R.string.hint_card;
                    break;
                case 15:
                    name = R.string.hint_wallet;
                    break;
                case 16:
                    name = R.string.hint_nucleic_acid_code;
                    break;
                case 17:
                    name = R.string.local_music;
                    break;
                case 18:
                    name = R.string.ebook;
                    break;
                case 19:
                    name = R.string.navigation;
                    break;
                case 20:
                    name = R.string.album;
                    break;
            }
        } else {
            name = R.string.title_camera;
        }
        return name;
    }


    /**
     * Second settings list: items 2 to 4 have their own art, and 1 or any other number keeps the
     * initial set_firmware_update.
     */
    public static int getSettingItemTwoImage(int i) {
        int image = R.mipmap.set_firmware_update;
        switch (i) {
            case 2:
                image = R.mipmap.set_factory_setting;
                break;
            case 3:
                image = R.mipmap.set_delete_device;
                break;
            case 4:
                image = R.mipmap.set_background_protection;
                break;
        }
        return image;
    }

    /**
     * Titles for the second settings list. 1 and unknown numbers keep hint_title_ota, which pairs
     * with the set_firmware_update art above.
     */
    public static int getSettingItemTwoName(int i) {
        int name = R.string.hint_title_ota;
        switch (i) {
            case 2:
                name = R.string.hint_factory_settings;
                break;
            case 3:
                name = R.string.hint_delete_device;
                break;
            case 4:
                name = R.string.hint_background_protection;
                break;
        }
        return name;
    }

    /**
     * Style art for styles 0 to 5, with 0 and unknown numbers giving R.mipmap.orange.
     */
    public static int getStyleImage(int i) {
        int name;
        switch (i) {
            case 0:
            default:
                name = R.mipmap.orange;
                break;
            case 1:
                name = R.mipmap.white;
                break;
            case 2:
                name = R.mipmap.red;
                break;
            case 3:
                name = R.mipmap.blue;
                break;
            case 4:
                name = R.mipmap.yellow;
                break;
            case 5:
                name = R.mipmap.dark_green;
                break;
        }
        return name;
    }

    /**
     * Daily calorie targets, 100 to 2000 kcal in steps of 50, each "N kcal/day".
     */
    public static String[] getHeatData(Context context) {
        return targets(context, 100, 2000, 50, R.string.hint_unit_ka);
    }

    /**
     * Daily exercise targets, 5 to 180 minutes in steps of 5, each "N min/day".
     */
    public static String[] getExerciseData(Context context) {
        return targets(context, 5, 180, 5, R.string.unit_min);
    }

    /**
     * Daily active-hour targets, 1 to 24 hours, each "N h/day".
     */
    public static String[] getSportTimeData(Context context) {
        return targets(context, 1, 24, 1, R.string.hint_unit_sleep);
    }

    /**
     * Builds evenly spaced values upward from from in steps of step. The count is (to − from) /
     * step + 1 with integer division, so the calorie targets get 1900 / 50 + 1 = 39 entries ending
     * at 2000. If to − from were not a multiple of step, the last entry would stop below to. step
     * must be positive.
     */
    private static String[] targets(Context context, int from, int to, int step, int unit) {
        String[] data = new String[(to - from) / step + 1];
        // The suffix is resolved once outside the loop, so each entry only appends the shared text
        // after its number.
        String suffix = " " + context.getString(unit) + "/" + context.getString(R.string.hint_woman_display_day);
        for (int i = 0; i < data.length; i++) {
            data[i] = (from + i * step) + suffix;
        }
        return data;
    }

    /**
     * The cycle lengths of getMenstrualPeroidData, each followed by a space and the day unit.
     */
    public static String[] getMenstrualPeriodLength(Context context) {
        return withUnit(getMenstrualPeroidData(), context.getString(R.string.hint_woman_display_day));
    }

    /**
     * The flow lengths of getMenstrualDayData, each followed by a space and the day unit.
     */
    public static String[] getMenstrualTimeLength(Context context) {
        return withUnit(getMenstrualDayData(), context.getString(R.string.hint_woman_display_day));
    }

    /**
     * Copies each number into a new array and adds a space and the unit, leaving the source list
     * unchanged.
     */
    private static String[] withUnit(String[] numbers, String unit) {
        String[] data = new String[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            data[i] = numbers[i] + " " + unit;
        }
        return data;
    }
}
