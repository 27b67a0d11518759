// Replacement of LitePal's FluentQuery (LitePal is not served by any registry): a query chain
// (where/order/limit/offset, then find/findFirst/findLast/count/sum/max/min/average) run through
// the Store engine on Android's SQLite.
package org.litepal;

import org.litepal.crud.Store;

import java.util.List;

public class FluentQuery {

    String[] conditions;
    String order;
    int limit = -1;
    int offset = -1;

    FluentQuery() {
    }

    /** conditions[0] is the SQL condition with ? marks, the rest are its values. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        this.offset = value;
        return this;
    }

    private String limitClause() {
        if (limit < 0) {
            return offset < 0 ? null : "-1 offset " + offset;
        }
        return offset < 0 ? String.valueOf(limit) : limit + " offset " + offset;
    }

    public <T> List<T> find(Class<T> modelClass) {
        // With no order set, rows come back sorted by id; LitePal passes no ORDER BY in that case
        // and so leaves the order to SQLite.
        return Store.query(modelClass, conditions, order != null ? order : "id", limitClause());
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = Store.query(modelClass, conditions, order != null ? order : "id",
                offset < 0 ? "1" : "1 offset " + offset);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The last row in the query's order (row id order when none is given). */
    public <T> T findLast(Class<T> modelClass) {
        if (order == null && limit < 0 && offset < 0) {
            List<T> list = Store.query(modelClass, conditions, "id desc", "1");
            return list.isEmpty() ? null : list.get(0);
        }
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public int count(Class<?> modelClass) {
        return Store.aggregate("count", modelClass, "*", conditions, Integer.class);
    }

    public <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        return Store.aggregate("sum", modelClass, columnName, conditions, columnType);
    }

    public <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        return Store.aggregate("max", modelClass, columnName, conditions, columnType);
    }

    public <T> T min(Class<?> modelClass, String columnName, Class<T> columnType) {
        return Store.aggregate("min", modelClass, columnName, conditions, columnType);
    }

    public double average(Class<?> modelClass, String columnName) {
        return Store.aggregate("avg", modelClass, columnName, conditions, Double.class);
    }
}
