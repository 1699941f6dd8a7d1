package io

import java.io.Closeable

/**
 * Closes [closeable]; when [e] is given, a failure while closing is attached to it as suppressed.
 */
fun closeWith(closeable: Closeable?, e: Throwable?) {
    if (closeable == null) return

    // With no pending error, a failure while closing propagates to the caller.
    if (e == null) {
        closeable.close()
        return
    }

    try {
        closeable.close()
    } catch (closeException: Throwable) {
        // Keeps the original error primary, so the close failure does not hide it.
        e.addSuppressed(closeException)
    }
}
