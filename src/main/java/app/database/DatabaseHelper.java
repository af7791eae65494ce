/*
 * Creates and migrates the SQLite database "dranenex.db" at schema version 10 for four model
 * classes, through the SQLiteOpenHelper callbacks. onCreate builds a table for each
 * @Table-annotated class, while onUpgrade inspects sqlite_master and creates missing tables or
 * appends missing columns, so it never drops or rewrites existing data. One helper is shared
 * process-wide through obtainSession, which wraps it in a fresh EqController on each call.
 */
package app.database;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.work.w_2;

import app.media.view.EqController;

import com.dranenex.app.model.Album;
import com.dranenex.app.model.Artist;
import com.dranenex.app.model.RocoConfig;
import com.dranenex.app.model.Song;

import java.lang.reflect.Field;
import java.util.ArrayList;

import schema.Column;
import schema.Table;

public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Registration order is the order in which tables are created and upgraded; both loops read
     * this list, so a new model gets a table only once it is added here.
     */
    public final ArrayList<Class<?>> modelClasses = new ArrayList<>();

    public static volatile DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context, "dranenex.db", null, 10);

        modelClasses.add(Song.class);
        modelClasses.add(Album.class);
        modelClasses.add(Artist.class);
        modelClasses.add(RocoConfig.class);
    }

    /**
     * Double-checked locking on the volatile field builds the helper once, from the application
     * context so no activity is retained, yet every call returns a new EqController around that
     * shared instance.
     */
    public static EqController obtainSession(Application application) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(application.getApplicationContext());
                }
            }
        }
        return new EqController(instance);
    }

    public void createTables(SQLiteDatabase db) {
        for (Class<?> clz : modelClasses) {
            Table table = clz.getAnnotation(Table.class);
            // Classes without @Table are skipped here, whereas upgradeTables processes every
            // registered class.
            if (null == table) {
                continue;
            }
            db.execSQL(com.bumptech.glide.c_2.b(clz).b);
        }
    }

    public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> clz : modelClasses) {
            boolean isTableExist = false;
            String tableName = TableInfo.getTableName(clz);
            Cursor tableExistCursor = null;
            try {
                // The count query yields one row, and a count above zero means the table already
                // exists.
                tableExistCursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
                        new String[]{tableName});
                if (tableExistCursor.moveToNext()) {
                    isTableExist = tableExistCursor.getInt(0) > 0;
                }
            } finally {
                if (null != tableExistCursor) {
                    tableExistCursor.close();
                }
            }

            if (isTableExist) {
                for (Field field : TableInfo.getFields(clz)) {
                    String columnName;
                    String columnType;
                    Column column = field.getAnnotation(Column.class);
                    if (null == column) {
                        continue;
                    }

                    // An empty name in @Column falls back to the Java field name, so a field title
                    // with no name maps to column title.
                    if (!TextUtils.isEmpty(column.name())) {
                        columnName = column.name();
                    } else {
                        columnName = field.getName();
                    }

                    columnType = TableInfo.getColumnType(field);

                    boolean isColumnExists = false;
                    Cursor columnExistCursor = null;
                    try {
                        // Searches the stored CREATE statement text: for column title, the
                        // patterns match "(title" as the first column or ", title " later in the
                        // list.
                        columnExistCursor = db.rawQuery(
                                "SELECT count(*) FROM sqlite_master WHERE tbl_name = ? AND (sql LIKE ? OR sql LIKE ?);"
                                , new String[]{tableName, "%(" + columnName + "%", "%, " + columnName + " %"});
                        if (columnExistCursor.moveToNext()) {
                            isColumnExists = columnExistCursor.getInt(0) > 0;
                        }
                    } finally {
                        if (columnExistCursor != null) {
                            columnExistCursor.close();
                        }
                    }

                    // Only absent columns are added; existing columns are never dropped or
                    // retyped, so columns for removed fields stay in the table.
                    if (!isColumnExists) {
                        String sql = w_2.r("ALTER TABLE ", tableName, " ADD ", columnName, " ").append(columnType).toString();
                        db.execSQL(sql);
                    }
                }
            } else {
                // A table that is missing at upgrade time is created the same way onCreate would
                // create it.
                db.execSQL(com.bumptech.glide.c_2.b(clz).b);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeTables(db, oldVersion, newVersion);
    }
}
