/*
 * Shows the outcome of a course test. After ARouter injects the score and question data from the
 * intent, the header shows the error count, the score and a pass or fail image, and one card is
 * built per wrong question listing each option with the user's pick and the correct answer. The
 * study button, the close icon and the back key all finish the screen. onDestroy always posts a
 * result event, flagged to continue only when the user passed and left through the study button or
 * back.
 */
package com.beltenor.xzccparent.ui.conedu;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.CEErrorRootBean;
import com.beltenor.xzccparent.model.bean.OptionListBean;
import com.beltenor.xzccparent.model.bean.QuestionListRootBean;
import com.beltenor.xzccparent.model.bean.QuestionScoreRootBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.List;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import ui.ids.StatusBarUtils;

import app.util.ToastUtil;

/**
 * 测试后的结果页面
 */
@Route(path = "/xzjy/CONEDU_TEST_RESULT")
public class ConEduTestResultActivity extends BaseActivity {
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_result_tip)
    TextView tv_result_tip;
    @BindView(R.id.nsv_scroll_root)
    NestedScrollView nsv_scroll_root;
    @BindView(R.id.fl_empty_02)
    FrameLayout fl_empty_02;
    @BindView(R.id.btn_study)
    Button btn_study;
    @BindView(R.id.ll_study_root)
    LinearLayout ll_study_root;

    //是否继续学习
    private boolean continueStudy;
    /**
     * Filled by inject from the "route_data" extra; stays null when no serialization service
     * exists, which initData2 checks before building the view.
     */
    @Autowired(name = "route_data")
    protected QuestionScoreRootBean scoreResult;
    //问题列表
    @Autowired(name = "ROUTE_DATA_02")
    protected QuestionListRootBean questionList;


    /**
     * Expects scoreResult and questionList to be non-null, as checked by initData2. A null error
     * list shows the empty panel; otherwise the scroll view is shown and filled, and an empty list
     * switches back to the empty panel after the loop.
     */
    private void initView() {
        List<CEErrorRootBean> errorList = scoreResult.getErrorList();
        if (errorList != null) {
            nsv_scroll_root.setVisibility(View.VISIBLE);
            fl_empty_02.setVisibility(View.GONE);
            tv_num.setText("错题数" + errorList.size() + "");
            tv_score.setText(scoreResult.getScore() + "");
            // Pass or fail is decided by the score against the question list's pass mark: with a
            // pass mark of 60, a score of 59 picks the fail image and 60 picks the success image.
            Drawable resultDrawable = getResources().getDrawable(scoreResult.getScore() < questionList.getSuccessScore() ? R.drawable.fail : R.drawable.success);
            // 这一步必须要做,否则不会显示.
            resultDrawable.setBounds(0, 0, resultDrawable.getIntrinsicWidth(), resultDrawable.getIntrinsicHeight());
            // The same comparison drives the texts; a passing score above 100 matches neither
            // branch, so the tip and the button keep the text from the layout.
            if (scoreResult.getScore() < questionList.getSuccessScore()) {
                tv_result_tip.setText("未能通过测验");
                btn_study.setText("再来一次");
            } else if (scoreResult.getScore() <= 100) {
                tv_result_tip.setText("成功解锁下一课时");
                btn_study.setText("继续学习");
            }
            // setCompoundDrawables uses the bounds set above and places the image to the left of
            // the tip text.
            tv_result_tip.setCompoundDrawables(resultDrawable, null, null, null);
            for (int i = 0; i < errorList.size(); i++) {
                final CEErrorRootBean childBean = errorList.get(i);
                // Each wrong question gets its own card, inflated without a parent; the card is
                // attached to ll_list later, and only if it has an option list.
                View parentView = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_con_edu_test, null, false);
                TextView tv_tip = parentView.findViewById(R.id.tv_tip);
                Integer type = childBean.getType();
                TextView tv_content = (TextView) parentView.findViewById(R.id.tv_content);
                // Type 1 hides the tag and type 2 shows it; a null or other type leaves the tag's
                // text and visibility as the layout defines them.
                if (null != type) {
                    if (type.intValue() == 1) {
                        tv_tip.setText("单选");
                        tv_tip.setVisibility(View.GONE);
                    } else if (type.intValue() == 2) {
                        tv_tip.setText("多选");
                        tv_tip.setVisibility(View.VISIBLE);
                    }
                }
                tv_content.setText(childBean.getOrderNo() + " " + childBean.getName());
                List<OptionListBean> optionList = childBean.getOptionList();
                LinearLayout ll_switch = (LinearLayout) parentView.findViewById(R.id.ll_switch);
                if (null != optionList) {
                    // Options are inflated against ll_switch so their layout params suit it, then
                    // added by hand in list order.
                    for (int j = 0; j < optionList.size(); j++) {
                        //正确答案都打勾就行 错的划红叉 正确答案都打钩按自己选的位置划红叉 自己选一个错的一个对的 错的标红正确的打钩
                        View detailRootView = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_con_edu_test_detail, ll_switch, false);
                        OptionListBean detailBean = optionList.get(j);
                        TextView tv_title = (TextView) detailRootView.findViewById(R.id.tv_title);
                        tv_title.setText(detailBean.getName());
                        CheckBox cb_select = (CheckBox) detailRootView.findViewById(R.id.cb_select);
                        // userStatus 1 marks an option the user picked; answerStatus 1 marks a
                        // correct option.
                        Integer isAnswer = detailBean.getUserStatus();
                        ImageView iv_status = (ImageView) detailRootView.findViewById(R.id.iv_status);
                        Integer answerStatus = detailBean.getAnswerStatus();
                        // A null userStatus leaves the checkbox in its layout state.
                        if (null != isAnswer) {
                            cb_select.setChecked(isAnswer.intValue() == 1);
                        }
                        if (null != answerStatus) {
                            // The icon is chosen by correctness alone and shown when the option is
                            // correct or picked: a correct option gets the success icon whether
                            // picked or not, a picked wrong option gets the error icon, and an
                            // unpicked wrong option gets none. INVISIBLE keeps the icon's space.
                            iv_status.setBackgroundResource(answerStatus.intValue() == 1 ? R.drawable.success_01 : R.drawable.error_01);
                            if ((null != isAnswer && isAnswer.intValue() == 1) || answerStatus.intValue() == 1) {
                                //用户答对 用户答错
                                iv_status.setVisibility(View.VISIBLE);
                            } else {
                                iv_status.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            iv_status.setVisibility(View.INVISIBLE);
                        }
                        View v_divider = detailRootView.findViewById(R.id.v_divider);
                        // Dividers sit between options, so the last one is hidden; with three
                        // options, indexes 0 and 1 show a divider and index 2 does not.
                        if (j == optionList.size() - 1) {
                            v_divider.setVisibility(View.GONE);
                        } else {
                            v_divider.setVisibility(View.VISIBLE);
                        }
                        ll_switch.addView(detailRootView);
                    }
                    // A question whose option list is null is never added, though it still counts
                    // in the error total shown above.
                    ll_list.addView(parentView);
                }
            }
            if (errorList.size() == 0) {
                nsv_scroll_root.setVisibility(View.GONE);
                fl_empty_02.setVisibility(View.VISIBLE);
            }
        } else {
            nsv_scroll_root.setVisibility(View.GONE);
            fl_empty_02.setVisibility(View.VISIBLE);
        }
        // Closing posts event 10302 before finishing; continueStudy is not set, so onDestroy still
        // posts its event, without the continue flag.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送通知后关闭当前页面
                EventBus.getDefault().post(new EventMessage(10302));
                finish();
            }
        });
        // The empty panel's prompt is set on every path, even when the panel stays hidden.
        TextView tv_prompt = fl_empty_02.findViewById(R.id.tv_prompt);
        tv_prompt.setText("太棒了，没有发现任何错题");
    }

    @OnClick({R.id.btn_study})
    protected void eventClick(View v) {
        // continueStudy is set only when both beans are present and the score reaches the pass
        // mark, for example 60 of 60; a failing score just closes the screen, so the result event
        // goes out without the flag.
        int id = v.getId();
        if (id == R.id.btn_study) {
            if (null != scoreResult && null != questionList
                    && scoreResult.getScore() >= questionList.getSuccessScore()) {
                continueStudy = true;
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //通知是否继续学习
        EventMessage eventMessage = new EventMessage(10301);
        // The key is added only when true, so a missing key stands for not continuing.
        if (continueStudy) {
            eventMessage.put("isContinueStudy", continueStudy);
        }
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the study button's click listener so it follows the same pass
        // check and close path; returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            btn_study.callOnClick();
            return true;
        }
        // Other key codes go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void initData2() {
        // Injection has to run before the check below, because both fields are filled only from
        // the intent.
        ARouter.getInstance().inject(this);
        if (null != scoreResult && null != questionList) {
            initView();
        } else {
            ToastUtil.showToast(this, "数据为空");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_con_edu_test_result;
    }

    @Override
    public void setStatusIcons() {
        StatusBarUtils.setColor(this, getResources()
                .getColor(R.color.blue_3975EF), 0);
    }

}
