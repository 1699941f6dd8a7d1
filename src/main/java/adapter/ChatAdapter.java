/*
 * List adapter for a chat thread whose rows are ReplyData entries, each drawn with a layout chosen
 * by its reply type. getView uses the reply type both as the ListView view type and as the key for
 * createItemView. It collects every known child view into a ChatViewHolder and hands the row to a
 * ChatItemController for the type-specific binding, while this class fills in the avatar, sender
 * name and header time for any layout that has them. The adapter and the controller share one
 * reply list, and the host's configuration-change and pause calls are forwarded to the controller.
 */
package adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.ChatInBean;
import com.beltenor.xzccparent.model.bean.ReplyData;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.ui.im.ChatActivity;
import com.beltenor.xzccparent.ui.im.ChatCommentActivity;
import com.beltenor.xzccparent.widget.CircleBarView;
import com.beltenor.xzccparent.widget.MarqueeTextView;
import com.beltenor.xzccparent.widget.video.StandardLayoutVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.audio.AudioPlayerManager;
import prefs.PrefKey;
import app.util.GsonUtil;
import util.SpUtils;
import event.EventMessage;
import media.MediaPlayerListener;
import org.greenrobot.eventbus.EventBus;

public class ChatAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private String chatId;
    /**
     * Shared by reference with the controller and possibly the caller; after construction it is
     * only changed in place, by addReply and setReplies, and never reassigned.
     */
    private List<ReplyData> replies;
    private ChatInBean chatInfo;

    /**
     * Created once in the constructor and given the same list reference as replies.
     */
    private ChatItemController binder;
    private int sequence;
    private String userId;
    private Context context;

    private boolean selectMode=false;

    public ChatAdapter(Context context, List<ReplyData> replies, String userId){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // A null list becomes a fresh empty list; a non-null list is kept as is, so the caller,
        // this adapter and the controller all see the same entries.
        if (replies == null) {
            this.replies = new ArrayList<>();
        } else {
            this.replies = replies;
        }
        this.userId = userId;
        binder = new ChatItemController(context, this, this.replies,userId);
    }

    /**
     * Maps a reply type to its row layout. 0 is a title row, 10 and 11 share the task layout, and
     * the pairs 21/31, 23/33 and 24/34 share the receive text, image and video layouts. Any other
     * type falls back to the group-change layout. Views are inflated with a null parent, so the
     * layout params of each XML root are not applied.
     */
    private View createItemView(int type) {
        View view = null;
        switch (type) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.jmui_chat_item_title, null, false);
                break;
            case 10:
                view = LayoutInflater.from(context).inflate(R.layout.jmui_chat_item_type_task, null, false);
                break;
            case 11:
                view = LayoutInflater.from(context).inflate(R.layout.jmui_chat_item_type_task, null, false);
                // Type 11 differs from type 10 only in having this header hidden at inflation.
                view.findViewById(R.id.cl_reciever_header).setVisibility(View.GONE);
                break;
            case 21:
                view = LayoutInflater.from(context).inflate(R.layout.jmui_chat_item_receive_text, null, false);
                break;
            case 23:
                view = LayoutInflater.from(context).inflate(R.layout.jmui_chat_item_receive_image, null, false);
                break;
            case 24:
                view = LayoutInflater.from(context).inflate(R.layout.jmui_chat_item_receive_video, null, false);
                break;
            case 31:
                view = LayoutInflater.from(context).inflate(R.layout.jmui_chat_item_receive_text, null, false);
                break;
            case 33:
                view = LayoutInflater.from(context).inflate(R.layout.jmui_chat_item_receive_image, null, false);
                break;
            case 34:
                view = LayoutInflater.from(context).inflate(R.layout.jmui_chat_item_receive_video, null, false);
                break;
            default:
                view = inflater.inflate(R.layout.jmui_chat_item_group_change, null, false);
        }
        return view;
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the reply type doubles as the view type, ListView only hands back a recycled row
        // built for the same type, so its layout matches; the value must lie between 0 and 99 to
        // fit getViewTypeCount.
        return replies.get(position).getReplyType();
    }

    @Override
    public int getViewTypeCount() {
        // This is an upper bound on view type values, not a count of the layouts in use.
        return 100;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder vh = null;
        ReplyData data = replies.get(position);
        // Every child id that any layout might contain is looked up. Ids absent from this row's
        // layout leave the holder field null, which is why the code below tests fields before
        // using them.
        if (convertView == null) {
            vh = new ChatViewHolder();
            convertView = createItemView(data.getReplyType());
            vh.root = (ViewGroup) convertView;
            vh.taskContent = convertView.findViewById(R.id.ll_task_content);
            vh.avatar = convertView.findViewById(R.id.jmui_avatar_iv);
            vh.content = convertView.findViewById(R.id.jmui_msg_content);
            vh.title = convertView.findViewById(R.id.tv_title);
            vh.pictureView = convertView.findViewById(R.id.jmui_picture_iv);
            vh.videoPlayer=convertView.findViewById(R.id.detail_player);
            vh.progressText = convertView.findViewById(R.id.jmui_progress_tv);
            vh.videoPlay=convertView.findViewById(R.id.message_item_video_play);
            vh.sendTime = convertView.findViewById(R.id.jmui_send_time_txt);
            vh.taskProgress = convertView.findViewById(R.id.sb_task_progress);
            vh.progressLabel = convertView.findViewById(R.id.tv_progress);
            vh.progressBar = convertView.findViewById(R.id.pb_progress);
            vh.errorIcon = convertView.findViewById(R.id.iv_tip_error);
            vh.voiceTitle = convertView.findViewById(R.id.tv_task_voice_title);
            vh.voiceStartTime = convertView.findViewById(R.id.tv_task_voice_start_time);
            vh.voiceEndTime = convertView.findViewById(R.id.tv_task_voice_end_time);
            vh.voicePlay = convertView.findViewById(R.id.iv_task_voice_play);

            vh.headerTime = convertView.findViewById(R.id.jmui_header_time);
            vh.name = convertView.findViewById(R.id.jmui_name);


            // These look up the same ids as voicePlay and voiceTitle, so they refer to the very
            // same views.
            vh.voicePlayAlt = (ImageView) convertView.findViewById(R.id.iv_task_voice_play);
            vh.voiceTitleAlt = (TextView) convertView.findViewById(R.id.tv_task_voice_title);


            convertView.setTag(vh);

        } else {
            vh = (ChatViewHolder) convertView.getTag();
        }

        // Types that share a layout share a binder method; unknown types get no type-specific
        // binding and only the common fields below.
        switch (data.getReplyType()) {
            case 0:
                binder.bindTextMessage(data, vh, position);
                break;
            case 10:

                // When the audio player has a play list and its current key equals this adapter's
                // user id, the task row is bound against that play list instead of replies. This
                // lets the row reflect the list that is playing; otherwise the adapter's own list
                // is used. userId must be non-null here, or equals throws.
                if (AudioPlayerManager.getInstance().getPlayKey() != null &&
                        AudioPlayerManager.getInstance().getPlayList() != null &&
                        userId.equals(AudioPlayerManager.getInstance().getPlayKey())) {

                    binder.bindJobs(data, vh, position, AudioPlayerManager.getInstance().getPlayList(), userId);
                } else {
                    binder.bindJobs(data, vh, position, replies, userId);
                }


                break;
            case 11:

                // Same choice of list as for type 10.
                if (AudioPlayerManager.getInstance().getPlayKey() != null &&
                        AudioPlayerManager.getInstance().getPlayList() != null &&
                        userId.equals(AudioPlayerManager.getInstance().getPlayKey())) {

                    binder.bindJobs(data, vh, position, AudioPlayerManager.getInstance().getPlayList(), userId);
                } else {
                    binder.bindJobs(data, vh, position, replies, userId);
                }

                break;
            case 21:
            case 31:
                binder.bindReplyText(data, vh, position);
                break;
            case 23:
            case 33:
                binder.bindImageReply(data, vh, position);
                break;
            case 24:
            case 34:
                binder.bindVideoReply(data,vh,position);
                break;
            default:
                break;
        }

        // Runs for every type after the type-specific binding. A non-empty sender image URL is
        // loaded with the default avatar as placeholder; otherwise the default avatar itself is
        // loaded, so a recycled row never keeps another sender's picture.
        if (vh.avatar != null) {
            if (!TextUtils.isEmpty(data.getSendImage())) {
                Glide.with(context)
                        .load(data.getSendImage())
                        .placeholder(R.drawable.ic_info_default_avatar)
                        .into(vh.avatar);
            } else {
                Glide.with(context)
                        .load(R.drawable.ic_info_default_avatar)
                        .into(vh.avatar);
            }
        }

        if (null != vh.name) {
            vh.name.setText(data.getSendName());
        }

        if (vh.headerTime != null) {
            vh.headerTime.setText(data.getReplyTime());
        }


        return convertView;
    }

    public void onConfigChanged(Configuration newConfig) {
        binder.onConfigurationChanged(newConfig);
    }

    /**
     * Named for the host's pause callback; it only forwards to the controller's onRelease.
     */
    public void onPause(){
        binder.onRelease();
    }


    /**
     * pos must be between 0 and the current size, or List.add throws. After inserting, the message
     * content goes to the controller's addPicUrl, the hosting activity is asked to scroll or
     * relayout, an EventMessage built with 4 is posted on the default EventBus, and only then is
     * the list redrawn.
     */
    public void addReply(ReplyData replyData, int pos) {
        replies.add(pos, replyData);
        binder.addPicUrl(replyData.getMsgContent());
        // Only these two host activity classes get the layout call; any other context skips it.
        if(context instanceof ChatActivity){
            ((ChatActivity)context).postScrollToBottom();
        }else if (context instanceof ChatCommentActivity){
            ((ChatCommentActivity) context).refreshListLayout();
        }

        bumpSequence();
        EventMessage ev = new EventMessage<>(4);
        EventBus.getDefault().post(ev);
        this.notifyDataSetChanged();
    }

    /** Builds a reply carrying the current job id and the signed-in user's name and avatar. */
    public ReplyData createReplyData() {
        ReplyData replyData = new ReplyData();
        // The job id comes from preferences under the JOBID key's name, and the user comes from
        // the JSON saved under sp_user_info.
        replyData.setJobId((String) SpUtils.get(context, PrefKey.JOBID.name(), ""));
        UserInfo userInfo = GsonUtil.getInstance()
                .fromJson((String) SpUtils.get(BaseApp.getContext(), "sp_user_info", ""), new TypeToken<UserInfo>() {}.getType());
        replyData.setSendName(userInfo.getName());
        replyData.setSendImage(userInfo.getUserImage());
        return replyData;
    }


    private void bumpSequence() {
        sequence = sequence + 1;
    }

    /**
     * Contents are replaced in place rather than by swapping the reference, so the list the
     * controller already holds stays the same object; the controller is still handed the list
     * afterwards.
     */
    public void setReplies(List<ReplyData> list) {
        this.replies.clear();
        this.replies.addAll(list);
        binder.setReplyList(replies);

        this.notifyDataSetChanged();
    }

    public void setChatInfo(ChatInBean chatInfo) {
        this.chatInfo = chatInfo;
        binder.setChatInBean(chatInfo);
    }

    /**
     * The new id also goes to the controller's setUrlPrefix, and getView compares it with the
     * audio player's key to choose the list that task rows bind to.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        binder.setUrlPrefix(userId);
    }

    public ChatItemController getBinder() { return binder; }
    public String getChatId() {
        return chatId;
    }

    /**
     * Returns the controller's isUploading state.
     */
    public boolean isSelectMode(){
        return getBinder().isUploading();
    }

    /**
     * One holder per row view, stored in its tag; the fields are public so the controller can read
     * and fill them while binding.
     */
    public static class ChatViewHolder {
        public ViewGroup root;
        public TextView title;
        public TextView content;
        public ImageView avatar;
        public ViewGroup taskContent;
        public TextView progressText;
        public ImageView pictureView;
        public ImageView videoPlay;
        public TextView sendTime;
        public StandardLayoutVideo videoPlayer;
        public SeekBar taskProgress;
        public CircleBarView progressBar;
        public TextView progressLabel;
        public ImageView errorIcon;
        public List<ItemViews> subViews;
        public Map<String, View> viewCache = new HashMap<>();

        public TextView voiceTitle;
        public TextView voiceStartTime;
        public TextView voiceEndTime;
        public ImageView voicePlay;

        public TextView headerTime;
        public TextView name;


        public ImageView voicePlayAlt;
        public TextView voiceTitleAlt;

        /**
         * Child views of one sub-item; the holder's subViews field holds a list of these.
         */
        public static class ItemViews {
            public View rootView;
            public TextView label;
            public TextView subtitle;
            public ImageView image;
            public ImageView badge;
            public ImageView thumb;
            public TextView desc;
            public TextView cdnSwitch;
            public MarqueeTextView marquee;
            public WebView webView;
            public SeekBar seek;
            public TextView caption;
            public TextView speedSwitch;
            // The player listener of the voice item bound here, replaced on each bind.
            public MediaPlayerListener audioListener;

            public StandardLayoutVideo video;

            @Deprecated
            public View speedSwitchIcon;
            @Deprecated
            public ImageView cdnSwitchIcon;
        }
    }
}
