/*
 * Shows stage tests as a list. On setup it builds a RecyclerView with an end-of-list footer and an
 * empty-state view. It then fetches the tests from the server and hands the flattened result to
 * the adapter. Tapping an item either reports that it is already filled in or opens the detail
 * screen for it. An event with code 12001 triggers a fresh fetch, so the list reflects a newly
 * submitted survey.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ChatManager;
import app.util.MediaBeanMapper;
import app.util.ToastUtil;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.ListSurveyAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.StageTestBean;
import com.beltenor.xzccparent.model.bean.StageTestList;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.List;
import java.util.Map;

import event.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.OnItemClickListener;

@Route(path = "/xzjy/survey")
public class SurveyActivity extends BaseActivity {



    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Created in initData2; loadSurveys and the item handler rely on it being set, so initData2
     * must run before any fetch.
     */
    private ListSurveyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_survey;
    }


    /**
     * Shows the loading indicator and hands the result to the adapter when the request returns; on
     * failure the adapter's empty view is shown instead.
     */
    private void loadSurveys() {
        showLoading();
        ApiClient.listStageTests(new ChatManager.UserInfoCallback<List<StageTestBean>>() {
            @Override
            public void success(List<StageTestBean> bean) {
                // The server list is flattened before display, so the adapter works on
                // StageTestList items rather than StageTestBean values.
                adapter.setData(MediaBeanMapper.flattenStageTests(bean));
                dismissLoading();
            }

            @Override
            public void fail(String msg) {
                dismissLoading();
                adapter.showEmptyView();
            }
        });
    }

    // 12001 is posted after a survey has been submitted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage<Map<String, String>> eventMessage) {
        if (eventMessage.getCode() == 12001) {

            loadSurveys();
        }
    }


    @Override
    public void initData2() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListSurveyAdapter(this);
        // The root view is passed only for layout parameters and the footer is not attached here,
        // because the adapter adds it as its own footer row.
        View footerView = LayoutInflater.from(getSelf()).inflate(R.layout.common_list_footer_end, (ViewGroup) rv_list.getRootView(), false);
        TextView loading_text=footerView.findViewById(R.id.loading_text);
        loading_text.setText("— 到底了 —");
        EmptyView emptyView = new EmptyView(getHostActivity(), (ViewGroup) rv_list.getRootView(), "暂无信息", 0);
        adapter.setEmptyView(emptyView);
        adapter.addFooterView(footerView);
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<StageTestList>() {
            @Override
            public void onItemClick(ViewHolder2 holder, StageTestList stageTest, int position) {
                // Status 1 means this test is already filled in, so the user only gets a centered
                // toast; any other value opens the detail screen with the test id under the
                // roomDetail key, which the detail screen reads into roomDetailId.
                if (stageTest.getTestStatus() == 1) {
                    ToastUtil.showCenterToast(getSelf(),"您已完成填写");
                } else
                    ARouter.getInstance().build("/xzjy/survey_detail")
                            .withString("roomDetail", stageTest.getId())
                            .navigation();
            }
        });

         // The first fetch runs after the adapter is attached, so a successful response can fill
         // it straight away.
         loadSurveys();
    }


}
