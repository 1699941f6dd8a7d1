/* Stand-in for RongCloud IMKit's RouteUtils (not served by any registry): which activity class
 * opens for each kit screen, and the extras a conversation screen is opened with. */
package io.rong.imkit.utils;

import android.app.Activity;

import java.util.EnumMap;
import java.util.Map;

public class RouteUtils {
    /** int: Conversation.ConversationType#getValue() */
    public static final String CONVERSATION_TYPE = "ConversationType";
    public static final String TARGET_ID = "targetId";
    public static final String TITLE = "title";
    /** long: sent time of the message to show first, 0 for the latest */
    public static final String INDEX_MESSAGE_TIME = "indexTime";

    public enum RongActivityType {
        ConversationActivity,
        ForwardSelectConversationActivity
    }

    private static final Map<RongActivityType, Class<? extends Activity>> activities = new EnumMap<>(RongActivityType.class);

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        activities.put(type, activity);
    }

    public static Class<? extends Activity> getActivity(RongActivityType type) {
        return activities.get(type);
    }
}
