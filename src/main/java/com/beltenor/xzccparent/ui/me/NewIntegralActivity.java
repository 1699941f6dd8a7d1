/*
 * Shows the signed-in user's points: an avatar and score header sit above one RecyclerView, and a
 * TabLayout switches it between two paged lists. Tab 0 lists point detail records; tab 1 lists
 * score introduction records and also shows a link to the rule screen. Both tabs share one page
 * counter. switchTab sets the counter to 1, calls OKHttpUtil cancelAll, attaches the tab's adapter
 * and requests the score and page 1. Each adapter's PageLoadMore pre-increments the counter and
 * requests the next page; its success callback picks a footer from hasNext and appends or sets
 * rows, while failure steps the counter back.
 */
package com.beltenor.xzccparent.ui.me;

import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.ComPageBean;
import com.beltenor.xzccparent.model.bean.IntegralBean;
import com.beltenor.xzccparent.model.bean.IntegralDetailBean;
import com.beltenor.xzccparent.model.bean.IntroduceScoreBean;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;
import com.beltenor.xzccparent.view.LoadingFooter;

import app.util.AppLog;
import app.util.GsonUtil;
import util.SpUtils;
import app.util.ViewUtils;
import ui.ids.StatusBarUtils;

import java.util.List;

public class NewIntegralActivity extends BaseActivity {
    /**
     * Next page to request, shared by both tabs: switchTab resets it to 1, PageLoadMore increments
     * it before the request, and a failed request for page 2 or later decrements it again.
     */
    private int page =1;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.ctl_root_view)
    ConstraintLayout ctl_root_view;
    @BindView(R.id.iv_plan_list_item_icon)
    ImageView iv_plan_list_item_icon;
    /**
     * Both adapters are built once in initData2 and kept across tab switches; only one is attached
     * to rv_list at a time, and switchTab chooses which.
     */
    private IntegralDetailAdapter  integralAdapter;
    private IntroduceScoreAdapter introduceAdapter;

    @Override
    public void initData2() {
        // Reads the cached user JSON stored under "sp_user_info"; the avatar is only loaded when
        // parsing yields a non-null UserInfo, otherwise the image view keeps what the layout gives
        // it.
        UserInfo current = GsonUtil.getInstance().fromJsonType((String) SpUtils.get(BaseApp.getContext(), "sp_user_info", ""), new TypeToken<UserInfo>() {
        }.getType());
        if (current!=null)
            Glide.with(getSelf()).load(current.getUserImage()).placeholder(R.drawable.ic_info_default_avatar).into(iv_plan_list_item_icon);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The score digits use a bundled font loaded from the app assets, and this one Typeface
        // stays on tv_score for both tabs.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/d_dinexp_bold.otf");
        tv_score.setTypeface(typeface);
        //list
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; data arrives later through setData or setLoadMoreData in the load
        // callbacks.
        integralAdapter = new IntegralDetailAdapter(this, null, true);
        // One EmptyView instance is handed to both adapters, so the same empty view serves
        // whichever list is attached.
        EmptyView emptyView = new EmptyView(getHostActivity(), (ViewGroup) rv_list.getRootView(), "-没有发现积分明细-", 0);
        integralAdapter.setEmptyView(emptyView);
        introduceAdapter = new IntroduceScoreAdapter(this, null, true);
        introduceAdapter.setEmptyView(emptyView);
        rv_list.setAdapter(integralAdapter);
        // This first loading footer is added only to the detail adapter, and tapping it asks that
        // adapter for the next page through onLoadMoreClick.
        View loadingFooter = ViewUtils.createLoadingFooter(this, LoadingFooter.LoadingState.Loading);
        loadingFooter.setOnClickListener(this::onLoadMoreClick);

        integralAdapter.addFooterView(loadingFooter);
        // Only selecting a different tab triggers work; reselecting the current tab leaves the
        // list and the page counter as they are.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                switchTab(index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Loads tab 0 directly; because integralAdapter is already attached above, switchTab skips
        // its reset and just requests the score and page 1.
        switchTab(0);
    }

    /**
     * Always targets the detail list, because this footer is only ever added to integralAdapter.
     */
    private void onLoadMoreClick(View v) {
        integralAdapter.PageLoadMore();
    }

    /**
     * Fills the header score for tab 0 from getIntegral; on failure only a log line is written and
     * tv_score keeps its previous text.
     */
    private void loadIntegralScore() {

        ApiClient.getIntegral(new ChatManager.UserInfoCallback<IntegralBean>() {
            @Override
            public void success(IntegralBean data) {
                tv_score.setText(data.getScore());
            }

            @Override
            public void fail(String errorMsg) {
                AppLog.info("获取积分数据失败");
            }


        });
    }

    /**
     * Same as loadIntegralScore but reads the score from getIntegralTotal, and is used for tab 1.
     */
    private void loadCurrentScore() {
        ApiClient.getIntegralTotal(new ChatManager.UserInfoCallback<IntegralBean>() {
            @Override
            public void success(IntegralBean data) {
                tv_score.setText(data.getScore());
            }

            @Override
            public void fail(String errorMsg) {
                AppLog.info("获取积分数据失败");
            }


        });
    }

    /**
     * The counter is reset before loading, so the new tab always starts from page 1 whatever page
     * the other tab had reached: with the detail list at page 3, choosing tab 1 calls
     * loadIntroduceScore(1). An index other than 0 or 1 only resets the counter and calls
     * cancelAll.
     */
    private void switchTab(int index) {
        page = 1;
        OKHttpUtil.getInstance().cancelAll();
        RecyclerView.Adapter oldAdapter = rv_list.getAdapter();

        if (index ==0){
            tv_rule.setVisibility(View.GONE);
            // The adapter is reset and reattached only when an adapter of the other type, or none,
            // is attached.
            if (null == oldAdapter || !(oldAdapter instanceof IntegralDetailAdapter)) {

                    integralAdapter.reset();
                    rv_list.setAdapter(integralAdapter);

            }
            loadIntegralScore();
            loadIntegralDetail(page);
        }else if (index ==1){
            tv_rule.setVisibility(View.VISIBLE);
            if (null == oldAdapter || !(oldAdapter instanceof IntroduceScoreAdapter)) {

                introduceAdapter.reset();
                rv_list.setAdapter(introduceAdapter);

            }
            loadCurrentScore();
            loadIntroduceScore(page);

        }
    }

    /**
     * The parameter shadows the page field, so the callbacks read the requested page number from
     * the parameter and must write the field through NewIntegralActivity.this.
     */
    private void loadIntegralDetail(int page) {
        ApiClient.getIntegralDetail(page, new ChatManager.UserInfoCallback<IntegralDetailBean>() {
            // Click handler for the footer created below when more pages exist; it routes to the
            // detail adapter's PageLoadMore.
            private void onLoadMore(View v) {
                integralAdapter.PageLoadMore();
            }

            @Override
            public void success(IntegralDetailBean data) {

                // A null or empty list, on any page, shows the empty view instead of adding rows.
                if (null != data.getList() && data.getList().size() > 0) {
                    // A hasNext of 1 means more pages, so a fresh clickable loading footer becomes
                    // both the load-end and the loading view; any other value inflates the end
                    // footer, clears the load-end view and adds the end text as a footer.
                    if (data.getHasNext()==1){
                        View view = ViewUtils.createLoadingFooter(getHostActivity(), LoadingFooter.LoadingState.Loading);
                        view.setOnClickListener(this::onLoadMore);
                        integralAdapter.setLoadEndView(view);
                        integralAdapter.setLoadingView(view);
                    }else {
                        View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end, (ViewGroup) rv_list.getRootView(), false);
                        TextView loadEndTv = view.findViewById(R.id.loading_text);
                        loadEndTv.setText("— 我也是有底线的 —");
                        integralAdapter.setLoadEndView(null);
                        integralAdapter.addFooterView(view);
                    }
                    // Rows are appended when the adapter already holds data and set outright
                    // otherwise, so the first page after a reset fills an empty list and later
                    // pages extend it.
                    if (integralAdapter.getDataCount() > 0) {
                        integralAdapter.setLoadMoreData(data.getList());
                    } else {
                        integralAdapter.setData(data.getList());
                    }
                    // Logs the page number and each received record under tagName, framed by two
                    // page lines.
                    AppLog.infoWithTag(tagName, "----page:" + page);
                    for (IntegralDetailBean.IntegralData d : data.getList()) {
                        AppLog.infoWithTag(tagName, "data：" + d.toString());
                    }
                    AppLog.infoWithTag(tagName, "----page:" + page);
                } else integralAdapter.showEmptyView();
            }

            @Override
            public void fail(String errorMsg) {
                AppLog.info("获取积分详情数据失败");
                // Step the counter back so the same page is asked for again next time.
                if (page > 1) {
                    NewIntegralActivity.this.page = page - 1;
                }
                // On failure the empty view is shown, whichever page failed.
                integralAdapter.showEmptyView();
            }


        });
    }

    /**
     * Same flow as loadIntegralDetail, but against getIntroduceScorePage with ComPageBean pages
     * and introduceAdapter; the parameter shadows the page field in the same way.
     */
    private void loadIntroduceScore(int page) {
        ApiClient.getIntroduceScorePage(page, new ChatManager.UserInfoCallback<ComPageBean<IntroduceScoreBean> >() {
            private void onLoadMore(View v) {
                introduceAdapter.PageLoadMore();
            }

            @Override
            public void success(ComPageBean<IntroduceScoreBean> data) {

                if (null != data.getList() && data.getList().size() > 0) {
                    if (data.getHasNext()==1){
                        View view = ViewUtils.createLoadingFooter(getHostActivity(), LoadingFooter.LoadingState.Loading);
                        view.setOnClickListener(this::onLoadMore);
                        introduceAdapter.setLoadEndView(view);
                        introduceAdapter.setLoadingView(view);
                    }else {
                        View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end, (ViewGroup) rv_list.getRootView(), false);
                        TextView loadEndTv = view.findViewById(R.id.loading_text);
                        loadEndTv.setText("— 我也是有底线的 —");
                        introduceAdapter.setLoadEndView(null);
                        introduceAdapter.addFooterView(view);
                    }
                    if (introduceAdapter.getDataCount() > 0) {
                        introduceAdapter.setLoadMoreData(data.getList());
                    } else {
                        introduceAdapter.setData(data.getList());
                    }
                    AppLog.infoWithTag(tagName, "----page:" + page);
                    for (IntroduceScoreBean d : data.getList()) {
                        AppLog.infoWithTag(tagName, "data：" + d.toString());
                    }
                    AppLog.infoWithTag(tagName, "----page:" + page);
                } else introduceAdapter.showEmptyView();
            }

            @Override
            public void fail(String errorMsg) {
                AppLog.info("获取积分详情数据失败");
                // Step the counter back so the same page is asked for again next time.
                if (page > 1) {
                    NewIntegralActivity.this.page = page - 1;
                }
                introduceAdapter.showEmptyView();
            }


        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_new_intergral;
    }

    @Override
    public void setStatusIcons() {
        StatusBarUtils.fitStatusBar(this, ctl_root_view);
    }

    /**
     * NewIntegralActivity_ViewBinding calls this through a debouncing listener; tv_rule is only
     * visible on tab 1, where it opens the rule screen.
     */
    @OnClick({R.id.tv_rule})
    protected void clickEvent(View v){
        switch (v.getId()){
            case R.id.tv_rule:
                startActivity(new Intent(this,NewIntegralRuleActivity.class));
                break;
        }
    }
    /**
     * Rows of the detail list, each showing the content as its title, the creation time and a
     * signed score.
     */
    private class IntegralDetailAdapter extends CommonBaseAdapter<IntegralDetailBean.IntegralData> {

        public IntegralDetailAdapter(Context context, List<IntegralDetailBean.IntegralData> mData, boolean openLoadMore) {
            super(context, mData, openLoadMore);
        }



        @Override
        protected void convert(ViewHolder2 holder, IntegralDetailBean.IntegralData curData, int curPosition) {
            holder.setText(R.id.tv_title,curData.getContent());
            holder.setText(R.id.tv_time, curData.getCreatedAt());
            // Only positive scores get a plus sign: 5 shows "+5", 0 shows "0" and -3 shows "-3".
            if (curData.getScore()>0) {
                holder.setText(R.id.tv_count,"+"+curData.getScore());
            }else {
                holder.setText(R.id.tv_count,curData.getScore()+"");
            }

        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_integral_list;
        }

        /**
         * Uses the activity's shared counter: with page at 1 this requests page 2, and a failure
         * sets the counter back to 1.
         */
        @Override
        public void PageLoadMore() {
            loadIntegralDetail(++page);
        }
    }
    /**
     * Rows of the introduction list, with an expandable explanation line and a title chosen by the
     * score's sign.
     */
    private class IntroduceScoreAdapter extends CommonBaseAdapter<IntroduceScoreBean> {

        public IntroduceScoreAdapter(Context context, List<IntroduceScoreBean> mData, boolean openLoadMore) {
            super(context, mData, openLoadMore);
        }



        @Override
        protected void convert(ViewHolder2 holder, IntroduceScoreBean curData, int curPosition) {
            TextView tvLookMore = (TextView) holder.getView(R.id.tv_look_more);
            TextView tvExplain =  (TextView) holder.getView(R.id.tv_explain);
            // The expanded state is kept as a Boolean tag on tvLookMore under R.id.is_expand; a
            // missing tag counts as collapsed, so the first tap lets the explanation span several
            // lines and swaps the icon and label.
            tvLookMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object isExpand = tvLookMore.getTag(R.id.is_expand);
                    if (null !=isExpand && (boolean)isExpand){
                        tvExplain.setSingleLine(true);
                        tvLookMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.expand, 0);
                        tvLookMore.setTag(R.id.is_expand,false);
                        tvLookMore.setText("展开");
                    }else {
                        tvExplain.setSingleLine(false);
                        tvLookMore.setTag(R.id.is_expand,true);
                        tvLookMore.setText("收起");
                        tvLookMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.collapse, 0);
                    }

                }
            });
            if (curData.getScore() >0) {
                holder.setText(R.id.tv_score,"+"+curData.getScore());
            }else {
                holder.setText(R.id.tv_score,curData.getScore()+"");
            }
            holder.setText(R.id.tv_time,curData.getCreatedAt());
            // Zero falls in the first branch here, so a score of 0 gets the same title as positive
            // scores while showing "0" without a plus; the explanation is the content with the
            // same prefix in both branches.
            if (curData.getScore()>=0) {
                holder.setText(R.id.tv_title,"发放积分");
                holder.setText(R.id.tv_explain,"说明：" + curData.getContent());
            }else {
                holder.setText(R.id.tv_title, "核销积分");
                holder.setText(R.id.tv_explain,"说明：" + curData.getContent());
            }

        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_introduction;
        }

        @Override
        public void PageLoadMore() {
            loadIntroduceScore(++page);
        }
    }

}
