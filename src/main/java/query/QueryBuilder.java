/*
 * Builds and runs SQLite statements for the table that TableInfo maps from modelClass, collecting
 * a selection string and its bound arguments across where() calls. count, delete, execute and find
 * all read that state through selection() and args(), which turn an empty builder into null so the
 * database gets no WHERE clause and no arguments. tableName is derived from modelClass, so set it
 * before those calls; save instead takes the table from the model it is given. find turns each row
 * back into a model object by reflection, and save writes a Model with replace-on-conflict.
 */
package query;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.Model;
import app.database.TableInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Query on the table of modelClass. where() calls are joined with AND; their values are bound as
 * parameters.
 */
public class QueryBuilder {
    public final SQLiteDatabase db;
    public Class modelClass;
    private final StringBuilder selection = new StringBuilder();
    private final List<String> selectionArgs = new ArrayList<>();
    private String orderBy;

    public QueryBuilder(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Each clause is wrapped in parentheses before joining, so an OR inside one clause keeps its
     * grouping: where("a = ? OR b = ?", 1, 2) then where("c = ?", true) gives "(a = ? OR b = ?)
     * AND (c = ?)" with arguments "1", "2", "1". Values are appended in call order, so the ?
     * placeholders across all clauses must follow that same order.
     */
    public QueryBuilder where(String clause, Object... values) {
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        selection.append('(').append(clause).append(')');
        for (Object value : values) {
            // Booleans are stored as "1"/"0" to match the way find reads booleans back, as
            // non-zero ints. Every other value goes through String.valueOf, so a null value
            // becomes the text "null".
            if (value instanceof Boolean) {
                selectionArgs.add((Boolean) value ? "1" : "0");
            } else {
                selectionArgs.add(String.valueOf(value));
            }
        }
        return this;
    }

    public QueryBuilder orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    private String tableName() {
        return TableInfo.getTableName(modelClass);
    }

    /**
     * Returning null rather than an empty string leaves the statement with no WHERE clause at all.
     */
    private String selection() {
        return selection.length() == 0 ? null : selection.toString();
    }

    private String[] args() {
        return selectionArgs.isEmpty() ? null : selectionArgs.toArray(new String[0]);
    }

    public long count() {
        // The single selected column is count(*); if no row comes back, the count is taken as 0.
        Cursor cursor = db.query(tableName(), new String[]{"count(*)"}, selection(), args(), null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes the rows that match the where clauses (all rows when there are none).
     */
    public int delete() {
        return db.delete(tableName(), selection(), args());
    }

    /**
     * Runs the delete of the where clauses, as delete() does.
     */
    public int execute() {
        return delete();
    }

    /**
     * This ignores any where() clauses and clears the whole table.
     */
    public int deleteAll() {
        return db.delete(tableName(), null, null);
    }

    /**
     * The matching rows, read into new modelClass objects.
     */
    public ArrayList find() {
        ArrayList list = new ArrayList();
        List<Field> fields = TableInfo.getFields(modelClass);
        // A null projection reads every column, and a null orderBy leaves the row order to SQLite.
        Cursor cursor = db.query(tableName(), null, selection(), args(), null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                // Each row needs a no-argument constructor on modelClass; any reflective failure
                // is rethrown as IllegalStateException, and the cursor is still closed.
                Object model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(TableInfo.getColumnName(field));
                    // A field with no matching column, or a NULL value, is skipped and keeps
                    // whatever the constructor gave it.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    // Both primitive and boxed types are matched. Booleans are read as ints
                    // (non-zero is true), byte[] as a blob, and any other type as a string.
                    if (type == int.class || type == Integer.class) {
                        field.set(model, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(model, cursor.getLong(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(model, cursor.getInt(index) != 0);
                    } else if (type == float.class || type == Float.class) {
                        field.set(model, cursor.getFloat(index));
                    } else if (type == double.class || type == Double.class) {
                        field.set(model, cursor.getDouble(index));
                    } else if (type == byte[].class) {
                        field.set(model, cursor.getBlob(index));
                    } else {
                        field.set(model, cursor.getString(index));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * All matching rows are read and then the first is taken, so call orderBy first to decide
     * which row that is; the result is null when nothing matches.
     */
    public Object findFirst() {
        ArrayList list = find();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Inserts the model, or replaces the stored row with the same primary key. A primary key that
     * was 0 gets the id SQLite assigned.
     */
    public long save(Model model) {
        ContentValues values = model.toContentValues();
        // With CONFLICT_REPLACE, a row with the same primary key is deleted and inserted again.
        // SQLite returns -1 on failure, and in that case the key is left alone.
        long rowId = db.insertWithOnConflict(TableInfo.getTableName(model.getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        Field key = TableInfo.getPrimaryKey(model.getClass());
        if (key != null && rowId != -1) {
            try {
                // Only a long key that is still 0 is back-filled. For example, a new model with id
                // 0 that SQLite stores as row 42 ends up with id 42. Keys of any other type are
                // never changed.
                if (key.getType() == long.class && key.getLong(model) == 0) {
                    key.setLong(model, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return rowId;
    }
}
