/*
 * Runs tasks on a shared fixed-size background pool or on the Android main thread, through one
 * lazily created instance. The pool is built when the class loads, but the main-thread Handler is
 * only made by the constructor, so callers reach both through getInstance.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The pool uses one thread less than the core count, capped at 4 and floored at 2: eight cores
     * give min(7, 4) = 4, and two cores give max(2, 1) = 2.
     */
    private static final int POOL_SIZE = Math.max(2,
            Math.min(CPU_COUNT - 1, 4));
    private static volatile AppExecutors instance;
    private static Executor executor = Executors.newFixedThreadPool(POOL_SIZE);
    private static Handler mainHandler;

    private AppExecutors() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }


    public void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }


    public void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }


}
