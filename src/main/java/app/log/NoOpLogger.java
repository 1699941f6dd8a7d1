/*
 * Implements every Logger method with an empty body, so logging through it discards all output
 * while still satisfying the interface. It holds no state, and every instance behaves the same.
 * Callers still build the argv array and evaluate each argument, such as a string concatenation,
 * before the call. Swapping this in therefore silences output but does not remove that cost.
 */
package app.log;

public class NoOpLogger implements Logger {
    
    /**
     * This is the print family: each method returns at once, and since tag and argv are never
     * read, null for either goes unnoticed.
     */
    @Override
    public void printDebug(String tag, Object... argv) {
    
    }
    
    @Override
    public void printError(String tag, Object... argv) {
    
    }
    
    @Override
    public void printFatal(String tag, Object... argv) {
    
    }
    
    @Override
    public void printGroup(String tag, Object... argv) {
    
    }
    
    @Override
    public void printHint(String tag, Object... argv) {
    
    }
    
    @Override
    public void printInfo(String tag, Object... argv) {
    
    }
    
    @Override
    public void printLog(String tag, Object... argv) {
    
    }
    
    @Override
    public void printMark(String tag, Object... argv) {
    
    }
    
    @Override
    public void printOther(String tag, Object... argv) {
    
    }
    
    @Override
    public void printWarn(String tag, Object... argv) {
    
    }
    
    @Override
    public void printZero(String tag, Object... argv) {
    
    }
    
    /**
     * This is the log family: as with the print methods, nothing is read, stored or forwarded.
     */
    @Override
    public void logAssert(String tag, Object... argv) {
    
    }
    
    @Override
    public void logDebug(String tag, Object... argv) {
    
    }
    
    @Override
    public void logError(String tag, Object... argv) {
    
    }
    
    @Override
    public void logFatal(String tag, Object... argv) {
    
    }
    
    @Override
    public void logInfo(String tag, Object... argv) {
    
    }
    
    @Override
    public void logKey(String tag, Object... argv) {
    
    }
    
    @Override
    public void logLevel(String tag, Object... argv) {
    
    }
    
    @Override
    public void logNotice(String tag, Object... argv) {
    
    }
    
    @Override
    public void logResult(String tag, Object... argv) {
    
    }
    
    @Override
    public void logTrace(String tag, Object... argv) {
    
    }
    
    @Override
    public void logVerbose(String tag, Object... argv) {
    
    }
    
}
