package camerax.core;

import java.util.concurrent.Executor;

/**
 * Helpers for {@link BackgroundExecutorConfig}.
 */
public final class BackgroundExecutors {

    /**
     * Retrieves the Executor instance from a {@link BackgroundExecutorConfig}.
     *
     * @param config         The config where the Executor instance is retrieved from.
     * @param valueIfMissing The value to return if the config does not contain the Executor.
     * @return The Executor instance from the {@code config} or the {@code valueIfMissing}.
     */
    public static Executor getBackgroundExecutor(BackgroundExecutorConfig config,
            Executor valueIfMissing) {
        // The lookup uses the key declared on BackgroundExecutorConfig. An executor stored under
        // any other key is not found, and valueIfMissing is returned.
        return config.b(
                BackgroundExecutorConfig.backgroundExecutorKey,
                valueIfMissing);
    }
}
