/*
 * Shows a list of questions and submits the answers. initData2 shows a loading indicator, sets the
 * status bar to white and fetches the questions through ApiClient into the SwitchView. Save
 * gathers the answers from the SwitchView's answer map and sends them. On success it posts
 * EventMessage 10023 and closes.
 */
package com.beltenor.xzccparent.ui.me;

import app.api.ApiClient;
import app.api.ChatManager;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.YFSSubmitShowBean;
import com.beltenor.xzccparent.model.bean.YSFSSubmitAnswerBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.widget.SwitchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.ToastUtil;

import ui.ids.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import event.EventMessage;

public class YSFSTestContentActivity extends BaseActivity {

    @BindView(R.id.sw_question)
    SwitchView swQuestion;
    @BindView(R.id.tv_save)
    TextView tvSave;


    @Override
    public void initData2() {
        initData();
    }

    /**
     * The loading indicator is dismissed on both paths. A failure leaves the SwitchView without
     * questions and shows no message.
     */
    private void initData() {
        showLoading();
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
        ApiClient.getInstance().submitYsfsShow(new ChatManager.UserInfoCallback<List<YFSSubmitShowBean>>() {
            @Override
            public void success(List<YFSSubmitShowBean> bean) {
                swQuestion.setQuestionDatas(bean);
                dismissLoading();
            }

            @Override
            public void fail(String error) {
                dismissLoading();
            }
        });
    }

    @OnClick({R.id.tv_save})
    protected void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Only the map's values are submitted; the keys are used just to reach them, and
                // the list follows the map's iteration order.
                Map<String, YSFSSubmitAnswerBean> map = swQuestion.getAnswerDatas();
                List<YSFSSubmitAnswerBean> submitAnswers = new ArrayList<>();
                for (String item : map.keySet()) {
                    submitAnswers.add(map.get(item));
                }
                // With no answers a toast is shown and no request is made.
                if (submitAnswers.size() == 0) {
                    ToastUtil.showToast(getHostActivity(), "还没有进行评测,无法提交呢");
                    return;
                }
                ApiClient.saveResult(submitAnswers, new ChatManager.UserInfoCallback<String>() {
                    @Override
                    public void success(String bean) {
                        ToastUtil.showToast(getHostActivity(),"提交成功");
                        // Event code 10023 is posted before finish. A failure keeps the screen
                        // open so the answers can be submitted again.
                        EventBus.getDefault().post(new EventMessage<>(10023));
                        finish();
                    }

                    @Override
                    public void fail(String error) {
                        ToastUtil.showToast(getHostActivity(),"提交失败");

                    }
                });

                break;
        }
    }




    @Override
    public int getLayoutId() {
        return R.layout.activity_y_s_f_s_test_content;
    }



}
