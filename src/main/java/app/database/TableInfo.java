/*
 * Turns model classes and their annotated fields into SQL table names, column names and column
 * types. Model.toContentValues walks getFields and names each value with getColumnName, and
 * getPrimaryKey scans the same list. Nothing is cached, so each call reflects over the class
 * hierarchy again.
 */
package app.database;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import schema.Column;
import schema.PrimaryKey;
import schema.Table;

/**
 * Reads the table and column annotations of a model class.
 */
public final class TableInfo {

    private TableInfo() {
    }

    /**
     * The name given in the Table annotation, else the simple class name.
     */
    public static String getTableName(Class<?> clz) {
        Table table = clz.getAnnotation(Table.class);
        // TextUtils.isEmpty covers both null and an empty name. For example, a Table annotation
        // with an empty name on a class named Song gives the table name Song.
        if (table != null && !TextUtils.isEmpty(table.name())) {
            return table.name();
        }
        return clz.getSimpleName();
    }

    /**
     * The column fields, those of the superclasses first.
     */
    public static List<Field> getFields(Class<?> clz) {
        List<Field> fields = new ArrayList<>();
        // The recursion stops below Object, or at a type with no superclass. A parent's column
        // fields therefore always come before the subclass's own.
        if (clz.getSuperclass() != null && clz.getSuperclass() != Object.class) {
            fields.addAll(getFields(clz.getSuperclass()));
        }
        for (Field field : clz.getDeclaredFields()) {
            // Static fields are skipped even when they carry Column, because they hold no per-row
            // value.
            if (field.getAnnotation(Column.class) != null && !Modifier.isStatic(field.getModifiers())) {
                // Making the field accessible lets Model.toContentValues read private columns
                // without an IllegalAccessException.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static String getColumnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        if (column != null && !TextUtils.isEmpty(column.name())) {
            return column.name();
        }
        return field.getName();
    }

    /**
     * Returns the first PrimaryKey field in getFields order, or null if there is none. Only Column
     * fields are searched, so a field marked PrimaryKey but not Column is never found.
     */
    public static Field getPrimaryKey(Class<?> clz) {
        for (Field field : getFields(clz)) {
            if (field.getAnnotation(PrimaryKey.class) != null) {
                return field;
            }
        }
        return null;
    }

    /**
     * Booleans and shorts become INTEGER, which fits Model storing booleans as 1 or 0. Any type
     * not listed here, including byte and char, becomes TEXT.
     */
    public static String getColumnType(Field field) {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class || type == short.class || type == Short.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }
}
