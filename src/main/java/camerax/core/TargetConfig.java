package camerax.core;

import n.y0_2;
import n.y_2;

/**
 * Configuration holding the name and class of its target.
 */
public interface TargetConfig<T> extends y0_2 {
    // Option Declarations:
    // ****************************************************************************************** //
    /**
     * Option for the name for which the config is targeted.
     */
    y_2.a_2<String> o = y_2.a_2.a("camerax.core.target.name",String.class);
    // An option for a class which corresponds to the target name option.
    y_2.a_2<Class<?>> p = y_2.a_2.a("camerax.core.target.class",Class.class);
    // ****************************************************************************************** //

    /**
     * Retrieves the target name.
     *
     * @param valueIfMissing The value to use if the target name option was not set.
     */
    String h(String valueIfMissing);
}
