/*
 * Shows one topic: a header with name, count and description, and below it a list of contents the
 * user picks with two tabs. Both lists are fetched with request types 1 and 2 and cached in
 * hotList and latestList. One shared adapter renders whichever list belongs to the selected tab,
 * and each network callback draws only when its tab is the current one. Opening the screen, a pull
 * to refresh and event 10024 each fire all three requests again. A scroll listener copies the
 * title into the toolbar and moves the tab strip between an in-page container and a floating one.
 * Each row can toggle a like, with an SVGA animation on success.
 */
package com.beltenor.xzccparent.ui.topic;

import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.utils.log.SVGALogger;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.TopicAttachBean;
import com.beltenor.xzccparent.model.bean.TopicContentListBean;
import com.beltenor.xzccparent.model.bean.TopicShowBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.common.LookPicActivity;
import com.beltenor.xzccparent.view.EmptyView;
import com.beltenor.xzccparent.widget.MyExpandableTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import event.EventMessage;

import app.util.GsonUtil;
import app.util.ToastUtil;
import app.util.AppLog;
import app.util.DateUtils;
import app.util.DensityUtil2;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/xzjy/topic_content")
public class TopicContentActivity extends BaseActivity {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.msv_root)
    NestedScrollView msv_root;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tb_tab)
    TabLayout tb_tab;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_content)
    ExpandableTextView tv_content;

    @BindView(R.id.fl_float_Tab_root)
    FrameLayout fl_float_Tab_root;
    @BindView(R.id.fl_scroll_tab_root)
    FrameLayout fl_scroll_tab_root;
    @BindView(R.id.fab_add)
    FloatingActionButton fab_add;

    @Autowired(name = "topicId")
    String topicId;
    /**
     * Cache for request type 1, shown on tab 0. It stays null until the first successful response,
     * and showTabData treats null as an empty list.
     */
    private List<TopicContentListBean> hotList;
    /**
     * Cache for request type 2, shown on tab 1. A failed request leaves the previous contents in
     * place.
     */
    private List<TopicContentListBean> latestList;
    private ContentAdapter adapter;
    /**
     * Tab order matters: the tab at position i loads request type i + 1.
     */
    private String[] tabTitles=new String[]{"热门","最新"};
    private TopicShowBean topicInfo;
    /**
     * Guards pull-to-refresh. It is set in refreshIfIdle and cleared only by the 500 ms runnable
     * in reloadData, not by any network response.
     */
    private boolean refreshing;
    /**
     * Filled from the "position" data of event 10024; stays null until such an event arrives.
     */
    private Integer position;

    @Override
    public void initData2() {
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_content;
    }
        /**
         * Zero-based index of the selected tab, written by the tab listener. List callbacks
         * compare against it so a response for the hidden tab is cached but not drawn.
         */
        private int tabIndex=0;
        private void initView() {

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            // Nested scrolling is off, so the list scrolls together with the header inside the
            // outer NestedScrollView instead of scrolling on its own.
            rvList.setHasFixedSize(true);
            rvList.setNestedScrollingEnabled(false);
            rvList.setLayoutManager(layoutManager);

            // Starts with no data; setData or showEmptyView fills it once a response arrives or a
            // tab changes.
            adapter = new TopicContentActivity.ContentAdapter(getSelf(), null, true);
            for (int i = 0; i < tabTitles.length; i++) {
                TabLayout.Tab tabTab = tb_tab.newTab();
                tabTab.setText(tabTitles[i]);
                tb_tab.addTab(tabTab);
            }
            // Pulls that arrive while a refresh window is still open are dropped rather than
            // starting another round of requests.
            srlRefresh.setOnRefreshListener(() -> refreshIfIdle());
            // Shown through adapter.showEmptyView whenever the current tab's list is empty, null
            // or failed to load.
            EmptyView emptyView = new EmptyView(getSelf(), (ViewGroup) rvList.getRootView(),
                    "这个话题下还没有内容，快来参与吧！",
                    R.drawable.topic_content_empty);
            adapter.setEmptyView(emptyView);
            // Inflated with attachToRoot false, so the adapter's footer is the view's only parent.
            View view = LayoutInflater.from(getSelf())
                    .inflate(R.layout.common_list_footer_end, (ViewGroup) rvList.getRootView(), false);
            TextView label = view.findViewById(R.id.loading_text);
            label.setText("— 我也是有底线的 —");
            adapter.addFooterView(view);
            adapter.setOnItemClickListener((holder, bean, position) -> {
                openContentDetail(holder, bean, position);
            });
            rvList.setAdapter(adapter);

            // Runs on every scroll step and makes two threshold checks against the bottom edge of
            // the toolbar plus the status bar.
            msv_root.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 标题滑到标题栏下时在标题栏显示标题
                    int[] location = new int[2];
                    tv_title.getLocationOnScreen(location);
                    int viewY = location[1];
                    // Example: with a 56 px toolbar and a 24 px status bar, the title appears in
                    // the toolbar once its screen top reaches y ≤ 80.
                    if (viewY<=toolBar.getHeight()+DensityUtil2.getStatusBarHeight(getSelf())){
                        toolBar.setTitle(tv_title.getText().toString());
                    }else {
                        toolBar.setTitle("");
                    }
                    // Tab 滑到标题栏下时悬浮，否则放回列表上方
                    int[] tabLocation = new int[2];
                    fl_scroll_tab_root.getLocationOnScreen(tabLocation);
                    int tabY = tabLocation[1];
                    // Once the tab has moved to the floating root, the scroll root is empty, and
                    // its y is reduced by the tab height. With a 48 px tab and an 80 px limit, the
                    // tab floats at y ≤ 80 but returns only when y > 128.
                    if (fl_scroll_tab_root.getChildCount()==0){
                        tabY-= tb_tab.getHeight();
                    }
                    // Both attach helpers do nothing when the tab is already in their container,
                    // so calling one on every scroll event is cheap.
                    if (tabY<=toolBar.getHeight()+DensityUtil2.getStatusBarHeight(getSelf())){
                        attachTabToFloatRoot();
                    }else {
                        attachTabToScrollRoot();
                    }
                    Log.i(tagName, "onScrollChange: dd"+(viewY<=toolBar.getHeight()));
                }
            });

            // The listener is added after the tabs, so the automatic selection of the first added
            // tab does not trigger a load.
            tb_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tabIndex = tab.getPosition();
                    // Converts the zero-based position into showTabData's 1-based type; position 0
                    // shows hotList.
                    int index = tab.getPosition() + 1;
                    showTabData(index);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Selecting tab 1 here fires the listener. That sets tabIndex to 1 and calls
            // showTabData(2), which shows the empty view until the type 2 response arrives.
            tb_tab.getTabAt(1).select();
            // Runs after the selection so the callbacks already see tabIndex 1 and draw the latest
            // list.
            loadInitialData();
        }

        /**
         * A view with a parent cannot be added to another ViewGroup, so the tab is detached from
         * its current container first.
         */
        private void attachTabToScrollRoot() {
                if (fl_scroll_tab_root.getChildCount()==0){
                    if (tb_tab.getParent() != null) {
                        ((ViewGroup)tb_tab.getParent()).removeView(tb_tab);
                    }
                    fl_scroll_tab_root.addView(tb_tab);
                    Log.i(tagName, "addNavigationFixation: 1");
                }
        }
        /**
         * Mirror of attachTabToScrollRoot for the floating container. The child-count check keeps
         * repeated scroll events from re-adding the tab.
         */
        private void attachTabToFloatRoot() {
                if (fl_float_Tab_root.getChildCount()==0){
                    if (tb_tab.getParent() != null) {
                        ((ViewGroup)tb_tab.getParent()).removeView(tb_tab);
                    }
                    fl_float_Tab_root.addView(tb_tab);
                    Log.i(tagName, "addNavigationSuspension: 1");
                }
        }

        /**
         * The loading dialog closes after a fixed 500 ms, whether or not the three requests have
         * answered.
         */
        private void loadInitialData() {
                showLoading();
                loadTopicInfo();
                loadHotList();
                loadLatestList();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                }, 500);
        }

        /**
         * The response is stored even when tab 0 is not selected, so a later switch to that tab
         * shows it through showTabData without a new request.
         */
        private void loadHotList() {
            ApiClient.listTopicContents(topicId, 1, new ChatManager.UserInfoCallback<List<TopicContentListBean>>() {
                @Override
                public void success(List<TopicContentListBean> beans) {
                    hotList=beans;
                    if (tabIndex==0) {
                        if (beans.size() > 0) {
                            adapter.setData(beans);
                        } else {
                            adapter.showEmptyView();
                        }
                    }
                }

                @Override
                public void fail(String error) {
                    // A failure on the visible tab shows the empty view but leaves any earlier
                    // hotList cached.
                    if (tabIndex==0) {
                        adapter.showEmptyView();
                    }
                }

            });
        }
        /**
         * Same flow as loadHotList for request type 2 and tab index 1.
         */
        private void loadLatestList() {
            ApiClient.listTopicContents(topicId, 2, new ChatManager.UserInfoCallback<List<TopicContentListBean>>() {
                @Override
                public void success(List<TopicContentListBean> beans) {
                    latestList=beans;
                    if (tabIndex==1) {
                        if (beans.size() > 0) {
                            adapter.setData(beans);
                            if (position!=null) {
                            }
                        } else {
                            adapter.showEmptyView();
                        }
                    }
                }

                @Override
                public void fail(String error) {
                    if (tabIndex==1) {
                        adapter.showEmptyView();
                    }
                }

            });
        }



    /**
     * Takes the 1-based type (1 = hotList, 2 = latestList); any other value changes nothing.
     */
    private void showTabData(int index) {
        switch (index){
            case 1:
            if (hotList!=null&&hotList.size()>0) {
                adapter.setData(hotList);
            } else {
                adapter.showEmptyView();
            }
                break;
            case 2:
            if (latestList!=null&&latestList.size()>0) {
                adapter.setData(latestList);
            } else {
                adapter.showEmptyView();
            }
                break;
        }
    }

        /**
         * Only the content id and the loaded topic name are passed on; the title is null if topic
         * info has not arrived yet.
         */
        private void openContentDetail(ViewHolder2 holder, TopicContentListBean bean, int position) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/xzjy/topic_content_detail")
                    .withString("contentId", bean.getId())
                    .withString("title", topicInfo != null ? topicInfo.getName() : null)
                    .navigation();
        }

        /**
         * Fills the header and stores topicInfo last. The compose button and every detail link
         * read the topic name from topicInfo. A failure only shows a toast and keeps the earlier
         * topicInfo.
         */
        private void loadTopicInfo() {
            ApiClient.showTopic(topicId, new ChatManager.UserInfoCallback<TopicShowBean>() {
                @Override
                public void success(TopicShowBean topicShowBean) {
                    tv_title.setText(topicShowBean.getName());
                    tv_num.setText(topicShowBean.getNum()+"篇内容");
                    tv_content.setContent(topicShowBean.getContent());
                    // TextUtils.isEmpty covers both null and "", so the description view is hidden
                    // in either case.
                    tv_content.setVisibility(TextUtils.isEmpty(topicShowBean.getContent())?View.GONE:View.VISIBLE);
                    topicInfo = topicShowBean;
                }

                @Override
                public void fail(String error) {
                    ToastUtil.showCenterToast(getSelf(), "内容加载失败");
                }

            });

        }

        /**
         * The compose button does nothing until topic info has loaded, and a send status of 0
         * blocks posting with a toast instead of navigating.
         */
        @OnClick({R.id.fab_add})
        protected void clickEvent(View v) {
            switch (v.getId()) {
                case R.id.fab_add:
                    if (topicInfo == null) {
                        return;
                    }
                    if (topicInfo.getSendStatus() == 0){
                        ToastUtil.showCenterToast(getHostActivity(),"暂未开放发布话题内容功能");
                        return;
                    }
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/xzjy/topic_content_msg")
                            .withString("topicId", topicId)
                            .withString("title", topicInfo.getName())
                            .navigation();
                    break;
                default:
                    break;
            }
        }

        /**
         * Refresh entry point for the swipe gesture: it returns at once while a previous refresh
         * is still inside its 500 ms window.
         */
        private void refreshIfIdle() {
            if (refreshing) {
                return;
            }
            refreshing = true;
            reloadData();
        }
        /**
         * Re-requests the header and both lists without showing the loading dialog. The spinner
         * stops and refreshing is cleared after 500 ms, not when the responses arrive.
         */
        public void reloadData() {
            srlRefresh.setRefreshing(true);
            loadTopicInfo();
            loadHotList();
            loadLatestList();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshing = false;
                    srlRefresh.setRefreshing(false);
                }
            }, 500);
        }

        /**
         * Delivered on the main thread, so the tab and adapter can be changed directly.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void evenBus(EventMessage msg) {
            switch (msg.getCode()) {
                // Event 10024 selects the latest tab before reloading, so the
                // latest-list response is the one rendered.
                case 10024:
                    // The cast accepts null, which leaves position null.
                    position = (Integer) msg.getData("position");
                    tb_tab.getTabAt(1).select();
                    // Shows the loading dialog and fires all three requests again.
                    loadInitialData();
                    break;
                default:
                    break;
            }
        }

        /**
         * An inner, non-static class, so rows can read the activity's topicInfo and getSelf when
         * they open detail screens.
         */
        class ContentAdapter extends CommonBaseAdapter<TopicContentListBean> {

            public ContentAdapter(Context context, List<TopicContentListBean> datas, boolean useEmpty) {
                super(context, datas, useEmpty);
                 // Turns on SVGA library logging each time an adapter is built.
                 SVGALogger.INSTANCE.setLogEnabled(true);
            }

            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_topic_content;
            }

            @Override
            protected void convert(ViewHolder2 holder, TopicContentListBean bean, int position) {

                Glide.with(mContext).load(bean.getUserImage())
                        .placeholder(R.drawable.ic_info_default_avatar)
                        .into((ImageView) holder.getView(R.id.iv_avatar));

                holder.setText(R.id.tv_name, bean.getUserName());
                    // When the date does not parse in the "yyyy-MM-dd HH:mm" pattern, the time
                    // view is left untouched.
                    Date time = DateUtils.parseDate(bean.getCreatedAt(), "yyyy-MM-dd HH:mm");
                    if (time!=null){
                        holder.setText(R.id.tv_time, DateUtils.formatTimeAgo(time.getTime()));
                    }
                MyExpandableTextView expand_tv = holder.itemView.findViewById(R.id.content);
                // A tap on the expand control opens this content's detail screen.
                expand_tv.setExpandClickListener(status -> {
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/xzjy/topic_content_detail")
                                .withString("contentId", bean.getId())
                                .withString("title", topicInfo != null ? topicInfo.getName() : null)
                                .navigation();
                }, false);
                // A null attachment list is treated as empty, so the thumbnail loop and the counts
                // below never see null.
                List<TopicAttachBean> attachList=bean.getAttachList()!=null?bean.getAttachList():new ArrayList<>();
                {
                    // All three thumbnails are hidden first, so a reused row keeps none of its
                    // previous images; the loop then shows only the slots that have attachments.
                    ImageView iv_show1 = (ImageView) holder.getView(R.id.iv_show1);
                    iv_show1.setVisibility(View.GONE);
                    ImageView iv_show2 = (ImageView) holder.getView(R.id.iv_show2);
                    iv_show2.setVisibility(View.GONE);
                    ImageView iv_show3 = (ImageView) holder.getView(R.id.iv_show3);
                    iv_show3.setVisibility(View.GONE);
                    TextView tv_more = (TextView) holder.getView(R.id.tv_more);
                    // Collects the URL of every attachment, including those past the third. The
                    // click listeners read it at click time, so the viewer always gets the full
                    // list plus the tapped URL.
                    List<String> imgList=new ArrayList<>();
                    for (int i = 0; i<attachList.size(); i++) {
                        TopicAttachBean attachBean=attachList.get(i);
                        imgList.add(attachBean.getAttachUrl());
                        // Only indices 0 to 2 have image views; later attachments are added to
                        // imgList but not drawn.
                        switch(i){
                            case 0:
                                iv_show1.setVisibility(View.VISIBLE);
                                iv_show1.setBackgroundResource(R.drawable.shape_item_camp_question_txt);
                                Glide.with(mContext)
                                        .load(attachBean.getAttachUrl())
                                        .into(iv_show1);
                                iv_show1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LookPicActivity.start(getSelf(),GsonUtil.getInstance().toJson(imgList), attachBean.getAttachUrl());
                                    }
                                });
                                break;
                            case 1:
                                iv_show2.setVisibility(View.VISIBLE);
                                iv_show2.setBackgroundResource(R.drawable.shape_item_camp_question_txt);
                                Glide.with(mContext)
                                        .load(attachBean.getAttachUrl())
                                        .into(iv_show2);
                                iv_show2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LookPicActivity.start(getSelf(),GsonUtil.getInstance().toJson(imgList), attachBean.getAttachUrl());
                                    }
                                });
                                break;
                            case 2:
                                iv_show3.setVisibility(View.VISIBLE);
                                iv_show3.setBackgroundResource(R.drawable.shape_item_camp_question_txt);
                                Glide.with(mContext)
                                        .load(attachBean.getAttachUrl())
                                        .into(iv_show3);
                                iv_show3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LookPicActivity.start(getSelf(),GsonUtil.getInstance().toJson(imgList), attachBean.getAttachUrl());
                                    }
                                });
                                break;
                        }
                    }
                    tv_more.setVisibility(View.GONE);
                    tv_more.setOnClickListener(v -> com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/xzjy/topic_content_detail")
                            .withString("contentId", bean.getId())
                            .withString("title", topicInfo != null ? topicInfo.getName() : null)
                            .navigation());
                    // Example: 5 attachments show three thumbnails and "+2".
                    if (attachList.size()>3){
                        tv_more.setVisibility(View.VISIBLE);
                        tv_more.setText("+"+(attachList.size()-3));
                    }

                    TextView tv_good_num = (TextView) holder.getView(R.id.tv_good_num);
                    holder.setText(R.id.tv_good_num, bean.getGoodNum() + "");
                    holder.setText(R.id.tv_msg_num, bean.getCommentNum() + "");
                    // INVISIBLE rather than GONE keeps the row layout stable when a count is zero.
                    holder.setVisibility(R.id.tv_msg_num, bean.getCommentNum() == 0 ? View.INVISIBLE : View.VISIBLE);
                    holder.setVisibility(R.id.tv_good_num, bean.getGoodNum() == 0 ? View.INVISIBLE : View.VISIBLE);
                    SVGAImageView svgaview_good = (SVGAImageView) holder.getView(R.id.svgiv_good);
                    ImageView iv_good = (ImageView) holder.getView(R.id.iv_good);
                    // Status 0 draws the plain icon; any other status draws the checked one.
                    iv_good.setBackgroundResource(bean.getGoodStatus() == 0 ? R.drawable.topic_good : R.drawable.good_check);
                    RelativeLayout rl_good = (RelativeLayout) holder.getView(R.id.rl_good);
                    // A new parser is made on each bind; it is used only if the animation view has
                    // no drawable yet.
                    SVGAParser parser = new SVGAParser(getSelf());

                        // Each bind installs a fresh listener with ready set to true, so a rebind
                        // during a pending request allows another click.
                        rl_good.setOnClickListener(new TopicContentActivity.ContentAdapter.GoodClickListener(bean,iv_good,svgaview_good,parser,tv_good_num));
                    holder.setOnClickListener(R.id.ll_msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/xzjy/topic_content_detail")
                                    .withString("contentId", bean.getId())
                                    .withString("title", topicInfo != null ? topicInfo.getName() : null)
                                    .withBoolean("showMsg", true)
                                    .navigation();
                        }
                    });
                    // When the animation ends, the static icon returns, drawn from the bean's
                    // status at that moment.
                    svgaview_good.setCallback(new SVGACallback() {
                        @Override
                        public void onStep(int i, double v) {
                            AppLog.info("svgiv_goodononStep");
                        }

                        @Override
                        public void onRepeat() {
                            AppLog.info("svgiv_goodononRepeat");
                        }

                        @Override
                        public void onFinished() {
                            svgaview_good.setVisibility(View.GONE);
                            iv_good.setVisibility(View.VISIBLE);
                            iv_good.setBackgroundResource(bean.getGoodStatus() == 1 ? R.drawable.good_check :R.drawable.topic_good);

                        }
                    });
                    // Rows with images limit the text to 3 lines; rows without images allow 7.
                    if (attachList.size()>0){
                        expand_tv.setmLimitLines(3);
                    }else {
                        expand_tv.setmLimitLines(7);
                    }
                }
                // The text is set after the line limit has been chosen.
                expand_tv.setContent(bean.getContent());
            }
                /**
                 * Toggles the like for one row. ready blocks further clicks until the request
                 * answers, and pendingGoodStatus holds the status that was requested.
                 */
                class GoodClickListener implements View.OnClickListener {
                    boolean ready;//请求返回前忽略重复点击
                    TopicContentListBean bean;
                    ImageView iconView;
                    SVGAImageView svgaView;
                    SVGAParser parser;
                    TextView countView;
                    /**
                     * Read by GoodRequestCallback through the enclosing instance, so success and
                     * failure act on the status that was actually sent.
                     */
                    int pendingGoodStatus;

                    GoodClickListener(TopicContentListBean bean,ImageView iv_good, SVGAImageView svgaim_good, SVGAParser parser, TextView tv_good) {
                        this.bean = bean;
                        this.iconView = iv_good;
                        this.svgaView = svgaim_good;
                        this.parser = parser;
                        this.countView = tv_good;
                        ready = true;
                    }

                    @Override
                    public void onClick(View v) {
                        if (ready) {
                            ready = false;
                            // Status 0 becomes 1; any other value becomes 0.
                            pendingGoodStatus = bean.getGoodStatus() == 0 ? 1 : 0;
                            // The target status is sent as a string, such as "1".
                            ApiClient.submitTopicGood(bean.getId(), pendingGoodStatus+"", new GoodRequestCallback(this ));
                        }
                    }

                    class GoodRequestCallback implements ChatManager.UserInfoCallback<String> {
                        GoodClickListener goodListener;

                        GoodRequestCallback(GoodClickListener goodListener) {
                            this.goodListener =goodListener ;
                        }

                        @Override
                        public void success(String o) {
                            // The bean changes only after the server accepts, so a failed request
                            // leaves the row's data as it was.
                            goodListener.bean.setGoodStatus(pendingGoodStatus);
                            if (pendingGoodStatus == 1) {
                                goodListener.iconView.setVisibility(View.INVISIBLE);
                                goodListener.svgaView.setVisibility(View.VISIBLE);
                                // The asset is decoded only while the view has no drawable; later
                                // likes replay the animation already loaded.
                                if (goodListener.svgaView.getDrawable() == null) {
                                    goodListener.parser.decodeFromAssets("good.svga", new SvgaLoadCallback(this));
                                } else {
                                    goodListener.svgaView.startAnimation();
                                }
                                // Example: a count of 4 becomes 5 on like and returns to 4 on
                                // unlike.
                                bean.setGoodNum(bean.getGoodNum()+1);
                            } else {
                                goodListener.iconView.setVisibility(View.VISIBLE);
                                goodListener.iconView.setBackgroundResource(R.drawable.topic_good);
                                bean.setGoodNum(bean.getGoodNum()-1);
                            }
                            goodListener.countView.setText(bean.getGoodNum() + "");
                            // A count of 0 hides the number, matching the rule in convert.
                            goodListener.countView.setVisibility(bean.getGoodNum() == 0 ? View.INVISIBLE : View.VISIBLE);
                            goodListener.ready = true;
                        }

                        @Override
                        public void fail(String error) {
                            // The message follows the direction that was attempted. ready is reset
                            // so the user can try again.
                            if (pendingGoodStatus == 1) {
                                ToastUtil.showCenterToast(getSelf(), "点赞没有成功呢");
                            } else {
                                ToastUtil.showCenterToast(getSelf(), "取消点赞没有成功呢");
                            }
                            goodListener.ready = true;
                        }

                    }

                    /**
                     * Gives the decoded animation to this row's SVGA view and starts it.
                     */
                    class SvgaLoadCallback implements SVGAParser.ParseCompletion {
                        GoodRequestCallback requestCallback;

                        SvgaLoadCallback(GoodRequestCallback requestCallback) {
                            this.requestCallback = requestCallback;
                        }

                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            requestCallback.goodListener.svgaView.setVideoItem(videoItem);
                            requestCallback.goodListener.svgaView.startAnimation();
                        }

                        @Override
                        public void onError() {
                        }
                    }
                }


        }
}
