package com.beltenor.xzccparent.ui.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.ComPageBean;
import com.beltenor.xzccparent.model.bean.NewPushBean;
import com.beltenor.xzccparent.model.bean.NewPushShowBean;
import com.beltenor.xzccparent.model.request.ComIdRequest;
import com.beltenor.xzccparent.model.request.ComPageRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;
import com.beltenor.xzccparent.view.LoadingFooter;

import java.util.List;

import app.util.AppLog;
import app.util.DensityUtil;
import app.util.ViewUtils;

import okhttp3.Call;

import listener.OnItemClickListener;
import listener.OnLoadMoreListener;

/**
 * Route target for the pushed news list. Pages are appended as they arrive, and tapping a row
 * opens its detail.
 */
@Route(path = "/xzjy/msg_news")
public class MsgNewsActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    NewsAdapter newsAdapter;
    /**
     * This is the next page number. It is only advanced by the load-more listener, so page 1
     * always comes from initData2.
     */
    private int pageIndex = 1;

    /**
     * Binds one push item: an unread dot, the title, the creation time and the card margins.
     */
    class NewsAdapter extends CommonBaseAdapter<NewPushBean> {

        public NewsAdapter(Context context, List<NewPushBean> list, boolean autoLoadMore) {
            super(context, list, autoLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_msg_news;
        }

        @Override
        protected void convert(ViewHolder2 holder, NewPushBean item, int position) {
            // Status 0 shows the dot. Any other status uses INVISIBLE rather than GONE, so the row
            // layout does not shift once an item is read.
            holder.setVisibility(R.id.v_red_point,item.getStatus()==0? View.VISIBLE:View.INVISIBLE);
            holder.setText(R.id.tv_title,item.getText());
            holder.setText(R.id.tv_time,item.getCreatedAt());
            // Margins are reset on every bind because holders are recycled. A holder last used for
            // the final row would otherwise keep its bottom margin.
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams)
                            holder.getConvertView().getLayoutParams();
            // Only the last position gets a 16dp bottom margin. Other rows rely on the next row's
            // 16dp top margin, so every gap is 16dp.
            if( position == getItemCount()-1){
                params.setMargins(
                        DensityUtil.dpToPx(mContext,16),
                        DensityUtil.dpToPx(mContext,16),
                        DensityUtil.dpToPx(mContext,16),
                        DensityUtil.dpToPx(mContext, 16));
            }else {
                params.setMargins(
                        DensityUtil.dpToPx(mContext,16),
                        DensityUtil.dpToPx(mContext,16),
                        DensityUtil.dpToPx(mContext,16),
                        0);
            }
        }
    }


    /**
     * The parameter shadows the field, so the page sent is the argument. On success, hasNext picks
     * the footer, and the adapter's row count decides between replacing and appending.
     */
    private void loadPage(int pageIndex) {
        ComPageRequest request = new ComPageRequest("/api/mail/push/list");
        request.setPageIndex(pageIndex);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<ComPageBean<NewPushBean>>>(
                BaseApp.getContext(), "推送咨询列表接口") {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.errorWithTag(tag, "出错了:" + e.getMessage());
                newsAdapter.showEmptyView();
            }

            @Override
            public void onResponse(CommonResponse<ComPageBean<NewPushBean>> response, int id) {
                // data is read before the status check. It may be null and is only dereferenced
                // inside the non-empty test.
                ComPageBean<NewPushBean> data = response.getData();
                if (response.getStatus() == 1) {
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        // hasNext == 1 means more pages. One footer view serves as both the
                        // loading view and the load-end view, and tapping it requests the next
                        // page.
                        if (data.getHasNext() == 1) {
                            View loadMoreView = ViewUtils.createLoadingFooter(getHostActivity(), LoadingFooter.LoadingState.Loading);
                            loadMoreView.setOnClickListener(v -> loadMore(v));
                            newsAdapter.setLoadEndView(loadMoreView);
                            newsAdapter.setLoadingView(loadMoreView);
                        } else {
                            // On the last page a new end footer is inflated. The root view only
                            // supplies layout params, because attachToRoot is false.
                            View loadEndView = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end, (ViewGroup) rv_list.getRootView(), false);
                            TextView endText = loadEndView.findViewById(R.id.loading_text);
                            endText.setText("— 我也是有底线的 —");
                            newsAdapter.setLoadEndView(null);
                            newsAdapter.setLoadEndView(null);
                            newsAdapter.addFooterView(loadEndView);
                        }
                        // The first page goes through setData. Later pages append through
                        // setLoadMoreData.
                        if (newsAdapter.getDataCount() > 0) {
                            newsAdapter.setLoadMoreData(data.getList());
                        } else {
                            newsAdapter.setData(data.getList());
                        }
                    } else {
                        AppLog.errorWithTag(tag, response.getMessage());
                        newsAdapter.showEmptyView();
                    }
                } else {
                    AppLog.errorWithTag(tag, response.getMessage());
                    newsAdapter.showEmptyView();
                }
            }

            // Declared inside the callback so the footer click lambda above can call it.
            private void loadMore(View v) {
                newsAdapter.PageLoadMore();
            }
        });
    }

    /**
     * Tap handler for the footer added in initView.
     */
    private void onLoadMoreClick(View view) {
        newsAdapter.PageLoadMore();
    }

    /**
     * The layout manager and adapter are set before load-more is wired, because startLoadMore is
     * handed both.
     */
    private void initView() {
        toolBar.setTitle("资讯推送");
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows. Passing true lets scrolling to the footer fire onLoadMore.
        newsAdapter = new NewsAdapter(this, null, true);
        EmptyView emptyView=new EmptyView(getHostActivity(), (ViewGroup) rv_list.getRootView(),"暂无数据", 0);
        newsAdapter.setEmptyView(emptyView);
        rv_list.setAdapter(newsAdapter);
        View loadMoreView = ViewUtils.createLoadingFooter(this, LoadingFooter.LoadingState.Loading);
        loadMoreView.setOnClickListener(v -> onLoadMoreClick(v));
        newsAdapter.addFooterView(loadMoreView);
        newsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // Pre-increment: page 1 is loaded by initData2, so the first scroll-triggered load
                // asks for page 2.
                loadPage(++pageIndex);
            }
        });
        newsAdapter.openAutoLoadMore();
        newsAdapter.startLoadMore(rv_list, rv_list.getLayoutManager());
        newsAdapter.setOnItemClickListener(new OnItemClickListener<NewPushBean>() {
            @Override
            public void onItemClick(ViewHolder2 view, NewPushBean itemData, int position) {
                // The detail is fetched first. The row is marked read and the app navigates only
                // after status 1 with non-null data.
                ComIdRequest request = new ComIdRequest(itemData.getId(),"/api/mail/push/show");
                OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<NewPushShowBean>>(BaseApp.getContext(), "推送详情接口") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppLog.errorWithTag(tag, "出错了:" + e.getMessage());
                    }
                    @Override
                    public void onResponse(CommonResponse<NewPushShowBean> response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            if (response.getData() != null) {
                                // Status 1 hides the unread dot when the row is rebound by the
                                // next call.
                                itemData.setStatus(1);
                                newsAdapter.notifyItemChanged(position);
                                NewPushShowBean data = response.getData();

                                ARouter.getInstance().build("/xzjy/msg/msg_detail").withObject("route_data",data).navigation();

                            } else {
                                AppLog.errorWithTag(tag, response.getMessage());
                            }
                        } else {
                            if (response != null) {
                                AppLog.errorWithTag(tag, response.getMessage());
                            }else {
                                AppLog.errorWithTag(tag, "出错了。。。");
                            }
                        }
                    }

                });
            }
        });
    }

    @Override
    public void initData2() {
        // The adapter must exist before page 1 is requested, because the callbacks use
        // newsAdapter.
        initView();
        loadPage(pageIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_news;
    }
}
