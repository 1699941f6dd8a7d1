/*
 * Declares a logging contract with a plain message call and a tagged error call carrying a
 * Throwable.
 */
package app.logging;

public interface Logger {
    void log(String string);

    void error(String tag, Throwable exception);
}
