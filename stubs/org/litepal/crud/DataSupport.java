// Stand-in for LitePal's model base class (org.litepal, an ORM over Android's SQLite), which no
// registry serves. Each model class gets a table in one SQLite file, opened through
// LitePalApplication.getContext() and created on first use from the model's non-static, non-transient
// fields of type int, long, short, boolean, float, double, String and their boxes, one column each by
// field name, plus an "id" INTEGER primary key; a model field named id holds that key. Conditions
// are a clause with ? and then its values, which go to SQLite as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSupport {
    private static final String DATABASE = "litepal.db";
    private static final String ID = "id";
    private static final Map<Class<?>, String> COLUMN_TYPES = new HashMap<>();

    static {
        for (Class<?> type : new Class<?>[] {int.class, Integer.class, long.class, Long.class,
                short.class, Short.class, boolean.class, Boolean.class}) {
            COLUMN_TYPES.put(type, "INTEGER");
        }
        for (Class<?> type : new Class<?>[] {float.class, Float.class, double.class, Double.class}) {
            COLUMN_TYPES.put(type, "REAL");
        }
        COLUMN_TYPES.put(String.class, "TEXT");
    }

    private long baseObjId;

    public static <T extends DataSupport> List<T> findAll(Class<T> modelClass) {
        return read(modelClass, new String[0]);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T extends DataSupport> void saveAll(Collection<T> models) {
        if (models.isEmpty()) {
            return;
        }
        SQLiteDatabase db = open(models.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (DataSupport model : models) {
                model.store(db);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        SQLiteDatabase db = open(modelClass);
        try {
            return db.update(modelClass.getSimpleName(), values, clause(conditions), args(conditions));
        } finally {
            db.close();
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = open(modelClass);
        try {
            return db.delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
        } finally {
            db.close();
        }
    }

    /** Stores this model: a new row the first time, its own row after that. */
    public boolean save() {
        SQLiteDatabase db = open(getClass());
        try {
            store(db);
            // Returns true or throws: a failed insert from insertOrThrow reaches the caller here,
            // whereas LitePal's save catches the exception and returns false.
            return true;
        } finally {
            db.close();
        }
    }

    /** Updates this model's row if it has one, else inserts it. */
    public boolean saveOrUpdate() {
        return save();
    }

    /**
     * Writes every mapped field, nulls and zeros included, whereas LitePal's update(long) leaves
     * fields that hold their default values unchanged unless setToDefault names them.
     */
    public int update(long id) {
        SQLiteDatabase db = open(getClass());
        try {
            return db.update(getClass().getSimpleName(), values(), ID + " = ?",
                    new String[] {String.valueOf(id)});
        } finally {
            db.close();
        }
    }

    public int delete() {
        long key = key();
        if (key <= 0) {
            return 0;
        }
        SQLiteDatabase db = open(getClass());
        try {
            int deleted = db.delete(getClass().getSimpleName(), ID + " = ?", new String[] {String.valueOf(key)});
            baseObjId = 0;
            return deleted;
        } finally {
            db.close();
        }
    }

    static <T extends DataSupport> List<T> read(Class<T> modelClass, String[] conditions) {
        List<T> models = new ArrayList<>();
        List<Field> fields = fields(modelClass);
        SQLiteDatabase db = open(modelClass);
        try (Cursor cursor = db.query(modelClass.getSimpleName(), null, clause(conditions),
                args(conditions), null, null, null)) {
            while (cursor.moveToNext()) {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    if (!cursor.isNull(column)) {
                        field.set(model, value(cursor, column, field.getType()));
                    } else if (!field.getType().isPrimitive()) {
                        field.set(model, null);
                    }
                }
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            db.close();
        }
        return models;
    }

    private void store(SQLiteDatabase db) {
        String table = getClass().getSimpleName();
        long key = key();
        ContentValues values = values();
        if (key > 0 && db.update(table, values, ID + " = ?", new String[] {String.valueOf(key)}) > 0) {
            return;
        }
        if (key > 0) {
            values.put(ID, key);
        }
        setKey(db.insertOrThrow(table, null, values));
    }

    private long key() {
        Field idField = idField();
        if (baseObjId > 0 || idField == null) {
            return baseObjId;
        }
        try {
            Number id = (Number) idField.get(this);
            return id == null ? 0 : id.longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setKey(long key) {
        baseObjId = key;
        Field idField = idField();
        try {
            if (idField != null) {
                idField.set(this, value(key, idField.getType()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Field idField() {
        for (Field field : fields(getClass())) {
            if (field.getName().equals(ID)) {
                return field;
            }
        }
        return null;
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                String name = field.getName();
                Object value = field.get(this);
                if (name.equals(ID)) {
                    continue;
                } else if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object value(Cursor cursor, int column, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(column);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(column) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(column);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(column);
        }
        return value(cursor.getLong(column), type);
    }

    private static Object value(long number, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return (int) number;
        } else if (type == short.class || type == Short.class) {
            return (short) number;
        }
        return number;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isSynthetic() && COLUMN_TYPES.containsKey(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static SQLiteDatabase open(Class<?> modelClass) {
        SQLiteDatabase db = LitePalApplication.getContext()
                .openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(modelClass.getSimpleName()).append(" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            if (!field.getName().equals(ID)) {
                sql.append(", ").append(field.getName()).append(' ').append(COLUMN_TYPES.get(field.getType()));
            }
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static String clause(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }
}
