/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: a row of the table of
 * an annotated subclass (see TableInfo). save() inserts it (and gives it its Id) or updates it;
 * delete() removes it. Fields referring to other Models are stored by Id and read back as the
 * referred row.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.Map;

public abstract class Model {

    private Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        TableInfo table = TableInfo.of(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : table.getColumns().entrySet()) {
                put(values, e.getKey(), TableInfo.sqlValue(e.getValue().get(this)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            long id = table.open().insert(table.getTableName(), null, values);
            // Here an insert that fails (-1) leaves the Id null, so a later save inserts again;
            // ActiveAndroid stores the -1 as the Id, and a later save then updates a row that does
            // not exist.
            mId = id == -1 ? null : id;
        } else {
            table.open().update(table.getTableName(), values, "Id = ?", new String[]{mId.toString()});
        }
        return mId;
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo table = TableInfo.of(getClass());
        table.open().delete(table.getTableName(), "Id = ?", new String[]{mId.toString()});
        mId = null;
    }

    private static void put(ContentValues values, String column, Object v) {
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof Long) {
            values.put(column, (Long) v);
        } else if (v instanceof Double) {
            values.put(column, (Double) v);
        } else {
            values.put(column, v.toString());
        }
    }

    /** Fills this object from the cursor's current row. */
    @SuppressWarnings("unchecked")
    public final void loadFromCursor(Cursor cursor) {
        TableInfo table = TableInfo.of(getClass());
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        try {
            for (Map.Entry<String, Field> e : table.getColumns().entrySet()) {
                int i = cursor.getColumnIndex(e.getKey());
                if (i < 0) {
                    continue;
                }
                Field f = e.getValue();
                Class<?> t = f.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) {
                        f.set(this, null);
                    }
                } else if (t == String.class) {
                    f.set(this, cursor.getString(i));
                } else if (t == int.class || t == Integer.class) {
                    f.set(this, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(this, cursor.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(this, cursor.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(this, (byte) cursor.getInt(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(this, cursor.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(this, cursor.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(this, cursor.getDouble(i));
                } else if (Model.class.isAssignableFrom(t)) {
                    Model ref = new Select().from((Class<? extends Model>) t)
                            .where("Id = ?", cursor.getLong(i)).executeSingle();
                    f.set(this, ref);
                }
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
