/*
 * Gives every persisted model a primary-key column "_id" whose value 0 marks a row not yet saved.
 */
package app.database;

import schema.Column;
import schema.PrimaryKey;

public abstract class BaseModel extends Model {
    private static final long serialVersionUID = -6833637753877258272L;

    public static final String _ID = "_id";
    public static final String[] COUNT_COLUMNS = new String[]{"count(*)"};
    public static final long NOT_SAVED = 0;
    @Column(name = _ID)
    @PrimaryKey
    public long id = NOT_SAVED;
}
