package event;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for the app's EventMessage (absent from the checkout; one class for all its package
 * names): an EventBus event with an int code and a data payload. put(key, value) makes the payload
 * a Map (if it has none yet) and stores into it; getData(key) / getExtra(key) read from it. */
public class EventMessage<T> {

    private final int code;
    private T data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public void put(String key, Object value) {
        if (data == null) {
            data = (T) new HashMap<String, Object>();
        }
        ((Map<String, Object>) data).put(key, value);
    }

    /** Value under key when the payload is a Map, else null. */
    public Object getData(String key) {
        return data instanceof Map ? ((Map<?, ?>) data).get(key) : null;
    }

    public Object getExtra(String key) {
        return getData(key);
    }
}
