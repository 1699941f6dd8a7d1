/*
 * Shows one question-and-answer item: its header, its job list and a tree of shares with replies,
 * plus an input bar for posting. initData2 injects the route extras, wires the views and calls
 * loadData; loadAskInfo fetches the item, and only after it succeeds does loadShares run, because
 * loadShares needs askInfo's id. Shares are grouped into allShares and into myShares (those with
 * userStatus 1), each shown by its own MsgAdapter in rv_msg and switched by the tabs. Tapping a
 * share sets the reply state (replyParentId, mentionPrefix, selectedSubShare) that the send button
 * uses, and losing focus or hiding the keyboard clears it. The scroll position decides whether the
 * tab bar sits in the scrolling content or in the floating container.
 */
package com.beltenor.xzccparent.ui.conedu;

import app.api.ActionUserManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.CEAskInfoBean;
import com.beltenor.xzccparent.model.bean.CEAskInfoShareBean;
import com.beltenor.xzccparent.model.bean.CEAskInfoShareItemBean;
import com.beltenor.xzccparent.model.bean.JobData;
import com.beltenor.xzccparent.model.bean.ReplyData;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.topic.TopicContentDetailActivity;
import com.beltenor.xzccparent.view.keyboard.QAndADetailKeyBoard;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import adapter.JobAdapter;

import app.study.adapter.ExpandableAdapter;
import app.study.adapter.ExpandableAdapter.Group2;

import app.util.AppLog;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.DensityUtil2;
import app.util.KeyboardUtil;
import app.util.KeyboardVisibilityEvent;
import app.util.ToastUtil;

import router.Router;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * 问答详情页面
 */
@Route(path = "/xzjy/qanda_detail")
public class QAndADetailActivity extends BaseActivity {

    @Autowired(name = "route_data")
    protected String routeData;//问答的id

    @Autowired(name = "ROUTE_DATA_02")
    protected String routeData02;//需要定位的分享id

    @Autowired(name = "ROUTE_DATA_03")
    protected String routeData03;//bean的subTitle

    /**
     * Also picks the tab selected in initTabs and the list first shown by loadShares: 0 means all
     * shares and any other value means my shares. A value with no matching tab selects nothing.
     */
    @Autowired(name = "ROUTE_DATA_04")
    protected int routeData04;//bean的tabIndex

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @BindView(R.id.sfl_refresh)
    SwipeRefreshLayout srlRefresh;
    
    @BindView(R.id.nsv_root)
    NestedScrollView nsv_root;
    
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    
    @BindView(R.id.rv_msg)
    RecyclerView rv_msg;
    
    @BindView(R.id.lv_chat)
    RecyclerView lv_chat;
    
    @BindView(R.id.tdkb_bar)
    QAndADetailKeyBoard tdkb_bar;
    
    @BindView(R.id.tb_tab)
    TabLayout tb_tab;
    
    @BindView(R.id.tv_sub_title)
    TextView tv_sub_title;
    
    @BindView(R.id.tv_title)
    TextView tv_title;


    @BindView(R.id.tv_empty)
    TextView tv_empty;
    
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;


    @BindView(R.id.divider_02)
    View divider_02;
    
    @BindView(R.id.ll_float_root)
    LinearLayout ll_float_root;
    
    @BindView(R.id.ll_scroll_root)
    LinearLayout ll_scroll_root;


    @BindView(R.id.v_mask)
    View v_mask;

    /**
     * Both adapters use rv_msg, and showAllShares and showMyShares swap which one is attached.
     */
    protected MsgAdapter allSharesAdapter;
    protected MsgAdapter myShareAdapter;//我的分享

    /**
     * Index of the tab last chosen: 0 for all shares, 1 for my shares.
     */
    protected int tabIndex;


    private JobAdapter jobAdapter;
    /**
     * Ends up as rv_msg's manager, because initShareAdapter runs after initChatAdapter and
     * replaces it. focusMessage relies on this to find share rows by position.
     */
    private LinearLayoutManager layoutManager;
    private CEAskInfoBean askInfo;
    /**
     * Holds one of three values: an empty string when not replying, "-1" for a new top-level share
     * on the question (sent as a null parent), or the id of the share being replied to.
     */
    private String replyParentId;//添加评论时的父ID
    private CEAskInfoShareBean selectedShare;//当前选中的分享父节点 即回复@的人
    private CEAskInfoShareItemBean selectedSubShare;//当前选中的子节点，即回复@的人

    /**
     * Number of top-level shares from the last non-empty load, shown after the first tab's title.
     */
    private int shareCount;


    private List<CEAskInfoShareBean> shareList;


    /**
     * Grows to two titles once a loaded share has userStatus 1. Nothing sets it back to one, so a
     * later reload keeps both tabs.
     */
    String[] tabTitles = new String[]{"分享"};
    /**
     * Either empty or "@[userId|userName]@" as built in focusMessage. It is prepended to the sent
     * text and parsed back by buildShareSpan.
     */
    private String mentionPrefix = "";


    private List<ReplyData> replyList = new ArrayList<>();
    /**
     * These stay the same list objects across reloads: loadShares clears and refills them, so
     * adapters given them through setData keep pointing at the current groups.
     */
    private List<Group2<CEAskInfoShareBean, CEAskInfoShareItemBean>> allShares = new ArrayList<>();
    private List<Group2<CEAskInfoShareBean, CEAskInfoShareItemBean>> myShares = new ArrayList<>();

    /**
     * Prevents a second reload from starting while one is running; the one-second timers in
     * loadData and reload clear it.
     */
    private boolean refreshing;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qand_adetail;
    }

    @Override
    public void initData2() {
        // Fills the @Autowired fields from the intent, which the null check below depends on.
        Router.getInstance().inject(this);
        if (routeData == null) {
            ToastUtil.showToast(getHostActivity(), "准备数据失败，尝试重进页面");
            finish();
            return;
        }
        // The order matters: initChatAdapter and initShareAdapter both create layoutManager and
        // the second one wins. loadData comes last so its callbacks find every adapter already
        // created.
        initView();
        initChatAdapter();

        bindScrollListener();
        initShareAdapter();
        initMyShareAdapter();
        loadData();


    }


    /**
     * Moves the tab bar back into the scrolling container. The empty check makes the repeated
     * calls from every scroll event do nothing once the move is done.
     */
    private void moveNavigationToScroll(){

        if (ll_scroll_root.getChildCount() == 0) {
            while (ll_float_root.getChildCount() > 0) {
                View view = ll_float_root.getChildAt(0);
                // A view can have only one parent, so it is detached before being added; otherwise
                // addView throws.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }

                ll_scroll_root.addView(view);
            }
            Log.i(tagName, "addNavigationFixation: 1");
        }

    }

    /**
     * Mirror of moveNavigationToScroll: pins the tab bar in the floating container. Children are
     * always taken from index 0, so their order is kept.
     */
    private void moveNavigationToFloat(){
        if (ll_float_root.getChildCount() == 0) {
            while (ll_scroll_root.getChildCount() > 0) {
                View view = ll_scroll_root.getChildAt(0);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }

                ll_float_root.addView(view);
            }
            Log.i(tagName, "addNavigationSuspension: 1");
        }
    }


    /**
     * 聚焦消息
     */
    private void focusMessage(Object item, int position, boolean showKeyboard) {
        // With showKeyboard set, the tapped item becomes the reply target. A top-level share is
        // replied to directly with no mention, while a reply row places the reply under its parent
        // share and adds a mention of its author. Any other item type leaves the reply state
        // untouched but still opens the keyboard.
        if (showKeyboard) {
            if (item instanceof CEAskInfoShareBean) {
                //分享父节点
                selectedShare = (CEAskInfoShareBean) item;
                replyParentId = selectedShare.getId();
                mentionPrefix = "";
                selectedSubShare = null;
                tdkb_bar.setContent(item, "");
            } else if (item instanceof CEAskInfoShareItemBean) {
                //分享子节点
                selectedSubShare = (CEAskInfoShareItemBean) item;
                replyParentId = selectedSubShare.getParentId();
                mentionPrefix = "@[" + selectedSubShare.getUserId() + "|" + selectedSubShare.getUserName() + "]@";
                tdkb_bar.setContent(selectedSubShare, "");

            }
            // The keyboard opens 300 ms later, after the bar content has been set.
            BaseActivity.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showSoftInput(tdkb_bar.getEtChat());
                }
            },300);

        }

        // position is the flat row index in rv_msg. When that row is laid out, its Y inside the
        // list is added to the header and job list heights to get the scroll target. For example,
        // a 200 px header, a 600 px job list and a row Y of 150 px scroll to 950. A row that is
        // not laid out gives offset 0, the top of the share list.
        int offset = 0;
        View childAt = null;
        if ((childAt = layoutManager.findViewByPosition(position)) != null) {
            offset = (int) childAt.getY();
        }
        Log.i(tagName, "onFocusChange: msgViewY:" + offset);
        int scrollY = offset + rl_header.getHeight() + lv_chat.getHeight() ;
        nsv_root.smoothScrollTo(0, scrollY);
    }

    /**
     * Requires askInfo to be set: loadAskInfo sets it before scheduling this call, and sendShare
     * checks it before calling. An empty result only shows the empty text and leaves the previous
     * groups and tabs in place, and a failure does nothing.
     */
    private void loadShares(){
        ApiClient.listShares(askInfo.getId(), new ChatManager.UserInfoCallback<List<CEAskInfoShareBean>>() {
            @Override
            public void success(List<CEAskInfoShareBean> shares) {
                if (shares.size() > 0) {
                    shareCount = shares.size();
                    shareList = shares;
                    // Groups are built in local lists first and then copied in, so the field lists
                    // keep their identity.
                    List<Group2<CEAskInfoShareBean, CEAskInfoShareItemBean>> allShares = new ArrayList<>();
                    List<Group2<CEAskInfoShareBean, CEAskInfoShareItemBean>> myShares = new ArrayList<>();


                    for (CEAskInfoShareBean shareData : shares) {
                        // Each group pairs a top-level share with its replies. A share of the
                        // current user (userStatus 1) goes into both lists.
                        Group2<CEAskInfoShareBean, CEAskInfoShareItemBean> shareGroup = new Group2<>(shareData, shareData.getChildList());
                        allShares.add(shareGroup);

                        if (shareData.getUserStatus() == 1) {
                            tabTitles = new String[]{"分享", "我的分享"};
                            Group2<CEAskInfoShareBean, CEAskInfoShareItemBean> myShareGroup = new Group2<>(shareData, shareData.getChildList());
                            myShares.add(myShareGroup);
                        }

                    }

                    QAndADetailActivity.this.allShares.clear();
                    QAndADetailActivity.this.allShares.addAll(allShares);
                    QAndADetailActivity.this.myShares.clear();
                    QAndADetailActivity.this.myShares.addAll(myShares);


                    // Rebuilt now so the first tab shows the new shareCount and a second tab
                    // appears when needed.
                    initTabs();

                    //routeData04 决定初始加载的是我的分享还是所有分享
                    tabIndex = routeData04;
                    // The list is shown here directly because selecting the already selected tab
                    // in initTabs goes to the empty onTabReselected. If routeData04 is 1 but the
                    // user has no share, myShares is empty and only the empty text shows.
                    if (tabIndex == 0) {
                        showAllShares();
                    } else {
                        showMyShares();
                    }

                    //定位并高亮指定的分享
                    BaseActivity.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 300 ms later so the rows are laid out and their holders
                            // recorded. A routeData02 of "-1" marks a deleted share. That value
                            // and any handled id are cleared, so later reloads (such as after
                            // sending) do not locate the share again.
                            if (TextUtils.equals(routeData02, "-1")) {
                                ToastUtil.showToast(getHostActivity(), "分享内容被删除");
                                routeData02 = "";
                                return;
                            }
                            if (TextUtils.isEmpty(routeData02)) {
                                return;
                            }

                            // position counts flat rows: one per group header plus one per reply
                            // of every earlier group. For groups with 2 and 3 replies and a target
                            // that is reply j=1 of the second group, position is 3 after the first
                            // group, then 3 + 2 = 5.
                            int position = 0;
                            Object targetItem = null;
                            String highlightId = "";
                            searchLoop:
                            for (int i = 0; i < QAndADetailActivity.this.allShares.size(); i++) {

                                Group2<CEAskInfoShareBean, CEAskInfoShareItemBean> group = QAndADetailActivity.this.allShares.get(i);
                                if (TextUtils.equals(group.getKey().getId(), routeData02)) {
                                    targetItem = group.getKey();
                                    highlightId = group.getKey().getId();
                                    // This break sits in the outer loop body, so a matching
                                    // top-level share stops the search with position at its own
                                    // header row.
                                    break;
                                }
                                for (int j = 0; j < group.getItems().size(); j++) {
                                    CEAskInfoShareItemBean item = group.getItems().get(j);
                                    if (TextUtils.equals(item.getId(), routeData02)) {
                                        highlightId = item.getId();
                                        item.getParentId();
                                        position += j + 1;
                                        targetItem = item;
                                        break searchLoop;
                                    }

                                }
                                position += group.getItems().size() + 1;
                            }

                            // If nothing matched, targetItem stays null, highlightId stays empty
                            // and position equals the total row count. With showKeyboard false,
                            // the reply state is untouched in either case.
                            focusMessage(targetItem, position, false);
                            // Both adapters are asked because either one may be attached; only an
                            // adapter that has recorded a holder for that id changes anything.
                            allSharesAdapter.highlightReply(highlightId);
                            myShareAdapter.highlightReply(highlightId);
                            routeData02 = "";

                        }
                    }, 300);

                } else {
                    showEmpty();
                }
            }

            @Override
            public void fail(String message) {
            }
        });
    }

    /**
     * Fetches the question by routeData. A null result or a failure only shows the deleted-item
     * toast, so askInfo stays null and sendShare does nothing.
     */
    private void loadAskInfo(){
        ApiClient.showAskInfo(routeData, new ChatManager.UserInfoCallback<CEAskInfoBean>() {
            @Override
            public void success(CEAskInfoBean askInfo) {
                if (askInfo != null) {
                    // Stored first because loadShares and sendShare read this field.
                    QAndADetailActivity.this.askInfo = askInfo;
                    bindAskHeader(askInfo);
                    toolBar.setTitle(askInfo.getName());
                    bindJobs(askInfo);

                    // Queued on lv_chat so the share request runs after the header and job list
                    // bindings have been handed over.
                    lv_chat.post(new Runnable() {
                        @Override
                        public void run() {
                            loadShares();
                        }
                    });
                } else {
                    ToastUtil.showToast(getHostActivity(), "本条问答被删除");
                }

            }

            @Override
            public void fail(String message) {
                ToastUtil.showToast(getHostActivity(), "本条问答被删除");
            }
        });

    }

    /**
     * The loading dialog and the refresh indicator are cleared by a fixed 1 s timer, not when the
     * requests finish.
     */
    private void loadData() {
        showLoading();

        loadAskInfo();

        BaseActivity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                refreshing = false;
                srlRefresh.setRefreshing(false);
            }
        },1000);

    }


    /**
     * Any scroll hides the keyboard and re-checks where the tab bar belongs; a tap on the scroll
     * view also hides the keyboard.
     */
    private void bindScrollListener() {


        nsv_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideSoftInputView(tdkb_bar);
            }
        });

        nsv_root.setOnScrollChangeListener(this::handleScrollChange);


    }

    /**
     * Set up like allSharesAdapter but not attached to rv_msg; showMyShares attaches it when its
     * tab is chosen. Clicks go to focusMessage with the flat row position.
     */
    private void initMyShareAdapter() {
        myShareAdapter = new MsgAdapter(QAndADetailActivity.this);
        myShareAdapter.setCollapsedCount(2);
        myShareAdapter.setExpandable(false);
        myShareAdapter.setOnItemClickListener(new TopicContentDetailActivity.MsgAdapter.OnMsgItemClickListener() {
            @Override
            public void onItemClick(ViewHolder2 holder, Object item, int groupPosition, int position) {
                focusMessage(item, position, true);
            }
        });
    }

    private void initView() {

        // Pull-to-refresh starts disabled; when triggered, the listener calls reload only if no
        // refresh is already running.
        srlRefresh.setEnabled(false);
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!refreshing) {
                    refreshing = true;
                    reload();
                }
            }
        });

        initTabs();

        //空白处理
        rl_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //发送
        tdkb_bar.getTv_send().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty message is ignored and keeps the reply state. Otherwise the "-1" marker
                // becomes a null parent and the mention prefix is prepended. The reply state is
                // then cleared so the next message starts fresh.
                String msg = tdkb_bar.getEtChat().getText().toString();
                if (!TextUtils.isEmpty(msg)) {
                    KeyboardUtil.hideSoftInputView(v);
                    if (TextUtils.equals(replyParentId,"-1")) {
                        replyParentId = null;
                    }
                    sendShare(replyParentId, mentionPrefix + msg);
                    tdkb_bar.setContent("");
                    replyParentId = "";
                    mentionPrefix = "";
                    selectedSubShare = null;

                }
            }
        });

        // On losing focus, the reply state is cleared. On gaining focus with a reply row selected,
        // the bar gets its content back. With nothing selected, it starts a new top-level share:
        // it scrolls to the top of the share list, sets "-1" only if the question has loaded, and
        // opens the keyboard after 500 ms. A selected top-level share with no reply row changes
        // nothing here.
        tdkb_bar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                nsv_root.stopNestedScroll();
                if (!hasFocus) {
                    replyParentId = "";
                    mentionPrefix = "";
                    selectedSubShare = null;
                    tdkb_bar.setContent("");
                } else if (selectedSubShare != null && !TextUtils.isEmpty(replyParentId)) {
                    tdkb_bar.setContent(selectedSubShare, "");
                } else if (selectedSubShare == null && TextUtils.isEmpty(replyParentId)) {
                    int scrollY = rl_header.getHeight() + lv_chat.getHeight();
                    nsv_root.smoothScrollTo(0, scrollY);
                    if (askInfo != null){
                        replyParentId = "-1";
                    }

                    BaseActivity.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtil.showSoftInput(view);
                        }
                    }, 500);


                }
            }
        });

        // v_mask is visible while the keyboard is up (see onEventMainThread), so a tap outside the
        // bar closes the keyboard.
        v_mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideSoftInputView(tdkb_bar);
            }
        });
    }



    /**
     * The job list lives in lv_chat. Touching it resets the input bar, and returning false lets
     * the list still scroll.
     */
    private void initChatAdapter() {
        jobAdapter = new JobAdapter(this, null, false);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        lv_chat.setHasFixedSize(true);
        lv_chat.setLayoutManager(layoutManager);
        lv_chat.setAdapter(jobAdapter);
        //在滑动recyclerView时，控制隐藏键盘，只限于主动滑动时
        lv_chat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tdkb_bar.reset();
                return false;
            }
        });


    }

    /**
     * Nested scrolling is off on rv_msg, which leaves scrolling to nsv_root; this is why
     * focusMessage scrolls nsv_root rather than the list.
     */
    private void initShareAdapter() {
        allSharesAdapter = new MsgAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rv_msg.setHasFixedSize(true);
        rv_msg.setNestedScrollingEnabled(false);
        rv_msg.setLayoutManager(layoutManager);
        allSharesAdapter.setCollapsedCount(2);
        allSharesAdapter.setExpandable(false);
        allSharesAdapter.setHasStableIds(true);
        rv_msg.setAdapter(allSharesAdapter);
        allSharesAdapter.setOnItemClickListener(new TopicContentDetailActivity.MsgAdapter.OnMsgItemClickListener() {
            @Override
            public void onItemClick(ViewHolder2 holder, Object item, int groupPosition, int position) {
                focusMessage(item, position, true);
            }
        });

        // onEventMainThread makes the input unfocusable when the keyboard hides. A touch restores
        // focusability first, and returning false lets the EditText handle the touch as usual.
        tdkb_bar.getEtChat().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击输入框时恢复其可聚焦状态
                if (!tdkb_bar.getEtChat().isFocused()) {
                    tdkb_bar.getEtChat().setFocusable(true);
                    tdkb_bar.getEtChat().setFocusableInTouchMode(true);
                }


                return false;

            }
        });


    }

    /**
     * Rebuilds every tab from tabTitles, with the first title followed by a space and shareCount.
     * Listeners are cleared first so repeated calls from loadShares do not stack them.
     */
    private void initTabs() {
        tb_tab.removeAllTabs();
        tb_tab.clearOnTabSelectedListeners();
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tb_tab.newTab();
            tab.setText(tabTitles[i]);
            if (i == 0) {
                tab.setText(tabTitles[i] + " " + shareCount);
            } else {
                tab.setText(tabTitles[i]);
            }
            tb_tab.addTab(tab);
        }


        //添加tab切换监听
        tb_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 also refreshes its count text before showing all shares.
                tabIndex = tab.getPosition();
                switch (tabIndex) {
                    case 0:
                        tab.setText(tabTitles[0] + " " + shareCount);
                        showAllShares();
                        break;
                    case 1:
                        showMyShares();
                        break;
                    default:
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


        // The tab is selected after the listener is attached, so selecting tab 1 shows my shares.
        // An index with no tab, such as 1 when only one tab exists, is skipped.
        if (tb_tab.getTabAt(routeData04) != null) {
            //选中tab
            tb_tab.getTabAt(routeData04).select();
        }
    }

    /**
     * Compares the top of the tab bar container on screen with the bottom of the toolbar. With a
     * 24 px status bar and a 56 px toolbar, a top y of 80 px or less pins the bar in
     * ll_float_root; a larger y moves it back.
     */
    private void handleScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        KeyboardUtil.hideSoftInputView(tdkb_bar);

        int[] location = new int[2];
        ll_scroll_root.getLocationOnScreen(location);
        int y = location[1];
        if (y <= toolBar.getHeight() +  DensityUtil2.getStatusBarHeight(getSelf())) {
           moveNavigationToFloat();
        } else {
            moveNavigationToScroll();
        }
    }


    /**
     * The header shows the question name, the author's avatar, and the author name followed by the
     * creation time.
     */
    private void bindAskHeader(CEAskInfoBean askInfo) {
        tv_title.setText(askInfo.getName());

        Glide.with(this).load(askInfo.getAuthorImage()).into(iv_logo);
        tv_sub_title.setText(askInfo.getAuthorName() + " " + askInfo.getCreatedAt());

    }

    /**
     * Posts a new share, or a reply when replyId is set, and does nothing before the question has
     * loaded. On success, the new id is stored as highlightId in both adapters and the shares are
     * reloaded, so initExpandStates can mark the group that holds it.
     */
    private void sendShare(String replyId, String message) {
        if (askInfo == null) {
            return;
        }

        ApiClient.submitShareReply(askInfo.getId(), message, replyId, new ChatManager.UserInfoCallback<CEAskInfoShareBean>() {
            @Override
            public void success(CEAskInfoShareBean share) {
                allSharesAdapter.setHighlightId(share.getId());
                myShareAdapter.setHighlightId(share.getId());
                //重新请求列表
                loadShares();
                ToastUtil.showCenterToast(getSelf(), "分享成功");
            }

            @Override
            public void fail(String message) {
                ToastUtil.showCenterToast(getSelf(), message);
            }
        });


    }

    /**
     * Attaches allSharesAdapter and gives it the shared list; with no groups, it only reveals the
     * empty text.
     */
    private void showAllShares() {
        if (allShares.size() > 0) {
            rv_msg.setAdapter(allSharesAdapter);
            allSharesAdapter.setData(allShares);
            tv_empty.setVisibility(View.GONE);
        } else {
            showEmpty();
        }
    }

    private void showEmpty() {
        tv_empty.setVisibility(View.VISIBLE);

    }

    /**
     * Works like showAllShares, using myShares and myShareAdapter.
     */
    private void showMyShares() {
        if (myShares.size() > 0) {
            rv_msg.setAdapter(myShareAdapter);
            myShareAdapter.setData(myShares);
            tv_empty.setVisibility(View.GONE);
        } else {
            showEmpty();
        }
    }

    /**
     * Each job gets routeData03 as its subtitle before the list goes to jobAdapter; a null job
     * list is passed on as is. Any exception is printed and the screen stays open.
     */
    private void bindJobs(CEAskInfoBean askInfo){
        try {
            if (askInfo != null){
                List<JobData> jobList = askInfo.getJobList();
                if (jobList != null){
                    for(JobData job:jobList){
                        job.setSubTitle(routeData03);
                    }
                }
                jobAdapter.setData(jobList);
            } else {
                ToastUtil.showToast(getSelf(), "数据初始化失败，请重新获取");
                finish();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Only re-fetches the question; the shares follow through loadAskInfo's success path. The
     * indicator and the refreshing flag are reset after 1 s whatever the result.
     */
    public void reload() {
        srlRefresh.setRefreshing(true);
        loadAskInfo();
        BaseActivity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                srlRefresh.setRefreshing(false);
            }
        },1000);

    }

    /**
     * Reports the study as closed if a question was loaded, stops job playback, and drops the
     * adapter and list references before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (askInfo != null) {
            ActionUserManager.getInstance().actionUserStudyClose(askInfo.getStudyId());
        }
        if (jobAdapter != null) {
            jobAdapter.stopPlayback();
        }
        rv_msg = null;
        allSharesAdapter = null;
        myShareAdapter = null;
        lv_chat = null;
        jobAdapter = null;
        System.gc();
        super.onDestroy();

    }

    /**
     * When the keyboard is shown, the input becomes focusable and v_mask covers the content. When
     * it is hidden, the input is made unfocusable and the reply state is cleared, so the next open
     * starts a new share unless an item is tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyboardVisibilityEvent event) {
        if (event.visible) {
            tdkb_bar.getEtChat().setFocusable(true);
            tdkb_bar.getEtChat().setFocusableInTouchMode(true);
            tdkb_bar.getEtChat().requestFocus();
            v_mask.setVisibility(View.VISIBLE);

        } else {
            tdkb_bar.getEtChat().setFocusable(false);
            tdkb_bar.getEtChat().setFocusableInTouchMode(false);
            tdkb_bar.getEtChat().requestFocus();

            replyParentId = "";
            mentionPrefix = "";
            selectedSubShare = null;
            v_mask.setVisibility(View.GONE);
        }

    }

    /**
     * Expandable adapter for share groups: each group header is a top-level share and each child
     * is a reply. It records bound holders by id in holders so that highlightReply can find the
     * row for an id.
     */
    public class MsgAdapter extends ExpandableAdapter<ViewHolder2, ViewHolder2> {


        private Context context;
        private TopicContentDetailActivity.MsgAdapter.OnMsgItemClickListener clickListener;

        private List<Group2<CEAskInfoShareBean, CEAskInfoShareItemBean>> groups2 = new ArrayList<>();
        /**
         * Id of the share or reply whose group should open; an empty value means none.
         */
        private String highlightId = "";


        public MsgAdapter(Context context) {
            this.context = context;
        }

        //一级ViewHolder
        @Override
        public ViewHolder2 createGroupHolder(ViewGroup parent) {
            AppLog.info("MsgAdapter groupItemViewHolder");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ask_share_content_detail_msg, parent, false);
            return new ViewHolder2(view);
        }

        /**
         * After the base states are set, every group whose share or one of whose replies has
         * highlightId is set true in expandStates. It walks groups2, not the groups argument, so
         * groups2 must already hold the new list.
         */
        @Override
        protected void initExpandStates(List groups) {
            super.initExpandStates(groups);

            for (int i = 0; i < groups2.size(); i++) {
                if (!TextUtils.isEmpty(highlightId)) {
                    if (TextUtils.equals(groups2.get(i).getKey().getId(), highlightId)) {
                        expandStates.set(i, true);
                    } else {
                        if (groups2.get(i).getItems() == null) {
                            continue;
                        }
                        List<CEAskInfoShareItemBean> items = groups2.get(i).getItems();
                        for (int j = 0; j < items.size(); j++) {
                            if (TextUtils.equals(items.get(j).getId(), highlightId)) {
                                expandStates.set(i, true);
                            }
                        }

                    }
                }
            }


        }

        /**
         * Forwards a reply row click with the reply item and the flat row position.
         */
        private void dispatchItemClick(ViewHolder2 holder, CEAskInfoShareItemBean share, int groupPosition, int position,View view) {
            if (clickListener != null) {
                clickListener.onItemClick(holder, share, groupPosition, position);
            }
        }


        private Spanned buildShareSpan(String shareContent){
            int index1 = shareContent.indexOf("@[");
            int index2 = shareContent.indexOf("|");
            int index3 = shareContent.indexOf("]@");

            Spanned result = new SpannableString(shareContent);
            if (index1 != -1 && index2 != -1 && index3 != -1) {
                if (index1 < index3 && index2 > index1 && index2 < index3) {
                    String substring = shareContent.substring(index2 + 1, index3);
                    result = Html.fromHtml("回复<font color='#4F7DAF'>@" + Html.escapeHtml(substring) + "</font>" + Html.escapeHtml(shareContent.substring(index3 + 2)));

                }
            }
            return result;
        }




        //一级
        @Override
        public void bindGroupHolder(ViewHolder2 holder, int groupPosition, int position) {
            AppLog.info("MsgAdapter onGroupItemBindViewHolder :" + position);
            Group2<CEAskInfoShareBean, CEAskInfoShareItemBean> group = groups2.get(groupPosition);
            CEAskInfoShareBean share = group.getKey();
            // Recorded by share id so highlightReply can tint this row later.
            holders.put(share.getId(), holder);
            View divider = holder.getView(R.id.v_divider);
            View divider2 = holder.getView(R.id.v_divider2);
            // position is the flat row index: the top divider is hidden on the first row, and the
            // bottom divider shows only on the last row of the whole list.
            if (position == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            if (position == getItemCount() - 1) {
                divider2.setVisibility(View.VISIBLE);
            } else {
                divider2.setVisibility(View.GONE);
            }

            holder.setText(R.id.tv_name, share.getUserName());


            // When the time cannot be parsed, tv_time keeps what it showed before.
            Date date = DateUtils.parseDate(share.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
            if (date != null){
                String s = DateUtils.formatTimeAgo(date.getTime());
                holder.setText(R.id.tv_time, s);
            }


            TextView tv_comfort = (TextView) holder.getView(R.id.tv_comfort);
            TextView tv_good = (TextView) holder.getView(R.id.tv_good);

            // The selected state mirrors a status of 1; the counts are shown as plain numbers.
            boolean comfortStatus = share.getComfortStatus() == 1;
            tv_comfort.setSelected(comfortStatus);
            tv_comfort.setText(share.getComfortCount() + "");
            boolean goodStatus = share.getGoodStatus() == 1;
            tv_good.setSelected(goodStatus);
            tv_good.setText(share.getGoodCount() + "");

            TextView tv_content = (TextView) holder.getView(R.id.tv_content);
            String shareContent = share.getShareContent();

            Spanned spanned = buildShareSpan(shareContent);


            tv_content.setText(spanned);


            ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
            Glide.with(QAndADetailActivity.this).load(share.getUserImage()).placeholder(R.drawable.ic_info_default_avatar).into(ivAvatar);

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(holder, share, groupPosition, position);
                    }

                }
            });


            holder.setOnClickListener(R.id.tv_comfort, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Works as a toggle: an unselected button sends status 1 and a selected one
                    // sends 0. The type argument 0 marks comfort; the good button below sends 1.
                    int status = !tv_comfort.isSelected() ? 1 : 0;
                    ApiClient.submitShareGoodOrComfort(share.getId(), status, 0, new ChatManager.UserInfoCallback<String>() {
                        @Override
                        public void success(String shareId) {
                            try {
                                tv_comfort.setSelected(status == 1);
                                // On success, the count is read from the shown text and adjusted
                                // locally instead of being fetched again. "3" becomes "4" for
                                // status 1, and cancelling never goes below 0. Text that is not a
                                // number is caught and printed.
                                int comfortCount = Integer.parseInt(tv_comfort.getText().toString());
                                if (status == 1) {
                                    ToastUtil.showToast(context, "你安慰了TA");
                                    tv_comfort.setText("" + (++comfortCount));
                                } else {
                                    ToastUtil.showToast(context, "取消安慰");
                                    if (comfortCount > 0) {
                                        tv_comfort.setText("" + (--comfortCount));
                                    }
                                }

                            } catch (Exception e) {
                                System.out.println(e.getMessage());
                            }

                        }

                        @Override
                        public void fail(String message) {
                            ToastUtil.showToast(context, "安慰操作失败");

                        }
                    });
                }
            });

            holder.setOnClickListener(R.id.tv_good, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same toggle and local count update as tv_comfort, sent with type 1.
                    int status = !tv_good.isSelected() ? 1 : 0;
                    ApiClient.submitShareGoodOrComfort(share.getId(), status, 1, new ChatManager.UserInfoCallback<String>() {
                        @Override
                        public void success(String shareId) {
                            try {
                                tv_good.setSelected(status == 1);
                                int goodCount = Integer.parseInt(tv_good.getText().toString());
                                if (status == 1) {
                                    ToastUtil.showToast(context, "你嘉许了TA");
                                    tv_good.setText("" + (++goodCount));
                                } else {
                                    ToastUtil.showToast(context, "取消嘉许");
                                    if (goodCount > 0) {
                                        tv_good.setText("" + (--goodCount));
                                    }
                                }

                            } catch (Exception e) {
                                System.out.println(e.getMessage());
                            }

                        }

                        @Override
                        public void fail(String message) {
                            ToastUtil.showToast(context, "嘉许操作失败");

                        }
                    });
                }
            });


        }


        //二级ViewHolder
        @Override
        public ViewHolder2 createChildHolder(ViewGroup parent) {
            AppLog.info("MsgAdapter subItemViewHolder");
            // Inflated against the parent so layout params exist; they are then indented by 54 dp
            // to set replies apart from their share.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_item_ask_share_content_detail_msg, parent, false);
            //布局marginLeft
            ((RecyclerView.LayoutParams) view.getLayoutParams()).leftMargin = DensityUtil.dpToPx(context, 54f);
            return new ViewHolder2(view);
        }

        //二级
        @Override
        public void bindChildHolder(ViewHolder2 holder, int groupPosition, int childPosition, int position) {
            AppLog.info("MsgAdapter onSubItemBindViewHolder :" + position);
            // childPosition indexes into the group's replies, while position is the flat row index
            // used for the click and the divider.
            List<CEAskInfoShareItemBean> childList = groups2.get(groupPosition).getItems();

            // A null or empty reply list leaves the recycled row as it was.
            if (childList != null && childList.size() > 0) {
                CEAskInfoShareItemBean child = childList.get(childPosition);
                // Replies are recorded in holders too, so a reply id can be tinted.
                holders.put(child.getId(), holder);
                ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
                holder.setText(R.id.tv_name, child.getUserName());

                Date date = DateUtils.parseDate(child.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
                if (date != null){
                    String s = DateUtils.formatTimeAgo(date.getTime());
                    holder.setText(R.id.tv_time, s);
                }

                Glide.with(QAndADetailActivity.this).load(child.getUserImage()).placeholder(R.drawable.ic_info_default_avatar).into(ivAvatar);


                holder.itemView.setOnClickListener(view -> {
                    dispatchItemClick(holder, child, groupPosition, position,view);
                });

                //当该条是最后一项时显示分隔线
                if (position == getItemCount() - 1) {
                    holder.setViewVisibility(R.id.v_divider3, View.VISIBLE);
                } else {
                    holder.setViewVisibility(R.id.v_divider3, View.GONE);
                }

                Spanned spanned = buildShareSpan(child.getShareContent());
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                tv_content.setText(spanned);
            }
        }

        @Override
        public void onChildClick(ViewHolder2 newHolder, int position, int type) {

        }

        /**
         * Stores the list before calling setGroups because initExpandStates reads groups2. The
         * list object itself is kept; it is not copied here.
         */
        public void setData(List<Group2<CEAskInfoShareBean, CEAskInfoShareItemBean>> groups) {
            this.groups2 = groups;
            setGroups(groups);
        }

        /**
         * Marks the first group whose top-level share id matches and rebinds every row. A reply id
         * matches no group here, so opening the group for a reply depends on initExpandStates.
         */
        public void highlightItem(String shareId) {
            highlightId = shareId;
            for (int i = 0; i < groups2.size(); i++) {
                CEAskInfoShareBean shareData = groups2.get(i).getKey();
                if (TextUtils.equals(shareData.getId(), highlightId)) {
                    expandStates.set(i, true);
                    break;
                }
            }
            notifyDataSetChanged();

        }

        @Override
        public void onExpandChanged(Boolean selected, ViewHolder2 holder, int groupPosition) {

        }

        /**
         * Only stores the id; it takes effect the next time initExpandStates runs.
         */
        public void setHighlightId(String highlightId) {
            this.highlightId = highlightId;
        }

        public void setOnItemClickListener(TopicContentDetailActivity.MsgAdapter.OnMsgItemClickListener listener) {
            this.clickListener = listener;
        }


        /**
         * Acts only if a row for that id has been bound. It tints the row, restores a transparent
         * background after 5 s, then records the id and marks its group.
         */
        public void highlightReply(String itemId){
            ViewHolder2 holder = holders.get(itemId);
            if (holder != null) {
                holder.itemView.setBackgroundColor(Color.parseColor("#fffadf"));
                BaseActivity.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);

                    }
                }, 5000);

                highlightItem(itemId);
            }
        }

    }

}
