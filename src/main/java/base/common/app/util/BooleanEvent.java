package base.common.app.util;

/**
 * An EventBus event that carries one flag.
 */
public class BooleanEvent {
    public boolean value;
}
