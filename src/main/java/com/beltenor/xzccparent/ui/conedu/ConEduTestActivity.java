/*
 * Shows a lesson's exam or homework questions, collects the chosen options and submits them for
 * scoring. initData2 injects the two route objects and calls loadQuestions, which fetches the
 * questions, keeps the root bean and builds one view per question with a checkable row per option
 * in renderQuestions. Each checkbox change joins that question's chosen option ids and passes them
 * to saveAnswer, which keeps the answers map and the toolbar counter in step. Submitting sends the
 * map: a passing score stores the next class and closes the screen, a failing one reloads the
 * questions and clears the answers.
 */
package com.beltenor.xzccparent.ui.conedu;

import app.api.ApiClient;
import app.api.ChatManager;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.CEResultListBean;
import com.beltenor.xzccparent.model.bean.ContinueBean;
import com.beltenor.xzccparent.model.bean.ContinueClassListBean;
import com.beltenor.xzccparent.model.bean.OptionListBean;
import com.beltenor.xzccparent.model.bean.QuestionListItemBean;
import com.beltenor.xzccparent.model.bean.QuestionListRootBean;
import com.beltenor.xzccparent.model.bean.QuestionScoreRootBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppLog;
import app.util.DensityUtil;
import util.SpUtils;
import app.util.ToastUtil;

import event.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Route path under which ARouter opens this screen, with the two objects below passed as extras.
 */
@Route(path = "/xzjy/CONEDU_TEST")
public class ConEduTestActivity extends BaseActivity {
    @BindView(R.id.btn_study)
    Button btn_study;
    @BindView(R.id.fl_empty_02)
    FrameLayout fl_empty_02;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.nsv_root)
    NestedScrollView nsv_root;
    /**
     * Filled by the ARouter injector from the "route_data" extra; its id selects the questions and
     * the submission, and its type chooses the title and tip.
     */
    @Autowired(name = "route_data")
    protected ContinueClassListBean continueClassListBean;
    /**
     * Only its id and name are used, joined into the preference key written after a passing score.
     */
    @Autowired(name = "ROUTE_DATA_02")
    protected ContinueBean continueBean;
    /**
     * Set in loadQuestions' success callback; saveAnswer and the submit result both read it, so
     * they depend on a load having succeeded.
     */
    private QuestionListRootBean questionListRoot;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Maps question id to a joined option-id string such as "a,c,"; questions with no selection
     * are removed, so its size is the answered count.
     */
    private Map<String, String> answers = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_con_edu_test;
    }

    /**
     * Does nothing if the bean or its list is null; otherwise it clears ll_list first so a reload
     * replaces the questions instead of appending to them. Type 3 sets the exam title and tip,
     * type 4 the homework ones, and any other type leaves both as they were.
     */
    private void renderQuestions(QuestionListRootBean questionListRootBean) {
        if (questionListRootBean != null && questionListRootBean.getQuestionList() != null) {
            this.ll_list.removeAllViews();
            this.btn_study.setVisibility(View.VISIBLE);
            if (this.continueClassListBean.getType() != null) {
                if (this.continueClassListBean.getType().intValue() == 3) {
                    this.toolBar.setTitle("考试");
                    this.tv_tip.setText("考试须知：" + questionListRootBean.getSuccessScore() + "分以上（含" + questionListRootBean.getSuccessScore() + "分）即可解锁下一课时");
                } else if (this.continueClassListBean.getType().intValue() == 4) {
                    this.toolBar.setTitle("作业");
                    this.tv_tip.setText("作业须知：" + questionListRootBean.getSuccessScore() + "分以上（含" + questionListRootBean.getSuccessScore() + "分）即可解锁下一课时");
                }
            }
            // The counter starts at zero answered, e.g. "0/5" for five questions; saveAnswer
            // updates it afterwards.
            this.toolBar.setRightTextAppearance("0/" + questionListRootBean.getQuestionList().size(), R.style.toolbar_right_btn_bg_02);
            List<QuestionListItemBean> questionList = questionListRootBean.getQuestionList();
            // The empty placeholder is only hidden here, never shown again, so after a non-empty
            // load it stays hidden.
            if (questionList.size() > 0) {
                this.fl_empty_02.setVisibility(View.GONE);
            }
            for (int i = 0; i < questionList.size(); i++) {
                QuestionListItemBean questionListItemBean = questionList.get(i);
                // Inflated without a parent; the finished question view is added to ll_list at the
                // end of this iteration.
                View questionView = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_con_edu_test, null, false);
                LinearLayout llSwitch = (LinearLayout) questionView.findViewById(R.id.ll_switch);
                TextView tvTip = (TextView) questionView.findViewById(R.id.tv_tip);
                TextView tvContent = (TextView) questionView.findViewById(R.id.tv_content);
                Integer type = questionListItemBean.getType();
                if (type != null) {
                    // Single-choice questions hide the tip label and multiple-choice ones show it;
                    // other types leave the inflated default.
                    if (type.intValue() == 1) {
                        tvTip.setText("单选");
                        tvTip.setVisibility(View.GONE);
                    } else if (type.intValue() == 2) {
                        tvTip.setText("多选");
                        tvTip.setVisibility(View.VISIBLE);
                    }
                }
                tvContent.setText(questionListItemBean.getOrderNo() + " " + questionListItemBean.getName());
                List<OptionListBean> optionList = questionListItemBean.getOptionList();
                if (optionList != null) {
                    // One slot per option position holding that option's id while it is checked
                    // and "" after it is unchecked; untouched slots stay null, which the join
                    // treats as empty. All listeners of this question share it.
                    final String[] selectedIds = new String[optionList.size()];
                    // Keyed by option id so a single-choice selection can find and uncheck the
                    // other options of the same question.
                    final Map<String, CheckBox> checkBoxes = new HashMap<>();
                    for (int j = 0; j < optionList.size(); j++) {
                        final OptionListBean optionListBean = optionList.get(j);
                        // A null option gets no row and its slot stays null, so it never shows up
                        // in the answer.
                        if (optionListBean != null) {
                            // Copy of the loop index so the listener below can capture which slot
                            // belongs to this option.
                            final int slot = j;
                            View optionView = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_con_edu_test_detail, llSwitch, false);
                            final TextView tvTitle = (TextView) optionView.findViewById(R.id.tv_title);
                            tvTitle.setText(optionListBean.getName());
                            View divider = optionView.findViewById(R.id.v_divider);
                            if (j == optionList.size() - 1) {
                                divider.setVisibility(View.GONE);
                            } else {
                                divider.setVisibility(View.VISIBLE);
                            }
                            llSwitch.addView(optionView);
                            final CheckBox checkBox = (CheckBox) optionView.findViewById(R.id.cb_select);
                            checkBoxes.put(optionListBean.getId(), checkBox);
                            // Tapping anywhere on the row toggles the checkbox, which then runs
                            // the change listener below.
                            optionView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    checkBox.setChecked(!checkBox.isChecked());
                                }
                            });
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                    tvTitle.setSelected(isChecked);
                                    String ids = "";
                                    // Multiple choice only records or clears this option's own
                                    // slot; for a type other than 1 or 2 no slot changes and the
                                    // joined answer stays empty.
                                    if (type != null && type.intValue() == 2) {
                                        if (isChecked) {
                                            selectedIds[slot] = optionListBean.getId();
                                        } else {
                                            selectedIds[slot] = "";
                                        }
                                    } else if (type != null && type.intValue() == 1) {
                                        // Unchecking a checked sibling fires that sibling's
                                        // listener first, which blanks its slot and saves an
                                        // intermediate answer; this listener then fills its own
                                        // slot and saves last, so the stored answer ends as just
                                        // this option.
                                        if (isChecked) {
                                            // single choice: uncheck every other option of this question
                                            for (Map.Entry<String, CheckBox> entry : checkBoxes.entrySet()) {
                                                if (!TextUtils.equals(entry.getKey(), optionListBean.getId())) {
                                                    entry.getValue().setChecked(false);
                                                }
                                            }
                                            selectedIds[slot] = optionListBean.getId();
                                        } else {
                                            selectedIds[slot] = "";
                                        }
                                    }
                                    // join the selected option ids, each followed by a comma
                                    for (int i = 0; i < selectedIds.length; i++) {
                                        if (!TextUtils.isEmpty(selectedIds[i])) {
                                            ids = ids + selectedIds[i] + ",";
                                        }
                                    }
                                    // An empty string here removes the question from the answers
                                    // map rather than storing an empty answer.
                                    ConEduTestActivity.this.saveAnswer(questionListItemBean.getId(), ids);
                                }
                            });
                        }
                    }
                }
                this.ll_list.addView(questionView);
            }
        }
    }

    /**
     * Shows the loading indicator until the request answers. On failure it only hides it, leaving
     * any previous questions and answers on screen.
     */
    private void loadQuestions() {
        showLoading();
        ApiClient.showQuestionList(this.continueClassListBean.getId(), new ChatManager.UserInfoCallback<QuestionListRootBean>() {
            @Override
            public void success(QuestionListRootBean questionListRootBean) {
                // Stored before rendering so saveAnswer and the submit handler read the new
                // question count and pass score.
                ConEduTestActivity.this.questionListRoot = questionListRootBean;
                ConEduTestActivity.this.renderQuestions(questionListRootBean);
                ConEduTestActivity.this.dismissLoading();
            }

            @Override
            public void fail(String msg) {
                ConEduTestActivity.this.dismissLoading();
            }
        });
    }

    /**
     * Only the map is emptied; the toolbar counter is reset by renderQuestions when reloaded
     * questions are rendered.
     */
    private void clearAnswers() {
        this.answers.clear();
    }

    /**
     * Updates the counter to answered over total, e.g. three answered of ten shows "3/10"; needs
     * questionListRoot to be set.
     */
    private void saveAnswer(String questionId, String optionIds) {
        if (!TextUtils.isEmpty(optionIds)) {
            this.answers.put(questionId, optionIds);
        } else {
            this.answers.remove(questionId);
        }
        this.toolBar.setRightTextWithClick(this.answers.size() + "/" + this.questionListRoot.getQuestionList().size(), null);
    }

    /**
     * Closes this screen when an event with code 10302 is delivered on the main thread; other
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage<Map<String, Object>> eventMessage) {
        if (eventMessage.getCode() == 10302) {
            finish();
        }
    }

    @OnClick({R.id.btn_study})
    protected void eventClick(View view) {
        if (view.getId() == R.id.btn_study) {
            // A second tap within 1000 ms shows a toast and does nothing, on top of the binding's
            // own debouncing.
            if (DensityUtil.isFastClick(this.btn_study, 1000L)) {
                ToastUtil.showToast(getHostActivity(), "请勿重复点击");
                return;
            }
            // Built from the answers map, so unanswered questions are not sent at all and order
            // follows the map, not the questions.
            List<CEResultListBean> results = new ArrayList<>();
            for (Map.Entry<String, String> entry : this.answers.entrySet()) {
                results.add(new CEResultListBean(entry.getKey(), entry.getValue()));
            }
            AppLog.infoWithTag("result", results.toString());
            ApiClient.submitCEResult(this.continueClassListBean.getId(), results, new ChatManager.UserInfoCallback<QuestionScoreRootBean>() {
                @Override
                public void success(QuestionScoreRootBean questionScoreRootBean) {
                    // The result screen opens with the score and the question set whatever the
                    // score was.
                    ARouter.getInstance().build("/xzjy/CONEDU_TEST_RESULT").withObject("route_data", questionScoreRootBean).withObject("ROUTE_DATA_02", ConEduTestActivity.this.questionListRoot).navigation();
                    // Passing means score at least the success score, e.g. a pass mark of 60
                    // passes with exactly 60; the next class is stored under continueBean id
                    // followed by its name.
                    if (questionScoreRootBean.getScore() >= ConEduTestActivity.this.questionListRoot.getSuccessScore()) {
                        SpUtils.put(ConEduTestActivity.this.continueBean.getId() + ConEduTestActivity.this.continueBean.getName(), questionScoreRootBean.getNextClass());
                        ConEduTestActivity.this.finish();
                        return;
                    }
                    // On a fail the same questions are fetched again, the collected answers
                    // dropped and the list scrolled back to the top for another attempt.
                    ConEduTestActivity.this.loadQuestions();
                    ConEduTestActivity.this.clearAnswers();
                    ConEduTestActivity.this.nsv_root.scrollTo(0, 0);
                }

                @Override
                public void fail(String msg) {
                    // The answers map is kept on failure, so pressing the button again resubmits
                    // the same selections.
                    ToastUtil.showToast(ConEduTestActivity.this.getHostActivity(), "提交数据失败，保持网络通畅");
                }
            });
        }
    }

    @Override
    public void initData2() {
        // Must run before the null check, since it is what fills the two route fields.
        ARouter.getInstance().inject(this);
        // Without both route objects there is no lesson id or preference key to use, so the screen
        // closes.
        if (this.continueClassListBean == null || this.continueBean == null) {
            ToastUtil.showToast(getHostActivity(), "准备数据失败，尝试重进页面");
            finish();
            return;
        }
        ((TextView) this.fl_empty_02.findViewById(R.id.tv_prompt)).setText("题目为空，请联系您的指导师");
        loadQuestions();
    }
}
