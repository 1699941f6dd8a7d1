/*
 * Binds a list of JobData rows to one of six row layouts, picked by getJobContentType: HTML in a
 * WebView (1), a voice player row (2), an image that opens a gallery (3), a GSY video player (4),
 * plain text (5) and a link card (6); any other type gets an empty layout. Each video row
 * registers its player in videoPlayers under the video URL. currentMedia is set once a video is
 * prepared, which lets getPlayingVideoPlayer and releasePlayers find that player later. Voice rows
 * add listeners to the shared AudioPlayerManager and keep them in voiceListeners, and
 * releasePlayers unregisters them and releases all videos. imageUrls is rebuilt whenever the data
 * is replaced, so an image tap always opens a gallery of the current rows.
 */
package com.beltenor.xzccparent.ui.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import chat.ChatHolder;
import lib.shared.base.im.ImHelper;
import lib.shared.base.util.ImageLoadTarget;
import lib.shared.base.util.JsonUtil;
import lib.shared.base.util.LinkUtil;
import com.beltenor.baselib.utils.LogUtil;
import app.util.NetworkUtil;
import com.beltenor.xzccparent.utils.ToastUtil;
import lib.shared.media.report.MediaProgressReporter;
import lib.shared.media.util.MediaBeanFactory;
import lib.shared.media.util.MediaPositionStore;
import lib.shared.media.util.TimeFormatUtil;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.baselib.model.bean.MediaBean;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.JobData;
import com.beltenor.xzccparent.ui.common.LookPicActivity;
import com.beltenor.xzccparent.view.audioplayer.service.AudioPlayerListener;
import com.beltenor.xzccparent.view.player.AudioPlayerManager;
import com.beltenor.xzccparent.widget.MarqueeTextView;
import com.beltenor.xzccparent.widget.video.CustomOrientationUtils;
import com.beltenor.xzccparent.widget.video.StandardLayoutVideo;
import com.beltenor.xzccparent.widget.video.custom.MyGSYVideoOptionBuilder;
import com.beltenor.xzccparent.widget.video.custom.MyGSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChattingListAdapter2 extends CommonBaseAdapter<JobData> {
    /**
     * URLs of the type-3 rows, in list order. They are sent as JSON to LookPicActivity when an
     * image is tapped.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * Video players keyed by video URL. Two rows with the same URL share one entry, and the player
     * bound last replaces the earlier one.
     */
    private Map<String, StandardLayoutVideo> videoPlayers = new HashMap<>();
    /**
     * Orientation helper of the video row set up most recently; each setupVideoPlayer call
     * overwrites it.
     */
    private CustomOrientationUtils orientationUtils;
    /**
     * Media of the video that last reached onPrepared. It stays null until some video is prepared,
     * and while it is null getPlayingVideoPlayer returns null.
     */
    private MediaBean currentMedia;
    /**
     * Passed to MediaBeanFactory.fromJobData when the media for a voice row is built.
     */
    private String currentUserId;

    public ChattingListAdapter2(Context context, List<JobData> list, boolean isEdit) {
        super(context, list, isEdit);
        // Built here as well as in setData and setNewData, because a click on an image can read
        // imageUrls before either of those runs.
        imageUrls = collectImageUrls(list);
    }

    /**
     * Returns a new list holding the non-empty contents of type-3 rows, in list order. A null list
     * gives an empty list and duplicate URLs are kept. For example, rows of types 3, 1 and 3 with
     * contents "a", "x" and "" give ["a"].
     */
    private List<String> collectImageUrls(List<JobData> list) {
        List<String> imageUrls = new ArrayList<>();
        if (list != null) {
            for (JobData jobData : list) {
                if (jobData.getJobContentType() == 3 && !TextUtils.isEmpty(jobData.getJobContent())) {
                    imageUrls.add(jobData.getJobContent());
                }
            }
        }
        return imageUrls;
    }


    /**
     * Sets up one list video player. It registers the player under its URL and builds a thumbnail
     * from the video itself. It then wires GSY callbacks that resume from the stored position,
     * pause the audio player when video starts, and report progress in whole seconds. Nothing
     * happens when the holder has no player view.
     */
    private void setupVideoPlayer(final StandardLayoutVideo videoplayer, final String id, final String imgUrl, int position) {
        if (videoplayer != null) {
            videoPlayers.put(imgUrl, videoplayer);
            // Created disabled, so rotation does not react before the video is prepared;
            // onPrepared and the lock listener switch it on later.
            final CustomOrientationUtils orientationUtils = new CustomOrientationUtils((Activity) mContext, videoplayer);
            this.orientationUtils = orientationUtils;
            orientationUtils.setEnable(false);
            videoplayer.getTitleTextView().setVisibility(View.GONE);
            videoplayer.getBackButton().setVisibility(View.GONE);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RequestManager requestManager = Glide.with(mContext);
            // Glide's frame option takes microseconds, so the thumbnail is the center-cropped
            // video frame at 2 seconds.
            RequestOptions requestOptions = new RequestOptions().frame(2000000L).centerCrop();
            requestManager.load(imgUrl).apply(requestOptions).into(imageView);
            final MediaBean media = MediaBeanFactory.create(id, imgUrl, 2);
            MyGSYVideoOptionBuilder gsyVideoOptionBuilder = new MyGSYVideoOptionBuilder();
            // The Wi-Fi tip appears only when the device is not on Wi-Fi. The URL doubles as the
            // play tag, and the adapter position is the play position; GSY uses the pair to tell
            // which list row owns the playing video.
            gsyVideoOptionBuilder.setNeedShowWifiTip(!NetworkUtil.isWifiConnected(mContext))
                    .setThumbImageView(imageView)
                    .setIsTouchWiget(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setAutoFullWithSize(true)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(false)
                    .setReleaseWhenLossAudio(false)
                    .setUrl(imgUrl).setPlayTag(imgUrl)
                    .setPlayPosition(position)
                    .setCacheWithPlay(false)
                    .setVideoTitle("")
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        // Runs once the video is ready. It enables rotation, marks this media as
                        // current and seeks to the last stored position.
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            LogUtil.e("setVideoAllCallBack onPrepared");
                            orientationUtils.setEnable(true);
                            ChattingListAdapter2.this.currentMedia = media;
                            // Reads back the position saved by the progress listener below, and a
                            // negative value is treated as 0. For example, a stored 45300 ms seeks
                            // to 45300 and reports a start at second 45.
                            int pos = MediaPositionStore.getPosition(media);
                            if (pos < 0)
                                pos = 0;
                            videoplayer.setSeekOnStart(pos);
                            MediaProgressReporter.getInstance().reportStart(media, pos / 1000);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            LogUtil.e("setVideoAllCallBack onEnterFullscreen");

                        }

                        @Override
                        public void onClickStopFullscreen(String url, Object... objects) {
                            super.onClickStopFullscreen(url, objects);
                            LogUtil.e("setVideoAllCallBack onClickStopFullscreen");
                            // Reports the duration and the current position in seconds, both flags
                            // true, when fullscreen is stopped by a click.
                            MediaProgressReporter.getInstance().reportProgress(media, videoplayer.getDuration() / 1000, videoplayer.getCurrentPositionWhenPlaying() / 1000, true, true);

                        }

                        @Override
                        public void onClickStartIcon(String url, Object... objects) {
                            // Pauses the audio player so a voice message and the video do not play
                            // together.
                            LogUtil.e("setVideoAllCallBack onClickStartIcon");
                            AudioPlayerManager.getInstance().pause();
                        }

                        @Override
                        public void onClickResumeFullscreen(String url, Object... objects) {
                            super.onClickResumeFullscreen(url, objects);
                            LogUtil.e("setVideoAllCallBack onClickResumeFullscreen");
                            AudioPlayerManager.getInstance().pause();
                            // Reports a new start at the current playback second after a resume in
                            // fullscreen.
                            MediaProgressReporter.getInstance().reportStart(media, (int) (videoplayer.getGSYVideoManager().getCurrentPosition() / 1000));
                        }

                        @Override
                        public void onClickResume(String url, Object... objects) {
                            super.onClickResume(url, objects);
                            LogUtil.e("setVideoAllCallBack onClickResume");
                            AudioPlayerManager.getInstance().pause();
                            // Same start report as the fullscreen resume, for a resume inside the
                            // list.
                            MediaProgressReporter.getInstance().reportStart(media, (int) (videoplayer.getGSYVideoManager().getCurrentPosition() / 1000));
                        }

                        @Override
                        public void onClickStop(String url, Object... objects) {
                            super.onClickStop(url, objects);
                            LogUtil.e("setVideoAllCallBack onClickStop");
                            MediaProgressReporter.getInstance().reportProgress(media, videoplayer.getDuration() / 1000, videoplayer.getCurrentPositionWhenPlaying() / 1000, true, true);

                        }

                        @Override
                        public void onAutoComplete(String url, Object... objects) {

                            super.onAutoComplete(url, objects);
                            // Failures are only printed, so an exception here does not propagate
                            // back into the player's completion callback.
                            try {
                                // Resetting the stored position to 0 makes the next prepare start
                                // from the beginning. The report then passes the duration as the
                                // position.
                                MediaPositionStore.savePosition(media, 0);
                                LogUtil.e("setVideoAllCallBack onAutoComplete");
                                MediaProgressReporter.getInstance().reportProgress(media, videoplayer.getDuration() / 1000, videoplayer.getDuration() / 1000, true, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onStartPrepared(String url, Object... objects) {
                            super.onStartPrepared(url, objects);
                            LogUtil.e("setVideoAllCallBack onStartPrepared");
                        }

                        @Override
                        public void onPlayError(String url, Object... objects) {
                            super.onPlayError(url, objects);
                            LogUtil.e("setVideoAllCallBack onPlayError");
                            // A playback error also resets the stored position, so the next
                            // attempt starts at 0.
                            MediaPositionStore.savePosition(media, 0);
                        }

                        @Override
                        public void onClickStartError(String url, Object... objects) {
                            super.onClickStartError(url, objects);
                            LogUtil.e("setVideoAllCallBack onClickStartError");
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            LogUtil.e("setVideoAllCallBack onQuitFullscreen");
                            if (orientationUtils != null)
                                orientationUtils.backToProtVideo();
                            MediaPositionStore.savePosition(media, MediaPositionStore.getPosition(media));
                            // If the current player is still in fullscreen after quitting, it is
                            // sent back with onBackFullscreen.
                            if (videoplayer.getCurrentPlayer().isIfCurrentIsFullscreen()) {

                                videoplayer.onBackFullscreen();
                            }
                        }
                    })
                    .setLockClickListener((view, lock) -> {
                        // Locking the screen disables rotation and unlocking enables it again.
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    })
                    .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                        // Starts at -1, so the first callback with progress 0 differs by 1 and
                        // reports with the fourth argument false.
                        int lastProgress = -1;

                        @Override
                        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                            LogUtil.e("setGSYVideoProgressListener progress:" + progress + "-secProgress:" + secProgress + "-currentPosition:" + currentPosition + "-duration:" + duration);
                            // Callbacks with no position yet (0) are skipped, so nothing is
                            // reported or stored before playback begins.
                            if (currentPosition > 0) {
                                // A progress jump of more than 5 since the last callback reports
                                // with the fourth argument true. For example, 3 then 10 differs by
                                // 7 and passes true, while 3 then 5 passes false.
                                if (Math.abs(lastProgress - progress) > 5) {
                                    MediaProgressReporter.getInstance().reportProgress(media, videoplayer.getDuration() / 1000, videoplayer.getCurrentPositionWhenPlaying() / 1000, true, false);
                                } else {
                                    MediaProgressReporter.getInstance().reportProgress(media, videoplayer.getDuration() / 1000, videoplayer.getCurrentPositionWhenPlaying() / 1000, false, false);
                                }
                                lastProgress = progress;
                                // Stores the raw position so a later onPrepared for the same media
                                // can seek back to it.
                                MediaPositionStore.savePosition(media, currentPosition);
                            }
                        }
                    })
                    .build(videoplayer);
            // Clicking fullscreen first lets the orientation helper respond, then opens the player
            // in a full window.
            videoplayer.getFullscreenButton().setOnClickListener(v -> {
                orientationUtils.resolveByClick();
                videoplayer.startWindowFullscreen(mContext, false, true);
            });
        }
    }

    /**
     * Enables JavaScript, fits the page to the view width and turns zoom off, both the gesture and
     * the on-screen controls.
     */
    private void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //缩放至屏幕大小
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // setDisplayZoomControls exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        //设置滚动条样式
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * The row's content is the video URL. It serves as the map key, the thumbnail source and the
     * play tag in setupVideoPlayer.
     */
    private void bindVideoItem(JobData data, ChatHolder.ViewHolder holder, int position) {

        String url = data.getJobContent();
        String id = data.getId();
        LogUtil.e(url + " " + System.currentTimeMillis());
        setupVideoPlayer(holder.videoPlayer, id, url, position);
    }

    /**
     * Builds a fresh ChatHolder.ViewHolder on each bind and fills only the views of this row's
     * type. The row is then handed to the matching bind method. Each case looks up views in the
     * layout chosen by getLayoutIdForType for the same type. Types 1 and 5 both use the
     * jmui_msg_content id, but their layouts make it a WebView and a TextView respectively.
     */
    @Override
    protected void convert(BaseViewHolder helper, JobData data, int position) {
        ChatHolder.ViewHolder chatViewHolder = new ChatHolder.ViewHolder();
        chatViewHolder.itemView = helper.itemView;
        switch (data.getJobContentType()) {
            case 1:
                WebView webView = (WebView) helper.findView(R.id.jmui_msg_content);
                setupWebView(webView);
                chatViewHolder.webView = webView;
                String content = data.getJobContent();
                // The content is loaded as an HTML string in UTF-8 with no base URL.
                chatViewHolder.webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                break;
            case 2:
                chatViewHolder.voicePlayButton = (ImageView) helper.findView(R.id.iv_task_voice_play);
                chatViewHolder.voiceStartTime = (TextView) helper.findView(R.id.tv_task_voice_start_time);
                chatViewHolder.voiceEndTime = (TextView) helper.findView(R.id.tv_task_voice_end_time);
                chatViewHolder.voiceTitle = (MarqueeTextView) helper.findView(R.id.tv_task_voice_title);
                chatViewHolder.voiceProgress = (SeekBar) helper.findView(R.id.sb_task_progress);
                bindVoiceItem(data, chatViewHolder, position);
                break;
            case 3:
                chatViewHolder.pictureView = (ImageView) helper.findView(R.id.jmui_picture_iv);
                String pic = data.getJobContent();
                // Loads the image as a bitmap, with a default placeholder, into an ImageLoadTarget
                // for the row's picture view.
                RequestBuilder thumbnail = Glide.with(mContext).asBitmap();
                thumbnail.load(pic);
                ((RequestBuilder) thumbnail.placeholder(R.drawable.ic_load_img_default))
                        .into(new ImageLoadTarget(chatViewHolder.pictureView, 0));
                // A tap opens the gallery with all image URLs as JSON and marks the tapped URL as
                // the one to show.
                chatViewHolder.pictureView.setOnClickListener(v -> {
                    if (imageUrls != null)
                        LookPicActivity.start(mContext, JsonUtil.getInstance().toJson(imageUrls), pic);
                });
                break;
            case 4:
                StandardLayoutVideo tempVideoPlayer = null;
                MediaBean media = currentMedia;
                if (media != null) {
                    tempVideoPlayer = videoPlayers.get(media.getUrl());
                }
                // Only the player view is looked up here; bindVideoItem does the rest of the
                // setup.
                chatViewHolder.videoPlayer = (StandardLayoutVideo) helper.findView(R.id.detail_player);
                bindVideoItem(data, chatViewHolder, position);
                break;
            case 5:
                chatViewHolder.contentText = (TextView) helper.findView(R.id.jmui_msg_content);
                bindTextItem(data, chatViewHolder, position);
                break;
            case 6:
                chatViewHolder.contentText = (TextView) helper.findView(R.id.tv_content);
                chatViewHolder.linkTitle = (TextView) helper.findView(R.id.tv_Title);
                chatViewHolder.linkIcon = (ImageView) helper.findView(R.id.iv_icon);
                bindLinkItem(data, chatViewHolder);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the base adapter's data list.
        return getAllData().size();
    }

    @Override
    protected int getItemLayoutId(int position) {
        // Hands its argument unchanged to getLayoutIdForType, which maps the values 1 to 6 to
        // layouts.
        return getLayoutIdForType(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row's content type, so rows of one type reuse views only among
        // themselves.
        return getAllData().get(position).getJobContentType();
    }

    /**
     * Returns the full-window player while one exists, otherwise the list player. It returns null
     * if no video has been prepared yet or its URL is not in the map.
     */
    public MyGSYVideoPlayer getPlayingVideoPlayer() {
        Map<String, StandardLayoutVideo> videoPlayers = this.videoPlayers;
        if (currentMedia == null) {
            return null;
        }
        if (videoPlayers.get(currentMedia.getUrl()) == null)
            return null;
        MyGSYVideoPlayer player = videoPlayers.get(currentMedia.getUrl());
        return player.getFullWindowPlayer() != null ?
                player.getFullWindowPlayer() : player;
    }

    /**
     * Fills a link card with text, title and icon, and makes the whole row open the link.
     */
    public void bindLinkItem(JobData data, ChatHolder.ViewHolder chatHolder) {
        chatHolder.contentText.setText(data.getLinkContent());
        chatHolder.linkTitle.setText(data.getLinkTitle());
        // Posting delays the check until after layout, when getLineCount reflects the wrapped
        // title; a non-empty title is then fixed at two lines.
        chatHolder.linkTitle.post(new Runnable() {
            @Override
            public void run() {
                if (chatHolder.linkTitle.getLineCount() > 0) {
                    chatHolder.linkTitle.setLines(2);
                    chatHolder.linkTitle.postInvalidate();
                }
            }
        });

        // A grey color serves as the placeholder while the link icon loads.
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(mContext.getResources().getColor(R.color.grey_e6e));
        ((RequestBuilder) Glide.with(mContext)
                .load(data.getLinkImage())
                .placeholder(colorDrawable))
                .into(chatHolder.linkIcon);

        chatHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkUtil.openUrl(mContext, data.getLinkUrl());
            }
        });
    }


    /**
     * Last position picked on a voice seek bar. It is shared by all voice rows and moves only in
     * steps of at least 1000.
     */
    private int seekPosition;

    /** Each voice row's player listener, replaced when the row is bound again and removed in releasePlayers. */
    private Map<ChatHolder.ViewHolder, AudioPlayerListener> voiceListeners = new HashMap<>();

    /**
     * True while the user drags a voice seek bar. During that time onProgressUpdate leaves the
     * time label and the bar alone.
     */
    boolean seeking = false;

    /**
     * Binds one voice row: labels, the play click, a seek bar and a listener on the shared audio
     * player. Each listener callback updates only this row.
     */
    public void bindVoiceItem(final JobData data, ChatHolder.ViewHolder chatHolder, final int position) {
        // The declared length in milliseconds. If parseSeconds gives 90, maxTime is 90000.
        long maxTime = ((TimeFormatUtil) null).parseSeconds(data.getMideaTime()) * 1000L;
        final MediaBean media = MediaBeanFactory.fromJobData(data, currentUserId);
        chatHolder.voiceTitle.setText(data.getMideaName());
        chatHolder.voiceEndTime.setText(data.getMideaTime());
        // The audio URL tags the button, and isStaleVoiceHolder compares callbacks against this
        // tag.
        chatHolder.voicePlayButton.setTag(data.getJobContent());
        chatHolder.voicePlayButton.setOnClickListener(v -> {
            // Before playing, any playing video is released, and playback is refused with a toast
            // during a voice call. IM audio is then stopped, and the loading icon shows until
            // onPlayStart replaces it.
            if (getPlayingVideoPlayer() != null)
                getPlayingVideoPlayer().release();
            if (ImHelper.getInstance().isInVoiceCall()) {
                ToastUtil.show(mContext, "当前正在语音通话中");
                return;
            }
            ImHelper.getInstance().stopAudio();
            chatHolder.voicePlayButton.setImageResource(R.drawable.ic_msg_voice_loading);
            AudioPlayerManager.getInstance().play(media);
        });
        // When the row is rebound while its audio is playing, the play icon, current time and an
        // enabled bar are restored; otherwise the row resets to 00:00 with the bar disabled.
        if (AudioPlayerManager.getInstance().isPlaying() && AudioPlayerManager.getInstance().isCurrent(media)) {
            chatHolder.voicePlayButton.setImageResource(R.drawable.ic_msg_voice_play);
            chatHolder.voiceStartTime.setText(((TimeFormatUtil) null).formatTime(AudioPlayerManager.getInstance().getCurrentPosition()));
            chatHolder.voiceProgress.setEnabled(true);
            chatHolder.voiceProgress.setMax((int) AudioPlayerManager.getInstance().getDuration());
        } else {
            chatHolder.voicePlayButton.setImageResource(R.drawable.ic_msg_voice_stop);
            chatHolder.voiceStartTime.setText("00:00");
            chatHolder.voiceProgress.setEnabled(false);
        }
        chatHolder.voiceProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label updates only on moves of 1000 or more. From 5000, a move to 5600 is
                // ignored and a move to 6000 updates it.
                if (Math.abs(progress - seekPosition) >= 1000) {
                    seekPosition = progress;
                    chatHolder.voiceStartTime.setText(((TimeFormatUtil) null).formatTime(seekPosition));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar p1) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar p1) {
                // The seek happens only if this row's media is the one loaded in the player.
                if (AudioPlayerManager.getInstance().isCurrent(media))
                    AudioPlayerManager.getInstance().seekTo(ChattingListAdapter2.this.seekPosition);
                seeking = false;
            }
        });
        // The listener keeps this row's holder and data. Most callbacks first drop events when the
        // view now shows another row.
        AudioPlayerListener voiceListener = new AudioPlayerListener() {

            @Override
            public void onPlayStart(MediaBean p1) {
                if (isStaleVoiceHolder(chatHolder, data)) return;
                // When this row's media starts, the row shows the play icon, starts the marquee
                // and enables the bar with the duration as max. If another media starts instead,
                // this row shows the stop icon.
                if (AudioPlayerManager.getInstance().isCurrent(media)) {
                    if (data.getJobContentType() == 2) {
                        chatHolder.voicePlayButton.setImageResource(R.drawable.ic_msg_voice_play);
                        chatHolder.voiceTitle.startMarquee();
                        chatHolder.voicePlayButton.clearAnimation();
                    }
                    if (chatHolder.voiceProgress != null) {
                        chatHolder.voiceProgress.setEnabled(true);
                        chatHolder.voiceProgress.setMax((int) AudioPlayerManager.getInstance().getDuration());
                    }
                } else {
                    chatHolder.voicePlayButton.setImageResource(R.drawable.ic_msg_voice_stop);
                }
            }

            @Override
            public void onPlayPause(MediaBean p1) {
                if (isStaleVoiceHolder(chatHolder, data)) return;

                if (data.getJobContentType() == 2) {
                    chatHolder.voicePlayButton.setImageResource(R.drawable.ic_msg_voice_stop);
                    chatHolder.voiceTitle.stopMarquee();
                }
            }

            @Override
            public void onPlayChanged(MediaBean p1) {

                if (data.getJobContentType() == 2) {

                }
            }

            @Override
            public void onProgressUpdate(int p1) {
                if (isStaleVoiceHolder(chatHolder, data)) return;
                if (data.getJobContentType() == 2) {
                    // Updates the time and bar only for this row's media, and not while the user
                    // is dragging.
                    if (AudioPlayerManager.getInstance().isCurrent(media) && !seeking) {
                        chatHolder.voiceStartTime.setText(((TimeFormatUtil) null).formatTime(AudioPlayerManager.getInstance().getCurrentPosition()));
                        chatHolder.voiceProgress.setProgress(p1);
                        // Once the position passes the declared length, the end label follows the
                        // current time.
                        if (AudioPlayerManager.getInstance().getCurrentPosition() > maxTime) {
                            chatHolder.voiceEndTime.setText(chatHolder.voiceStartTime.getText());
                        }
                    }
                }
            }

            @Override
            public void onPlayStop(MediaBean p1) {
                if (isStaleVoiceHolder(chatHolder, data)) return;
                if (data.getJobContentType() == 2) {
                    chatHolder.voicePlayButton.setImageResource(R.drawable.ic_msg_voice_stop);
                    chatHolder.voiceTitle.stopMarquee();
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
                if (isStaleVoiceHolder(chatHolder, data)) return;
                // A percent of 0 is ignored. Otherwise the buffered mark is scaled to the bar,
                // e.g. max 60000 at 25 gives 15000.
                if (percent != 0 && AudioPlayerManager.getInstance().isCurrent(media)) {
                    chatHolder.voiceProgress.setSecondaryProgress(chatHolder.voiceProgress.getMax() * percent / 100);
                }
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (isStaleVoiceHolder(chatHolder, data)) return;
                if (data.getJobContentType() == 2) {
                    chatHolder.voicePlayButton.setImageResource(R.drawable.ic_msg_voice_stop);
                    chatHolder.voiceTitle.stopMarquee();
                }
            }

            @Override
            public void onPlayPrepared(MediaBean p1) {
            }

            @Override
            public void onError(MediaPlayer p1, int p2, int p3) {
                if (isStaleVoiceHolder(chatHolder, data)) return;
                // On error the animation and marquee stop, but the icon is left as it was.
                chatHolder.voicePlayButton.clearAnimation();
                chatHolder.voiceTitle.stopMarquee();
            }
        };
        // put returns the listener stored earlier under the same holder key, or null; it is
        // removed before the new one is added.
        AudioPlayerManager.getInstance().removeListener(voiceListeners.put(chatHolder, voiceListener));
        AudioPlayerManager.getInstance().addListener(voiceListener);
    }

    /**
     * A row is stale when its button's tag no longer matches this data's URL. For example, a view
     * bound to "a.mp3" and then reused for "b.mp3" carries the tag "b.mp3", so the listener for
     * "a.mp3" ignores events. Two rows with the same URL are not told apart.
     */
    private boolean isStaleVoiceHolder(ChatHolder.ViewHolder chatHolder, JobData data) {
        return !TextUtils.equals(data.getJobContent(), (CharSequence) chatHolder.voicePlayButton.getTag());
    }

    public void bindTextItem(JobData data, ChatHolder.ViewHolder chatHolder, int position) {
        // The text view is made visible before the text is set.
        chatHolder.contentText.setVisibility(View.VISIBLE);
        chatHolder.contentText.setText(data.getJobContent());
    }

    /**
     * Sends a final report for the current video, with duration and position read before
     * releaseAllVideos. It then unregisters every voice listener, so the shared audio player stops
     * calling into these rows.
     */
    public void releasePlayers() {
        if (currentMedia != null && getPlayingVideoPlayer() != null) {
            MediaProgressReporter.getInstance().reportProgress(currentMedia, getPlayingVideoPlayer().getDuration() / 1000, getPlayingVideoPlayer().getCurrentPositionWhenPlaying() / 1000, true, true);
        }
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
        for (AudioPlayerListener listener : voiceListeners.values()) {
            AudioPlayerManager.getInstance().removeListener(listener);
        }
        voiceListeners.clear();
    }

    @Override
    public void setData(List<JobData> data) {
        super.setData(data);
        // Rebuilds the gallery from the new rows.
        imageUrls = collectImageUrls(data);
    }

    @Override
    public void setNewData(List<JobData> data) {
        // Rebuilds the gallery list from the new rows after the base adapter takes them.
        super.setNewData(data);
        List<String> strings = collectImageUrls(data);
        imageUrls = collectImageUrls(data);
    }

    //通过类型取不同布局的id
    private int getLayoutIdForType(int viewType) {
        int layout;
        // Types 1 to 6 map to their layouts, and any other value, 0 included, gets the empty
        // layout.
        switch (viewType) {
            case 1:
                layout = R.layout.im_item_task_txt;
                break;
            case 2:
                layout = R.layout.im_item_task_voice;
                break;
            case 3:
                layout = R.layout.im_item_task_img;
                break;
            case 4:
                layout = R.layout.im_item_task_video;
                break;
            case 5:
                layout = R.layout.im_item_task_conten_txt;
                break;
            case 6:
                layout = R.layout.jmui_chat_item_link;
                break;
            default:
                layout = R.layout.jmui_chat_item_empty;
                break;

        }
        return layout;

    }

}
