package app.common;

/**
 * Lightweight logging facade; all methods are silent.
 */
public class Logger {

    /**
     * All bodies are empty, so messages are discarded, but callers still build the strings.
     */
    public static void logError(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }
}
