/*
 * Singleton gateway to the LitePal tables for sport records. It lists SportStepModel rows,
 * aggregates their mileage, calories, time, climb height and step counts, and loads RunRecordModel
 * location rows. Most single-mode methods treat "0" (or int 0) as no mode filter, while the
 * two-mode overloads join both modes with OR. queryByMode and queryByDay return unexecuted LitePal
 * queries, which the aggregate methods finish with sum, max, count or find.
 */
package com.braveto.sport.db;

import com.braveto.sport.bean.RunRecordModel;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.litepal.FluentQuery;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

public class SportDB {

    private static SportDB instance;

    private SportDB() {

    }

    /**
     * Lazy creation under synchronized keeps one instance even when the first calls come from
     * several threads. The object holds no state, and each call goes straight to LitePal.
     */
    public synchronized static SportDB getInstance() {
        if (instance == null) {
            instance = new SportDB();
        }
        return instance;
    }

    /**
     *  get sport record by sport mode
     * @param sportMode sport mode, 0 for all
     * @return list
     */
    public List<SportStepModel> getRecordByMode(int sportMode){
        if (sportMode == 0) {
            // Sorted newest first by updateDate, so index 0 is the most recent record.
            return LitePal.order("updateDate desc").find(SportStepModel.class);
        } else {
            // The mode is bound as a string placeholder value.
            return LitePal.where("sportMode = ?", String.valueOf(sportMode)).order("updateDate desc").find(SportStepModel.class);
        }
    }

    public List<SportStepModel> getRecordByMode(int sportMode1, int  sportMode2) {
        // There is no 0 shortcut here: passing 0 matches only rows stored with mode 0.
        return LitePal.where("sportMode = ? or sportMode = ?", String.valueOf(sportMode1), String.valueOf(sportMode2))
                .order("updateDate desc").find(SportStepModel.class);
    }

    /**
     * get sport record query by sport mode
     * @param sportMode sport mode
     * @return query
     */
    public FluentQuery queryByMode(String sportMode) {
       // Nothing runs yet; the caller finishes the query with sum, max, count or find on
       // SportStepModel.
       return LitePal.where("sportMode = ?", sportMode);
    }

    public FluentQuery queryByMode(String sportMode1, String sportMode2) {
        return LitePal.where("sportMode = ? or sportMode = ?", sportMode1, sportMode2);
    }

    public List<RunRecordModel> getRunLocationData(String id) {
        // There is no order clause, so rows come back in LitePal's default order.
        return LitePal.where("locationDataPackageId = ?", id).find(RunRecordModel.class);
    }

    /**
     * 获取当前天运动数据
     * @param day 数据对应的天
     * @return SportStepModel
     */
    public SportStepModel getRunData(String day) {
        // Counts only modes 1001 and 1002 on that stepDate. Returns the last matching row, or null
        // if none.
        return LitePal.where("(sportMode = ? or sportMode = ?) and stepDate = ?", "1001",
                "1002", day).findLast(SportStepModel.class);
    }

    public SportStepModel getRunData(String day, String sportMode) {
        // Filters on a single mode and day; findLast gives the last matching row, or null when the
        // day has none.
        return LitePal.where("sportMode = ? and stepDate = ?", sportMode, day).findLast(SportStepModel.class);
    }

    /**
     * get sport total distance from db
     * @param sportMode sport mode, "0" for all
     * @return data
     */
    public int getSumDistance(String sportMode){
        if ("0".equals(sportMode)) {
            // The boxed Integer sum is unboxed to int on return.
            return LitePal.sum(SportStepModel.class, "stepMileage", Integer.class);
        } else {
            return queryByMode(sportMode).sum(SportStepModel.class, "stepMileage", Integer.class);
        }
    }

    public int getSumDistance(String sportMode1, String stepMode2) {
        return queryByMode(sportMode1, stepMode2).sum(SportStepModel.class, "stepMileage", Integer.class);
    }

    /**
     * get sport total calorie from db
     * @param sportMode sport mode, "0" for all
     * @return data
     */
    public float getSumCalorie(String sportMode) {
        if ("0".equals(sportMode)) {
            // Calorie sums come back as Float and are unboxed to float.
            return LitePal.sum(SportStepModel.class, "stepCalorie", Float.class);
        } else {
            return queryByMode(sportMode).sum(SportStepModel.class, "stepCalorie", Float.class);
        }
    }

    public float getSumCalorie(String sportMode1, String stepMode2) {
        return queryByMode(sportMode1, stepMode2).sum(SportStepModel.class, "stepCalorie", Float.class);
    }

    /**
     * get current num of sport
     * @param sportMode sport mode, "0" for all
     * @return data
     */
    public int getCount(String sportMode) {
        if ("0".equals(sportMode)) {
            // Counts rows rather than summing a column.
            return LitePal.count(SportStepModel.class);
        } else {
            return queryByMode(sportMode).count(SportStepModel.class);
        }
    }

    public int getCount(String sportMode1, String stepMode2) {
        return queryByMode(sportMode1, stepMode2).count(SportStepModel.class);
    }

    public long getSumTime(String sportMode) {
        if ("0".equals(sportMode)) {
            // Times are summed as Long, while getMaxTime below reads the same column as Integer.
            return LitePal.sum(SportStepModel.class, "stepTime", Long.class);
        } else {
            return queryByMode(sportMode).sum(SportStepModel.class, "stepTime", Long.class);
        }
    }

    public long getSumTime(String sportMode1, String stepMode2) {
        return queryByMode(sportMode1, stepMode2).sum(SportStepModel.class, "stepTime", Long.class);
    }

    public int getMaxDistance(String sportMode) {
        if ("0".equals(sportMode)) {
            // Returns the largest mileage of a single record, unboxed from Integer.
            return LitePal.max(SportStepModel.class, "stepMileage", Integer.class);
        } else {
            return queryByMode(sportMode).max(SportStepModel.class, "stepMileage", Integer.class);
        }
    }

    public int getMaxDistance(String sportMode1, String stepMode2) {
        return queryByMode(sportMode1, stepMode2).max(SportStepModel.class, "stepMileage", Integer.class);
    }

    public float getMaxCalorie(String sportMode1, String stepMode2) {
        return queryByMode(sportMode1, stepMode2).max(SportStepModel.class, "stepCalorie", Float.class);
    }

    public float getMaxCalorie(String sportMode) {
        if ("0".equals(sportMode)) {
            return LitePal.max(SportStepModel.class, "stepCalorie", Float.class);
        } else {
            return queryByMode(sportMode).max(SportStepModel.class, "stepCalorie", Float.class);
        }
    }

    public int getMaxTime(String sportMode) {
        if ("0".equals(sportMode)) {
            return LitePal.max(SportStepModel.class, "stepTime", Integer.class);
        } else {
            return queryByMode(sportMode).max(SportStepModel.class, "stepTime", Integer.class);
        }
    }

    public int getMaxTime(String sportMode1, String stepMode2) {
        return queryByMode(sportMode1, stepMode2).max(SportStepModel.class, "stepTime", Integer.class);
    }

    public int getMaxClimbHeight(String sportMode) {
        // Climb height has no "0" case: the mode always filters, so "0" matches only rows stored
        // with mode 0.
        return queryByMode(sportMode).max(SportStepModel.class, "climbHeight", Integer.class);
    }

    public int getSumClimbHeight(String sportMode) {
        return queryByMode(sportMode).sum(SportStepModel.class, "climbHeight", Integer.class);
    }

    public SportStepModel getLatestSportRecord() {
        // Returns the last row of the table, which need not be the one with the largest
        // updateDate.
        return LitePal.findLast(SportStepModel.class);
    }

    /**
     *  get query sql by day
     * @param day 天
     */
    public FluentQuery queryByDay(String day) {
        // Filters on the stepDay column, whereas getRunData filters on stepDate.
        return LitePal.where("stepDay = ?", day);
    }

    /**
     * 获取当前用户当天步数
     * @param day 天
     * @return 当前用户今天的步数
     */
    public int getTodayStep(String day) {
        // Sums the steps of every mode on that day.
        return queryByDay(day).sum(SportStepModel.class, "stepNum", int.class);
    }

    /**
     * 获取当前所有记录的总步数
     */
    public int getTotalStep() {
        // Goes through DataSupport rather than LitePal, but sums the same stepNum column over all
        // rows, whatever their mode or day.
        return DataSupport.sum(SportStepModel.class, "stepNum", int.class);
    }

    /**
     * 根据传入的日期list，返回当前是否连续日期达到目标值
     * @param list 连续日期
     */
    public boolean getStepConsecutiveDays(List<String> list) {
        for (String day : list) {
            // Each listed day must total at least 10000 steps. The first short day returns false,
            // and an empty list returns true. For days totalling 12000 and 8000, the second day
            // returns false.
            int sum = queryByDay(day).sum(SportStepModel.class, "stepNum", int.class);
            if ( sum < 10000) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取当前用户当天热量
     * @param day 天
     * @return 当前用户今天的热量
     */
    public float getTodayHeat(String day) {
        // Sums the calories of every mode on that day, as a Float unboxed to float.
        return queryByDay(day).sum(SportStepModel.class, "stepCalorie", Float.class);
    }

    /**
     * 获取当前所有记录的总热量
     */
    public float getTotalHeat() {
        return DataSupport.sum(SportStepModel.class, "stepCalorie", Float.class);
    }

    /**
     * 获取当前所有总路程
     */
    public int getTotalMileage() {
        return DataSupport.sum(SportStepModel.class, "stepMileage", int.class);
    }

    /**
     * 获取运动达到目标里程
     * @param day 天
     * @param mileage 目标里程
     */
    public boolean getSingleSportFinshTargetMileage(String day, int mileage) {
        // Looks for one run-mode or step-mode record on the day whose stepMileage reaches the
        // target; with a target of 5000, a 5200 record matches. Any match returns true, so the
        // ordering only decides which row is fetched.
        SportStepModel stepModel = LitePal.where("stepDay = ? and stepMileage >=? and (sportMode = ? or sportMode = ?)",
                day, String.valueOf(mileage), String.valueOf(Constants.RUN_MODE), String.valueOf(Constants.STEP_MODE))
                .order("updateDate asc").findFirst(SportStepModel.class);
        if (stepModel != null) {
            return true;
        }
        return false;
    }

    /**
     * 统计跑步连续天数
     * @param list 连续天数
     */
    public boolean getRunConsecutiveDays(List<String> list) {
        for (String day : list) {
            // Any record on the day counts, whatever its mode. A day without one returns false,
            // and an empty list returns true.
            SportStepModel step = queryByDay(day).findFirst(SportStepModel.class);
            if (step == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * The records of the latest record's day, newest first; empty when there are none.
     */
    public List<SportStepModel> getLatestSportRecords() {
        SportStepModel latest = getLatestSportRecord();
        if (latest == null) {
            return new ArrayList<>();
        }
        // The second query fetches every record that shares the latest record's stepDay, newest
        // updateDate first.
        return LitePal.where("stepDay = ?", latest.getStepDay()).order("updateDate desc").find(SportStepModel.class);
    }

    /**
     * The records of a day ("yyyy-MM-dd"), in the order they were made.
     */
    public List<SportStepModel> getDayModel(String day) {
        // Sorted by stepDate ascending within the stepDay match.
        return queryByDay(day).order("stepDate asc").find(SportStepModel.class);
    }
}
