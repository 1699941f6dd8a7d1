package com.beltenor.xzccparent.model.bean;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Records typing activity for one conversation as a target id, a conversation type and a list of
 * Typing entries.
 */
public class TypingInfo {
    public String targetId;
    public Conversation.ConversationType conversationType;

    public List<Typing> typingList;

    public static class Typing {
        public enum Type {
            voice, text
        }

        public Type type;
        public long sendTime;
        public String userId;
    }
}
