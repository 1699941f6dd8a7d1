/* Stand-in for RongCloud IMKit's UnReadMessageManager (not served by any registry): tells each
 * observer the unread total of its conversation types (conversations set to do-not-disturb left
 * out) when it is added and whenever that total changes in the store. */
package io.rong.imkit.manager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;

public class UnReadMessageManager {
    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }

    private static final UnReadMessageManager instance = new UnReadMessageManager();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> types = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> counts = new LinkedHashMap<>();

    private UnReadMessageManager() {
        ImStore.addObserver(this::refresh);
    }

    public static UnReadMessageManager getInstance() {
        return instance;
    }

    public void addForeverObserver(Conversation.ConversationType[] conversationTypes, IUnReadMessageObserver observer) {
        types.put(observer, conversationTypes);
        int count = ImStore.getUnreadCount(conversationTypes, false);
        counts.put(observer, count);
        observer.onCountChanged(count);
    }

    public void removeForeverObserver(IUnReadMessageObserver observer) {
        types.remove(observer);
        counts.remove(observer);
    }

    private void refresh() {
        for (IUnReadMessageObserver observer : new ArrayList<>(types.keySet())) {
            Conversation.ConversationType[] observed = types.get(observer);
            if (observed == null) {
                continue; // removed by an earlier observer
            }
            int count = ImStore.getUnreadCount(observed, false);
            Integer last = counts.put(observer, count);
            if (last == null || last != count) {
                observer.onCountChanged(count);
            }
        }
    }
}
