/*
 * Shows a case-consultation screen: the current booking, the most recent consultation with its
 * summary and proposal, a list of past consultations, and a banner for ongoing voice calls. All of
 * it comes from IndividualCallApi.fetchCallList. loadConsultInfo runs on init, on a swipe and on
 * EventBus code 11001; it stores the result in consultInfo and redraws every section. loadCalling
 * runs on each onStart and refreshes only the call banner. On success the spinner and the
 * refreshing flag are cleared through stopRefresh posted to mainHandler, and on failure they are
 * cleared directly. Taps on the latest item, on its evaluate button or on a history row's evaluate
 * view route to /xzjy/contract_case_history with that call's id.
 */
package com.beltenor.xzccparent.ui.contacts;

import app.api.ChatManager;
import app.api.IndividualCallApi;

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
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.ConsultCallingModel;
import com.beltenor.xzccparent.model.bean.HistoryBean;
import com.beltenor.xzccparent.model.bean.IndividualCallBean;
import com.beltenor.xzccparent.model.bean.NearIndividualBean;
import com.beltenor.xzccparent.model.bean.OrderInfoBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.widget.MyExpandableTextView;

import java.util.Date;
import java.util.List;
import java.util.Map;

import app.util.DateUtils;
import util.SpanBuilder;
import app.util.ToastUtil;

import app.rtc.CallRouter;
import app.rtc.RtcManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.EventMessage;

import ui.ids.StatusBarUtils;

import listener.OnItemChildClickListener;

/**
 * 案例咨询
 */
@Route(path = "/xzjy/contract_case")
public class CaseConsultingActivity extends BaseActivity {
    @BindView(R.id.sfl_plan_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.iv_avator)
    ImageView iv_avator;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_tip_txt)
    TextView tv_tip_txt;

    @BindView(R.id.tv_empty_new)
    TextView tv_empty_new;
    @BindView(R.id.tv_empty_list)
    TextView tv_empty_list;
    @BindView(R.id.ll_new)
    LinearLayout ll_new;
    @BindView(R.id.iv_new_avatar)
    ImageView iv_new_avatar;
    @BindView(R.id.tv_new_time)
    TextView tv_new_time;
    @BindView(R.id.etv_summary)
    MyExpandableTextView etv_summary;
    @BindView(R.id.etv_proposal)
    MyExpandableTextView etv_proposal;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_call_tip)
    TextView tv_call_tip;

    /**
     * Set only by tryRefresh and cleared by stopRefresh or a failed load. Loads started from init
     * or from the event do not set it.
     */
    private boolean refreshing;
    private CaseHistoryAdapter historyAdapter;
    /**
     * Holds the last successful result and is read by clickEvent. It stays null until the first
     * load succeeds.
     */
    private IndividualCallBean consultInfo;

    /**
     * Opens the history for the latest call. Before the first load, or when there is no latest
     * call, the tap is ignored.
     */
    @OnClick({R.id.ll_new})
    protected void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_new: {
                if (consultInfo != null && consultInfo.getNearIndividual() != null) {
                    ARouter.getInstance().build("/xzjy/contract_case_history").withString("route_data", consultInfo.getNearIndividual().getCallId()).navigation();
                }
            }
            default: {

            }
            break;
        }
    }

    /**
     * Delivered on the main thread. Code 11001 triggers a full reload with the spinner, and other
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage<Map<String, String>> eventMessage) {
        switch (eventMessage.getCode()) {
            case 11001: {
                loadConsultInfo();
            }
            break;
        }
    }

    /**
     * Fetches the same data as loadConsultInfo but uses only the calling part. consultInfo and the
     * spinner are left untouched.
     */
    private void loadCalling() {
        IndividualCallApi.fetchCallList(new ChatManager.UserInfoCallback<IndividualCallBean>() {
            @Override
            public void success(IndividualCallBean individualBean) {
                showCalling(individualBean.getCalling());
            }

            @Override
            public void fail(String msg) {
                ToastUtil.showToast(getHostActivity(), msg);
            }
        });
    }

    /**
     * Shows the spinner at once. On success the result is stored, every section is redrawn and the
     * banner is updated.
     */
    private void loadConsultInfo() {
        srlRefresh.setRefreshing(true);
        IndividualCallApi.fetchCallList(new ChatManager.UserInfoCallback<IndividualCallBean>() {
            @Override
            public void success(IndividualCallBean individualBean) {
                consultInfo = individualBean;
                onConsultInfoLoaded(individualBean);
                showCalling(individualBean.getCalling());
            }

            @Override
            public void fail(String msg) {
                ToastUtil.showToast(getHostActivity(), msg);
                // A failure resets the spinner and the flag directly, and the previously shown
                // content stays on screen.
                srlRefresh.setRefreshing(false);
                refreshing = false;
            }
        });
    }

    private void tryRefresh() {
        if (!refreshing) {
            refreshing = true;
            loadConsultInfo();
        }
    }

    private void stopRefresh() {
        refreshing = false;
        srlRefresh.setRefreshing(false);
    }

    /**
     * A null calling hides the banner. Otherwise the banner shows the count, e.g. a count of 3
     * gives "3人正在语音通话" (3 people in a voice call). A tap sets the individual-VoIP call type on
     * RtcManager's call info and then starts a call with that call's id.
     */
    private void showCalling(ConsultCallingModel calling) {
        if (calling != null) {
            tv_call_tip.setVisibility(View.VISIBLE);
            tv_call_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RtcManager.getInstance().getCallInfo().setCallType("call_type_individual_voip");
                    CallRouter.startCall(BaseApp.getContext(), calling.getId());
                }
            });
            tv_call_tip.setText(calling.getCount() + "人正在语音通话");
        } else {
            tv_call_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws three independent sections from one bean: the booking, the latest consultation and
     * the history list. Each section switches between its content views and its empty-state views.
     */
    private void showConsultInfo(IndividualCallBean individualCallBean) {
        OrderInfoBean orderInfo = individualCallBean.getOrderInfo();
        // With no order, the no-appointment label and icon are shown, the time, avatar and name
        // are hidden, and the tip text is shown.
        if (orderInfo == null) {
            tv_tip.setText("暂无预约");
            tv_tip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rest_01, 0, 0, 0);
            tv_order_time.setVisibility(View.GONE);
            iv_avator.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
            tv_tip_txt.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setText("已预约");
            tv_tip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.success_03, 0, 0, 0);
            tv_order_time.setVisibility(View.VISIBLE);
            iv_avator.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            // tv_tip_txt is hidden only when there is an order. The no-order branch shows it.
            tv_tip_txt.setVisibility(View.GONE);

            Glide.with(this).load(orderInfo.getUserImage())
                    .placeholder(R.drawable.ic_info_default_avatar)
                    .into(iv_avator);
            tv_name.setText(orderInfo.getUserName());

            // The order time is parsed with the minute pattern, and the current time is passed
            // through convertToMillis with the same pattern before the two are compared. An order
            // time earlier than now adds the overdue suffix. If parsing fails, only the time
            // prefix is shown.
            Date date = DateUtils.parseDate(orderInfo.getOrderTime(), "yyyy-MM-dd HH:mm");
            long now = DateUtils.convertToMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
            String time = "", timeout = "";
            if (date != null) {
                time = DateUtils.formatDate(date.getTime(), "MM月dd日 a h:mm");
                timeout = date.getTime() < now ? "(已逾期)" : "";
            }
            tv_order_time.setText("咨询时间:" + time + " " + timeout);
        }

        NearIndividualBean individual = individualCallBean.getNearIndividual();
        // With no latest consultation, its empty label is shown and the whole block is hidden.
        if (individual == null) {
            tv_empty_new.setVisibility(View.VISIBLE);
            tv_new_time.setVisibility(View.GONE);
            ll_new.setVisibility(View.GONE);
            iv_new_avatar.setVisibility(View.GONE);
        } else {
            tv_empty_new.setVisibility(View.GONE);
            tv_new_time.setVisibility(View.VISIBLE);
            ll_new.setVisibility(View.VISIBLE);
            iv_new_avatar.setVisibility(View.VISIBLE);

            Glide.with(this).load(individual.getUserImage())
                    .placeholder(R.drawable.ic_info_default_avatar)
                    .into(iv_new_avatar);

            Date date = DateUtils.parseDate(individual.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                // The relative time and duration are set only when the start time parses as
                // yyyy-MM-dd HH:mm:ss; otherwise the text from the previous load stays.
                tv_new_time.setText(DateUtils.formatTimeAgo(date.getTime()) + " | 时长:" + DateUtils.formatMinutesSeconds(individual.getActiveLong()));
            }
            etv_summary.setContent(individual.getSummary());
            etv_proposal.setContent(individual.getProposal());
            // The evaluate button is visible only for evaluateStatus 0. Its listener reads the
            // call id from the same bean at tap time.
            tv_evaluate.setVisibility(individual.getEvaluateStatus() == 0 ? View.VISIBLE : View.GONE);
            tv_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/xzjy/contract_case_history").withString("route_data", individualCallBean.getNearIndividual().getCallId()).navigation();
                }
            });
        }

        // A non-null, non-empty history replaces the adapter data and shows the list. A null or
        // empty history hides the list and shows its empty label. The child-click listener is
        // registered again on every load.
        List<HistoryBean> historyList = individualCallBean.getHistory();
        if (historyList != null && historyList.size() > 0) {
            rv_list.setVisibility(View.VISIBLE);
            tv_empty_list.setVisibility(View.GONE);
            historyAdapter.setNewData(individualCallBean.getHistory());
            historyAdapter.setOnItemChildClickListener(R.id.tv_evaluate, new OnItemChildClickListener<HistoryBean>() {
                @Override
                public void onItemChildClick(ViewHolder2 holder, HistoryBean data, int position) {
                    ARouter.getInstance().build("/xzjy/contract_case_history")
                            .withString("route_data", data.getCallId())
                            .navigation();
                }
            });
        } else {
            rv_list.setVisibility(View.GONE);
            tv_empty_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The data is drawn first, and stopRefresh is then posted through mainHandler instead of being
     * called directly.
     */
    public void onConsultInfoLoaded(IndividualCallBean individualBean) {
        showConsultInfo(individualBean);
        mainHandler.post(this::stopRefresh);
    }

    /**
     * Refreshes only the banner. Because initData2 also loads, the first start causes two fetches.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadCalling();
    }

    /**
     * Sets a white status bar, wires the history adapter and the swipe listener, then starts the
     * first full load.
     */
    @Override
    public void initData2() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
        historyAdapter = new CaseHistoryAdapter(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(historyAdapter);
        srlRefresh.setOnRefreshListener(this::tryRefresh);
        loadConsultInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_consulting;
    }

    /**
     * Binds HistoryBean rows into v_case_consulting_item, showing the time, a status text with
     * duration and an evaluate or details view.
     */
    class CaseHistoryAdapter extends CommonBaseAdapter<HistoryBean> {

        public CaseHistoryAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(ViewHolder2 holder, HistoryBean historyBean, int index) {
            // The divider is hidden only on the last row and shown again on the others, since a
            // recycled view may have been the last row before.
            if (index == getDataCount() - 1) {
                holder.setVisibility(R.id.v_divider01, View.GONE);
            } else {
                holder.setVisibility(R.id.v_divider01, View.VISIBLE);
            }

            // Converts the start time from yyyy-MM-dd HH:mm:ss to a Chinese date with an am/pm
            // hour.
            holder.setText(R.id.tv_time, DateUtils.reformatDate(historyBean.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 a h:mm"));

            switch (historyBean.getCallStatus()) {
                case 1: {
                    Html.fromHtml("已接通");
                    break;
                }
                case 2: {
                    Html.fromHtml("<font color='#FF3A2F'>未接通</font>");
                    break;
                }
                case 3: {
                    Html.fromHtml("用户拒接");
                    break;
                }
                case 4: {
                    Html.fromHtml("取消呼叫");
                    break;
                }
            }


            // Status 1 gives the plain connected text. Every other status, including 3 and 4,
            // gives the coloured not-connected text.
            Spanned desc = historyBean.getCallStatus() == 1 ? Html.fromHtml("已接通") : Html.fromHtml("<font color='#FF3A2F'>未接通</font>");
            TextView timeTv = (TextView) holder.getView(R.id.tv_status_longtime);
            TextView evaTv = (TextView) holder.getView(R.id.tv_evaluate);

            // The duration is appended only for connected calls; other statuses show the status
            // text alone.
            SpanBuilder.with(timeTv).append(desc)
                    .append(historyBean.getCallStatus() == 1 ? " | 时长:" + DateUtils.formatMinutesSeconds(historyBean.getActiveLong()) : "")
                    .create();

            // The evaluate view is hidden for status 2 or 3, or when activeLong is under 120. For
            // example, a connected call with activeLong 90 hides it, while one with 130 shows it.
            if (historyBean.getCallStatus() == 2 || historyBean.getCallStatus() == 3 || historyBean.getActiveLong() < 120)
                evaTv.setVisibility(View.GONE);
            else {
                evaTv.setVisibility(View.VISIBLE);
            }

            // evaluateStatus 1 selects the view and shows the details label in the dark colour.
            // Any other value deselects it and shows the evaluate label in the other colour.
            if (historyBean.getEvaluateStatus() == 1) {
                evaTv.setSelected(true);
                evaTv.setTextColor(Color.parseColor("#1D1D1F"));
                evaTv.setText("详情");
            } else {
                evaTv.setSelected(false);
                evaTv.setText("评价");
                evaTv.setTextColor(Color.parseColor("#874C99"));
            }
        }

        @Override
        protected int getItemLayoutId(int i) {
            return R.layout.v_case_consulting_item;
        }
    }
}
