package camerax.core;

import m.z2_2;

/**
 * Helpers for {@link UseCaseEventConfig}.
 */
public final class UseCaseEventCallbacks {

    /**
     * Retrieves the {@link m.z2_2.b_2} from the {@link UseCaseEventConfig}
     *
     * @param config         The source config.
     * @param valueIfMissing The value to return if the config does not contain the target.
     * @return The {@link m.z2_2.b_2}.
     */
    public static z2_2.b_2 getUseCaseEventCallback(UseCaseEventConfig config,
                                                   z2_2.b_2 valueIfMissing) {
        // The lookup uses the "camerax.core.useCaseEventCallback" option key. A callback stored
        // under any other key is not found.
        return config.b(UseCaseEventConfig.r_3, valueIfMissing);
    }
}
