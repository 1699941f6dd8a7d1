/*
 * Shows one question and its answer, reached through the /xzjy/allay_show route with a list row's
 * bean in route_data. initData2 calls initData, which asks showAllay for the full record by the
 * bean's id. On success it fills the question text, answer text and both times; on failure it
 * shows a toast. questionBean must already be injected when initData2 runs, because its id is read
 * without a null check.
 */
package com.beltenor.xzccparent.ui.me.store;

import app.api.ApiClient;
import app.api.ChatManager;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.AllayQuestionBean;
import com.beltenor.xzccparent.model.bean.AllayShowBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import app.util.ToastUtil;

@Route(path = "/xzjy/allay_show")
public class GriefGroceryStoreMyQuestionActivity extends BaseActivity {

    /**
     * Arrives as a serialized string extra and is parsed back into a bean by the activity's
     * injector class.
     */
    @Autowired(name = "route_data")
    protected AllayQuestionBean questionBean;
    @BindView(R.id.tv_question_content)
    TextView tv_question_content;
    @BindView(R.id.tv_answer_content)
    TextView tv_answer_content;
    @BindView(R.id.tv_question_time)
    TextView tv_question_time;
    @BindView(R.id.tv_answer_time)
    TextView tv_answer_time;
    @Override
    public int getLayoutId() {
        return R.layout.activity_grief_grocery_store_my_question;
    }
    @Override
    public void initData2() {
        initView();
        initData();
    }

    private void initData() {
        // Only the id is taken from the passed bean; every displayed field comes from the
        // showAllay response.
        ApiClient.showAllay(questionBean.getId(),new ChatManager.UserInfoCallback<AllayShowBean>() {
            @Override
            public void success(AllayShowBean result) {
             tv_question_content.setText(result.getQuestion());
             tv_question_time.setText(result.getCreatedAt());
             tv_answer_content.setText(result.getAnswer());
             tv_answer_time.setText(result.getAnswerTime());
            }

            @Override
            public void fail(String msg) {
                ToastUtil.showToast(getSelf(),"获取数据失败");
            }
        });
    }


    private void initView() {

    }
}
