/*
 * Shows the user's surveys in a RecyclerView, each with its title and a state label. initData2
 * wires the layout manager, adapter, empty view and click handler, then calls loadSurveys.
 * loadSurveys shows a loading indicator, fetches the list through ApiClient.listSurveys and
 * dismisses the indicator in both callbacks. A successful result replaces the contents of
 * surveyList and hands it to the adapter, while an empty result or a failure shows the empty view.
 * Tapping an item opens its survey URL in WebActivity unless the survey is expired or completed,
 * which only shows a toast, and an EventBus message of type 4 runs loadSurveys again.
 */
package com.beltenor.xzccparent.ui.msg;

import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.request.ClassOverItemBean2;
import com.beltenor.xzccparent.model.request.ClassOverItemDataBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.web.WebActivity;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;
import app.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.EventMessage;

/**
 * 问卷调查列表
 */
@Route(path = "/xzjy/msg_question")
public class MsgQuestionActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Created on the first successful load and reused afterwards, so each reload passes the same
     * list instance to setData.
     */
    List<ClassOverItemBean2> surveyList;
    private SurveyAdapter surveyAdapter;

    /**
     * Declared static, so it holds no reference to the activity; clicks are handled by the
     * listener set in initData2.
     */
    static class SurveyAdapter extends CommonBaseAdapter<ClassOverItemBean2> {

        public SurveyAdapter(Context context, List<ClassOverItemBean2> list, boolean autoLoadMore) {
            super(context, list, autoLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_msg_question;
        }

        @Override
        protected void convert(ViewHolder2 holder, ClassOverItemBean2 item, int position) {
            holder.setText(R.id.tv_title, item.getSurveyTitle());
            // Expiry is checked before surveyStatus, so an expired survey shows the expired label
            // whatever its status is.
            if (item.getExpired()) {
                holder.setText(R.id.tv_content, "已过期");
            } else {
                // A null status is switched on as "null". Values not listed clear tv_content so the
                // recycled holder does not keep the text it last set.
                switch (String.valueOf(item.getSurveyStatus())) {
                    case "IN_PROGRESS":
                        holder.setText(R.id.tv_content, "填写中");
                        break;
                    case "PENDING":
                        holder.setText(R.id.tv_content, "未填写");
                        break;
                    case "COMPLETED":
                        holder.setText(R.id.tv_content, "已完成");
                        break;
                    default:
                        holder.setText(R.id.tv_content, "");
                        break;
                }
            }
        }
    }

    private void loadSurveys() {
        showLoading();
        ApiClient.listSurveys(new ChatManager.UserInfoCallback<ClassOverItemDataBean>() {
            @Override
            public void success(ClassOverItemDataBean data) {
                if (surveyList == null) {
                    surveyList = new ArrayList<>();
                }
                // Clearing before addAll makes a reload replace the previous items instead of
                // appending to them.
                surveyList.clear();
                surveyList.addAll(data.getList());
                surveyAdapter.setData(surveyList);
                if (surveyList.isEmpty()) {
                    surveyAdapter.showEmptyView();
                }
                dismissLoading();
            }

            @Override
            public void fail(String errMsg) {
                surveyAdapter.showEmptyView();
                AppLog.error("获取结营问卷数据失败"+ errMsg);
                dismissLoading();
            }
        });
    }

    private void onSurveyClick(ViewHolder2 view, ClassOverItemBean2 itemData, int position) {
        if (itemData.getExpired()) {
            ToastUtil.showCenterToast(getSelf(), "问卷已过期");
        } else {
            // TextUtils.equals treats a null status as not equal to COMPLETED, so a survey with no
            // status still opens its web page.
            if (!TextUtils.equals("COMPLETED", itemData.getSurveyStatus())) {
                WebActivity.startWeb(this, itemData.getSurveyUrl(), "");
            } else {
                ToastUtil.showCenterToast(getSelf(), "问卷调查已完成");
            }
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so loadSurveys can show the loading
     * indicator and touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage eventMessage) {
        // event type 4 reloads the survey list
        if (eventMessage.getType() == 4) {
            loadSurveys();
        }
    }

    @Override
    public void initData2() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Starts with a null list and no auto load-more; all items arrive in one request through
        // setData in loadSurveys.
        surveyAdapter = new SurveyAdapter(this, null, false);
        EmptyView emptyView = new EmptyView(this, (ViewGroup) rvList.getRootView(), "没有发现问卷调查", R.drawable.empty_4);
        surveyAdapter.setEmptyView(emptyView);
        surveyAdapter.setOnItemClickListener((holder, bean, position) -> {
            onSurveyClick(holder, bean, position);
        });
        rvList.setAdapter(surveyAdapter);
        // Must run after surveyAdapter is assigned, because both API callbacks call methods on it.
        loadSurveys();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_question;
    }

}
