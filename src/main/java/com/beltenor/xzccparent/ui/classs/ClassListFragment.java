/*
 * Catalog tab for one course. It lists the course's lessons, labels each with its kind, duration
 * and progress, and on a tap fetches the lesson's details and opens an audio or video player by
 * lesson type. The id comes from the arguments set by newInstance. Views are built in
 * onActivityCreated and data is fetched in every onStart, which comes later in the lifecycle. Each
 * bound row also registers a listener with the shared AudioPlayerManager, so its play icon follows
 * playback.
 */
package com.beltenor.xzccparent.ui.classs;

import app.api.ApiClient;
import app.api.ChatManager;
import app.audio.AudioPlayerManager;
import media.MediaPlayerListener;
import listener.OnItemClickListener;
import app.rtc.RtcManager;
import app.ui.contacts.BaseFragment;
import app.util.ToastUtil;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.ClassCatalogBean;
import com.beltenor.xzccparent.model.bean.CurriculumDetailBean;
import com.beltenor.xzccparent.model.bean.MediaBean;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ClassListFragment extends BaseFragment {

    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Holds the last non-empty list from the server; each load replaces it and does not merge.
     */
    private ArrayList<ClassCatalogBean> catalogs;
    private CatalogAdapter adapter;
    /**
     * Read from the arguments in initView and passed on to the video player when a type-2 lesson
     * is opened.
     */
    private String classId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_list;
    }

    private void initView() {
        classId = getArguments().getString("id");
        catalogs = new ArrayList<>();
        list.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The adapter starts empty with item animation on; rows arrive through setData.
        adapter = new CatalogAdapter(getHostActivity(), null, true);
        list.setAdapter(adapter);
        EmptyView emptyView = new EmptyView(getHostActivity(), (ViewGroup) list.getRootView(), "暂无课程", R.drawable.empty_2);
        adapter.setEmptyView(emptyView);
        // The end footer is inflated without attaching, then given its own text before it is added
        // after the rows.
        View endView = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end, (ViewGroup) list.getRootView(), false);
        TextView textView = endView.findViewById(R.id.loading_text);
        textView.setText("— 已加载全部内容 —");
        adapter.addFooterView(endView);
        adapter.setOnItemClickListener(new OnItemClickListener<ClassCatalogBean>() {
            @Override
            public void onItemClick(ViewHolder2 holder, ClassCatalogBean bean, int position) {
                // Each tap makes a fresh detail request. Inside the callback, bean is the fetched
                // detail, not the tapped row. Type 1 opens ClassPlayerActivity with the detail,
                // type 2 opens ClassVideoPlayerActivity with the course id as well, and any other
                // type does nothing.
                ApiClient.showCurriculum(bean.getId(), new ChatManager.UserInfoCallback<CurriculumDetailBean>() {
                    @Override
                    public void success(CurriculumDetailBean bean) {
                        if (bean.getType() == 1) {
                            ClassPlayerActivity.start(getHostActivity(), bean);
                        } else if (bean.getType() == 2) {
                            // action type 102: a voice call is in progress
                            if (RtcManager.getInstance().isVoipOnline() || RtcManager.getInstance().getRtcSession().getActionType() == 102) {
                                // While a call is active, the video player is blocked: the user
                                // gets a toast and no player opens.
                                ToastUtil.showToast(getContext(), "当前正在语音通话中");
                            } else {
                                // The RTC channel is left before the video player starts, so any
                                // joined channel ends at this point.
                                RtcManager.getInstance().leaveChannel();
                                ClassVideoPlayerActivity.start(getHostActivity(), classId, bean);
                            }
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        // A failed detail request only toasts; nothing is opened.
                        ToastUtil.showToast(getActivity(), "获取数据失败");
                    }
                });
            }
        });
    }



    private void loadData() {
        ApiClient.listClassCatalog(classId, new ChatManager.UserInfoCallback<List<ClassCatalogBean>>() {
            @Override
            public void success(List<ClassCatalogBean> bean) {
                // A null or zero-size list shows the empty view, the same outcome as a failed
                // request.
                if (bean != null && bean.size() > 0) {
                    // The cast requires the API to return an ArrayList; any other List
                    // implementation would throw ClassCastException here.
                    catalogs = (ArrayList<ClassCatalogBean>) bean;
                    adapter.setData(bean);
                } else {
                    adapter.showEmptyView();
                }
            }

            @Override
            public void fail(String msg) {
                adapter.showEmptyView();
            }
        });
    }

    /**
     * Stores the id under the "id" key that initView reads back.
     */
    public static ClassListFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        ClassListFragment fragment = new ClassListFragment();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the views are built here; loading waits for onStart.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on every start, including a return from a player screen, so the catalog is fetched
     * again each time the fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    /**
     * Renders catalog rows and ties each row's play icon to the shared audio player's state.
     */
    public class CatalogAdapter extends CommonBaseAdapter<ClassCatalogBean> {

        public CatalogAdapter(Context context, List<ClassCatalogBean> datas, boolean useAnim) {
            super(context, datas, useAnim);
        }

        @Override
        protected void convert(ViewHolder2 viewHolder, ClassCatalogBean item, int position) {
            // Builds the subtitle from a kind label, the duration and an optional finished label.
            // For example, type 2 with finishStatus 1 gives the type-2 label, the duration, " | "
            // and the finished label. A type other than 1 or 2 gets no kind prefix, only the
            // duration.
            String content = "";
            if (item.getType() == 1) {
                content += "音频课 | ";
            } else if (item.getType() == 2) {
                content += "视频课 | ";
            }
            content += item.getMideaTime();
            // Both branches set the title color because rows are recycled and would otherwise keep
            // the previous row's color.
            if (item.getFinishStatus() == 1) {
                content += " | 已学完";
                viewHolder.setTextColor(R.id.tv_title, Color.parseColor("#606066"));
            } else {
                viewHolder.setTextColor(R.id.tv_title, Color.parseColor("#1D1D1F"));
            }
            viewHolder.setText(R.id.tv_title, item.getName());
            viewHolder.setText(R.id.tv_content, content);
            // The playing icon appears only when the player's current media has this row's id and
            // is playing; the else branch resets recycled rows to the play icon.
            MediaBean current = AudioPlayerManager.getInstance().getCurrentMedia();
            if (current != null && TextUtils.equals(current.getId(), item.getId()) && AudioPlayerManager.getInstance().isPlaying())
                viewHolder.setImageResource(R.id.iv_player, R.drawable.class_playing);
            else viewHolder.setImageResource(R.id.iv_player, R.drawable.class_play);
            // tv_flag is shown only when studyStatus is 1.
            viewHolder.setVisibility(R.id.tv_flag, item.getStudyStatus() == 1 ? View.VISIBLE : View.GONE);
            // A new listener is added on every bind. It captures this row's holder and the media
            // that was current at bind time, and its callbacks compare that captured media, not
            // the one passed in, with this row's id.
            AudioPlayerManager.getInstance().addListener(new MediaPlayerListener() {
                @Override
                public void onStart(MediaBean media) {
                    // Switches to the playing icon when the media captured at bind time belongs to
                    // this row's lesson.
                    if (current != null && TextUtils.equals(current.getId(), item.getId()))
                        viewHolder.setImageResource(R.id.iv_player, R.drawable.class_playing);
                }

                @Override
                public void onPrepared(MediaBean media) {

                }

                // Stop, pause, completion and error all reset the icon to play using the same
                // captured-media check.
                @Override
                public void onStop(MediaBean media) {
                    if (current != null && TextUtils.equals(current.getId(), item.getId()))
                        viewHolder.setImageResource(R.id.iv_player, R.drawable.class_play);
                }

                @Override
                public void onPause(MediaBean media) {
                    if (current != null && TextUtils.equals(current.getId(), item.getId()))
                        viewHolder.setImageResource(R.id.iv_player, R.drawable.class_play);
                }

                @Override
                public void onResume(MediaBean media) {

                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onBufferingUpdate(int percent) {

                }

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (current != null && TextUtils.equals(current.getId(), item.getId()))
                        viewHolder.setImageResource(R.id.iv_player, R.drawable.class_play);
                }

                @Override
                public void onError(MediaPlayer mp, int what, int extra) {
                    if (current != null && TextUtils.equals(current.getId(), item.getId()))
                        viewHolder.setImageResource(R.id.iv_player, R.drawable.class_play);
                }
            });
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_class_list;
        }
    }

}
