package common;

/**
 * Stand-in for the app's "no result" value (not in the checkout): the return type of callbacks
 * that produce nothing, like Kotlin's Unit. INSTANCE is the one value.
 */
public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {
    }
}
