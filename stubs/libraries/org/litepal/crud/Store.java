// Replacement of LitePal (not served by any registry): the storage engine behind DataSupport,
// LitePal and FluentQuery, on Android's SQLite. One table per model class, named after the class,
// one column per field (same name), `id` is the row id; values and conditions go in as parameters.
package org.litepal.crud;

import android.app.ActivityThread;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.exceptions.GlobalException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {

    /**
     * The database name and its version 1 are fixed here, whereas LitePal reads the database name
     * and version from assets/litepal.xml.
     */
    static final String DB_NAME = "iband.db";

    private static volatile Context initialized;
    private static volatile Context openedFor;
    private static volatile SQLiteOpenHelper helper;
    private static final Set<Class<?>> ready = ConcurrentHashMap.newKeySet();
    private static final Map<Class<?>, List<Field>> fieldCache = new ConcurrentHashMap<>();

    private Store() {
    }

    public static synchronized void initialize(Context context) {
        initialized = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The database of the running application (reopened when the application object changes). */
    static SQLiteDatabase db() {
        Context current = ActivityThread.currentApplication();
        Context ctx = current != null ? current : initialized;
        if (ctx == null) {
            throw new GlobalException("LitePal.initialize(Context) was not called");
        }
        SQLiteOpenHelper open = helper;
        if (open != null && ctx == openedFor) {
            return open.getWritableDatabase();
        }
        return reopen(ctx);
    }

    private static synchronized SQLiteDatabase reopen(Context ctx) {
        if (helper == null || ctx != openedFor) {
            if (helper != null) {
                helper.close();
            }
            // onCreate and onUpgrade do nothing, so tables appear only when create() first meets
            // each class, unlike LitePal, which builds the classes listed in litepal.xml when the
            // database opens.
            helper = new SQLiteOpenHelper(ctx, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            openedFor = ctx;
            ready.clear();
        }
        return helper.getWritableDatabase();
    }

    /** Name of the table of a model class, created (or given new columns) on first use. */
    public static String table(Class<?> type) {
        SQLiteDatabase db = db();
        String name = type.getSimpleName();
        return ready.contains(type) ? name : create(db, type, name);
    }

    private static synchronized String create(SQLiteDatabase db, Class<?> type, String name) {
        if (ready.contains(type)) {
            return name;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(type)) {
            sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> have = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + name + ")", null)) {
            while (c.moveToNext()) {
                have.add(c.getString(1).toLowerCase());
            }
        }
        // Columns are only ever added here, never dropped or retyped, whereas LitePal, when the
        // version in litepal.xml rises, also removes columns whose fields are gone.
        for (Field f : fields(type)) {
            if (!have.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
            }
        }
        ready.add(type);
        return name;
    }

    /** Stored fields of a model: its own and its superclasses' below DataSupport, without `id`. */
    static List<Field> fields(Class<?> type) {
        List<Field> list = fieldCache.get(type);
        if (list != null) {
            return list;
        }
        list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || f.getName().equalsIgnoreCase("id") || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        fieldCache.put(type, list);
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static Field idField(Class<?> type) {
        for (Class<?> c = type; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /** Values of a model's fields; with changedOnly, only those that differ from Java's defaults. */
    static ContentValues values(Object model, boolean changedOnly) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                if (changedOnly && isDefault(v)) {
                    continue;
                }
                String k = f.getName();
                if (v == null) {
                    cv.putNull(k);
                } else if (v instanceof Boolean) {
                    cv.put(k, (Boolean) v ? 1 : 0);
                } else if (v instanceof Date) {
                    cv.put(k, ((Date) v).getTime());
                } else if (v instanceof Character) {
                    cv.put(k, v.toString());
                } else if (v instanceof byte[]) {
                    cv.put(k, (byte[]) v);
                } else if (v instanceof Number) {
                    putNumber(cv, k, (Number) v);
                } else {
                    cv.put(k, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new GlobalException(e);
        }
        return cv;
    }

    private static void putNumber(ContentValues cv, String k, Number n) {
        if (n instanceof Float || n instanceof Double) {
            cv.put(k, n.doubleValue());
        } else {
            cv.put(k, n.longValue());
        }
    }

    private static boolean isDefault(Object v) {
        if (v == null) {
            return true;
        }
        if (v instanceof Boolean) {
            return !(Boolean) v;
        }
        if (v instanceof Character) {
            return (Character) v == 0;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() == 0;
        }
        return false;
    }

    /** Boolean values in a ContentValues are stored as 1/0, as save() stores them. */
    static ContentValues normalise(ContentValues in) {
        ContentValues out = new ContentValues();
        for (String k : in.keySet()) {
            Object v = in.get(k);
            if (v instanceof Boolean) {
                out.put(k, (Boolean) v ? 1 : 0);
            } else if (v == null) {
                out.putNull(k);
            } else if (v instanceof Number) {
                putNumber(out, k, (Number) v);
            } else if (v instanceof byte[]) {
                out.put(k, (byte[]) v);
            } else {
                out.put(k, v.toString());
            }
        }
        return out;
    }

    static long insert(DataSupport model) {
        String table = table(model.getClass());
        long id = db().insertOrThrow(table, null, values(model, false));
        setId(model, id);
        return id;
    }

    static int updateRow(Class<?> type, ContentValues cv, long id) {
        if (cv.size() == 0) {
            return 0;
        }
        return db().update(table(type), cv, "id = ?", new String[]{String.valueOf(id)});
    }

    static int update(Class<?> type, ContentValues cv, String[] conditions) {
        if (cv.size() == 0) {
            return 0;
        }
        return db().update(table(type), cv, clause(conditions), args(conditions));
    }

    static int delete(Class<?> type, String[] conditions) {
        return db().delete(table(type), clause(conditions), args(conditions));
    }

    static void setId(DataSupport model, long id) {
        model.baseObjId = id;
        Field f = idField(model.getClass());
        if (f == null) {
            return;
        }
        try {
            if (f.getType() == int.class || f.getType() == Integer.class) {
                f.set(model, (int) id);
            } else if (f.getType() == long.class || f.getType() == Long.class) {
                f.set(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new GlobalException(e);
        }
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Rows of a model class matching the conditions, in the given order. */
    public static <T> List<T> query(Class<T> type, String[] conditions, String order, String limit) {
        String table = table(type);
        List<T> list = new ArrayList<>();
        try (Cursor c = db().query(table, null, clause(conditions), args(conditions), null, null,
                order, limit)) {
            while (c.moveToNext()) {
                list.add(read(c, type));
            }
        }
        return list;
    }

    private static <T> T read(Cursor c, Class<T> type) {
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T model = ctor.newInstance();
            for (Field f : fields(type)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0) {
                    continue;
                }
                Class<?> t = f.getType();
                if (c.isNull(i)) {
                    if (!t.isPrimitive()) {
                        f.set(model, null);
                    }
                } else if (t == int.class || t == Integer.class) {
                    f.set(model, c.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(model, c.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(model, c.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(model, (byte) c.getInt(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(model, c.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(model, c.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(model, c.getDouble(i));
                } else if (t == Date.class) {
                    f.set(model, new Date(c.getLong(i)));
                } else if (t == char.class || t == Character.class) {
                    String s = c.getString(i);
                    f.set(model, s.isEmpty() ? (char) 0 : s.charAt(0));
                } else if (t == byte[].class) {
                    f.set(model, c.getBlob(i));
                } else {
                    f.set(model, c.getString(i));
                }
            }
            if (model instanceof DataSupport) {
                setId((DataSupport) model, c.getLong(c.getColumnIndexOrThrow("id")));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new GlobalException(e);
        }
    }

    /** An aggregate (count, sum, max, min, avg) of a column over the matching rows, as the given type. */
    @SuppressWarnings("unchecked")
    public static <T> T aggregate(String function, Class<?> type, String column, String[] conditions,
                                  Class<T> resultType) {
        String table = table(type);
        String sql = "SELECT " + function + "(" + column + ") FROM " + table;
        String where = clause(conditions);
        if (where != null) {
            sql += " WHERE " + where;
        }
        try (Cursor c = db().rawQuery(sql, args(conditions))) {
            boolean none = !c.moveToFirst() || c.isNull(0);
            Object v;
            if (resultType == int.class || resultType == Integer.class) {
                v = none ? 0 : c.getInt(0);
            } else if (resultType == long.class || resultType == Long.class) {
                v = none ? 0L : c.getLong(0);
            } else if (resultType == float.class || resultType == Float.class) {
                v = none ? 0f : c.getFloat(0);
            } else if (resultType == double.class || resultType == Double.class) {
                v = none ? 0d : c.getDouble(0);
            } else if (resultType == short.class || resultType == Short.class) {
                v = none ? (short) 0 : c.getShort(0);
            } else if (resultType == String.class) {
                v = none ? null : c.getString(0);
            } else {
                throw new GlobalException("unsupported result type " + resultType);
            }
            return (T) v;
        }
    }
}
