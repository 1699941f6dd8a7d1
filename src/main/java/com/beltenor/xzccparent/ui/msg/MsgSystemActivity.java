/*
 * Shows system push messages page by page, with pageIndex as the state shared by the load-more
 * listener and the request callbacks. initData2 runs initView, which sets up the adapter with auto
 * load-more, an empty view and a loading footer, and then requests page 1 through loadPage. Each
 * later load-more raises pageIndex and calls loadPage again. A successful non-empty page either
 * fills the empty adapter or is appended, and picks a loading footer or an end-of-list footer from
 * hasNext. The adapter renders pushType 1 and 2 from formatted HTML string resources, type 3 from
 * HTML whose links open the order progress detail route, and any other type as an upgrade prompt.
 */
package com.beltenor.xzccparent.ui.msg;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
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
import com.beltenor.xzccparent.model.bean.NewPushSystemBean;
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

import listener.OnLoadMoreListener;

@Route(path = "/xzjy/msg_system2")
public class MsgSystemActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    MsgSystemActivity.SystemMsgAdapter systemAdapter;
    /**
     * Page number of the latest request, starting at 1; the load-more listener raises it before
     * each request and onError lowers it again.
     */
    private int pageIndex = 1;

    /**
     * An inner class rather than a static one, so convert can reach MsgSystemActivity.this for
     * getString.
     */
    class SystemMsgAdapter extends CommonBaseAdapter<NewPushSystemBean> {

        public SystemMsgAdapter(Context context, List<NewPushSystemBean> list, boolean autoLoadMore) {
            super(context, list, autoLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_msg_system;
        }

        @Override
        protected void convert(ViewHolder2 holder, NewPushSystemBean item, int position) {
            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            // Types 1 and 2 fill a string resource with item fields and the colour #1D1D1F, which
            // is passed first for type 1 and last for type 2, then parse the result as HTML; the
            // argument order has to match the placeholders in each resource.
            if (item.getPushType() == 1) {
                tvTitle.setText(Html.fromHtml(MsgSystemActivity.this.getString(R.string.app_push_sys_type1, "#1D1D1F",item.getRemoveReason(),item.getGroupName())));
            } else if (item.getPushType() == 2) {
                tvTitle.setText(Html.fromHtml(MsgSystemActivity.this.getString(R.string.app_push_sys_type2, item.getMsgTime(), item.getGroupName(),item.getViolationMsg(), "#1D1D1F")));
            }else if (item.getPushType()==3){
                // The cast needs the parsed result to be a mutable Spannable, since its spans are
                // removed and replaced below.
                Spannable spannable = (Spannable) Html.fromHtml(item.getContent());
                // Each link is swapped for a URLSpan subclass over the same start and end, so a
                // tap routes to the progress detail screen instead of opening the URL; for
                // example, an anchor with href 123 passes order id 123 and param_type 0.
                for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
                    int start = spannable.getSpanStart(span);
                    int end = spannable.getSpanEnd(span);
                    spannable.removeSpan(span);
                    spannable.setSpan(new URLSpan(span.getURL()) {
                        @Override
                        public void onClick(View widget) {
                            String orderId = getURL();
                            ARouter.getInstance().build("/xzjy/sale_serv/progress_detail")
                                    .withString("param_order_id", orderId)
                                    .withInt("param_type",0)
                                    .navigation();
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvTitle.setText(spannable);
                // Without LinkMovementMethod the TextView would not pass taps on to the spans'
                // onClick.
                tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
            } else {//其他类型
                tvTitle.setText("请升级最新App查看消息");
            }
            holder.setText(R.id.tv_time,item.getCreatedAt());
            // Left, top and right margins are 16dp for every item, and the bottom is 16dp only at
            // position getItemCount() - 1; both branches set all four values because recycled
            // holders keep the params from their previous position.
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams)
                            holder.getConvertView().getLayoutParams();
            if (position == getItemCount() - 1) {
                params.setMargins(
                        DensityUtil.dpToPx(mContext, 16),
                        DensityUtil.dpToPx(mContext, 16),
                        DensityUtil.dpToPx(mContext, 16),
                        DensityUtil.dpToPx(mContext, 16));
            } else {
                params.setMargins(
                        DensityUtil.dpToPx(mContext, 16),
                        DensityUtil.dpToPx(mContext, 16),
                        DensityUtil.dpToPx(mContext, 16),
                        0);
            }
        }
    }


    /**
     * The pageIndex parameter shadows the field; the callbacks capture the parameter, so they know
     * which page this request asked for.
     */
    private void loadPage(int pageIndex) {
        ComPageRequest request = new ComPageRequest("/api/mail/sys/push/list");
        request.setPageIndex(pageIndex);
        OKHttpUtil.getInstance().request(request,
                new ResponseCallback<CommonResponse<ComPageBean<NewPushSystemBean>>>
                        (BaseApp.getContext()
                                , "推送系统消息列表接口") {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppLog.errorWithTag(tag, "出错了:" + e.getMessage());
                        // Rolls the field back to the page before the failed one, so the next
                        // load-more asks for the same page again: a failed page 3 leaves pageIndex
                        // at 2, and the following ++pageIndex requests 3.
                        MsgSystemActivity.this.pageIndex = pageIndex - 1;
                        systemAdapter.showEmptyView();
                    }

                    @Override
                    public void onResponse(CommonResponse<ComPageBean<NewPushSystemBean>> response, int id) {
                        // Status 1 is the only response treated as success; any other status, or a
                        // null response, logs and shows the empty view.
                        if (response != null && response.getStatus() == 1) {
                            if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                                ComPageBean<NewPushSystemBean> data = response.getData();
                                // hasNext 1 installs one loading footer as both the load-end and
                                // the loading view, and a tap on it asks the adapter for another
                                // page; otherwise an end-of-list footer with its own text is
                                // added.
                                if (data.getHasNext() == 1) {
                                    View loadMoreView = ViewUtils.createLoadingFooter(
                                            getHostActivity(),
                                            LoadingFooter.LoadingState.Loading);
                                    loadMoreView.setOnClickListener(
                                            v -> loadMore(v));
                                    systemAdapter.setLoadEndView(loadMoreView);
                                    systemAdapter.setLoadingView(loadMoreView);
                                } else {
                                    View loadEndView = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end,
                                            (ViewGroup) rv_list.getRootView(), false);
                                    TextView endText = loadEndView.findViewById(R.id.loading_text);
                                    endText.setText("— 我也是有底线的 —");
                                    systemAdapter.setLoadEndView(null);
                                    systemAdapter.setLoadEndView(null);
                                    systemAdapter.addFooterView(loadEndView);
                                }
                                // An adapter that already holds items gets this page appended; an
                                // empty one has it set as the first data.
                                if (systemAdapter.getDataCount() > 0) {
                                    systemAdapter.setLoadMoreData(data.getList());
                                } else {
                                    systemAdapter.setData(data.getList());
                                }
                            } else {
                                // Reached when the data or its list is null or empty.
                                AppLog.errorWithTag(tag, response.getMessage());
                                systemAdapter.showEmptyView();
                            }
                        } else {
                            if (response != null) {
                                AppLog.errorWithTag(tag, response.getMessage());
                                systemAdapter.showEmptyView();
                            } else {
                                AppLog.errorWithTag(tag, "出错了。。。");
                                systemAdapter.showEmptyView();
                            }
                        }
                    }

                    private void loadMore(View v) {
                        systemAdapter.PageLoadMore();
                    }
                });


    }

    private void onLoadMoreClick(View view) {
        systemAdapter.PageLoadMore();
    }

    /**
     * The adapter must be set on rv_list and its load-more listener registered before
     * startLoadMore, which is given the RecyclerView and its layout manager.
     */
    private void initView() {
        toolBar.setTitle("系统消息");
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        systemAdapter = new SystemMsgAdapter(this, null, true);
        EmptyView emptyView = new EmptyView(getHostActivity(), (ViewGroup) rv_list.getRootView(), "暂无数据", 0);
        systemAdapter.setEmptyView(emptyView);

        rv_list.setAdapter(systemAdapter);
        View loadMoreView = ViewUtils.createLoadingFooter(this, LoadingFooter.LoadingState.Loading);
        loadMoreView.setOnClickListener(v -> onLoadMoreClick(v));
        systemAdapter.addFooterView(loadMoreView);
        systemAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // Pre-increment: after initData2 loads page 1, the first load-more requests page
                // 2.
                loadPage(++pageIndex);
            }
        });
        systemAdapter.openAutoLoadMore();
        systemAdapter.startLoadMore(rv_list, rv_list.getLayoutManager());
    }

    @Override
    public void initData2() {
        initView();
        // Requests the first page directly with the field's initial value of 1; later pages come
        // through the load-more listener.
        loadPage(pageIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_system;
    }
}
