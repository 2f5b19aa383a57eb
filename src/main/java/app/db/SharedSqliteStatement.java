package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A statement that is compiled once from {@link #createQuery()} and shared by the calls of its
 * subclass: each call acquires it, uses it and releases it.
 */
public abstract class SharedSqliteStatement extends SharedSQLiteStatement {

    public SharedSqliteStatement(RoomDatabase database) {
        super(database);
    }

    /**
     * Returns the shared statement, or a newly compiled one while the shared one is in use.
     */
    public SupportSQLiteStatement acquireStatement() {
        return acquire();
    }

    /**
     * Hands back a statement from {@link #acquireStatement()}; the shared one becomes free again.
     */
    public void releaseStatement(SupportSQLiteStatement statement) {
        release(statement);
    }
}
