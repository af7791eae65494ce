package db.schema;

import android.database.Cursor;

import db.sqlite.SqlDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A table's shape: columns by name, foreign keys and indexes.
 */
public final class TableSchema {
    public final String name;
    public final Map<String, TableColumn> columns;
    public final Set<TableForeignKey> foreignKeys;
    public final Set<TableIndex> indices;

    public TableSchema(String name, Map<String, TableColumn> columns, Set<TableForeignKey> foreignKeys, Set<TableIndex> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    /**
     * The shape the database holds for this table, read with the table_info, foreign_key_list,
     * index_list and index_info pragmas. Indexes SQLite made itself are left out.
     */
    public static TableSchema read(SqlDatabase db, String tableName) {
        // Backticks inside the name are doubled so the name stays one quoted identifier; for
        // example, my`t becomes `my``t`.
        String quoted = "`" + tableName.replace("`", "``") + "`";
        Map<String, TableColumn> columns = new HashMap<>();
        Cursor cursor = db.query("PRAGMA table_info(" + quoted + ")");
        try {
            while (cursor.moveToNext()) {
                String columnName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                // Keyed by column name, so map equality ignores column order in the table. pk is 0
                // for non-key columns and the 1-based key position otherwise, and 2 marks the
                // column as read from the database.
                columns.put(columnName, new TableColumn(cursor.getInt(cursor.getColumnIndexOrThrow("pk")), columnName,
                        cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("dflt_value")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0, 2));
            }
        } finally {
            cursor.close();
        }

        Set<TableForeignKey> foreignKeys = new HashSet<>();
        // A multi-column foreign key comes back as several rows sharing one id. Rows are grouped
        // by id, and the table and action values are taken from the first row of each group.
        Map<Integer, List<String[]>> keyParts = new TreeMap<>();
        Map<Integer, String[]> keyInfo = new HashMap<>();
        cursor = db.query("PRAGMA foreign_key_list(" + quoted + ")");
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                List<String[]> parts = keyParts.get(id);
                if (parts == null) {
                    parts = new ArrayList<>();
                    keyParts.put(id, parts);
                    keyInfo.put(id, new String[]{cursor.getString(cursor.getColumnIndexOrThrow("table")),
                            cursor.getString(cursor.getColumnIndexOrThrow("on_delete")),
                            cursor.getString(cursor.getColumnIndexOrThrow("on_update"))});
                }
                // seq is kept as a string only to fit the String[] row, and is parsed back to an
                // int for the sort below.
                parts.add(new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("seq"))),
                        cursor.getString(cursor.getColumnIndexOrThrow("from")),
                        cursor.getString(cursor.getColumnIndexOrThrow("to"))});
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<Integer, List<String[]>> entry : keyParts.entrySet()) {
            List<String[]> parts = entry.getValue();
            // Sorting by seq puts columns in declared key order: for FOREIGN KEY(b, a) REFERENCES
            // p(y, x), seq 0 and 1 give from [b, a] and to [y, x], whatever order the rows arrived
            // in.
            parts.sort((a, b) -> Integer.compare(Integer.parseInt(a[0]), Integer.parseInt(b[0])));
            List<String> from = new ArrayList<>();
            List<String> to = new ArrayList<>();
            for (String[] part : parts) {
                from.add(part[1]);
                to.add(part[2]);
            }
            String[] info = keyInfo.get(entry.getKey());
            foreignKeys.add(new TableForeignKey(info[0], info[1], info[2], from, to));
        }

        Set<TableIndex> indices = new HashSet<>();
        // Names are collected first and index_info is queried afterwards, so the index_list cursor
        // is closed before another query opens.
        List<Object[]> indexRows = new ArrayList<>();
        cursor = db.query("PRAGMA index_list(" + quoted + ")");
        try {
            while (cursor.moveToNext()) {
                // origin is "c" for CREATE INDEX indexes; rows with "u" (UNIQUE constraints) and
                // "pk" (primary keys) are skipped.
                if (!"c".equals(cursor.getString(cursor.getColumnIndexOrThrow("origin")))) {
                    continue;
                }
                indexRows.add(new Object[]{cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("unique")) == 1});
            }
        } finally {
            cursor.close();
        }
        for (Object[] row : indexRows) {
            String indexName = (String) row[0];
            TreeMap<Integer, String> indexColumns = new TreeMap<>();
            cursor = db.query("PRAGMA index_info(`" + indexName.replace("`", "``") + "`)");
            try {
                while (cursor.moveToNext()) {
                    // seqno gives each column's place in the index; the TreeMap returns the names
                    // in that order whatever order the rows arrive in.
                    indexColumns.put(cursor.getInt(cursor.getColumnIndexOrThrow("seqno")),
                            cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }
            } finally {
                cursor.close();
            }
            indices.add(new TableIndex(indexName, new ArrayList<>(indexColumns.values()), (Boolean) row[1]));
        }
        return new TableSchema(tableName, columns, foreignKeys, indices);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableSchema)) {
            return false;
        }
        TableSchema schema = (TableSchema) other;
        if (!name.equals(schema.name) || !columns.equals(schema.columns) || !foreignKeys.equals(schema.foreignKeys)) {
            return false;
        }
        // A null indices set on either side means indexes are not compared, so a schema built with
        // null matches a read one with the same columns and keys.
        return indices == null || schema.indices == null || indices.equals(schema.indices);
    }

    @Override
    public int hashCode() {
        // indices stay out of the hash because equals may ignore them; including them would let
        // equal schemas hash differently.
        return (name.hashCode() * 31 + columns.hashCode()) * 31 + foreignKeys.hashCode();
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + '}';
    }
}
