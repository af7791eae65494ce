package db.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A SQLite database as the schema code uses it: statements and raw queries.
 */
public class SqlDatabase {
    public final SQLiteDatabase db;

    public SqlDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public void execSql(String sql) {
        db.execSQL(sql);
    }

    public Cursor query(String sql) {
        return db.rawQuery(sql, null);
    }
}
