package camerax.core;

import java.util.concurrent.Executor;

import n.y0_2;
import n.y_2;

/**
 * Configuration holding the executor for IO operations.
 */
public interface IoExecutorConfig extends y0_2 {

    /**
     * Option for specifying the Executor to be used for IO operations.
     */
    y_2.a_2<Executor> OPTION_IO_EXECUTOR_KEY_ = y_2.a_2.a("camerax.core.io.ioExecutor",Executor.class);
}
