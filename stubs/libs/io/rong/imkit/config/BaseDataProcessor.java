/* Stand-in for RongCloud IMKit's BaseDataProcessor (not served by any registry): picks the
 * conversation types the list shows and filters the list. (isGathered is asked for nothing: the
 * stand-in list shows every conversation on its own row.) */
package io.rong.imkit.config;

import java.util.List;

import io.rong.imlib.model.Conversation;

public abstract class BaseDataProcessor<T> {
    public abstract Conversation.ConversationType[] supportedTypes();

    public abstract List<T> filtered(List<T> data);

    public abstract boolean isGathered(Conversation.ConversationType type);
}
