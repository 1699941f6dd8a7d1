package bus;

import org.greenrobot.eventbus.EventBus;

/* Stand-in for the app's MessageBus (absent from the checkout; also served bus.EventCenter and
 * bus.EventDispatcher): the default greenrobot EventBus, so its posts reach every @Subscribe
 * method registered there. */
public final class MessageBus {

    private MessageBus() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
