/*
 * Declares a logging contract of 22 methods in two families, eleven print methods and eleven log
 * methods. Each takes a tag and a variable list of arguments and returns nothing. Implementations
 * decide what each level does, and NoOpLogger discards everything.
 */
package app.log;

public interface Logger {
    
    /**
     * argv is varargs, so a call may pass no values, several values, or an explicit array.
     */
    void printDebug(String tag, Object... argv);
    
    void printError(String tag, Object... argv);
    
    void printFatal(String tag, Object... argv);
    
    void printGroup(String tag, Object... argv);
    
    void printHint(String tag, Object... argv);
    
    void printInfo(String tag, Object... argv);
    
    void printLog(String tag, Object... argv);
    
    void printMark(String tag, Object... argv);
    
    void printOther(String tag, Object... argv);
    
    void printWarn(String tag, Object... argv);
    
    void printZero(String tag, Object... argv);
    
    void logAssert(String tag, Object... argv);
    
    void logDebug(String tag, Object... argv);
    
    void logError(String tag, Object... argv);
    
    void logFatal(String tag, Object... argv);
    
    void logInfo(String tag, Object... argv);
    
    void logKey(String tag, Object... argv);
    
    void logLevel(String tag, Object... argv);
    
    void logNotice(String tag, Object... argv);
    
    void logResult(String tag, Object... argv);
    
    void logTrace(String tag, Object... argv);
    
    void logVerbose(String tag, Object... argv);
    
}
