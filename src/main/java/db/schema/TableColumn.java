/*
 * Describes one table column and compares columns the way a schema check needs. Equality looks at
 * name, primary-key position, NOT NULL and the affinity the constructor derives once from the
 * declared type. It ignores the raw type, default value and createdFrom, so INTEGER and BIGINT
 * count as the same type.
 */
package db.schema;

import java.util.Locale;

/**
 * One column of a table's shape: name, declared type, place in the primary key (0 when not part
 * of it), default value and NOT NULL. createdFrom 1 = expected shape, 2 = read from the database.
 */
public final class TableColumn {
    public final int primaryKeyPosition;
    public final String name;
    public final String type;
    public final String defaultValue;
    public final boolean notNull;
    public final int createdFrom;
    public final int affinity;

    public TableColumn(int primaryKeyPosition, String name, String type, String defaultValue, boolean notNull, int createdFrom) {
        this.primaryKeyPosition = primaryKeyPosition;
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
        this.notNull = notNull;
        this.createdFrom = createdFrom;
        // Computed once here, so equals and hashCode compare a small int rather than reparsing
        // type strings.
        this.affinity = affinityOf(type);
    }

    /**
     * SQLite's type affinity rules: 1 TEXT, 2 NUMERIC, 3 INTEGER, 4 REAL, 5 BLOB.
     */
    private static int affinityOf(String type) {
        if (type == null) {
            return 5;
        }
        String upper = type.toUpperCase(Locale.US);
        // INT is tested first, so "FLOATING POINT" contains INT and yields 3, not 4.
        if (upper.contains("INT")) {
            return 3;
        }
        if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) {
            return 1;
        }
        if (upper.contains("BLOB")) {
            return 5;
        }
        if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) {
            return 4;
        }
        // A type that matches none of the substrings, such as DECIMAL or BOOLEAN, falls through to
        // 2.
        return 2;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableColumn)) {
            return false;
        }
        TableColumn column = (TableColumn) other;
        if (primaryKeyPosition != column.primaryKeyPosition) {
            return false;
        }
        // type and defaultValue are left out, so a VARCHAR(10) column and a TEXT column with
        // different defaults still compare equal.
        return name.equals(column.name) && notNull == column.notNull && affinity == column.affinity;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal columns get equal hashes; 1231 and 1237
        // are the values Boolean.hashCode gives.
        return ((name.hashCode() * 31 + affinity) * 31 + (notNull ? 1231 : 1237)) * 31 + primaryKeyPosition;
    }

    @Override
    public String toString() {
        return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull=" + notNull
                + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
    }
}
