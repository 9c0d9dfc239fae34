/*
 * Logging sink with tagged debug, warning and error calls, where error also takes a Throwable.
 */
package unnamed;

public interface Logger {
    void debug(String tag, String message);

    void warning(String tag, String message);

    void error(String tag, String message, Throwable throwable);
}
