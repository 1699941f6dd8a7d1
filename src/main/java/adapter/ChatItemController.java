/*
 * Binds chat replies and the jobs inside them to row views, and drives their playback. bindJobs
 * creates or reuses one sub-view per job and dispatches to a binder per type. Voice rows hand
 * playback to the shared AudioPlayerManager and follow it through a per-row listener. Video rows
 * become GSY players, cached by URL, whose positions are saved through PlayPositionUtils and
 * reported to ActionUserManager. Video replies that are uploading follow VideoUploader callbacks,
 * and onRelease reports the last video position and releases audio and uploads.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.api.ActionUserManager;
import app.api.VideoUploader;
import app.audio.AudioPlayerManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import app.rtc.RtcManager;
import app.util.AppLog;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.GsonUtil;
import app.util.ImageSizeUtils;
import app.util.ImageUtil;
import app.util.MediaBeanMapper;
import app.util.NetworkUtil;
import app.util.PlaceholderImageViewTarget;
import app.util.PlayPositionUtils;
import app.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.db.MediaTimeRecorder;
import com.beltenor.xzccparent.model.bean.CDNModel;
import com.beltenor.xzccparent.model.bean.ChatInBean;
import com.beltenor.xzccparent.model.bean.JobData;
import com.beltenor.xzccparent.model.bean.MediaBean;
import com.beltenor.xzccparent.model.bean.ReplyData;
import com.beltenor.xzccparent.model.bean.SendVideoBean;
import com.beltenor.xzccparent.ui.common.LookPicActivity;
import com.beltenor.xzccparent.widget.video.CustomOrientationUtils;
import com.beltenor.xzccparent.widget.video.SpeedVideoPlayer;
import com.beltenor.xzccparent.widget.video.StandardLayoutVideo;
import com.beltenor.xzccparent.widget.video.custom.MyGSYVideoOptionBuilder;
import com.beltenor.xzccparent.widget.video.custom.MyGSYVideoPlayer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import picker.PopupHelper;

import media.MediaPlayerListener;

import media.AudioHelper;

public class ChatItemController {
    private ChatAdapter adapter;
    /**
     * A single field that every setupVideoPlayer call replaces, so toggleOrientation,
     * onFullscreenClick and the player callbacks act on whichever player was set up last.
     */
    private CustomOrientationUtils orientationUtils;

    private Context context;
    private String urlPrefix;
    private List<ReplyData> replyList;
    /**
     * Image URLs for the picture viewer; rebuilt from type-3 jobs by the constructor and
     * setReplyList, and appended to by addPicUrl.
     */
    private List<String> picUrls = new ArrayList<>();
    /**
     * Set only in a video player's onPrepared; until some video has been prepared,
     * getCurrentPlayer returns null.
     */
    private MediaBean currentMedia;
    /**
     * Inline video players keyed by play URL; a later row with the same URL replaces the earlier
     * entry.
     */
    private Map<String, StandardLayoutVideo> playerCache;
    /**
     * One flag shared by every upload: any progress tick sets it and any success or failure clears
     * it.
     */
    private boolean uploading;
    /**
     * True while the user drags any voice seek bar; while it is set, progress updates are blocked
     * for every voice row, not just the one being dragged.
     */
    boolean seekTracking = false;
    /**
     * Last accepted seek position, shared by all voice rows; onProgressChanged moves it only on
     * changes of at least 1000, and onStopTrackingTouch seeks to it.
     */
    private int seekPosition;
    /**
     * Package-visible so CdnSwitchClickListener can open the CDN selector; this class uses it for
     * the speed selector.
     */
    PopupHelper speedDialog;
    /**
     * Optional. When set, it is stamped with the adapter position and attached to the job before
     * voice playback or a CDN switch.
     */
    ChatInBean chatInBean;

    /**
     * context must be an Activity, because it is cast for PopupHelper here and for
     * CustomOrientationUtils in setupVideoPlayer; any other Context throws ClassCastException.
     */
    public ChatItemController(Context context, ChatAdapter adapter, List<ReplyData> replyList, String urlPrefix) {
        this.adapter = adapter;
        this.context = context;
        this.replyList = replyList;
        this.urlPrefix = urlPrefix;
        this.playerCache = new HashMap<>();
        // A null or empty list leaves picUrls as the empty list from the field initializer.
        if (replyList != null && replyList.size() > 0) {
            picUrls = collectPicUrls(replyList);
        }
        speedDialog =  PopupHelper.from(((Activity) context)   );
    }

    /**
     * Collects only type-3 jobs with non-empty content, in reply order and then job order; null
     * job lists are skipped, so a null list or one without jobs gives an empty result.
     */
    private List<String> collectPicUrls(List<ReplyData> replyList) {
        List<String> picUrls = new ArrayList<>();
        if (replyList != null) {
            for (ReplyData item : replyList) {
                if (item.getJobList() != null)
                    for (JobData jobData : item.getJobList()) {
                        if (jobData.getJobContentType() == 3) {
                            if (!TextUtils.isEmpty(jobData.getJobContent())) {
                                picUrls.add(jobData.getJobContent());
                            }
                        }
                    }
            }
        }
        return picUrls;
    }
    /**
     * Empty or null URLs are ignored, and duplicates are kept.
     */
    protected void addPicUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            picUrls.add(url);
        }
    }

    /**
     * 配置视频播放器
     */
    private void setupVideoPlayer(StandardLayoutVideo videoPlayer, final String id, final String url, List<CDNModel> cDNLists, int playPosition, String coverUrl) {
        // A null player is ignored. The player is cached under its URL before configuration, so
        // getCurrentPlayer can find it once onPrepared records the media.
        if (videoPlayer != null) {
            playerCache.put(url, videoPlayer);
            // 配置视频信息
            orientationUtils = new CustomOrientationUtils(((Activity) context),videoPlayer);
            // Rotation starts disabled and is enabled only in onPrepared.
            orientationUtils.setEnable(false);
            videoPlayer.getTitleTextView().setVisibility(View.GONE);
            videoPlayer.getBackButton().setVisibility(View.GONE);
            // CDN selection is switched on even without a list; a null list just leaves the
            // player's list untouched.
            if(cDNLists != null ){
                videoPlayer.setCDNLists(cDNLists);
            }
            videoPlayer.setShowCDNSelect(true);

            final ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            final MyGSYVideoOptionBuilder theme = new MyGSYVideoOptionBuilder();
            // Media record built from the id and URL; every callback below uses it to save
            // positions and report playback.
            MediaBean media = MediaBeanMapper.create(id, url, 2);

            // The Wi-Fi tip is requested only when the device is not on Wi-Fi.
            boolean isNeed = !NetworkUtil.isWifiConnected(context);
            // A given cover URL is loaded into the thumbnail; without one, the thumbnail is loaded
            // from the video URL itself.
            if(coverUrl != null){
                ImageUtil.loadImage(imageView,url,coverUrl);
            }else{
                ImageUtil.loadVideoThumbnail(imageView, url);
            }

            // The URL doubles as play tag, and playPosition is the adapter position that the
            // callers pass in.
            theme.setNeedShowWifiTip(isNeed)
                    .setThumbImageView(imageView)
                    .setIsTouchWiget(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setAutoFullWithSize(true)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(false)
                    .setReleaseWhenLossAudio(false)
                    .setUrl(url)
                    .setPlayTag(url)
                    .setSpeed(SpeedVideoPlayer.SPEED)
                    .setPlayPosition(playPosition).setCacheWithPlay(false)
                    .setVideoTitle("")
                    .setVideoAllCallBack( new GSYSampleCallBack() {
                        @Override
                        public void onClickStop(String tag, Object... extra) {
                            super.onClickStop(tag, extra);
                            AppLog.info("setVideoAllCallBack onClickStop");
                            // Reports the duration and current position divided by 1000 with
                            // integer division; for example, 125400 and 60200 are sent as 125 and
                            // 60.
                            ActionUserManager.getInstance().updateActionUser(media, (videoPlayer.getDuration() / 1000), videoPlayer.getCurrentPositionWhenPlaying() / 1000, true, true);
                        }

                        @Override
                        public void onQuitFullscreen(String tag, Object... extra) {
                            super.onQuitFullscreen(tag, extra);
                            AppLog.info("setVideoAllCallBack onQuitFullscreen");
                            // Returns to portrait, then leaves the fullscreen window only if the
                            // current player is still fullscreen.
                            if (orientationUtils != null) {
                                orientationUtils.backToProtVideo();
                            }
                            PlayPositionUtils.savePlayPosition(media, PlayPositionUtils.getPlayPosition(media));
                            if (videoPlayer.getCurrentPlayer().isIfCurrentIsFullscreen()) {
                                videoPlayer.onBackFullscreen();
                            }

                        }

                        @Override
                        public void onClickStopFullscreen(String tag, Object... extra) {
                            super.onClickStopFullscreen(tag, extra);
                            AppLog.info("setVideoAllCallBack onClickStopFullscreen");
                            ActionUserManager.getInstance().updateActionUser(media, (videoPlayer.getDuration() / 1000), videoPlayer.getCurrentPositionWhenPlaying() / 1000, true, true);
                        }

                        @Override
                        public void onClickResumeFullscreen(String tag, Object... extra) {
                            super.onClickResumeFullscreen(tag, extra);
                            AppLog.info("setVideoAllCallBack onClickResumeFullscreen");
                            // Voice audio is paused before the video resumes, and reporting
                            // restarts from the manager's position divided by 1000.
                            AudioPlayerManager.getInstance().pause();
                            ActionUserManager.getInstance().startActionUser(media, (int) (videoPlayer.getGSYVideoManager().getCurrentPosition() / 1000));
                        }

                        @Override
                        public void onAutoComplete(String tag, Object... extra) {
                            super.onAutoComplete(tag, extra);
                            // The saved position is reset to 0 so the next play starts at the
                            // beginning, and the full duration is reported as the position;
                            // exceptions are printed and dropped.
                            try {
                                PlayPositionUtils.savePlayPosition(media, 0);
                                AppLog.info("setVideoAllCallBack onAutoComplete");
                                ActionUserManager.getInstance().updateActionUser(media, (videoPlayer.getDuration() / 1000), videoPlayer.getDuration() / 1000, true, true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onPlayError(String tag, Object... extra) {
                            super.onPlayError(tag, extra);
                            AppLog.info("setVideoAllCallBack onPlayError");
                            // A failed play also clears the saved position, so a retry starts at
                            // 0.
                            PlayPositionUtils.savePlayPosition(media, 0);
                        }

                        @Override
                        public void onClickStartError(String tag, Object... extra) {
                            super.onClickStartError(tag, extra);
                            AppLog.info("setVideoAllCallBack onClickStartError");
                        }

                        @Override
                        public void onPrepared(String tag, Object... extra) {
                            super.onPrepared(tag, extra);
                            AppLog.info("setVideoAllCallBack onPrepared");
                            // Rotation becomes available only once a video is prepared.
                            orientationUtils.setEnable(true);
                            // This is the only assignment of currentMedia, so getCurrentPlayer and
                            // onRelease follow the last prepared video.
                            currentMedia = media;
                            // Resumes from the saved position, with negatives clamped to 0; for
                            // example, a saved 90500 seeks to 90500 and reports a start at 90.
                            int playPosition = PlayPositionUtils.getPlayPosition(media);
                            if (playPosition < 0) {
                                playPosition = 0;
                            }
                            //播放时常记录；
                            videoPlayer.setSeekOnStart(playPosition);
                            ActionUserManager.getInstance().startActionUser(media, playPosition / 1000);
                        }

                        @Override
                        public void onClickResume(String tag, Object... extra) {
                            super.onClickResume(tag, extra);
                            AppLog.info("setVideoAllCallBack onClickResume");
                            AudioPlayerManager.getInstance().pause();
                            ActionUserManager.getInstance().startActionUser(media, (int) (videoPlayer.getGSYVideoManager().getCurrentPosition() / 1000));
                        }

                        @Override
                        public void onStartPrepared(String tag, Object... extra) {
                            super.onStartPrepared(tag, extra);
                            AppLog.info("setVideoAllCallBack onStartPrepared");
                        }

                        @Override
                        public void onClickStartIcon(String tag, Object... extra) {
                            // Pressing the start icon pauses any voice audio so it does not play
                            // over the video.
                            AppLog.info("setVideoAllCallBack onClickStartIcon");
                            AudioPlayerManager.getInstance().pause();
                        }

                        @Override
                        public void onEnterFullscreen(String tag, Object... extra) {
                            super.onEnterFullscreen(tag, extra);
                            AppLog.info("setVideoAllCallBack onEnterFullscreen");
                            // The fullscreen player is a different object from videoPlayer, so it
                            // is given the CDN list again.
                            if(cDNLists != null ){
                                videoPlayer.getFullWindowPlayer().setCDNLists(cDNLists);
                            }
                        }
                    })
                    .setLockClickListener((view, lock) -> toggleOrientation(view, lock))
                    . setGSYVideoProgressListener(new GSYVideoProgressListener() {
                        // The last progress value seen, starting at -1; it belongs to this
                        // listener, so each player tracks its own.
                        int lastProgress  = -1;
                        @Override
                        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                            AppLog.info("setGSYVideoProgressListener progress:" + progress + "-secProgress:" + secProgress + "-currentPosition:" + currentPosition + "-duration:" + duration);
                            // Ticks with a position of 0 are ignored, so nothing is saved or
                            // reported before playback has advanced.
                            if (currentPosition > 0) {

                                // A progress change of more than 5 between ticks passes true as
                                // the fourth report flag, and smaller steps pass false; for
                                // example, 10 then 40 differs by 30 and sends true, while 40 then
                                // 42 sends false.
                                if(Math.abs(lastProgress - progress) > 5){

                                    ActionUserManager.getInstance().updateActionUser(media, (videoPlayer.getDuration() / 1000), videoPlayer.getCurrentPositionWhenPlaying() / 1000, true, false);
                                }else{
                                    ActionUserManager.getInstance().updateActionUser(media, (videoPlayer.getDuration() / 1000), videoPlayer.getCurrentPositionWhenPlaying() / 1000, false, false);

                                }
                                lastProgress = progress;
                                // Each positive tick overwrites the saved position, which
                                // onPrepared later uses to resume.
                                PlayPositionUtils.savePlayPosition(media, currentPosition);
                            }
                        }
                    })
                    .build(videoPlayer);

               // Replaces the player's own fullscreen handler so the orientation helper is
               // consulted before the fullscreen window opens.
               videoPlayer.getFullscreenButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFullscreenClick(videoPlayer,v);
                    }
                }
        );
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * 清理数据资源
     */
    public void onRelease() {
        // Reports the last saved position of the prepared video when it is not 0. If no video was
        // prepared or its player is gone, the call throws and the Throwable is swallowed, so the
        // releases below still run.
        try {
            int position = PlayPositionUtils.getPlayPosition(currentMedia);

            if(position != 0){
                ActionUserManager.getInstance().updateActionUser(currentMedia, ( getCurrentPlayer().getDuration() / 1000) , position / 1000, true, true);
            }
        } catch (Throwable e) {

        }
        // Releases the audio helper and cancels every pending video upload.
        AudioHelper.release();
        VideoUploader.getInstance().cancelAll();
    }

    public void setChatInBean(ChatInBean chatInBean) {
        this.chatInBean = chatInBean;
    }

    /**
     * 更新数据列表
     */
    public void setReplyList(List<ReplyData> replyList) {
        // As in the constructor, a null or empty list keeps the previous picUrls.
        this.replyList = replyList;
        if (replyList != null && replyList.size() > 0) {
            picUrls = collectPicUrls(replyList);
        }
    }

    /**
     * 设置URL前缀
     */
    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    /**
     * 获取视频上传状态
     */
    public boolean isUploading() {
        return uploading;
    }

    // --------------------------------------------------
    // 共同方法
    // --------------------------------------------------

    /**
     * 当前播放器，全屏时返回全屏播放器
     */
    public MyGSYVideoPlayer getCurrentPlayer() {
        // Returns null until a video has been prepared, or when its URL is no longer cached;
        // otherwise the fullscreen window player takes precedence over the inline one.
        if (null == currentMedia) {
            return null;
        }
        if (playerCache.get(currentMedia.getUrl()) == null) {
            return null;
        }

        StandardLayoutVideo sampleCoverVideo = playerCache.get(currentMedia.getUrl());
        if (sampleCoverVideo.getFullWindowPlayer() != null) {
            return sampleCoverVideo.getFullWindowPlayer();
        }
        return sampleCoverVideo;

    }

    /**
     * 点击图片处理
     */
    private void showLargeImage(String url, View view) {
        // Opens the viewer with every collected image URL as JSON and the clicked URL as the
        // starting image.
        if (picUrls != null) {
            // 跳转图片查看器
            LookPicActivity.start(context, GsonUtil.getInstance().toJson2(picUrls), url);
        }
    }

    /**
     * 语音处理
     */
    private void onVoiceClick(List replyList, String playKey, ChatAdapter.ChatViewHolder.ItemViews itemViews, int position,JobData jobData,MediaBean mediaBean, View view) {
         // The player of the last prepared video is released first, so video stops before voice
         // playback starts.
         if(getCurrentPlayer()!=null){
             getCurrentPlayer().release();
         }

        // During a call reported by isVoipOnline, only a toast is shown and nothing plays.
        if (RtcManager.getInstance().isVoipOnline()) {
            ToastUtil.showToast(context, "当前正在语音通话中");
            return;
        }

        // The whole reply list becomes the play list, and playKey is the key to play.
        AudioPlayerManager.getInstance().setPlayList(replyList);
        AudioPlayerManager.getInstance().setPlayKey(playKey);
        // RTC publishing is paused before the audio starts.
        RtcManager.getInstance().pausePublish();

        // Shows the loading icon until the row listener's onStart replaces it with the play icon.
        itemViews.thumb.setImageResource(R.drawable.ic_msg_voice_loading);
        if (chatInBean != null) {
            chatInBean.setPosition(position);
            jobData.setChatInBean(chatInBean);
        }

        // Playback is started before the loop below, so the speed applied to the manager there
        // comes after play was called.
        AudioPlayerManager.getInstance().play(mediaBean);
        // For every job that lists this job's URL among its sources, that job's speed goes to the
        // manager and to mediaBean, and the matched source's name becomes its CDN name; with
        // several matches, the last one wins.
        for (ReplyData reply : (List<ReplyData>)replyList) {
            if (reply.getJobList() != null)
                for (JobData job : reply.getJobList()) {
                    if (job.getMideaList() != null)
                        for (CDNModel cdn : job.getMideaList()) {
                            if (cdn.getUrl().equals(jobData.getJobContent())) {
                                AudioPlayerManager
                                        .getInstance()
                                        .setSpeed(job.getSpeed());


                                mediaBean.setSpeed(job.getSpeed());
                                job.setCdnName(cdn.getName());

                            }
                        }
                }
        }
    }

    /**
     * 视频上传处理
     */
    private void uploadVideo(ReplyData reply, ChatAdapter.ChatViewHolder holder, View view) {


            // The reply content is used as a local file path, and uploads already in progress are
            // cancelled before this one starts.
            String url = reply.getReplyContent();
            File file = new File(url);

            VideoUploader.getInstance().cancelAll();
            VideoUploader.getInstance().upload(context, reply.getJobId(), file, new VideoUploader.UploadCallback<SendVideoBean>() {
                @Override
                public void onProgress(float progress, long max) {
                    // Each progress tick shows the bar, hides the player and error icon, and marks
                    // the reply 2001, which bindVideoReply treats as still uploading.
                    uploading = true;
                    holder.progressBar.updateProgress((progress), 0);
                    holder.progressBar.setMaxNum(max);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.errorIcon.setVisibility(View.INVISIBLE);
                    holder.videoPlayer.setVisibility(View.INVISIBLE);
                    reply.setUploadType(2001);
                    AppLog.info("-url:" + url + "-total:" + max + "progress:" + progress);
                }

                @Override
                public void onSuccess(SendVideoBean sendVideoBean) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.errorIcon.setVisibility(View.INVISIBLE);
                    holder.videoPlayer.setVisibility(View.VISIBLE);
                    // With 2003, a later bindVideoReply falls into its last branch and shows the
                    // player.
                    reply.setUploadType(2003);
                    uploading = false;
                    // A positive score shows an extra custom toast before the success toast.
                    if(sendVideoBean.getUserScore()>0){
                        ToastUtil.showCustomToast(context,R.layout.toast_scope,"积分+"+sendVideoBean.getUserScore());
                    }
                    AppLog.infoWithTag("ChatItemController","上传视频积分："+sendVideoBean.getUserScore());
                    ToastUtil.showToast(BaseApp.getContext(),"上传成功");
                }

                @Override
                public void fail(String msg) {
                    holder.errorIcon.setVisibility(View.VISIBLE);
                    holder.videoPlayer.setVisibility(View.VISIBLE);
                    // With 2002, a later bindVideoReply shows the error icon with a retry
                    // listener.
                    reply.setUploadType(2002);
                    uploading = false;
                    ToastUtil.showToast(BaseApp.getContext(),"上传失败");
                }
            });

    }

    /**
     * 屏幕旋转处理
     */
    private void toggleOrientation(View view, boolean lock) {
        // Acts on the most recently created orientation helper and does nothing before any video
        // has been set up.
        if (orientationUtils != null) {
            orientationUtils.setEnable(!lock);
        }
    }

    private void onFullscreenClick(StandardLayoutVideo videoPlayer, View view) {
        // The helper resolves orientation before the player opens its fullscreen window; this
        // needs setupVideoPlayer to have run, since orientationUtils is dereferenced without a
        // check.
        orientationUtils.resolveByClick();

        videoPlayer.startWindowFullscreen(context,false, true);
    }

    /**
     * 视频正常播放绑定
     */
    private void bindVideoJob(JobData jobData, ChatAdapter.ChatViewHolder.ItemViews itemViews, int position) {

        // Uses the job content as the play URL, the job's media list for CDN selection and its
        // cover URL if any; the adapter position is passed as the player's play position.
        AppLog.info(jobData.getJobContent() + " " + System.currentTimeMillis());
        String url = jobData.getJobContent();
        setupVideoPlayer(itemViews.video, jobData.getId(),url, jobData.getMideaList(), position,jobData.getCoverUrl());
    }

    private String speedLabel(float speed) {
        // Uses exact float matches only: 0.5, 1.0, 1.5 and 2.0 get labels, and any other value,
        // such as 1.25, gives an empty string.
        return speed == 0.5F ? "0.5x" : speed == 1.0F ? "正常" : speed == 1.5F ? "1.5x" : speed == 2.0F ? "2.0x" : "";
    }

    /**
     * Inflates a row by job type: 1 HTML, 2 voice, 3 image, 4 video, 5 text, 6 link. An unknown
     * type returns null but still adds an empty ItemViews with no root view; bindJobs finds
     * ItemViews by root view, not by job index.
     */
    private View createJobView(ChatAdapter.ChatViewHolder holder, JobData job) {
        ChatAdapter.ChatViewHolder.ItemViews views = new ChatAdapter.ChatViewHolder.ItemViews();
        View view = null;

        switch (job.getJobContentType()) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.im_item_task_txt, holder.root, false);
                views.webView = view.findViewById(R.id.jmui_msg_content);
                configureWebView(views.webView);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.im_item_task_voice, holder.root, false);
                views.thumb = view.findViewById(R.id.iv_task_voice_play);
                views.cdnSwitchIcon = view.findViewById(R.id.iv_switch_cdns);
                views.cdnSwitch = view.findViewById(R.id.switchCdns);
                views.speedSwitch = view.findViewById(R.id.switchSpeed);
                views.speedSwitchIcon = view.findViewById(R.id.iv_switch_speed);
                // With a play list set on the manager, the labels come from a play-list job with
                // the same id and a non-null media list; if none matches, the labels keep their
                // layout text.
                if (AudioPlayerManager.getInstance().getPlayList() != null) {
                    for (ReplyData reply : AudioPlayerManager.getInstance().getPlayList()) {
                        List<JobData> jobs = reply.getJobList();
                        if (jobs != null) {
                            for (JobData child : jobs) {
                                List<CDNModel> medias = child.getMideaList();
                                if (medias != null && child.getId().equals(job.getId())) {
                                    views.cdnSwitch.setText("音源：" + child.getCdnName());
                                    views.speedSwitch.setText("倍速：" + speedLabel(child.getSpeed()));
                                }
                            }
                        }
                    }
                } else {
                    // Without a play list, the first source's name is shown, so a voice job needs
                    // a non-empty media list here; otherwise this throws and bindJobs stops
                    // binding.
                    List<CDNModel> medias = job.getMideaList();
                    views.cdnSwitch.setText("音源：" + medias.get(0).getName());
                    views.speedSwitch.setText("倍速：正常");
                }
                views.subtitle = view.findViewById(R.id.tv_task_voice_start_time);
                views.caption = view.findViewById(R.id.tv_task_voice_end_time);
                views.marquee = view.findViewById(R.id.tv_task_voice_title);
                views.seek = view.findViewById(R.id.sb_task_progress);
                // The row is tagged with its content URL; type 6 rows are tagged the same way.
                view.setTag(job.getJobContent());
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.im_item_task_img, holder.root, false);
                views.image = view.findViewById(R.id.jmui_picture_iv);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.im_item_task_video, holder.root, false);
                if(currentMedia != null){
                    playerCache.get(currentMedia.getUrl());
                }
                views.video = view.findViewById(R.id.detail_player);


                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.im_item_task_conten_txt, holder.root, false);
                views.label = view.findViewById(R.id.jmui_msg_content);
                break;
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.jmui_chat_item_link, holder.root, false);
                views.label = view.findViewById(R.id.tv_content);
                views.desc = view.findViewById(R.id.tv_Title);
                views.badge = view.findViewById(io.rong.imkit.R.id.iv_icon);
                view.setTag(job.getJobContent());
                break;
        }
        if (view != null) views.rootView = view;
        // Added even when view is null; bindJobs finds entries by root view, not by index.
        holder.subViews.add(views);
        return view;
    }

    public void bindTextMessage(ReplyData message, ChatAdapter.ChatViewHolder holder, int position) {
        holder.title.setText(message.getMsgContent());
    }

    public void bindVideoReply(ReplyData reply, ChatAdapter.ChatViewHolder holder, int position) {
        // Type 24 plays the reply content directly, type 34 chooses by upload state, and any other
        // reply type binds nothing.
        if (reply.getReplyType() == 24) {
            AppLog.info(reply.getReplyContent() + " " + System.currentTimeMillis());

            setupVideoPlayer(holder.videoPlayer, "", reply.getReplyContent(), null, position,null);
        } else if (reply.getReplyType() == 34) {
            // 2000 or 2001 shows the progress bar and registers a callback under urlPrefix plus
            // the reply content, so this row follows an upload already running.
            if (reply.getUploadType() == 2000 || reply.getUploadType() == 2001) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.videoPlayer.setVisibility(View.INVISIBLE);
                holder.errorIcon.setVisibility(View.INVISIBLE);
                // Tapping the error icon retries through uploadVideo, which cancels other uploads
                // and starts again from the local file.
                holder.errorIcon.setOnClickListener(v -> uploadVideo(reply, holder, v));
                VideoUploader.getInstance().addCallback(urlPrefix + reply.getReplyContent(), new VideoUploader.UploadCallback<SendVideoBean>() {
                    @Override
                    public void onProgress(float progress, long max) {
                        holder.progressBar.updateProgress((progress), 0);
                        holder.progressBar.setMaxNum(max);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.videoPlayer.setVisibility(View.INVISIBLE);
                        holder.errorIcon.setVisibility(View.INVISIBLE);
                        reply.setUploadType(2001);
                        uploading = true;
                        AppLog.info("url:" + reply.getReplyContent() + "-total:" + max + "progress:" + progress);
                    }

                    @Override
                    public void onSuccess(SendVideoBean media) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.errorIcon.setVisibility(View.INVISIBLE);
                        holder.videoPlayer.setVisibility(View.VISIBLE);
                        reply.setUploadType(2003);
                        uploading = false;
                        // On success the player is set up with the URL the server returned, with
                        // urlPrefix passed as the media id.
                        setupVideoPlayer(holder.videoPlayer, urlPrefix, media.getUrl(), null, position,null);
                        if(media.getUserScore()>0){
                            ToastUtil.showCustomToast(context,R.layout.toast_scope,"积分+"+media.getUserScore());
                        }
                        AppLog.infoWithTag("ChatItemController","上传视频积分："+media.getUserScore());
                        ToastUtil.showToast(BaseApp.getContext(),"上传成功");
                    }

                    @Override
                    public void fail(String msg) {
                        holder.errorIcon.setVisibility(View.VISIBLE);
                        holder.videoPlayer.setVisibility(View.VISIBLE);
                        reply.setUploadType(2002);
                        uploading = false;
                        ToastUtil.showToast(BaseApp.getContext(),"上传失败");
                    }
                });
            } else if (reply.getUploadType() == 2002) {
                // 2002 shows only the error icon with a retry listener; the player's visibility is
                // left as it was.
                holder.errorIcon.setVisibility(View.VISIBLE);
                holder.errorIcon.setOnClickListener(v -> uploadVideo(reply, holder, v));
            } else {
                // Any other upload state shows the player on the reply content.
                holder.errorIcon.setVisibility(View.INVISIBLE);
                holder.videoPlayer.setVisibility(View.VISIBLE);
                setupVideoPlayer(holder.videoPlayer, "", reply.getReplyContent(), null, position,null);

            }
        }
    }

    public void bindImageReply(ReplyData reply, ChatAdapter.ChatViewHolder holder, int position) {
        // The picture view is sized through ImageSizeUtils with 400 by 400 before the image loads.
        ImageView imageView = ImageSizeUtils.adjustImageSize("", 400.0, 400.0, holder.pictureView);

        holder.pictureView.setVisibility(View.VISIBLE);
        String url = reply.getReplyContent();
        // The memory cache is skipped while the disk cache strategy stays automatic.
        Glide.with(context).asBitmap()
                .load(url).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(new PlaceholderImageViewTarget(imageView, R.drawable.ic_load_img_default));

        holder.pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets an empty list string and only this reply's URL, not picUrls.
                if (picUrls != null) {
                    // 跳转图片查看器
                    LookPicActivity.start(context, "", reply.getReplyContent());
                }
            }
        });
    }

    public void bindLinkJob(JobData job, ChatAdapter.ChatViewHolder.ItemViews views) {
        views.label.setText(job.getLinkContent());
        views.desc.setText(job.getLinkTitle());
        // Posted so it runs after layout; once the title reports any lines, it is set to exactly
        // two.
        views.desc.post(new Runnable() {
            @Override
            public void run() {
                if (views.desc.getLineCount() > 0) {
                    views.desc.setLines(2);
                    views.desc.postInvalidate();
                }
            }
        });
        // A grey colour is the placeholder while the link image loads.
        ColorDrawable col = new ColorDrawable();
        col.setColor(context.getResources().getColor(R.color.grey_e6e));

        Glide.with(context).load(job.getLinkImage()).placeholder(col).into(views.badge);

        // Tapping anywhere on the row opens the link URL.
        views.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DensityUtil.openUrl(context, job.getLinkUrl());
            }
        });

    }

    public void bindReplyText(ReplyData reply, ChatAdapter.ChatViewHolder holder, int position) {
        holder.content.setVisibility(View.VISIBLE);
        holder.content.setText(reply.getReplyContent());
    }

    /**
     * Matches by identity of the root view and returns null when no entry has that root, for
     * example for an unknown job type whose entry has no root view.
     */
    private ChatAdapter.ChatViewHolder.ItemViews findItemViews(ChatAdapter.ChatViewHolder holder, View itemView) {
        for (ChatAdapter.ChatViewHolder.ItemViews views : holder.subViews) {
            if (views.rootView == itemView) return views;
        }
        return null;
    }

    /**
     * Row views are reused through viewCache, keyed by content URL, or by link URL for type 6.
     * Jobs with the same key share one view and its ItemViews, found in subViews by root view.
     * Any exception stops binding the remaining jobs of this reply and is
     * only printed.
     */
    public void bindJobs(ReplyData reply, ChatAdapter.ChatViewHolder holder, int position, List<ReplyData> replyList, String playKey) {
        try {
            List<JobData> jobs = reply.getJobList();
            // subViews is created lazily and kept across binds, like viewCache, so entries added
            // on earlier passes remain findable.
            if (holder.subViews == null) holder.subViews = new ArrayList<>();

            // A reply with a null job list throws here, and the catch below only prints it.
            for (int idx = 0; idx < jobs.size(); idx++) {
                JobData job = jobs.get(idx);

                String identifier = job.getJobContent();
                if (job.getJobContentType() == 6) identifier = job.getLinkUrl();
                View itemView = holder.viewCache.get(identifier);

                // A view is created and appended to taskContent only on a cache miss, so rebinding
                // the same holder adds no duplicate views.
                if (itemView == null) {
                    itemView = createJobView(holder, job);
                    holder.taskContent.addView(itemView);
                    holder.viewCache.put(identifier, itemView);
                }
                // The lookup runs after creation, so a view added on this pass is found through
                // the entry that createJobView just appended.
                ChatAdapter.ChatViewHolder.ItemViews views = findItemViews(holder, itemView);
                switch (job.getJobContentType()) {
                    case 1:
                        String html = job.getJobContent();
                        // The job content is loaded as UTF-8 HTML with no base URL.
                        views.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        break;
                    case 2:
                        bindVoiceJob(job, views, position, replyList, playKey);
                        break;
                    case 3:
                        String jpgHomeworkPath = job.getJobContent();
                        // Images load as bitmaps with a default placeholder, and a tap opens the
                        // viewer over all collected images starting at this one.
                        Glide.with(context).asBitmap()
                                .load(jpgHomeworkPath).placeholder(R.drawable.ic_load_img_default).into(new PlaceholderImageViewTarget(views.image, 0));
                        views.image.setOnClickListener(v -> showLargeImage(jpgHomeworkPath, v));
                        break;
                    case 4:
                        bindVideoJob(job, views, position);
                        break;
                    case 5:
                        bindTextJob(job, views, position);
                        break;
                    case 6:
                        bindLinkJob(job, views);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void bindVoiceJob(JobData jobData, ChatAdapter.ChatViewHolder.ItemViews itemViews, int position, List<ReplyData> replyList, String playKey) {

        // The parsed media time is multiplied by 1000 so it matches the player positions it is
        // compared with below; it also becomes the seek bar's maximum.
        long wavDuration = DateUtils.parseMinutesSeconds(jobData.getMideaTime()) * 1000L;
        // Media record for this job and chat; the listeners below compare the manager's media
        // against it with isSameMedia.
        MediaBean mediaBean = MediaBeanMapper.fromJobData(jobData, adapter.getChatId());

        itemViews.marquee.setText(jobData.getMideaName());

        itemViews.caption.setText(jobData.getMideaTime());
        itemViews.thumb.setTag(jobData.getJobContent());

        // 有可能为空值
        if (AudioPlayerManager.getInstance().getCurrentMedia() != null) {
                 // When the playing media's metadata is a JobData with this job's id, its content
                 // URL is copied in, so a rebound row uses the URL that is actually playing.
                 Object md = AudioPlayerManager.getInstance().getCurrentMedia().getMetaData();
                 if(md != null && md instanceof  JobData ){
                     JobData jobDataFull =  (JobData )md;
                     if(TextUtils.equals(jobDataFull.getId(),jobData.getId())){

                         jobData.setJobContent(jobDataFull.getJobContent());
                     }
                 }
        }

        // The handler captures this bind's job, media and position, so each rebind replaces it.
        itemViews.thumb.setOnClickListener(v -> onVoiceClick(replyList, playKey, itemViews, position,jobData,mediaBean, v));

        // 切换CDN
        itemViews.cdnSwitch.setOnClickListener(new CdnSwitchClickListener(this, jobData, mediaBean, itemViews, replyList));

        // 播放速度
        itemViews.speedSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector starts from the live player speed only while this job's URL is
                // playing; otherwise the job's stored speed is used.
                MediaBean currentMedia = AudioPlayerManager.getInstance().getCurrentMedia();
                float currentSpeed = jobData.getSpeed();
                if (currentMedia != null && currentMedia.getUrl().equals(jobData.getJobContent()) && AudioPlayerManager.getInstance().isPlaying()) {
                    currentSpeed = currentMedia.getSpeed();
                }
                // Speed maps to the selector index as speed / 0.5 - 1: 0.5 gives 0, 1.0 gives 1,
                // 1.5 gives 2 and 2.0 gives 3.
                speedDialog.showSpeedSelector((int) (currentSpeed / 0.5f - 1), new PopupHelper.OnSpeedChangeListener() {
                    @Override
                    public void onSpeedChanged(int position, float speed) {
                        // The choice is stored on the job and passed to the manager under the job
                        // id before other jobs sharing the URL are updated.
                        jobData.setSpeed(speed);
                        AudioPlayerManager.getInstance().setParam(jobData.getId(), speed);

                        // 同步更新
                        for (ReplyData msgReply : replyList) {
                            if (msgReply.getJobList() != null)
                                for (JobData job : msgReply.getJobList()) {
                                    if (job.getMideaList() != null)
                                        for (CDNModel cdn : job.getMideaList()) {
                                            if (cdn.getUrl().equals(jobData.getJobContent())) {
                                                job.setSpeed(speed);
                                            }
                                        }
                                }
                        }
                        // 界面更新
                        switch (position) {
                            // Indexes outside 0 to 3 leave the label unchanged.
                            case 0:
                                itemViews.speedSwitch.setText("倍速：0.5x");
                                break;
                            case 1:
                                itemViews.speedSwitch.setText("倍速：正常");
                                break;
                            case 2:
                                itemViews.speedSwitch.setText("倍速：1.5x");
                                break;
                            case 3:
                                itemViews.speedSwitch.setText("倍速：2.0x");
                                break;
                        }
                    }
                });
            }
        });


        // While this row's media is playing, the row shows the play icon and the current time;
        // otherwise it shows the stop icon and 00:00, with seeking disabled.
        if (AudioPlayerManager.getInstance().isPlaying() && AudioPlayerManager.getInstance().isSameMedia(mediaBean)) {
            itemViews.thumb.setImageResource(R.drawable.ic_msg_voice_play);
            itemViews.subtitle.setText(DateUtils.formatClock(AudioPlayerManager.getInstance().getPosition()));
            itemViews.seek.setEnabled(true);
            itemViews.seek.setMax((int)AudioPlayerManager.getInstance().getDuration());
        } else {
            itemViews.thumb.setImageResource(R.drawable.ic_msg_voice_stop);
            itemViews.subtitle.setText("00:00");

            itemViews.seek.setEnabled(false);
        }
        // This runs after both branches, so the maximum ends as wavDuration even when the playing
        // branch set it from the player.
        itemViews.seek.setMax((int) wavDuration);
        //记录的历史时间
        MediaTimeRecorder mediaTimeRecorder = MediaTimeRecorder.getProductsByUrl(jobData.getJobContent());
        if(mediaTimeRecorder != null && mediaTimeRecorder.getStart() != null && mediaTimeRecorder.getStart() >0){
            itemViews.seek.setProgress(Math.toIntExact(mediaTimeRecorder.getStart()));
            itemViews.subtitle.setText(DateUtils.formatClock(mediaTimeRecorder.getStart()));
        }
        itemViews.seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes of less than 1000 from the last accepted position are ignored; for
                // example, from 5000, 5600 is dropped and 6200 is taken and shown.
                if (Math.abs(progress - seekPosition) < 1000L) {
                    return;
                }
                seekPosition = progress;
                itemViews.subtitle.setText(DateUtils.formatClock(seekPosition));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Setting this stops onProgress from overwriting the bar while the user drags.
                seekTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when this row's media is the manager's current media; seekTracking is
                // cleared either way.
                if (AudioPlayerManager.getInstance().isSameMedia(mediaBean)) {
                    AudioPlayerManager.getInstance().seekTo(seekPosition);
                }
                seekTracking = false;
            }
        });

        // Each bind replaces the row's listener, so a recycled row follows only its current item.
        // Start and progress check mediaBean. Pause, stop and completion reset this row's icon
        // for any media.
        AudioPlayerManager.getInstance().removeListener(itemViews.audioListener);
        AudioPlayerManager.getInstance().addListener(itemViews.audioListener = new MediaPlayerListener() {
            @Override
            public void onStart(MediaBean media) {
                // For this row's media, the seek bar is enabled with the player's duration as its
                // maximum, and only voice jobs switch icon and marquee.
                if (AudioPlayerManager.getInstance().isSameMedia(mediaBean)) {

                    if (jobData.getJobContentType() == 2) {
                        itemViews.thumb.setImageResource(R.drawable.ic_msg_voice_play);
                        itemViews.marquee.startScroll();
                        itemViews.thumb.clearAnimation();
                    }

                    if (itemViews.seek != null) {
                        itemViews.seek.setEnabled(true);
                        itemViews.seek.setMax((int) AudioPlayerManager.getInstance().getDuration());
                    }

                } else {
                    itemViews.thumb.setImageResource(R.drawable.ic_msg_voice_stop);
                }
            }

            @Override
            public void onPrepare(MediaBean media) {

            }

            /**
             * 音频、视频快进通知，返回当前进度
             *
             * @param progress
             */
            @Override
            public void onProgress(int progress) {

                // Progress is shown only for this row's media and not while any seek bar is being
                // dragged.
                if (jobData.getJobContentType() == 2) {
                    if (AudioPlayerManager.getInstance().isSameMedia(mediaBean) && !seekTracking) {
                        itemViews.subtitle.setText(DateUtils.formatClock(AudioPlayerManager.getInstance().getPosition()));
                        itemViews.seek.setProgress(progress);
                        // When playback runs past the parsed length, the end-time label follows
                        // the current time.
                        if (AudioPlayerManager.getInstance().getPosition() > wavDuration) {
                            itemViews.caption.setText(itemViews.subtitle.getText());
                        }
                    }
                }
            }

            /**
             * 缓冲视频的进度改变
             *
             * @param percent 缓冲的百分比
             */
            @Override
            public void onBufferingUpdate(int percent) {
                // Zero percent is skipped; for example, a maximum of 120000 at 25 percent sets
                // secondary progress to 30000.
                if (percent != 0) {
                    if (AudioPlayerManager.getInstance().isSameMedia(mediaBean)) {
                        itemViews.seek.setSecondaryProgress(itemViews.seek.getMax() * percent / 100);
                    }
                }
            }

            @Override
            public void onPause(MediaBean media) {
                if (jobData.getJobContentType() == 2) {
                    itemViews.thumb.setImageResource(R.drawable.ic_msg_voice_stop);
                    itemViews.marquee.stopScroll();
                }
            }

            @Override
            public void onReset(MediaBean media) {
                if (jobData.getJobContentType() == 2) {
                }
            }

            @Override
            public void onStop(MediaBean media) {
                if (jobData.getJobContentType() == 2) {
                    itemViews.thumb.setImageResource(R.drawable.ic_msg_voice_stop);
                    itemViews.marquee.stopScroll();
                }
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (jobData.getJobContentType() == 2) {
                    itemViews.thumb.setImageResource(R.drawable.ic_msg_voice_stop);
                    itemViews.marquee.stopScroll();
                }
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                // Errors clear the animation and stop the marquee but leave the icon as it is.
                itemViews.thumb.clearAnimation();
                itemViews.marquee.stopScroll();
            }
            });

    }

    public void bindTextJob(JobData jobData, ChatAdapter.ChatViewHolder.ItemViews itemViews, int position) {
        itemViews.label.setVisibility(View.VISIBLE);
        itemViews.label.setText(jobData.getJobContent());
    }

    /**
     * Applied once at inflation for type-1 rows: JavaScript on, overview load mode, and no zoom or
     * zoom controls.
     */
    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }
}
