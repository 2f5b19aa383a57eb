package app.db;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * An Adapter class that is used to insert entities into the database.
 * <p>
 * Subclasses implement {@link #bind(SqlStatement, Object)} to attach the entity's values
 * to the insert statement.
 *
 * @param <T> The type of the entity that is being handled by the adapter.
 */
public abstract class EntityInsertionAdapter<T> extends SharedSqliteStatement {
    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    /**
     * Bind the values in the entity to the insert statement.
     *
     * @param statement The SQLite insert statement
     * @param entity    The entity which holds the values where we will extract the values
     */
    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    /**
     * Inserts the entity into the database.
     *
     * @param entity The entity to insert.
     */
    public final void insert(T entity) {
        // The statement is shared, so release runs in finally. It happens even when bind or
        // executeInsert throws.
        final SupportSQLiteStatement stmt = acquireStatement();
        try {
            // bind must fill the statement before executeInsert; one call inserts exactly one
            // entity.
            bind(stmt, entity);
            stmt.executeInsert();
        } finally {
            releaseStatement(stmt);
        }
    }
}
