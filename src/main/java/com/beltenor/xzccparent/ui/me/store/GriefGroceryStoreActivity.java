/*
 * Shows questions fetched from listAllay in a paged list with pull-to-refresh, a header that opens
 * the ask screen, and an end-of-list footer. initData2 builds the adapter and views first, then
 * initData resets to page 1 and fetches. Each successful fetch that returns items appends them and
 * advances pageIndex. Load-more calls loadQuestions directly, while a pull refresh or the reload
 * event goes through reloadData into initData. Tapping a row opens the question detail route with
 * that row's bean and locally marks an unread answer as read.
 */
package com.beltenor.xzccparent.ui.me.store;

import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.AllayListBean;
import com.beltenor.xzccparent.model.bean.AllayQuestionBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

import event.EventMessage;

import org.greenrobot.eventbus.ThreadMode;

import listener.OnLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;

import router.Router;

public class GriefGroceryStoreActivity extends BaseActivity {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.iv_list)
    RecyclerView iv_list;

    private View footerView;
    GroceryQuestionAdapter questionAdapter;
    TextView tvMyQuestionTitle;

    /**
     * Set when a pull refresh starts and cleared in stopRefreshing. It keeps a second pull from
     * starting another reload while one is pending.
     */
    private boolean refreshing;
    /**
     * The next page to ask listAllay for. initData resets it to 1, and it advances only when a
     * page comes back with items.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grief_grocery_store;
    }

    @Override
    public void initData2() {
        // initView must run first, because initData calls questionAdapter.clearData on the adapter
        // created there.
        initView();
        initData();
    }

    private void refreshData() {
        if (!refreshing) {
            refreshing = true;
            reloadData();
        }
    }
    private  void loadQuestions() {
        // Example: page 1 returns 10 items with hasNext 1, so they are appended and pageIndex
        // becomes 2. A later page returning 5 items with hasNext 0 is appended, pageIndex becomes
        // 3, and loadEnd shows the end footer. An empty page also calls loadEnd and asks for the
        // empty view.
        ApiClient.listAllay(pageIndex,new ChatManager.UserInfoCallback<AllayListBean>() {
            @Override
            public void success(AllayListBean result) {
                if(result.getList().size()>0){
                    questionAdapter.setLoadMoreData(result.getList());
                    pageIndex++;
                }else{
                    questionAdapter.loadEnd();
                    questionAdapter.showEmptyView(true);
                }

                if(result.getHasNext()==0) {
                    questionAdapter.loadEnd();
                }

                // The count shown comes from the response total, not from the number of rows
                // loaded so far.
                tvMyQuestionTitle.setText("我提过的问题（"+result.getTotal()+")");
                stopRefreshing();
            }
            @Override
            public void fail(String msg) {
                // A failed page marks loading as ended and asks for the empty view. It also stops
                // the spinner so the user can pull again.
                questionAdapter.loadEnd();
                questionAdapter.showEmptyView(true);
                stopRefreshing();
            }
        });
    }

    private void reloadData() {
        // Shows the spinner even when the reload comes from the event bus rather than a pull
        // gesture.
        startRefreshing();
        initData();
    }

    private void stopRefreshing() {
        if (srl_refresh != null) {
            srl_refresh.setRefreshing(false);
            // This is the only place the flag is cleared, so a new pull refresh is accepted once a
            // success or failure callback has run.
            refreshing = false;
        }
    }

    private void startRefreshing() {
        if (srl_refresh != null) {
            srl_refresh.setRefreshing(true);
        }
    }

    private void initData() {
        // The page is reset before clearing, so the next fetch requests page 1 and appends into an
        // empty list.
        pageIndex = 1;
        questionAdapter.clearData();
        loadQuestions();
    }
    private void initView() {
        toolBar.setLeftBg(R.drawable.back);
        toolBar.setRightTextWithIcon("服务说明", "#6A3257", R.drawable.tip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               startActivity(new Intent(getHostActivity(),GriefGroceryStoreServiceDescriptionActivity.class));
            }
        });

        // The last argument enables the adapter's empty view. Rows are added later page by page.
        questionAdapter = new GroceryQuestionAdapter(this, new ArrayList<AllayQuestionBean>(),true);

        iv_list.setLayoutManager(new LinearLayoutManager(this));

        // Inflating against the root without attaching gives the header proper layout params; the
        // adapter adds it as a header.
        View vHeader = LayoutInflater.from(getSelf()).inflate(R.layout.item_store_header, (ViewGroup) iv_list.getRootView(), false);

        tvMyQuestionTitle = (TextView) vHeader.findViewById(R.id.tv_my_question);

        vHeader.findViewById(R.id.tv_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 startActivity(new Intent(getHostActivity(),GriefGroceyStoreAskQuestionActivity.class));
            }
        });

        srl_refresh.setOnRefreshListener(() -> refreshData());

        footerView = LayoutInflater.from(getSelf())
                .inflate(R.layout.common_list_footer_end, (ViewGroup) iv_list.getRootView(), false);

        ((TextView) footerView.findViewById(R.id.loading_text)).setText("— 到底了 —");

        // The empty view fills the width and is 300dp high.
        EmptyView emptyView = new EmptyView(getHostActivity(), (ViewGroup) iv_list.getRootView(), ViewGroup.LayoutParams.MATCH_PARENT
                , DensityUtil.dp2px(this, 300.0F), "— 提问为空，快来提问吧 —", 0);
        questionAdapter.setEmptyView(emptyView);
        questionAdapter.addFooterView(footerView);
        questionAdapter.addHeaderView(vHeader);
        // position is used as an index into the adapter's data list in updateItem, not as an
        // adapter row.
        questionAdapter.setOnItemClickListener((vh, data, position) -> {
            // This route is declared on GriefGroceryStoreMyQuestionActivity. withObject serializes
            // the bean into route_data, which that activity's injector parses back.
            Router.getInstance().build("/xzjy/allay_show")
                    .withObject("route_data",data).navigation();
            // an unread answer counts as read once it has been opened
            if(data.getAnswerStatus()==1) {
                // updateItem redraws the row, and convert then shows the read state without the
                // red dot.
                data.setAnswerStatus(2);
                questionAdapter.updateItem(position,data);
            }
        });
        questionAdapter.setLoadingView(R.layout.common_list_footer_loading);
        questionAdapter.setLoadEndView(footerView);
        // Load-more requests the current pageIndex, which the last successful page already
        // advanced.
        questionAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadQuestions();
            }
        });
        iv_list.setAdapter(questionAdapter);
        questionAdapter.notifyDataSetChanged();
    }

    class GroceryQuestionAdapter extends CommonBaseAdapter<AllayQuestionBean> {
        public GroceryQuestionAdapter(Context context, List<AllayQuestionBean> data, boolean isShowEmptyView) {
            super(context, data, isShowEmptyView);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_grief_grocery_store;
        }

        @Override
        public void showEmptyView(boolean show) {
            super.showEmptyView(show);
        }

        @Override
        protected void convert(ViewHolder2 holder, AllayQuestionBean data, int position) {
            // The drawable is reset first because holders are reused. Without this, a recycled row
            // could keep a red dot from another question.
            TextView tv=(TextView) holder.getView(R.id.tv_action1);
            tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            holder.setText(R.id.tv_content, data.getQuestion());
            // Status 1 shows the reply label with a red dot, status 2 shows it without one, and
            // any other value shows the waiting label.
            if(data.getAnswerStatus()==1) {
                tv.setText("查看回信");
                tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.shape_red_point,0);
            }else if(data.getAnswerStatus()==2) {
                tv.setText("查看回信");
            }else {
                tv.setText("等待回信");
            }

        }

        /**
         * A null bean is ignored. The notified row is shifted by the header count, so with
         * getHeaderCount() at 1, data index 3 is redrawn as adapter row 4.
         */
        public void updateItem(int position, AllayQuestionBean question) {
            if (question == null) {
                return;
            }
            isLoading = false;
            mDatas.set(position, question);
            notifyItemRangeChanged(position + getHeaderCount(), 1);
        }

        @Override
        public void setData(List<AllayQuestionBean> questions) {
            if (questions == null) {
                return;
            }
            mDatas.clear();
            mDatas.addAll(questions);
            isShowHeaderView(true);
            setShowEmptyView(false);
            notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage data) {

        // event code that asks this list to reload
        if(data.getCode()==100020001) {
            reloadData();
        }
    }
}
