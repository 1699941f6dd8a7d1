package camerax.core;

import m.z2_2;

import n.y0_2;
import n.y_2;

/**
 * Configuration holding a {@link m.z2_2.b_2} event callback.
 */
public interface UseCaseEventConfig extends y0_2 {

    /**
     * Option for specifying a {@link m.z2_2.b_2}
     */
    y_2.a_2<z2_2.b_2> r_3 =
            y_2.a_2.a("camerax.core.useCaseEventCallback",z2_2.b_2.class);

    /**
     * Resolves a {@link m.z2_2.b_2} using the existing callback.
     *
     * @param existingCallback The existing event callback.
     * @return The resolved {@link m.z2_2.b_2}.
     */
    z2_2.b_2 i(z2_2.b_2 existingCallback);
}
