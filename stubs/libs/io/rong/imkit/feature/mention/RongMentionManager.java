/* Stand-in for RongCloud IMKit's RongMentionManager (not served by any registry): @mentions in the
 * input box of the open conversation. Typing "@" in a group asks the app's IMentionedInputListener;
 * if it does not take over, the kit lists the members from the group members provider. A chosen
 * member's name goes into the input box and its id into the MentionedInfo of the next send. */
package io.rong.imkit.feature.mention;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

public class RongMentionManager {
    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    private static final RongMentionManager instance = new RongMentionManager();
    private final List<String> mentionedIds = new ArrayList<>();
    private IMentionedInputListener mentionedInputListener;
    private IGroupMembersProvider groupMembersProvider;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private EditText editText;

    public static RongMentionManager getInstance() {
        return instance;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        mentionedInputListener = listener;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    /** Called by the conversation screen for its input box. */
    public void createInstance(Conversation.ConversationType type, String targetId, EditText editText) {
        this.conversationType = type;
        this.targetId = targetId;
        this.editText = editText;
        mentionedIds.clear();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && conversationType == Conversation.ConversationType.GROUP) {
                    onMentionInput();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void destroyInstance(Conversation.ConversationType type, String targetId) {
        if (type == conversationType && targetId != null && targetId.equals(this.targetId)) {
            editText = null;
            mentionedIds.clear();
        }
    }

    private void onMentionInput() {
        if (mentionedInputListener != null && mentionedInputListener.onMentionedInput(conversationType, targetId)) {
            return;
        }
        if (groupMembersProvider == null) {
            return;
        }
        EditText box = editText;
        groupMembersProvider.getGroupMembers(targetId, members -> {
            if (box != editText || members.isEmpty()) {
                return;
            }
            String[] names = new String[members.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = members.get(i).getName();
            }
            new AlertDialog.Builder(box.getContext())
                    .setItems(names, (dialog, which) -> mentionMember(members.get(which)))
                    .show();
        });
    }

    /** Puts "name " after the "@" just typed in the open conversation's input box. */
    public void mentionMember(UserInfo userInfo) {
        if (editText == null || userInfo == null) {
            return;
        }
        int cursor = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(cursor, userInfo.getName() + " ");
        if (!mentionedIds.contains(userInfo.getUserId())) {
            mentionedIds.add(userInfo.getUserId());
        }
    }

    /** The mentions of the message being sent (null when none); they are cleared for the next one. */
    public MentionedInfo onSendButtonClick() {
        if (mentionedIds.isEmpty()) {
            return null;
        }
        MentionedInfo info = new MentionedInfo(MentionedInfo.MentionedType.PART, new ArrayList<>(mentionedIds));
        mentionedIds.clear();
        return info;
    }
}
