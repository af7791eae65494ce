package app.database;

/**
 * Table names of model classes.
 */
public final class TableNames {

    private TableNames() {
    }

    public static String forClass(Class<?> clz) {
        return TableInfo.getTableName(clz);
    }
}
