/*
 * Callback that reports progress as a count out of a total, then a success flag with the file.
 */
package app.log;

import java.io.File;

public interface SaveListener {
    
    void onProgress(int process, int total);
    
    void result(boolean isSuccess, File file);
    
}
