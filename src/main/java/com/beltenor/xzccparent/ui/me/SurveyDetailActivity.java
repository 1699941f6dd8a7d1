/*
 * Shows one stage test as a list of questions and submits the answers. initData2 sets up the
 * RecyclerView with a description header, a footer and an empty view, wires the adapter's answer
 * listener and then calls loadDetail. loadDetail fetches the test by roomDetailId and fills in the
 * title, description and grouped questions. The bottom button is enabled only once every question
 * has an answer; pressing it sends all answers once, and on success the screen closes and posts
 * event 12001. The bottom bar hides while the keyboard is visible.
 */
package com.beltenor.xzccparent.ui.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ChatManager;
import app.util.AppLog;
import app.util.KeyboardUtil;
import app.util.KeyboardVisibilityEvent;
import app.util.MediaBeanMapper;
import app.util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.ListSurveyDetailAdapter;
import com.beltenor.xzccparent.model.bean.StageTestDetail;
import com.beltenor.xzccparent.model.bean.StageTestResultBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/xzjy/survey_detail")
public class SurveyDetailActivity extends BaseActivity {

    /**
     * Filled from the roomDetail extra by the ARouter injector; it is the test id used for both
     * fetching and submitting.
     */
    @Autowired(name = "roomDetail")
    protected String roomDetailId;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.fl_bottom)
    FrameLayout fl_bottom;

    @BindView(R.id.btn_bottom)
    Button btn_bottom;
    private ListSurveyDetailAdapter detailAdapter;
    private View headerView;
    private TextView descView;
    /**
     * Null until the first fetch succeeds; the answer listener treats null as not ready, so the
     * button stays disabled.
     */
    private StageTestDetail detail;
    /**
     * Set when a submission starts and cleared only on failure, so repeated taps while a request
     * is in flight, or after success, send nothing.
     */
    private boolean submitting;


    @Override
    public int getLayoutId() {
        return R.layout.activity_survey_detail;
    }

    private void loadDetail() {
        showLoading();
        ApiClient.showStageTest(roomDetailId, new ChatManager.UserInfoCallback<StageTestDetail>() {
            @Override
            public void success(StageTestDetail detail) {
                SurveyDetailActivity.this.detail = detail;
                // Setting the description fires the header's TextWatcher, which hides the header
                // line when the text is empty.
                descView.setText(detail.getDesc());
                toolBar.setTitle(detail.getTitle());
                // An empty question list shows the empty view and leaves the adapter's data
                // unchanged.
                if (detail.getList().size() == 0) {
                    detailAdapter.showEmptyView();
                } else
                    detailAdapter.setData(MediaBeanMapper.groupStageTestDetails(detail.getList()));
                dismissLoading();
            }

            @Override
            public void fail(String msg) {
                // On failure detail keeps its previous value, so the submit button's enabled state
                // does not change.
                ToastUtil.showCenterToast(getSelf(), msg);
                dismissLoading();
            }
        });
    }

    @OnClick({R.id.btn_bottom})
    protected void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_bottom:
                if (submitting) {
                    break;
                }
                submitting = true;
                List<StageTestResultBean> results = new ArrayList<>();
                // Each entry of the adapter's answer map becomes one StageTestResultBean with its
                // key and value, in the map's iteration order.
                for (Map.Entry<String, String> entry : detailAdapter.getAnswers().entrySet()) {
                    results.add(new StageTestResultBean(entry.getKey(), entry.getValue()));
                }
                AppLog.infoWithTag("classCC", results.toString());
                ApiClient.submitStageTestResult(roomDetailId, results, new ChatManager.UserInfoCallback<Object>() {
                    @Override
                    public void success(Object bean) {
                        ToastUtil.showToast(getSelf(), "提交成功");
                        finish();
                        // tells the survey list to reload
                        EventBus.getDefault().post(new EventMessage<>(12001));
                    }

                    @Override
                    public void fail(String msg) {
                        // Clearing the flag lets the user tap again to retry.
                        submitting = false;
                        ToastUtil.showToast(getSelf(), msg);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyboardVisibilityEvent event) {
        // The bottom bar is hidden at once when the keyboard appears, but is shown again only
        // after a 100 ms delay once the keyboard closes.
        if (event.visible) {
            fl_bottom.setVisibility(View.GONE);
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fl_bottom.setVisibility(View.VISIBLE);
                }
            }, 100);
        }
    }

    @Override
    public void initData2() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new ListSurveyDetailAdapter(this);
        View footerView = LayoutInflater.from(getSelf()).inflate(R.layout.common_list_footer_end, (ViewGroup) rv_list.getRootView(), false);
        TextView loading_text = footerView.findViewById(R.id.loading_text);
        loading_text.setText("— 到底了 —");
        detailAdapter.addFooterView(footerView);
        EmptyView emptyView = new EmptyView(getHostActivity(), (ViewGroup) rv_list.getRootView(), "暂无信息", 0);
        detailAdapter.setEmptyView(emptyView);

        headerView = LayoutInflater.from(getSelf()).inflate(R.layout.item_header, (ViewGroup) rv_list.getRootView(), false);
        descView = headerView.findViewById(R.id.tv_title);
        descView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty description hides the header line instead of leaving a blank row.
                descView.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        detailAdapter.addHeaderView(headerView);
        rv_list.setAdapter(detailAdapter);
        detailAdapter.setListener(new ListSurveyDetailAdapter.AnswerListener() {
            @Override
            public void onAnswersChanged(Map<String, String> answers) {
                // Answers are counted against the raw question list, not the grouped rows: with 5
                // questions and 4 answers the button stays disabled, and with 5 and 5 it is
                // enabled.
                btn_bottom.setEnabled(detail != null && detail.getList().size() == answers.size());
                AppLog.infoWithTag("classCC", answers.toString());
            }
        });
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting to drag the list closes the soft keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtil.hideSoftInput(getSelf());
                }
            }
        });
        // The fetch starts last, after the header and adapter exist, because a successful response
        // writes into descView and the adapter.
        loadDetail();
    }

}
