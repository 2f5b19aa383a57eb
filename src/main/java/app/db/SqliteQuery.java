package app.db;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implementation of {@link SqlQuery} and {@link SqlProgram} that keeps the bound arguments
 * and can be pooled.
 * <p>
 * This class has an upper bound of arguments that can be bound.
 */
public class SqliteQuery implements SupportSQLiteQuery, SupportSQLiteProgram {

    /**
     * Released queries, ordered by their capacity
     */
    static final TreeMap<Integer, SqliteQuery> QUERY_POOL = new TreeMap<>();
    // Maximum number of arguments the query can hold
    final int capacity;
    private volatile String query;
    // Number of arguments of the current query
    int argCount;
    private final int[] typeCache;
    final long[] longCache;
    final double[] doubleCache;
    final String[] stringCache;
    final byte[][] mBlobArgs;

    /**
     * Arrays get one extra slot because bind indices start at 1. Capacity 3 gives length 4, and
     * slot 0 is unused.
     */
    private SqliteQuery(int maximumArgumentCount) {
        capacity = maximumArgumentCount;
        mBlobArgs = new byte[maximumArgumentCount + 1][];
        typeCache = new int[maximumArgumentCount + 1];
        longCache = new long[maximumArgumentCount + 1];
        doubleCache = new double[maximumArgumentCount + 1];
        stringCache = new String[maximumArgumentCount + 1];
    }

    /**
     * Returns a query that can fit {@code argCount} number of arguments, taken from the pool if possible.
     */
    public static SqliteQuery acquire(String query, int argCount) {
        synchronized (QUERY_POOL) {
            // Takes the smallest pooled query whose capacity is at least argCount. With pool keys
            // {2, 5, 9}, a request for 4 gets the capacity-5 query.
            Map.Entry<Integer, SqliteQuery> entry = QUERY_POOL.ceilingEntry(argCount);
            if (entry != null) {
                QUERY_POOL.remove(entry.getKey());
                final SqliteQuery sqliteQuery = entry.getValue();
                sqliteQuery.init(query, argCount);
                return sqliteQuery;
            }
        }
        SqliteQuery sqLiteQuery = new SqliteQuery(argCount);
        sqLiteQuery.init(query, argCount);
        return sqLiteQuery;
    }

    /**
     * Caller must hold the QUERY_POOL lock. Above 15 entries it drops the largest capacities until
     * 10 remain, so 16 entries lose 6.
     */
    private static void prunePoolLocked() {
        if (QUERY_POOL.size() > 15) {
            int toBeRemoved = QUERY_POOL.size() - 10;
            Iterator<Integer> iterator = QUERY_POOL.descendingKeySet().iterator();
            while (toBeRemoved-- > 0) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    @Override
    public String getSql() {
        return query;
    }

    @Override
    public int getArgCount() {
        return argCount;
    }

    /**
     * Type and value slots are not reset, so any index that is not rebound keeps what the previous
     * user bound.
     */
    void init(String query, int argCount) {
        this.query = query;
        this.argCount = argCount;
    }

    @Override
    public void close() {
        // no-op. We use pooled Queries.
    }

    @Override
    public void bindNull(int index) {
        typeCache[index] = 1;
    }

    @Override
    public void bindLong(int index, long value) {
        typeCache[index] = 2;
        longCache[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        typeCache[index] = 3;
        doubleCache[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        typeCache[index] = 4;
        stringCache[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        typeCache[index] = 5;
        mBlobArgs[index] = value;
    }

    @Override
    public void clearBindings() {
        // Every slot goes back to unbound (type 0), which bindTo skips.
        Arrays.fill(typeCache, 0);
        Arrays.fill(stringCache, null);
        Arrays.fill(mBlobArgs, null);
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        // Only indices 1 through argCount are replayed. A type of 0 matches no case and is
        // skipped.
        for (int index = 1; index <= argCount; index++) {
            switch (typeCache[index]) {
                case 1: // null
                    program.bindNull(index);
                    break;
                case 2: // long
                    program.bindLong(index, longCache[index]);
                    break;
                case 3: // double
                    program.bindDouble(index, doubleCache[index]);
                    break;
                case 4: // string
                    program.bindString(index, stringCache[index]);
                    break;
                case 5: // blob
                    program.bindBlob(index, mBlobArgs[index]);
                    break;

            }
        }
    }

    public void release() {
        synchronized (QUERY_POOL) {
            // The pool is keyed by capacity, so releasing a second query of equal capacity
            // replaces the first. The caller must not use this instance afterwards.
            QUERY_POOL.put(capacity, this);
            prunePoolLocked();
        }
    }
}
