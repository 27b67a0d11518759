// Replacement of LitePal's DataSupport (LitePal is not served by any registry): base of the models,
// with the instance and static operations the app calls, stored through Store on Android's SQLite.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.exceptions.GlobalException;

import java.util.Collection;
import java.util.List;

public class DataSupport {

    /** Row id of this object once saved or loaded; 0 while it has no row. */
    transient long baseObjId;

    /** Inserts the object, or writes all its fields back to its row if it has one. */
    public boolean save() {
        try {
            if (baseObjId > 0) {
                Store.updateRow(getClass(), Store.values(this, false), baseObjId);
            } else {
                Store.insert(this);
            }
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Deletes the object's row; the object counts as unsaved afterwards. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int n = Store.delete(getClass(), new String[]{"id = ?", String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }

    /** Writes the fields that differ from Java's defaults into the row with this id. */
    public int update(long id) {
        return Store.updateRow(getClass(), Store.values(this, true), id);
    }

    /** Writes the fields that differ from Java's defaults into every row matching the conditions. */
    public int updateAll(String... conditions) {
        return Store.update(getClass(), Store.values(this, true), conditions);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = Store.query(modelClass, new String[]{"id = ?", String.valueOf(id)}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return Store.query(modelClass, null, "id", null);
        }
        StringBuilder in = new StringBuilder("id in (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(')').toString();
        return Store.query(modelClass, conditions, "id", null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = Store.query(modelClass, null, "id", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = Store.query(modelClass, null, "id desc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** Saves every model of the collection in one transaction. */
    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        for (T model : collection) {
            Store.table(model.getClass());
        }
        android.database.sqlite.SQLiteDatabase db = Store.db();
        db.beginTransaction();
        try {
            for (T model : collection) {
                if (!model.save()) {
                    throw new GlobalException("saveAll failed on " + model);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Store.delete(modelClass, conditions);
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return Store.aggregate("count", modelClass, "*", conditions, Integer.class) > 0;
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return Store.updateRow(modelClass, Store.normalise(values), id);
    }

    public static <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        return Store.aggregate("sum", modelClass, columnName, null, columnType);
    }
}
