package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background thread that runs the app's background work (database and file jobs).
 */
public class BackgroundExecutor {
    private static volatile BackgroundExecutor instance;
    private final ExecutorService executor;

    private BackgroundExecutor() {
        // One daemon thread: jobs run in the order they were submitted (several write the same
        // database tables one after another), and pending work never keeps the process alive.
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "background-executor");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static BackgroundExecutor getInstance() {
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
