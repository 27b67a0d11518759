// Replacement of LitePal (not served by any registry): entry point of the query chain and the
// whole-table queries the app calls, over the Store engine on Android's SQLite (database iband.db).
package org.litepal;

import android.content.Context;

import org.litepal.crud.Store;

import java.util.List;

public class LitePal {

    private LitePal() {
    }

    /** Gives the database layer the application context it opens the database with. */
    public static void initialize(Context context) {
        Store.initialize(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static int count(Class<?> modelClass) {
        return new FluentQuery().count(modelClass);
    }

    public static <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        return new FluentQuery().sum(modelClass, columnName, columnType);
    }

    public static <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        return new FluentQuery().max(modelClass, columnName, columnType);
    }

    public static <T> T min(Class<?> modelClass, String columnName, Class<T> columnType) {
        return new FluentQuery().min(modelClass, columnName, columnType);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        return new FluentQuery().findLast(modelClass);
    }
}
