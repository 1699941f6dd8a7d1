/*
 * Lists stages fetched from the server and lets the user pick one; choosing a row posts that
 * stage's class id on EventBus and closes the screen. initData2 creates the backing list, sets up
 * the adapter and its empty view, then starts loadStages. The response either fills the list
 * through showStages or shows the empty view, and a tap on that view runs loadStages again.
 */
package com.beltenor.xzccparent.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.StageMore;
import com.beltenor.xzccparent.model.request.StageMoreRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.EventMessage;
import app.util.AppLog;
import app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import okhttp3.Call;

public class MoreActivity extends BaseActivity {

    MoreAdapter adapter;
    /***
     * 营期
     */
    List<StageMore> stageList;
    @BindView(R.id.rv_more_list)
    RecyclerView rvList;
    private View emptyView;

    int[] defaultImageIds = {

            R.drawable.ic_test_more_group_default,
            R.drawable.ic_test_more_group_1,
            R.drawable.ic_test_more_group_2,
            R.drawable.ic_test_more_group_3
    };

    @Override
    public void initData2() {
        // Created before initView and loading, since showStages clears and refills this same list
        // and passes it to the adapter.
        this.stageList = new ArrayList();
        initView();
        loadStages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more;
    }

    private void enterClass(ViewHolder2 holder, StageMore item, int position) {
        // The event carries code 10001 and a map holding only the stage's classId.
        Map<String, Object> map = new HashMap<>();
        map.put("classId", item.getClassId());
        EventMessage eventMessage = new EventMessage<>(10001, map);
        EventBus.getDefault().post(eventMessage);
        finish();
    }

    private void onRetryClick(View view) {
        loadStages();
    }

    private void showStages(List<StageMore> list) {
        // Clearing and refilling keeps stageList the same object on every load; a retry replaces
        // the previous contents instead of appending to them.
        this.stageList.clear();
        this.stageList.addAll(list);
        this.adapter.setData(stageList);
    }

    private void initView() {
        this.rvList.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new MoreAdapter(this, null, false);
        this.rvList.setAdapter(this.adapter);
        // Row clicks go to enterClass with the tapped StageMore.
        this.adapter.setOnItemClickListener((holder, item, position) -> enterClass(holder, item, position));

        this.emptyView = LayoutInflater.from(getHostActivity()).inflate(R.layout.list_empty, (ViewGroup) this.rvList.getRootView(), false);
        this.emptyView.setOnClickListener(view -> onRetryClick(view));
        // The adapter shows this EmptyView when a load yields no stages or fails; tapping it runs
        // loadStages again.
        EmptyView retryView = new EmptyView(getHostActivity(), (ViewGroup) this.rvList.getRootView(), "没有发现训练营", R.drawable.ic_more_empty);
        retryView.setOnClickListener(view -> onRetryClick(view));
        this.adapter.setEmptyView(retryView);
    }


    public void loadStages() {
        StageMoreRequest request = new StageMoreRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<StageMore>>>(this, request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<List<StageMore>> res, int id) {
                // Only status 1 with a non-empty data list fills the rows; status 1 with an empty
                // list, any other status, or a null response all end at showEmptyView.
                if (res != null && res.getStatus() == 1) {
                    AppLog.errorWithTag(tag, res.getMessage());
                    if (res.getData().size() > 0) {
                        showStages(res.getData());
                        return;
                    }
                    adapter.showEmptyView();
                } else if (res != null) {
                    // A response with another status also shows its server message as a toast
                    // before the empty view appears.
                    ToastUtil.showToast(getHostActivity(), res.getMessage());
                }
                adapter.showEmptyView();
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure logs the exception message, shows the empty view and toasts
                // the generic http_error string.
                AppLog.error(e.getMessage());
                adapter.showEmptyView();
                ToastUtil.showToast(getHostActivity(), getResources().getString(R.string.http_error));

            }
        });
    }

    private class MoreAdapter extends CommonBaseAdapter<StageMore> {

        public MoreAdapter(Context context, List<StageMore> data, boolean openLoadMore) {
            super(context, data, openLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.list_item_more;
        }

        @Override
        protected void convert(ViewHolder2 holder, StageMore stageMore, int position) {
            holder.setText(R.id.tv_item_stage_more_info_1, stageMore.getStageName());
            // Image loading is wrapped so that an exception from Glide is printed and the rest of
            // the row is still bound.
            try {
                // Cross-fades over 300 ms from the previous drawable; a failed load falls back to
                // ic_test_more_group_default.
                com.bumptech.glide.request.transition.DrawableCrossFadeFactory options = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(300)
                        .setCrossFadeEnabled(true)
                        .build();
                Glide.with(mContext).load(stageMore.getStageImage())
                        .error(R.drawable.ic_test_more_group_default)
                        .transition(DrawableTransitionOptions.with(options))
                        .into(((ImageView) holder.getView(R.id.iv_item_stage_more_bg)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView tv3 = holder.getView(R.id.tv_item_stage_more_info_3);
            // Status 0 and 2 disable the label and 1 enables it; any other value leaves its text
            // and enabled state as the holder last had them.
            if (stageMore.getStageStatus() == 0) {//未开启
                tv3.setEnabled(false);
                tv3.setText("未开启");
            } else if (stageMore.getStageStatus() == 1) {//开营中
                tv3.setEnabled(true);
                tv3.setText("开营中");
            } else if (stageMore.getStageStatus() == 2) {//已结营
                tv3.setEnabled(false);
                tv3.setText("已结营");
            }
            // Service time is shown after a fixed '服务时间：' prefix, as getServiceTime returns it.
            holder.setText(R.id.tv_item_stage_more_info_2, "服务时间：" + stageMore.getServiceTime());
        }
    }
}
