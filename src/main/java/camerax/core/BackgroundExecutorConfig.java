package camerax.core;

import java.util.concurrent.Executor;

import n.y0_2;
import n.y_2;

/**
 * A configuration which specifies a background executor.
 */
public interface BackgroundExecutorConfig extends y0_2 {

    /**
     * Option for specifying the Executor to be used for background operations.
     */
    y_2.a_2<Executor> backgroundExecutorKey=
            y_2.a_2.a("camerax.core.thread.backgroundExecutor",Executor.class);
}
