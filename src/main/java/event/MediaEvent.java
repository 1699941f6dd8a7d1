package event;

/**
 * An EventBus event naming a media action picked from the chat's app grid by its type code
 * (65537 storage, 65538 camera, ...).
 */
public class MediaEvent {
    private final int type;

    public MediaEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
