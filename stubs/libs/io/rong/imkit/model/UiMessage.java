/* Stand-in for RongCloud IMKit 5.x's UiMessage (not served by any registry): a message as the
 * message item providers get it. */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UiMessage {
    private final Message message;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
