package common;

/**
 * Result of an asynchronous IM action (connect, send): the value on success, the SDK's int error
 * code on failure.
 */
public interface ActionCallback<T> {
    void onSuccess(T result);

    void onFail(int errorCode);
}
