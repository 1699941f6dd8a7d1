/*
 * Questionnaire screen for applying to a workshop. It receives the workshop and its questions
 * through routing extras, lists the questions through WorkshopFormAdapter, and enables the confirm
 * button only when every question has an answer. Confirming turns the adapter's answers into
 * QuestionBean pairs of question id and answer and sends them with the workshop id. On success it
 * sets the workshop's apply status to 9, posts an EventMessage with code 10400 carrying that
 * status, closes itself and opens /xzjy/workshop_result.
 */
package com.beltenor.xzccparent.ui.workshop;

import app.api.ApiClient;
import app.api.ChatManager;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.AtelierBean;
import com.beltenor.xzccparent.model.bean.AtelierQuestionsBean;
import com.beltenor.xzccparent.model.bean.QuestionBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.DividerDecoration;

import app.study.adapter.WorkshopFormAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.AppLog;
import app.util.DensityUtil;
import app.util.ToastUtil;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import router.Router;

@Route(path = "/xzjy/workshop_form")
public class WorkShopFormActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_ok)
    TextView tv_ok;

    @Autowired(name = "route_data")
    protected List<AtelierQuestionsBean> questions;
    @Autowired(name = "ROUTE_DATA_02")
    protected AtelierBean atelierBean;

    /**
     * Created in initData2 only when both inputs are present; eventClick reads the collected
     * answers from it.
     */
    private WorkshopFormAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_work_shop_form;
    }


    @Override
    public void initData2() {
        Router.getInstance().inject(this);
        // Both routed inputs are required. If either is null, the screen shows a toast and
        // finishes without building the list.
        if (questions == null || atelierBean == null) {
            ToastUtil.showToast(getHostActivity(), "准备数据失败，尝试重进页面");
            finish();
            return;
        }

        // Pan mode keeps the window size fixed and shifts the content, so the focused answer field
        // stays visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        adapter = new WorkshopFormAdapter(this, questions, false);
        adapter.setListener(new WorkshopFormAdapter.AnswerListener() {

            @Override
            public void onAllAnswered(Map<Integer, AtelierQuestionsBean> answers) {

            }

            @Override
            public void onAnswersChanged(Map<Integer, AtelierQuestionsBean> answers) {
                // Enabled only when the number of answered entries equals the number of questions.
                // For example, 2 of 3 answered leaves the button disabled, and 3 of 3 enables it.
                tv_ok.setEnabled(answers.size() == questions.size());
            }
        });

        // The 8 dp spacing is converted to pixels for the current screen density.
        rv_list.addItemDecoration(new DividerDecoration(this, 1, 0, DensityUtil.dp2px(this, 8.0F)));
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);

    }

    @OnClick({R.id.tv_ok})
    protected void eventClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                Map<Integer, AtelierQuestionsBean> map = adapter.getAnswers();
                List<QuestionBean> questionBeanList = new ArrayList<>();
                // Each entry becomes one QuestionBean of question id and answer, in the map's
                // iteration order. The map keys themselves are not sent.
                for (Map.Entry<Integer, AtelierQuestionsBean> entry : map.entrySet()) {
                    questionBeanList.add(new QuestionBean(entry.getValue().getId(), entry.getValue().getAnswer()));
                }
                AppLog.infoWithTag("", questionBeanList.toString());
                ApiClient.applyAtelier(atelierBean.getId(), questionBeanList, new ChatManager.UserInfoCallback<String>() {
                    @Override
                    public void success(String s) {
                        ToastUtil.showToast(getHostActivity(), "报名成功");
                        // The local bean and the posted event both carry status 9.
                        atelierBean.setApplyStatus(9);
                        EventMessage eventMessage = new EventMessage(10400);
                        eventMessage.put("applyStatus", 9);
                        EventBus.getDefault().post(eventMessage);
                        finish();
                        Router.getInstance().build("/xzjy/workshop_result").navigation();
                    }

                    @Override
                    public void fail(String msg) {
                        ToastUtil.showToast(getHostActivity(), msg);
                    }
                });
                break;
        }
    }

}
