/*
 * One index description with value equality, so two HashSets of indexes match only when names,
 * column order and UNIQUE flags all agree.
 */
package db.schema;

import java.util.List;

/**
 * One index: name, indexed columns in order, and whether it is UNIQUE.
 */
public final class TableIndex {
    public final String name;
    public final List<String> columns;
    public final boolean unique;

    public TableIndex(String name, List<String> columns, boolean unique) {
        this.name = name;
        this.columns = columns;
        this.unique = unique;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableIndex)) {
            return false;
        }
        TableIndex index = (TableIndex) other;
        // columns compares as a List, so an index on (a, b) differs from one on (b, a).
        return unique == index.unique && name.equals(index.name) && columns.equals(index.columns);
    }

    @Override
    public int hashCode() {
        return (name.hashCode() * 31 + columns.hashCode()) * 31 + (unique ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + '}';
    }
}
