package app.database;

import android.content.ContentValues;

import java.io.Serializable;
import java.lang.reflect.Field;

import schema.PrimaryKey;

/**
 * Base of the stored models. The columns are the fields marked with schema.Column.
 */
public abstract class Model implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Column name to value for every column. A primary key that is still 0 is left out, so that
     * SQLite assigns one on insert.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        for (Field field : TableInfo.getFields(getClass())) {
            String name = TableInfo.getColumnName(field);
            Object value;
            try {
                value = field.get(this);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (field.getAnnotation(PrimaryKey.class) != null && value instanceof Number && ((Number) value).longValue() == 0) {
                continue;
            }
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Float) {
                values.put(name, (Float) value);
            } else if (value instanceof Double) {
                values.put(name, (Double) value);
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }
}
