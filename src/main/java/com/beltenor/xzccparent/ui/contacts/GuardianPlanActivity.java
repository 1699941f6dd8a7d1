/*
 * Shows a guardian-call plan made of three sections: the current booking, the most recent call
 * with its summary and proposal, and a list of past calls. All three come from one
 * GuardianPlanBean fetched through GuardCallApi.getCallList. A load starts in initData2, again on
 * a pull-to-refresh when no pulled load is pending, and on an event with code 11001. A successful
 * fetch stores the bean in plan, fills the sections in bindPlan and then stops the refresh
 * spinner. Tapping the recent call, its evaluate button, or a past call's evaluate button opens
 * the history screen route with that call's id under the key route_data.
 */
package com.beltenor.xzccparent.ui.contacts;

import app.api.ChatManager;
import app.api.GuardCallApi;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.GuardianPlanBean;
import com.beltenor.xzccparent.model.bean.HistoryBean;
import com.beltenor.xzccparent.model.bean.NearGuardianPlanBean;
import com.beltenor.xzccparent.model.bean.OrderInfoBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.widget.MyExpandableTextView;

import java.util.Date;
import java.util.List;
import java.util.Map;

import app.util.DateUtils;
import util.SpanBuilder;
import app.util.ToastUtil;

import event.EventMessage;

import org.greenrobot.eventbus.ThreadMode;

import router.Router;

import listener.OnItemChildClickListener;

import org.greenrobot.eventbus.Subscribe;

import ui.ids.StatusBarUtils;

/**
 * Lets the activity be reached by this path through ARouter navigation.
 */
@Route(path = "/xzjy/contract_guardian")
public class GuardianPlanActivity extends BaseActivity {

    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.iv_avator)
    ImageView iv_avator;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;

    @BindView(R.id.iv_new_avatar)
    ImageView iv_new_avatar;
    @BindView(R.id.tv_new_time)
    TextView tv_new_time;
    @BindView(R.id.tv_empty_new)
    TextView tv_empty_new;
    @BindView(R.id.ll_new)
    LinearLayout ll_new;
    @BindView(R.id.etv_summary)
    MyExpandableTextView etv_summary;
    @BindView(R.id.etv_proposal)
    MyExpandableTextView etv_proposal;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;

    @BindView(R.id.tv_empty_list)
    TextView tv_empty_list;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.tv_tip_txt)
    TextView tv_tip_txt;

    @BindView(R.id.sfl_plan_refresh)
    SwipeRefreshLayout srlRefresh;

    private HistoryAdapter historyAdapter;
    /**
     * This is true while a pull-to-refresh load is running. Only refreshIfIdle sets it;
     * stopRefresh or a failed fetch clears it.
     */
    private boolean loading;

    /**
     * Holds the bean from the last successful fetch. It is null until then, which clickEvent
     * checks before navigating.
     */
    private GuardianPlanBean plan;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guardian_plan;
    }

    @Override
    public void initData2() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), 0);
        historyAdapter = new HistoryAdapter(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(historyAdapter);

        // Pulls go through refreshIfIdle, so a second pull while one is still pending does not
        // start another fetch.
        srlRefresh.setOnRefreshListener(this::refreshIfIdle);


        // The first load calls loadPlan directly, so loading stays false while it runs.
        loadPlan();
    }

    private void loadPlan() {

        // The spinner is switched on here so it also shows for loads not started by a pull.
        srlRefresh.setRefreshing(true);
        // On success, plan is replaced before binding, so clickEvent uses the bean being shown. On
        // failure, the message appears as a toast and both the spinner and loading are reset.
        GuardCallApi.getCallList(new ChatManager.UserInfoCallback<GuardianPlanBean>() {
            @Override
            public void success(GuardianPlanBean entity) {
                plan = entity;
                onPlanLoaded(entity);
            }

            @Override
            public void fail(String message) {
                ToastUtil.showToast(getHostActivity(),message);
                srlRefresh.setRefreshing(false);
                loading = false;
            }
        });
    }

    /**
     * Drops a pull that arrives while a pulled load is still pending. The flag is cleared by
     * stopRefresh on success or by fail.
     */
    private void refreshIfIdle() {
        if (loading) return;
        loading = true;
        loadPlan();
    }

    private void stopRefresh() {
        loading = false;
        srlRefresh.setRefreshing(false);
    }

    /**
     * Fills three independent sections from bean: the booking from getOrderInfo, the latest call
     * from getNearIndividual and the past calls from getHistory. A null part shows that section's
     * empty state instead.
     */
    private void bindPlan(GuardianPlanBean bean) {
        OrderInfoBean orderInfo = bean.getOrderInfo();
        if (orderInfo == null) {
            //无预约数据
            tv_tip.setText("暂无预约");
            tv_tip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rest_01, 0, 0, 0);
            tv_order_time.setVisibility(View.GONE);
            iv_avator.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
        } else {
            tv_tip.setText("已预约");
            tv_tip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.success_03, 0, 0, 0);
            tv_order_time.setVisibility(View.VISIBLE);
            iv_avator.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            // This method only ever hides tv_tip_txt; otherwise its visibility comes from the
            // layout.
            tv_tip_txt.setVisibility(View.GONE);
            Glide.with(this)
                    .load(orderInfo.getUserImage())
                    .placeholder(R.drawable.ic_info_default_avatar)
                    .into(iv_avator);
            tv_name.setText(orderInfo.getUserName());

            Date date = DateUtils.parseDate(orderInfo.getOrderTime(), "yyyy-MM-dd HH:mm");
            // The current time is converted with the same "yyyy-MM-dd HH:mm" pattern used to parse
            // the order time, so the comparison below works on matching formats.
            long currentTimeMillis = DateUtils.convertToMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
            String overdueMark = "";
            String orderTime = "";
            // If the order time fails to parse, both strings stay empty and the label reads only
            // the prefix followed by a space.
            if (date != null) {
                orderTime = DateUtils.formatDate(date.getTime(), "MM月dd日 a h:mm");
                // This is a strict less-than: an order time equal to the converted current time
                // gets no mark, while any earlier one does.
                if (date.getTime() < currentTimeMillis) {
                    overdueMark = "(已逾期)";
                }
            }

            // There is always a space between the time and the mark, even when overdueMark is empty.
            tv_order_time.setText("咨询时间:" + orderTime + " " + overdueMark);
        }

        NearGuardianPlanBean nearIndividual = bean.getNearIndividual();
        if (nearIndividual == null) {
            //无近期咨询数据
            tv_empty_new.setVisibility(View.VISIBLE);
            tv_new_time.setVisibility(View.GONE);
            ll_new.setVisibility(View.GONE);
            iv_new_avatar.setVisibility(View.GONE);
        } else {
            tv_empty_new.setVisibility(View.GONE);
            tv_new_time.setVisibility(View.VISIBLE);
            ll_new.setVisibility(View.VISIBLE);
            iv_new_avatar.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(nearIndividual.getUserImage())
                    .placeholder(R.drawable.ic_info_default_avatar)
                    .into(iv_new_avatar);
            Date date = DateUtils.parseDate(nearIndividual.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            // If startTime does not parse with the seconds pattern, tv_new_time keeps whatever
            // text it had before.
            if (date != null) {
                tv_new_time.setText(DateUtils.formatTimeAgo(date.getTime())
                        + " | 时长:" + DateUtils.formatMinutesSeconds(nearIndividual.getActiveLong()));
            }
            etv_summary.setContent(nearIndividual.getSummary());
            etv_proposal.setContent(nearIndividual.getProposal());
            // The evaluate button shows only for evaluateStatus 0; any other value hides it.
            tv_evaluate.setVisibility(nearIndividual.getEvaluateStatus() == 0 ? View.VISIBLE : View.GONE);
            // Opens the history screen with this near call's id. The listener is set again on each
            // bind that has a near call.
            tv_evaluate.setOnClickListener((v) -> {
                Router.getInstance().build("/xzjy/contract_guardian_history")
                        .withString("route_data", bean.getNearIndividual().getCallId())
                        .navigation();
            });
        }

        List<HistoryBean> history = bean.getHistory();
        // A null or empty list shows the empty label. In that case the adapter keeps its earlier
        // items, but the list itself is hidden.
        if (history != null && history.size() > 0) {
            rv_list.setVisibility(View.VISIBLE);
            tv_empty_list.setVisibility(View.GONE);
            historyAdapter.setNewData(bean.getHistory());
            // The listener is registered on tv_evaluate inside each row and receives that row's
            // item, so navigation uses the tapped call's id.
            historyAdapter.setOnItemChildClickListener(R.id.tv_evaluate, new OnItemChildClickListener<HistoryBean>() {
                @Override
                public void onItemChildClick(ViewHolder2 holder, HistoryBean item, int position) {
                    Router.getInstance().build("/xzjy/contract_guardian_history")
                            .withString("route_data", item.getCallId())
                            .navigation();
                }
            });

        } else {
            rv_list.setVisibility(View.GONE);
            tv_empty_list.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds first and only then queues stopRefresh on mainHandler, so the spinner and loading are
     * cleared after the new content is set.
     */
    public void onPlanLoaded(GuardianPlanBean bean) {
        bindPlan(bean);
        mainHandler.post(this::stopRefresh);
    }


    /**
     * Handles a tap on the latest-call row. It needs plan and its near call to be non-null, so a
     * tap before the first successful fetch, or when there is no recent call, does nothing.
     */
    @OnClick({R.id.ll_new})
    protected void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_new:
                //去评估
                if (plan != null && plan.getNearIndividual() != null) {
                    Router.getInstance().build("/xzjy/contract_guardian_history")
                            .withString("route_data", plan.getNearIndividual().getCallId())
                            .navigation();
                }
                break;
        }
    }

    /**
     * Runs on the main thread. Code 11001 reloads without touching loading, and any other code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage<Map<String, String>> event) {
        switch (event.getCode()) {
            case 11001:
                loadPlan();
                break;
        }
    }

    /**
     * Renders each HistoryBean as a v_case_consulting_item row.
     */
    class HistoryAdapter extends CommonBaseAdapter<HistoryBean> {
        public HistoryAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.v_case_consulting_item;
        }

        @Override
        protected void convert(ViewHolder2 holder, HistoryBean item, int position) {

            // The divider is hidden only on the last row: with 3 items, position 2 hides it while
            // positions 0 and 1 show it. The else branch is needed because rows are reused.
            if (position == getDataCount() - 1) {
                holder.setVisibility(R.id.v_divider01, View.GONE);
            } else {
                holder.setVisibility(R.id.v_divider01, View.VISIBLE);
            }
            // Converts the start time from the "yyyy-MM-dd HH:mm:ss" form held by the bean into
            // the display pattern.
            holder.setText(R.id.tv_time, DateUtils.reformatDate(item.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 a h:mm"));

            Spanned statusSpanned = null;
            switch (item.getCallStatus()) {
                case 1:
                    statusSpanned = Html.fromHtml("已接通");
                    break;
                case 2://未接通
                    statusSpanned = Html.fromHtml("<font color='#FF3A2F'>未接通</font>");
                    break;
                case 3:
                    statusSpanned = Html.fromHtml("用户拒接");
                    break;
                case 4://取消呼叫
                    statusSpanned = Html.fromHtml("取消呼叫");
                    break;
                default:
                    break;
            }

            // The label depends only on whether callStatus is 1. A status of 1 gives the plain 已接通
            // text, and every other value, including 3 and 4, gives the coloured 未接通 text,
            // replacing what the switch above chose.
            statusSpanned = item.getCallStatus() == 1 ? Html.fromHtml("已接通") : Html.fromHtml("<font color='#FF3A2F'>未接通</font>");

            TextView tvStatusLongtime = holder.getView(R.id.tv_status_longtime);
            TextView tvEvaluate = holder.getView(R.id.tv_evaluate);

            // The duration follows the status only for status 1; for other statuses the empty
            // string adds nothing.
            SpanBuilder.with(tvStatusLongtime)
                    .append(statusSpanned).append(item.getCallStatus() == 1 ? " | 时长:" + DateUtils.formatMinutesSeconds(item.getActiveLong()) : "").create();

            //通话时长至少2分钟可以评价
            if ((item.getCallStatus() != 2 && item.getCallStatus() != 3) && item.getActiveLong() >= 120) {
                tvEvaluate.setVisibility(View.VISIBLE);
            } else {
                tvEvaluate.setVisibility(View.GONE);
            }

            // Selected state, text and colour set evaluateStatus 1 (shown as 详情) apart from every
            // other value (评价). Both branches set all three because rows are reused.
            if (item.getEvaluateStatus() == 1) {
                //已评价
                tvEvaluate.setSelected(true);
                tvEvaluate.setTextColor(Color.parseColor("#1D1D1F"));
                tvEvaluate.setText("详情");
            } else {
                //未评价
                tvEvaluate.setSelected(false);
                tvEvaluate.setText("评价");
                tvEvaluate.setTextColor(Color.parseColor("#874C99"));
            }

        }
    }
}
