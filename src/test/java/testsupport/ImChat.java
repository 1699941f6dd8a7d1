package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.model.bean.GetTokenBean;
import com.beltenor.xzccparent.model.request.IMGetTokenRequest;
import com.beltenor.xzccparent.ui.im.ConversationActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.api.ChatManager;
import common.ActionCallback;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * The chat side of a logged-in session: IM connected with the token the server issues, the way the
 * main screen does it after a login (ChatManager.fetchToken, then connect), and conversations opened
 * the way the app opens them (RongIM).
 */
public final class ImChat {
    private ImChat() {
    }

    /** Logs in with a seeded account and connects IM as MainActivity.autoLoginIm does. */
    public static void connect(Backend backend, String phone, String password) throws Exception {
        String userId = backend.loginAs(phone, password, 0).get("userId").getAsString();
        App.initSdksIfPrivacyAccepted();
        ChatManager.getInstance().logout2();
        ChatManager.getInstance().fetchToken(userId, new IMGetTokenRequest.IMGetTokenCallback<GetTokenBean>() {
            @Override
            public void onFail(String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void onSuccess(GetTokenBean token) {
                ChatManager.getInstance().connect(userId, token.getToken(), true, new ActionCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFail(int errorCode) {
                        throw new AssertionError("IM connect failed " + errorCode);
                    }
                });
            }
        });
        Backend.await(() -> ChatManager.getInstance().isConnected());
    }

    /** The parent 10001 (CC) connected. */
    public static void connect(Backend backend) throws Exception {
        connect(backend, "13800000001", "abc12345");
    }

    /** Shows a main-screen tab in a plain host screen, as the main screen's pager does. */
    public static AppCompatActivity host(Fragment tab) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    /** Opens a conversation as IMKit does (from outside a screen) and returns the chat screen. */
    public static ConversationActivity openChat(Conversation.ConversationType type, String targetId, String title) {
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), type, targetId, title, 0);
        return started(ConversationActivity.class);
    }

    /** Builds the activity started last (through any context); fails if another one was started. */
    public static <T extends Activity> T started(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Builds the activity the given screen started last; fails if it started another. */
    public static <T extends Activity> T start(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Types into the chat's input bar and presses its send button. */
    public static void send(Activity chat, String text) {
        EditText input = input(chat);
        input.setText(text);
        ((android.view.ViewGroup) input.getParent()).getChildAt(2).performClick();
    }

    public static EditText input(Activity chat) {
        return (EditText) ((android.view.ViewGroup) ((android.view.ViewGroup) chat.findViewById(R.id.rc_extension)).getChildAt(0)).getChildAt(1);
    }

    /** Binds row pos of a list's adapter as the list would (or takes the row the list shows); returns the row. */
    @SuppressWarnings("unchecked")
    public static android.view.View bindRow(androidx.recyclerview.widget.RecyclerView list, int pos) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(pos);
        if (shown != null) {
            return shown.itemView;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    /** Binds row pos of a list's adapter as the list would and taps it; returns the row. */
    public static android.view.View tapRow(androidx.recyclerview.widget.RecyclerView list, int pos) {
        android.view.View row = bindRow(list, pos);
        row.performClick();
        return row;
    }

    public static ListView messages(Activity chat) {
        return chat.findViewById(R.id.rc_list);
    }
}
