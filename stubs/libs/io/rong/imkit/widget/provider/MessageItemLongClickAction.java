/* Stand-in for RongCloud IMKit 2.x's MessageItemLongClickAction (not served by any registry): an
 * item of the menu a long press on a message shows, for the messages its filter accepts. */
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.model.UIMessage;

/**
 * A menu title, an optional filter and a listener, set through Builder; getTitle ignores its
 * Context and returns the stored string, and a null filter accepts every message.
 */
public class MessageItemLongClickAction {
    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UIMessage message);
    }

    public interface Filter {
        boolean filter(UIMessage message);
    }

    private final String title;
    private final Filter filter;
    public final MessageItemLongClickListener listener;

    private MessageItemLongClickAction(String title, Filter filter, MessageItemLongClickListener listener) {
        this.title = title;
        this.filter = filter;
        this.listener = listener;
    }

    public String getTitle(Context context) {
        return title;
    }

    public boolean filter(UIMessage message) {
        return filter == null || filter.filter(message);
    }

    public static class Builder {
        private String title;
        private Filter filter;
        private MessageItemLongClickListener listener;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder showFilter(Filter filter) {
            this.filter = filter;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageItemLongClickAction build() {
            return new MessageItemLongClickAction(title, filter, listener);
        }
    }
}
