package lorrorex.soulapps.sa.usbtethring.helper.logcat;

// Logging is disabled; all methods are no-ops.
public final class Logcat {

    /**
     * Callers may pass any values, including null; nothing is evaluated or written.
     */
    public static void error(String tag, String message, Throwable tr) {
    }

    public static void info(String tag, String message) {
    }

    public static void debug(String tag, String message) {
    }

}
