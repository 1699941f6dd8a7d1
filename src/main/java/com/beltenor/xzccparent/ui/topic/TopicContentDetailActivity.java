/*
 * Shows one topic post with its author, text and image grid, and below it a tab switch between a
 * reply list and a like list that share one RecyclerView. initData2 wires the views, adapters and
 * listeners, then loadData starts three independent requests (post detail, comments, likes). Each
 * request's callback fills its own fields and its tab label. As the page scrolls, the tab strip
 * moves between an in-scroll container and a floating container. Replying runs on shared state:
 * tapping a row sets parentId, replyPrefix and selectedReplyItem, sending puts the prefix in front
 * of the text, and a send, a focus loss or a hidden keyboard clears all three.
 */
package com.beltenor.xzccparent.ui.topic;

import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAParser;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.TopicAttachBean;
import com.beltenor.xzccparent.model.bean.TopicContentCommentListBean;
import com.beltenor.xzccparent.model.bean.TopicContentCommentListItemBean;
import com.beltenor.xzccparent.model.bean.TopicContentCommentSubmitBean;
import com.beltenor.xzccparent.model.bean.TopicContentGoodListBean;
import com.beltenor.xzccparent.model.bean.TopicContentShowBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.common.LookPicActivity;
import com.beltenor.xzccparent.view.keyboard.TopicDetailKeyBoard;
import com.beltenor.xzccparent.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.DensityUtil2;
import app.util.GsonUtil;
import app.util.KeyboardUtil;
import app.util.KeyboardVisibilityEvent;
import com.beltenor.xzccparent.utils.ToastUtil;

import app.study.adapter.ExpandableAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import event.EventMessage;

import listener.OnItemClickListener;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAVideoEntity;

@Route(path = "/xzjy/topic_content_detail")
public class TopicContentDetailActivity extends BaseActivity {

    @Autowired
    String title;
    @Autowired
    String contentId;

    /**
     * Which tab is shown: 0 for replies, 1 for likes. It starts from the extra, then follows the
     * user's tab selection, and it decides whether the comment and like callbacks switch the
     * shared list.
     */
    @Autowired
    int selectType = 0;

    /**
     * Optional id of a comment or reply to scroll to and highlight once comments load. It is
     * cleared after that single use, so later reloads don't jump to it again.
     */
    @Autowired
    String commentId;

    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.sfl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.tdkb_bar)
    TopicDetailKeyBoard tdkb_bar;

    @BindView(R.id.nsv_root)
    NestedScrollView nsv_root;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_good)
    ImageView iv_good;

    @BindView(R.id.ll_scroll_root)
    LinearLayout ll_scroll_root;
    @BindView(R.id.ll_float_root)
    FrameLayout ll_float_root;

    @BindView(R.id.tb_tab)
    TabLayout tb_tab;
    /**
     * Tab labels: index 0 is the reply tab and index 1 the like tab. Callbacks append a count, for
     * example "点赞 3".
     */
    String[] tabTitles = {"回复", "点赞"};

    @BindView(R.id.rv_img)
    RecyclerView rv_img;
    @BindView(R.id.rv_msg)
    RecyclerView rv_msg;
    /**
     * When true, the page scrolls past the header to the tab strip once a non-empty like list
     * arrives.
     */
    @Autowired
    boolean showMsg;
    @BindView(R.id.v_mask)
    View v_mask;

    /**
     * Shown through goodAdapter whenever the active tab has no items, whichever tab that is.
     */
    private View emptyView;
    private MsgAdapter msgAdapter;
    private GoodAdapter goodAdapter;
    private ImageAdapter imageAdapter;
    private TopicContentShowBean topicDetail;
    private LinearLayoutManager msgLayoutManager;
    /**
     * Top-level comments plus their replies. Two comments with 1 and 3 replies give (1+1)+(3+1) =
     * 6.
     */
    private int commentCount;

    /**
     * Moves the shared tab strip back into the scroll content. The child-count check turns
     * repeated scroll events into no-ops once the strip is there. The detach is needed because a
     * View can have only one parent.
     */
    private void addTabToScrollRoot() {
        if (ll_scroll_root.getChildCount() == 0) {
            if (tb_tab.getParent() != null) {
                ((ViewGroup) tb_tab.getParent()).removeView(tb_tab);
            }
            ll_scroll_root.addView(tb_tab);
            Log.i(tagName, "addNavigationFixation: 1");
        }
    }

    /**
     * Mirror of addTabToScrollRoot: pins the tab strip in the floating container, again only when
     * that container is empty.
     */
    private void addTabToFloatRoot() {
        if (ll_float_root.getChildCount() == 0) {
            if (tb_tab.getParent() != null) {
                ((ViewGroup) tb_tab.getParent()).removeView(tb_tab);
            }
            ll_float_root.addView(tb_tab);
            Log.i(tagName, "addNavigationSuspension: 1");
        }
    }

    private List<TopicContentGoodListBean> goodList = new ArrayList<>();
    /**
     * Comments grouped with their replies. loadComments clears and refills this same list object,
     * which is also the one passed to msgAdapter.setData.
     */
    private List<ExpandableAdapter.Group2<TopicContentCommentListBean, TopicContentCommentListItemBean>> commentGroups = new ArrayList<>();
    /**
     * Parent for the next submitted comment. It holds a comment id when replying, "-1" for a
     * top-level comment (sent as null), or an empty string after a send or reset.
     */
    private String parentId;
    /**
     * Mention marker put in front of the typed text when answering a reply. It uses the
     * "@[userId|userName]@" form that buildReplyText parses.
     */
    private String replyPrefix = "";
    private TopicContentCommentListBean selectedComment;
    private TopicContentCommentListItemBean selectedReplyItem;
    private boolean refreshing;
    /**
     * Like status being requested (1 to like, 0 to unlike). It is kept in a field so the response
     * callback applies the same value that was sent.
     */
    private int pendingGoodStatus;
    private List<TopicAttachBean> attachList;
    private List<TopicContentCommentListBean> commentList = new ArrayList<>();

    /**
     * Points the input bar at a tapped comment or reply. A top-level comment becomes the parent
     * itself, with no prefix. A reply keeps its own parent id and adds an @-mention of its author,
     * so the answer lands in the same group. The page then scrolls to the tapped row, and the
     * keyboard opens 300 ms later.
     */
    private void focusReply(Object item, int position) {
        int currentY;
        if (item instanceof TopicContentCommentListBean) {
            selectedComment = (TopicContentCommentListBean) item;
            parentId = selectedComment.getId();
            replyPrefix = "";
            selectedReplyItem = null;
            tdkb_bar.setContent(item, "");
        } else if (item instanceof TopicContentCommentListItemBean) {
            selectedReplyItem = (TopicContentCommentListItemBean) item;
            parentId = selectedReplyItem.getParentId();
            replyPrefix = "@[" + selectedReplyItem.getUserId() + "|" + selectedReplyItem.getUserName() + "]@";
            tdkb_bar.setContent(selectedReplyItem, "");
        }
        // findViewByPosition returns null for a row that isn't laid out. The offset then falls
        // back to 0, and the scroll stops at the top of the list.
        View child = msgLayoutManager.findViewByPosition(position);
        int msgViewY = child != null ? (int) child.getY() : 0;
        // 顶部头部高度
        Log.i(tagName, "onFocusChange: msgViewY:" + msgViewY);
        // Example: header 200 px, text 300 px, images 400 px and the row 150 px into the list give
        // a scroll target of 1050 px.
        currentY = rl_header.getHeight() + tv_content.getHeight() + rv_img.getHeight() + msgViewY;
        nsv_root.smoothScrollTo(0, currentY);
        BaseActivity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(tdkb_bar.getEtChat());
            }
        }, 300);
    }

    /**
     * Fetches comments for contentId. A non-empty result rebuilds commentGroups and the reply tab
     * count, and shows the list if the reply tab is active. 200 ms later it resolves a pending
     * commentId. An empty result or a failure shows the empty view and leaves the earlier groups
     * in place.
     */
    private void loadComments() {
        ApiClient.listTopicComments(contentId, new ChatManager.UserInfoCallback<List<TopicContentCommentListBean>>() {
            @Override
            public void success(List<TopicContentCommentListBean> data) {
                if (data.size() > 0) {
                    // Reset before summing, because this callback runs again after every refresh
                    // and every submitted reply.
                    commentCount = 0;
                    commentList = data;
                    // Groups are built in a temporary list and swapped into commentGroups in one
                    // step.
                    List<ExpandableAdapter.Group2<TopicContentCommentListBean, TopicContentCommentListItemBean>> tmpCommentGroups = new ArrayList<>();
                    for (TopicContentCommentListBean commentListBean : data) {
                        tmpCommentGroups.add(new ExpandableAdapter.Group2<>(commentListBean, commentListBean.getChildList()));
                        commentCount += (commentListBean.getChildList().size() + 1);
                    }
                    commentGroups.clear();
                    commentGroups.addAll(tmpCommentGroups);
                    tb_tab.getTabAt(0).setText(tabTitles[0] + " " + commentCount);
                    if (selectType == 0) {
                        showCommentList();
                        // highlightComment looks up holders that are only registered when rows
                        // bind. This delayed task runs after showCommentList has handed the groups
                        // to the adapter.
                        BaseActivity.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(commentId)) {

                                    Object selectedItem = null;
                                    // This local shadows the field, which is read below through
                                    // TopicContentDetailActivity.this. The local collects the
                                    // matched id.
                                    String commentId = "";

                                    // Counts one position per comment and one per reply, in list
                                    // order. Example: the target is the 2nd reply of the 2nd
                                    // comment, and the first comment has 3 replies. Group one adds
                                    // 4, the inner loop then adds 2, giving 6.
                                    int realPosition = 0;
                                    for (int i = 0; i < commentGroups.size(); i++) {
                                        ExpandableAdapter.Group2<TopicContentCommentListBean, TopicContentCommentListItemBean> group = commentGroups.get(i);
                                        // A matching top-level comment stops at its group's start,
                                        // so realPosition counts only the rows before it.
                                        if (TextUtils.equals(group.getKey().getId(), TopicContentDetailActivity.this.commentId)) {
                                            commentId = group.getKey().getId();
                                            selectedItem = group.getKey();
                                            break;
                                        }
                                        for (int j = 0; j < group.getItems().size(); j++) {
                                            TopicContentCommentListItemBean topicContentCommentListItemBean = group.getItems().get(j);
                                            if (TextUtils.equals(topicContentCommentListItemBean.getId(), TopicContentDetailActivity.this.commentId)) {
                                                commentId = topicContentCommentListItemBean.getId();
                                                selectedItem = topicContentCommentListItemBean;
                                                realPosition += (j + 1);
                                                break;
                                            }
                                        }
                                        if (selectedItem != null) {
                                            break;
                                        }
                                        // Neither the comment nor any of its replies matched, so
                                        // the whole group is skipped: one row for the comment plus
                                        // one per reply.
                                        realPosition += (group.getItems().size() + 1);
                                    }

                                    focusReply(selectedItem, realPosition);
                                    msgAdapter.highlightComment(commentId);
                                    // Cleared so that later loadComments calls and showCommentList
                                    // no longer treat the id as pending.
                                    TopicContentDetailActivity.this.commentId = "";
                                }
                            }
                        }, 200);
                    }
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void fail(String err) {
                showEmptyView();
            }
        });
    }

    /**
     * Builds the two tabs and attaches every listener on the page. The tabs are added before the
     * selection listener exists, so adding them doesn't switch the list. The listeners only reach
     * the adapters when they fire, after initData2 has created them.
     */
    private void initView() {
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tb_tab.newTab();
            tab.setText(tabTitles[i]);
            tb_tab.addTab(tab);
        }

        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refreshing flag blocks overlapping pulls. The delayed task in refreshData or
                // loadData clears it.
                if (!refreshing) {
                    refreshing = true;
                    refreshData();
                }
            }
        });

        toolBar.setTitleWithIcon(title, com.beltenor.xzccparent.R.drawable.topic);
        tb_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectType = tab.getPosition();
                switch (selectType) {
                    case 0:
                        // Until loadComments has counted anything, the server's comment number
                        // from the topic detail is shown instead.
                        if (commentCount == 0 && topicDetail != null) {
                            commentCount = topicDetail.getCommentNum();
                        }
                        tab.setText(tabTitles[0] + " " + commentCount);
                        showCommentList();
                        break;
                    case 1:
                        tab.setText(tabTitles[1] + " " + goodList.size());
                        showGoodList();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        SVGAParser svgaParser = new SVGAParser(getSelf());
        iv_good.setOnClickListener(new View.OnClickListener() {
            // Per-listener flag that blocks further taps until the current like request answers,
            // whether it succeeds or fails.
            boolean enableSubmit = true;

            @Override
            public void onClick(View v) {
                if (enableSubmit && topicDetail != null) {
                    enableSubmit = false;
                    // Toggles the status: 0 sends 1, and any other status sends 0.
                    pendingGoodStatus = topicDetail.getGoodStatus() == 0 ? 1 : 0;
                    ApiClient.submitTopicGood(contentId, String.valueOf(pendingGoodStatus), new ChatManager.UserInfoCallback<String>() {
                        @Override
                        public void success(String data) {
                            topicDetail.setGoodStatus(pendingGoodStatus);
                            // A new like plays the animation in the input bar's like view. The
                            // SVGA file is decoded only while that view has no drawable; after
                            // that, later likes just restart the animation.
                            if (pendingGoodStatus == 1) {
                                tdkb_bar.getIvGood().setVisibility(View.INVISIBLE);
                                tdkb_bar.getGoodView().setVisibility(View.VISIBLE);
                                if (tdkb_bar.getGoodView().getDrawable() == null) {
                                    svgaParser.decodeFromAssets("good.svga", new SVGAParser.ParseCompletion() {
                                        @Override
                                        public void onComplete(SVGAVideoEntity videoItem) {
                                            tdkb_bar.getGoodView().setVideoItem(videoItem);
                                            tdkb_bar.getGoodView().startAnimation();
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                                } else {
                                    tdkb_bar.getGoodView().startAnimation();
                                }
                            } else {
                                // Unliking restores the plain icon on iv_good.
                                iv_good.setVisibility(View.VISIBLE);
                                iv_good.setBackgroundResource(R.drawable.topic_good);
                            }
                            // The like list is reloaded so the like tab count and entries follow
                            // the change.
                            loadGoodList();
                            enableSubmit = true;
                        }

                        @Override
                        public void fail(String err) {
                            if (pendingGoodStatus == 1) {
                                ToastUtil.show(getSelf(), "点赞没有成功呢");
                            } else {
                                ToastUtil.show(getSelf(), "取消点赞没有成功呢");
                            }
                            enableSubmit = true;
                        }
                    });
                }
            }
        });

        // When the like animation ends, the animated view is hidden, and the bar's static icon
        // shows the current like status.
        tdkb_bar.getGoodView().setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onFinished() {
                tdkb_bar.getGoodView().setVisibility(View.GONE);
                tdkb_bar.getIvGood().setVisibility(View.VISIBLE);
                tdkb_bar.getIvGood().setBackgroundResource(topicDetail.getGoodStatus() == 1 ? R.drawable.good_check : R.drawable.topic_good);
            }
        });
        rl_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Sends the text with replyPrefix in front and parentId as the target; "-1" becomes null
        // for a top-level comment. The reply state is cleared as soon as the request starts, not
        // when it answers.
        tdkb_bar.getTv_send().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = tdkb_bar.getEtChat().getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    KeyboardUtil.hideSoftInputView(v);
                    if (TextUtils.equals(parentId, "-1")) {
                        parentId = null;
                    }
                    submitComment(parentId, replyPrefix + content);
                    tdkb_bar.setContent("");
                    parentId = "";
                    replyPrefix = "";
                    selectedReplyItem = null;
                }
            }
        });

        // Losing focus drops any reply target. Gaining focus with nothing selected means a
        // top-level comment: the page scrolls to the lists and parentId becomes "-1" once the
        // topic has loaded. Gaining focus with a reply already chosen shows that reply in the bar
        // again.
        tdkb_bar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    parentId = "";
                    replyPrefix = "";
                    selectedReplyItem = null;
                    tdkb_bar.setContent("");
                } else {
                    if (selectedReplyItem == null && TextUtils.isEmpty(parentId)) {
                        // 到content
                        // 顶部头部高度
                        int currentY = rl_header.getHeight() + tv_content.getHeight() + rv_img.getHeight();
                        nsv_root.smoothScrollTo(0, currentY);
                        if (topicDetail != null) {
                            parentId = "-1";
                        }
                        BaseActivity.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtil.showSoftInput(v);
                            }
                        }, 300);
                    } else if (selectedReplyItem != null && !TextUtils.isEmpty(parentId)) {
                        tdkb_bar.setContent(selectedReplyItem, "");
                    }
                }
            }
        });

        // Jumps to the reply and like lists, whose top offset is the sum of the header, text and
        // image heights.
        tdkb_bar.getIv_msg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentY = rl_header.getHeight() + tv_content.getHeight() + rv_img.getHeight();
                nsv_root.smoothScrollTo(0, currentY);
            }
        });

        // The mask is visible only while the keyboard is up (see onEventMainThread). Tapping it
        // closes the keyboard.
        v_mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideSoftInputView(tdkb_bar);
            }
        });
    }

    /**
     * Loads the post and fills the header, text, image grid, like icon and reply tab count. It
     * also stores topicDetail; the like button and the input's touch guard both need it before
     * they act.
     */
    private void loadTopicDetail() {
        ApiClient.showTopicContent(contentId, new ChatManager.UserInfoCallback<TopicContentShowBean>() {
            @Override
            public void success(TopicContentShowBean data) {
                topicDetail = data;
                // 头部
                tv_name.setText(data.getUserName());
                tv_content.setText(data.getContent());
                Date date = DateUtils.parseDate(data.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
                // When parsing returns null, the time field keeps its previous text.
                if (date != null) {
                    tv_time.setText(DateUtils.formatRelativeTime(date.getTime()));
                }
                Glide.with(BaseApp.getContext()).load(data.getUserImage()).placeholder(R.drawable.ic_info_default_avatar).into(iv_avatar);
                // 图片列表
                attachList = data.getAttachList();
                // A null attachment list leaves imageAdapter with the images it already has.
                if (attachList != null) {
                    imageAdapter.setData(attachList);
                }
                // Status 0 shows the plain icon, and any other value shows the checked one.
                iv_good.setBackgroundResource(data.getGoodStatus() == 0 ? R.drawable.topic_good : R.drawable.good_check);
                tb_tab.getTabAt(0).setText(tabTitles[0] + " " + data.getCommentNum());
            }

            @Override
            public void fail(String err) {
                ToastUtil.show(getSelf(), getResources().getString(R.string.http_error));
            }
        });
    }

    /**
     * First load. The three requests run independently, and nothing enforces the order their
     * answers arrive in. The loading indicator and refresh spinner are dismissed after a fixed 2
     * s, not when the requests answer.
     */
    private void loadData() {
        showLoading();
        loadTopicDetail();
        loadComments();
        loadGoodList();

        BaseActivity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                refreshing = false;
                srlRefresh.setRefreshing(false);
            }
        }, 2000);
    }

    /**
     * Fetches likes. On success the like tab count is updated, and the shared list switches to
     * likes if the like tab is active. A failure leaves goodList and the tab as they were.
     */
    private void loadGoodList() {
        // 获取点赞列表
        ApiClient.listTopicGoods(contentId, new ChatManager.UserInfoCallback<List<TopicContentGoodListBean>>() {
            @Override
            public void success(List<TopicContentGoodListBean> data) {
                // An empty result clears goodList and the tab count.
                if (data.size() > 0) {
                    goodList.clear();
                    goodList.addAll(data);
                    tb_tab.getTabAt(1).setText(tabTitles[1] + " " + goodList.size());
                    if (selectType == 1) {
                        // When the like tab isn't already selected, select() fires onTabSelected,
                        // which also shows the likes. showGoodList then runs again either way.
                        tb_tab.getTabAt(1).select();
                        showGoodList();
                    }
                    if (showMsg) {
                        BaseActivity.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 顶部头部高度
                                int currentY = rl_header.getHeight() + tv_content.getHeight() + rv_img.getHeight();
                                nsv_root.smoothScrollTo(0, currentY);
                            }
                        }, 300);
                    }
                } else {
                    goodList.clear();
                    tb_tab.getTabAt(1).setText(tabTitles[1] + " " + goodList.size());
                    if (selectType == 1) {
                        showGoodList();
                    }
                }
            }

            @Override
            public void fail(String err) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_content_detail;
    }

    /**
     * Order matters. Views and listeners come first, then the lists and the empty view (which
     * needs goodAdapter). loadData runs last, because its callbacks use imageAdapter, msgAdapter
     * and goodAdapter.
     */
    @Override
    public void initData2() {
        initView();
        initScrollListener();
        initImageList();
        initMsgList();
        initEmptyView();
        loadData();
    }

    /**
     * A tap on the scroll view closes the keyboard. Every scroll is passed to onNestedScroll,
     * which also closes it and places the tab strip.
     */
    private void initScrollListener() {
        nsv_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideSoftInputView(tdkb_bar);
            }
        });
        nsv_root.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onNestedScroll(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

    }

    /**
     * goodAdapter is created here because the empty view is displayed through it.
     * setEmptyViewForTab needs both the adapter and the inflated view to exist.
     */
    private void initEmptyView() {
        goodAdapter = new GoodAdapter(this, null, false);
        // Inflated with the root view as parent for layout params only, without attaching it.
        emptyView = LayoutInflater.from(getHostActivity()).inflate(R.layout.v_topic_detail_empty, (ViewGroup) rv_msg.getRootView(), false);
        setEmptyViewForTab(selectType);
    }

    /**
     * Three-column image grid with 6 dp spacing. Tapping an image opens the viewer with every
     * attachment URL as a JSON list, starting at the tapped one.
     */
    private void initImageList() {
        rv_img.setLayoutManager(new GridLayoutManager(this, 3));
        // Created empty; loadTopicDetail fills it.
        imageAdapter = new ImageAdapter(this, null, false);
        GridSpacingItemDecoration flowDecoration = new GridSpacingItemDecoration(DensityUtil.dp2px(this, 6f), -1);
        rv_img.addItemDecoration(flowDecoration);
        rv_img.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new OnItemClickListener<TopicAttachBean>() {
            @Override
            public void onItemClick(ViewHolder2 holder, TopicAttachBean topicAttachBean, int position) {
                List<String> datas = new ArrayList<>();
                // Taps only come from items set by loadTopicDetail, and by then attachList holds
                // those same items.
                for (TopicAttachBean attachListBean : attachList) {
                    datas.add(attachListBean.getAttachUrl());
                }
                LookPicActivity.start(getSelf(), GsonUtil.getInstance().toJson(datas), topicAttachBean.getAttachUrl());
            }
        });
    }

    /**
     * The reply list sits inside the NestedScrollView, so its own nested scrolling is turned off
     * and the outer view scrolls. The collapsed count and expandable flag are set before the
     * adapter is attached.
     */
    private void initMsgList() {
        msgAdapter = new MsgAdapter(this);
        msgLayoutManager = new LinearLayoutManager(this);
        msgLayoutManager.setSmoothScrollbarEnabled(true);
        msgLayoutManager.setAutoMeasureEnabled(true);
        rv_msg.setHasFixedSize(true);
        rv_msg.setNestedScrollingEnabled(false);
        rv_msg.setLayoutManager(msgLayoutManager);
        msgAdapter.setCollapsedCount(2);
        msgAdapter.setExpandable(false);
        rv_msg.setAdapter(msgAdapter);
        msgAdapter.setListener(new MsgAdapter.OnMsgItemClickListener() {

            @Override
            public void onItemClick(ViewHolder2 holder, Object item, int groupPosition, int position) {
                // Taps on comments and on replies both arrive here with their list position, which
                // focusReply uses to find the row.
                focusReply(item, position);
            }
        });
        tdkb_bar.getEtChat().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While commentStatus is 0, the touch is consumed, so the field never gains focus
                // and replies can't be typed. Before the topic has loaded the touch is consumed too.
                if (topicDetail == null) {
                    return true;
                }
                if (topicDetail.getCommentStatus() == 0) {
                    ToastUtil.show(getHostActivity(), "内测中，回复功能暂未开放使用");
                    return true;
                }
                // Restores the focusability that onEventMainThread removes when the keyboard
                // closes, so this touch can focus the field again.
                if (!tdkb_bar.getEtChat().isFocused()) {
                    tdkb_bar.getEtChat().setFocusable(true);
                    tdkb_bar.getEtChat().setFocusableInTouchMode(true);
                }
                return false;
            }
        });
    }

    /**
     * Runs on every scroll. Once the top of the in-scroll tab container reaches the bottom of the
     * toolbar and status bar, the tab strip moves to the floating container, and it moves back
     * when scrolled back. Example: a 56 px toolbar plus a 24 px status bar give a threshold of 80
     * px.
     */
    private void onNestedScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        KeyboardUtil.hideSoftInputView(tdkb_bar);
        int[] outRect = new int[2];
        ll_scroll_root.getLocationOnScreen(outRect);
        // getLocationOnScreen puts the y coordinate in outRect[1], measured from the top of the
        // screen, which is why the status bar height is added.
        if (outRect[1] <= (toolBar.getHeight() + DensityUtil2.getStatusBarHeight(getSelf()))) {
            // 放置浮动toolbar当中
            addTabToFloatRoot();
        } else {
            addTabToScrollRoot();
        }
    }

    /**
     * Posts a comment or a reply; a null parentId makes it top-level. Success reloads only the
     * comments, so the reply tab count is recomputed from the new list. Failure shows the server's
     * error text.
     */
    private void submitComment(String parentId, String comment) {
        ApiClient.submitTopicComment(contentId, comment, parentId, new ChatManager.UserInfoCallback<TopicContentCommentSubmitBean>() {
            @Override
            public void success(TopicContentCommentSubmitBean data) {
                // 刷新列表
                loadComments();
                ToastUtil.show(getSelf(), "回复成功");
            }

            @Override
            public void fail(String err) {
                ToastUtil.show(getSelf(), err);
            }
        });
    }

    /**
     * Puts goodAdapter on the shared list just to show the empty view, with its text chosen by the
     * active tab.
     */
    private void showEmptyView() {
        rv_msg.setAdapter(goodAdapter);
        setEmptyViewForTab(selectType);
        goodAdapter.showEmptyView();
    }

    /**
     * Shows the comment groups through msgAdapter, or the empty view when there are none. While a
     * commentId is pending, the groups are set to start expanded.
     */
    private void showCommentList() {
        if (commentGroups.size() > 0) {
            if (!TextUtils.isEmpty(commentId)) {
                msgAdapter.setDefaultExpanded(true);
            }
            rv_msg.setAdapter(msgAdapter);
            msgAdapter.setData(commentGroups);
            return;
        }
        showEmptyView();
    }

    /**
     * Configures the single empty view for a tab. On the reply tab its text links to writing a
     * reply: it scrolls to the list and opens the keyboard 300 ms later. On the like tab it has no
     * click action.
     */
    private void setEmptyViewForTab(int tabType) {
        TextView tv = emptyView.findViewById(R.id.tv_content);
        if (tabType == 0) {
            tv.setText(Html.fromHtml("暂无回复，<font color='#4F7DAF'>写回复</font>"));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentY = rl_header.getHeight() + tv_content.getHeight() + rv_img.getHeight();
                    nsv_root.smoothScrollTo(0, currentY);
                    BaseActivity.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtil.showSoftInput(tdkb_bar.getEtChat());
                        }
                    }, 300);
                }
            });
        } else {
            tv.setText("暂无点赞");
            // Removing the listener keeps the reply tab's click action from carrying over to the
            // like tab.
            tv.setOnClickListener(null);
        }
        goodAdapter.setEmptyView(emptyView);
    }

    /**
     * Shows the likes through goodAdapter, or the empty view when the list is empty.
     */
    private void showGoodList() {
        if (goodList.size() > 0) {
            rv_msg.setAdapter(goodAdapter);
            goodAdapter.setData(goodList);
            return;
        }
        showEmptyView();
    }

    @Override
    protected void onDestroy() {
        // Posts an EventMessage with code 10024 on the default EventBus before the activity is
        // torn down.
        EventMessage eventMessage = new EventMessage<>(10024);
        EventBus.getDefault().post(eventMessage);
        super.onDestroy();
    }

    /**
     * When the keyboard shows, the input is made focusable and focused, and the mask is shown to
     * catch outside taps. When it hides, focusability is removed, the reply target is dropped and
     * the mask is hidden. A later focus then starts a top-level comment unless a row is tapped
     * first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyboardVisibilityEvent visibilityEvent) {
        if (visibilityEvent.visible) {
            tdkb_bar.getEtChat().setFocusable(true);
            tdkb_bar.getEtChat().setFocusableInTouchMode(true);
            tdkb_bar.getEtChat().requestFocus();
            v_mask.setVisibility(View.VISIBLE);
        } else {
            tdkb_bar.getEtChat().setFocusable(false);
            tdkb_bar.getEtChat().setFocusableInTouchMode(false);
            tdkb_bar.getEtChat().requestFocus();
            parentId = "";
            replyPrefix = "";
            selectedReplyItem = null;
            v_mask.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-to-refresh path. It reruns the three loads and stops the spinner after a fixed 1 s,
     * which also clears refreshing so another pull can start.
     */
    public void refreshData() {
        srlRefresh.setRefreshing(true);
        loadTopicDetail();
        loadComments();
        loadGoodList();
        BaseActivity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                srlRefresh.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Expandable list of comments (groups) and their replies (children). It keeps its own typed
     * reference to the groups for binding, and records each bound holder by item id in holders for
     * highlighting. Taps on either row type go to one listener.
     */
    public static class MsgAdapter extends ExpandableAdapter<ViewHolder2, ViewHolder2> {

        /**
         * Same list that setData passes to setGroups; binding reads items from it by
         * groupPosition.
         */
        private List<Group2<TopicContentCommentListBean, TopicContentCommentListItemBean>> typedGroups = new ArrayList<>();

        private Context context;

        public MsgAdapter(Context context) {
            this.context = context;
        }

        public interface OnMsgItemClickListener<T> {
            void onItemClick(ViewHolder2 holder, T item, int groupPosition, int position);
        }

        private OnMsgItemClickListener listener;

        private void notifyChildClick(ViewHolder2 holder, TopicContentCommentListItemBean item, int groupPosition, int position, View v) {
            if (listener != null) {
                listener.onItemClick(holder, item, groupPosition, position);
            }
        }

        private Spanned buildReplyText(String content) {
            String replyStart = "@[";
            String replyMidd = "|";
            String replyEnd = "]@";
            int start = content.indexOf(replyStart);
            int midd = content.indexOf(replyMidd);
            int end = content.indexOf(replyEnd);
            Spanned resultText = new SpannableString(content);
            if (!(start == -1 || midd == -1 || end == -1 || (start >= end || midd <= start || midd >= end))) {
                String userName = content.substring(midd + replyMidd.length(), end);
                String replyText = "回复<font color='#4F7DAF'>@" + Html.escapeHtml(userName) + "</font>" + Html.escapeHtml(content.substring(end + replyEnd.length()));
                resultText = Html.fromHtml(replyText);
            }
            return resultText;
        }

        @Override
        public ViewHolder2 createGroupHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_content_detail_msg, parent, false);
            return new ViewHolder2(view);
        }

        /**
         * The top divider is hidden on the first list row, and the bottom divider is shown only on
         * the last. Both use positions counted across groups and children.
         */
        @Override
        public void bindGroupHolder(ViewHolder2 holder, int groupPosition, int position) {
            TopicContentCommentListBean data = typedGroups.get(groupPosition).getKey();
            // Recorded so highlightComment can find this row by comment id.
            holders.put(data.getId(), holder);
            View dividerView = holder.getView(R.id.v_divider);
            View dividerView2 = holder.getView(R.id.v_divider2);
            if (position == 0) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
            if (position == getItemCount() - 1) {
                dividerView2.setVisibility(View.VISIBLE);
            } else {
                dividerView2.setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_name, data.getUserName());
            Date date = DateUtils.parseDate(data.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                holder.setText(R.id.tv_time, DateUtils.formatRelativeTime(date.getTime()));
            }
            TextView tv = (TextView) holder.getView(R.id.tv_content);
            String content = data.getCommentContent();
            Spanned resultText = buildReplyText(content);
            tv.setText(resultText);
            Glide.with(BaseApp.getContext()).load(data.getUserImage()).placeholder(R.drawable.ic_info_default_avatar).into((ImageView) holder.getView(R.id.iv_avatar));
            // The tap passes the comment itself, which focusReply treats as a new reply to that
            // comment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(holder, data, groupPosition, position);
                    }
                }
            });
        }

        @Override
        public void onExpandChanged(Boolean aBoolean, ViewHolder2 parentViewHolder, int groupPosition) {
        }

        @Override
        public void onChildClick(ViewHolder2 holder, int groupPosition, int childPosition) {

        }

        /**
         * Reply rows are indented 54 dp through the left margin of their layout params.
         */
        @Override
        public ViewHolder2 createChildHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_item_topic_content_detail_msg, parent, false);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            lp.leftMargin = DensityUtil.dp2px(context, 54);
            return new ViewHolder2(view);
        }

        /**
         * Binds one reply. A group whose reply list is null or empty skips binding.
         */
        @Override
        public void bindChildHolder(ViewHolder2 holder, int groupPosition, int childPosition, int position) {
            List<TopicContentCommentListItemBean> children = typedGroups.get(groupPosition).getItems();
            if (children != null && children.size() > 0) {
                TopicContentCommentListItemBean data = children.get(childPosition);
                holders.put(data.getId(), holder);
                ImageView iv = ((ImageView) holder.getView(R.id.iv_avatar));
                holder.setText(R.id.tv_name, data.getUserName());
                Date date = DateUtils.parseDate(data.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
                if (date != null) {
                    holder.setText(R.id.tv_time, DateUtils.formatRelativeTime(date.getTime()));
                }
                Glide.with(BaseApp.getContext()).load(data.getUserImage()).placeholder(R.drawable.ic_info_default_avatar).into(iv);
                // Like comment rows, taps pass the row's list position.
                holder.itemView.setOnClickListener(v -> notifyChildClick(holder, data, groupPosition, position, v));
                if (position == getItemCount() - 1) {
                    holder.setVisibility(R.id.v_divider3, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.v_divider3, View.GONE);
                }
                Spanned resultText = buildReplyText(data.getCommentContent());
                TextView tv = (TextView) holder.getView(R.id.tv_content);
                tv.setText(resultText);
            }
        }

        public void setData(List<Group2<TopicContentCommentListBean, TopicContentCommentListItemBean>> groups) {
            this.typedGroups = groups;
            setGroups(groups);
        }

        public void setListener(OnMsgItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Tints the row recorded under this id and clears the tint 5 s later. An id with no
         * recorded row does nothing.
         */
        public void highlightComment(String commentId) {
            ViewHolder2 holder = holders.get(commentId);
            if (holder != null) {
                holder.itemView.setBackgroundColor(Color.parseColor("#fffadf"));
                BaseActivity.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.itemView.setBackgroundColor(0x00000000);
                    }
                }, 5000);
            }
        }
    }

    /**
     * Like list rows showing avatar, name and relative time. It also hosts the shared empty view
     * for both tabs.
     */
    private class GoodAdapter extends CommonBaseAdapter<TopicContentGoodListBean> {

        public GoodAdapter(Context context, List<TopicContentGoodListBean> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected void convert(ViewHolder2 holder, TopicContentGoodListBean item, int position) {
            ImageView iv = ((ImageView) holder.getView(R.id.iv_avatar));
            holder.setText(R.id.tv_name, item.getUserName());
            Date date = DateUtils.parseDate(item.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                holder.setText(R.id.tv_time, DateUtils.formatRelativeTime(date.getTime()));
            }
            Glide.with(BaseApp.getContext()).load(item.getUserImage()).placeholder(R.drawable.ic_info_default_avatar).into(iv);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_topic_content_detail_good;
        }

        @Override
        public void setData(List<TopicContentGoodListBean> datas) {
            super.setData(datas);
        }
    }

    /**
     * Image grid cells, each loading its attachment URL with Glide.
     */
    class ImageAdapter extends CommonBaseAdapter<TopicAttachBean> {

        public ImageAdapter(Context context, List<TopicAttachBean> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected void convert(ViewHolder2 holder, TopicAttachBean item, int position) {
            ImageView iv = ((ImageView) holder.getView(R.id.iv_img));
            Glide.with(BaseApp.getContext()).load(item.getAttachUrl()).into(iv);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_topic_content_detail_img;
        }
    }
}
