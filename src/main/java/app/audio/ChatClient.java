package app.audio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.MediaBean;
import com.beltenor.xzccparent.receiver.StatusBarReceiver;

/**
 * Status-bar "now playing" notification of the audio player. AudioPlayerManager reports play
 * starts and stops; the notification shows the title with a play/pause and a close button, which
 * StatusBarReceiver handles (extra "play_pause" / "close"). A call screen, a logout or the float
 * bar's close button takes the notification down (clear/close/stop/...), and the service that
 * owns the player releases it.
 */
public class ChatClient {
    static final String CHANNEL_ID = "audio_player";
    static final int NOTIFICATION_ID = 0x2201;
    static final String ACTION = "com.beltenor.xzccparent.ACTION_AUDIO_STATUS_BAR";

    private static volatile ChatClient instance;
    private Context context;
    private MediaBean current;
    private boolean playing;
    private boolean showing;

    private ChatClient() {
    }

    public static ChatClient getInstance() {
        if (instance == null) {
            synchronized (ChatClient.class) {
                if (instance == null) {
                    instance = new ChatClient();
                }
            }
        }
        return instance;
    }

    /**
     * Called by AudioPlayerService.onCreate: keeps the application context and creates the channel.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            manager().createNotificationChannel(channel);
        }
    }

    /** A call screen starts: the playback notification goes away. */
    public void init() {
        clear();
    }

    /** Same as init(): a call screen starts and the notification goes away. */
    public void registerListener() {
        clear();
    }

    /** Same as init(): the notification goes away and the state is reset. */
    public void resetState() {
        clear();
    }

    public void stop() {
        clear();
    }

    public void close() {
        clear();
    }

    /** Removes the notification and forgets the media. */
    public void clear() {
        if (showing && context != null) {
            manager().cancel(NOTIFICATION_ID);
        }
        showing = false;
        playing = false;
        current = null;
    }

    /** The owning service goes away: the notification is removed and the context dropped. */
    public void release() {
        clear();
        context = null;
    }

    public void onPlayStart(MediaBean source) {
        current = source;
        playing = true;
        show();
    }

    public void onPlayStop(MediaBean source) {
        if (current == null || source != null && !TextUtils.equals(current.getUrl(), source.getUrl())) {
            return;
        }
        current = source;
        playing = false;
        show();
    }

    private void show() {
        if (current == null) {
            return;
        }
        if (context == null) {
            init(BaseApp.getContext());
        }
        String title = TextUtils.isEmpty(current.getTitle()) ? context.getString(R.string.app_name) : current.getTitle();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_logo)
                .setContentTitle(title)
                .setContentText(current.getAuthor())
                .setOngoing(playing)
                .setOnlyAlertOnce(true)
                .setContentIntent(mainIntent())
                .addAction(0, playing ? "暂停" : "播放", button("play_pause", 1))
                .addAction(0, "关闭", button("close", 2));
        manager().notify(NOTIFICATION_ID, builder.build());
        showing = true;
    }

    private PendingIntent button(String extra, int requestCode) {
        Intent intent = new Intent(context, StatusBarReceiver.class);
        intent.setAction(ACTION);
        intent.putExtra("extra", extra);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent mainIntent() {
        Intent intent = new Intent();
        intent.setClassName(context, "com.beltenor.xzccparent.ui.main.MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
