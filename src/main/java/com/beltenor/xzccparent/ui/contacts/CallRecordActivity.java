/*
 * Shows the user's call records in a swipe-to-refresh list, loading them over HTTP through
 * OKHttpUtil whenever the screen starts and on each swipe. initData2 builds the list, its adapter
 * and the empty view once. requestRecords then posts a CallListRequest and either hands the
 * returned list to the adapter or shows the empty view, clearing the loading dialog and spinner on
 * both the error and the response path. The refreshing flag stops a swipe from sending a second
 * request while one started by a swipe is still running. Each row shows a coach, the start time
 * and a call-status text, plus a button whose label and target depend on evaluateStatus.
 */
package com.beltenor.xzccparent.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.CallAlertBean;
import com.beltenor.xzccparent.model.bean.CallItemBean;
import com.beltenor.xzccparent.model.request.CallListRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.AppLog;
import app.util.DensityUtil;
import app.util.DateUtils;
import app.util.ToastUtil;

import okhttp3.Call;

public class CallRecordActivity extends BaseActivity {

    /**
     * Binds CallItemBean rows into item_call_record; each row's button opens either a rating
     * screen or a comment detail screen.
     */
    class CallRecordAdapter extends CommonBaseAdapter<CallItemBean> {

        private CallRecordAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutId(int i) {
            return R.layout.item_call_record;
        }

        /**
         * Status 1 copies the call id, coach image, coach name and start time into a CallAlertBean
         * and routes to /xzjy/service_comment with it. Status 2 opens CommentDetailActivity for
         * the call. Any other status does nothing.
         */
        private void onDetailClick(CallItemBean call, View view) {
            if (call.getEvaluateStatus() == 1) {
                CallAlertBean bean = new CallAlertBean();
                bean.setCallId(call.getId());
                bean.setCoachImage(call.getCoachImage());
                bean.setCoachName(call.getCoachName());
                bean.setStartTime(call.getStartTime());
                ARouter.getInstance().build("/xzjy/service_comment")
                        .withObject("alertBean", bean)
                        .navigation();
            } else if (call.getEvaluateStatus() == 2) {
                CommentDetailActivity.launch(getHostActivity(), call);
            }

        }

        @Override
        protected void convert(ViewHolder2 holder, CallItemBean call, int index) {

            // Only the first row gets the 12dp top margin. Other rows are reset to 0 because views
            // are recycled, and a view that was once row 0 would otherwise keep its margin further
            // down the list.
            if (index == 0) {
                ((RecyclerView.LayoutParams) holder.getConvertView()
                        .getLayoutParams())
                        .topMargin = DensityUtil.dp2px(mContext, 12.0F);
            } else {
                ((RecyclerView.LayoutParams) holder.getConvertView()
                        .getLayoutParams())
                        .topMargin = 0;
            }

            // The listener is bound again on every bind so that it captures this row's call and
            // not the one the recycled view showed before.
            holder.setOnClickListener(R.id.btn_record_detail, (view) -> onDetailClick(call, view));

            Glide.with(getHostActivity()).load(call.getCoachImage())
                    .placeholder(R.drawable.ic_info_default_avatar)
                    .into((ImageView) holder.getView(R.id.mv_record_avater));

            holder.setText(R.id.tv_record_name, call.getCoachName());
            holder.setText(R.id.tv_record_time, call.getStartTime());
            // The duration is cleared first so a recycled row does not keep stale text. A
            // callStatus outside 1 to 4 leaves it empty.
            holder.setText(R.id.tv_record_duration, "");

            // The button is updated only when the start time parses as yyyy-MM-dd HH:mm:ss and
            // evaluateStatus is 0, 1 or 2. Otherwise it keeps the label and visibility left over
            // from the recycled view.
            Date startdate = DateUtils.parseDate(call.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            if (startdate != null) {
                switch (call.getEvaluateStatus()) {
                    case 0:
                        holder.setVisibility(R.id.btn_record_detail, View.GONE);
                        break;
                    case 1:
                        holder.setText(R.id.btn_record_detail, "评价");
                        holder.setVisibility(R.id.btn_record_detail, View.VISIBLE);
                        break;
                    case 2:
                        holder.setText(R.id.btn_record_detail, "详情");
                        holder.setVisibility(R.id.btn_record_detail, View.VISIBLE);
                        break;
                }
            }

            // Status 1 (connected) shows the active time in the dark colour. Statuses 2, 3 and 4
            // show not connected, declined or cancelled, and every status other than 1 gets the
            // second colour.
            if (call.getCallStatus() == 1) {
                holder.setText(R.id.tv_record_duration, call.getActiveTime());
                holder.setTextColor(R.id.tv_record_duration, Color.parseColor("#070C1A"));
            } else {
                if (call.getCallStatus() == 2) {
                    holder.setText(R.id.tv_record_duration, "未接通");
                } else if (call.getCallStatus() == 3) {
                    holder.setText(R.id.tv_record_duration, "用户拒接");
                } else if (call.getCallStatus() == 4) {
                    holder.setText(R.id.tv_record_duration, "已取消");
                }
                holder.setTextColor(R.id.tv_record_duration, Color.parseColor("#FF3A2F"));
            }
        }
    }

    List<CallItemBean> records = new ArrayList<>();
    private CallRecordAdapter adapter;
    @BindView(R.id.rv_list)
    RecyclerView rvRecordList;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout refresh;
    /**
     * Set by tryRefresh and cleared when a request finishes. The request made from onStart does
     * not set it.
     */
    private boolean refreshing;

    private void requestRecords() {
        showLoading();
        CallListRequest request = new CallListRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<CallItemBean>>>(getHostActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error(e.getMessage());
                // On a network error the list is replaced by the empty view, and the swipe state
                // is reset so the next swipe can fire.
                adapter.showEmptyView();
                refreshing = false;
                refresh.setRefreshing(false);
                dismissLoading();
            }

            @Override
            public void onResponse(CommonResponse<List<CallItemBean>> callItemBeans, int id) {
                try {
                    if (callItemBeans != null && callItemBeans.getStatus() == 1) {
                        // An empty list shows the empty view. The return still passes through the
                        // finally block, so the spinner and flag are reset.
                        if (callItemBeans.getData().size() == 0) {
                            adapter.showEmptyView();
                            return;
                        }
                        showRecords(callItemBeans.getData());
                    } else {
                        // For a non-success status the server message is shown as a toast, if a
                        // body arrived, and the empty view replaces the list.
                        if (callItemBeans != null) {
                            ToastUtil.showToast(getHostActivity(), callItemBeans.getMessage());
                        }
                        adapter.showEmptyView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Any exception thrown while handling the body is only printed. This block
                    // still stops the spinner and clears the flag, guarded against a null refresh
                    // view.
                    if (refresh != null) {
                        refresh.setRefreshing(false);
                        refreshing = false;
                    }
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Ignores swipes while a swipe-started request is running, so each swipe gives at most one
     * request.
     */
    private void tryRefresh() {
        if (!refreshing) {
            refreshing = true;
            startRefresh();
        }
    }

    private void startRefresh() {
        refresh.setRefreshing(true);
        requestRecords();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CallRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Replaces the adapter's whole data set with the new list; nothing is appended.
     */
    private void showRecords(List<CallItemBean> recordsData) {
        adapter.setData(recordsData);
    }

    private void initView() {
        rvRecordList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CallRecordAdapter(this);
        // The empty view is attached to the list's root view and shows the no-information text.
        EmptyView emptyView = new EmptyView(getHostActivity(), (ViewGroup) rvRecordList.getRootView(), "暂无信息", 0);
        adapter.setEmptyView(emptyView);
        rvRecordList.setAdapter(adapter);
        refresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refresh.setOnRefreshListener(() -> tryRefresh());
    }

    /**
     * Reloads every time the activity becomes visible again, for example on return from the rating
     * screen. This path does not go through the refreshing flag.
     */
    @Override
    protected void onStart() {
        super.onStart();
        requestRecords();
    }

    /**
     * One-time setup of the list, adapter, empty view and swipe listener. The first load comes
     * from onStart.
     */
    @Override
    public void initData2() {
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_record;
    }
}
