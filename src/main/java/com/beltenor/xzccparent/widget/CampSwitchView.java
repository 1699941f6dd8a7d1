/*
 * Questionnaire form: setData takes a list of questions, sizes the answers array to it and renders
 * a view for each question of type 1 (a ScrollLevelView scale), 2 (a checklist in a RecyclerView)
 * or 3 (free text). Each input writes its answer as a string into answers at its question's index.
 * The submit button checks that every slot is filled before passing the array to OnResultListener.
 * On the first gap it shows a toast and scrolls that question into view instead.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.ClassShowBean;
import com.beltenor.xzccparent.view.ScrollLevelView;

import java.util.List;

import adapter.SimpleTextWatcher;
import app.util.AppLog;
import app.util.ToastUtil;

public class CampSwitchView extends FrameLayout {
    private LinearLayout questionContainer;
    private Button submitButton;
    private List<ClassShowBean.ClassShowItemBean> questions;
    private OnResultListener resultListener;
    /**
     * One slot per question, null until answered; an empty string also counts as unanswered.
     */
    private String[] answers;
    private String title;

    public CampSwitchView(Context context) {
        this(context, null);
    }

    public CampSwitchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.v_camp_switch, this, true);
        NestedScrollView scrollView = root.findViewById(R.id.nsv_date_root);
        questionContainer = root.findViewById(R.id.ll_switch_root);
        submitButton = root.findViewById(R.id.btn_ok);
        submitButton.setOnClickListener(view -> onSubmit(scrollView, view));
    }

    private void renderQuestions() {
        questionContainer.removeAllViews();
        // Questions whose type is not 1, 2 or 3 get no view.
        if (questions == null) return;
        for (int i = 0; i < questions.size(); i++) {
            ClassShowBean.ClassShowItemBean question = questions.get(i);
            if (question.getType() == 1) {
                View questionView = View.inflate(getContext(), R.layout.item_camp_question, null);
                TextView title = questionView.findViewById(R.id.tv_title);
                TextView downLevelTxt = questionView.findViewById(R.id.tv_down_level);
                TextView upLevelText = questionView.findViewById(R.id.tv_up_level);
                List<ClassShowBean.ClassShowItemItemBean> levels = question.getOptionList();
                // The first and last options give the labels at the two ends of the scale; each
                // label is made visible only when its text is non-empty, and otherwise keeps the
                // layout's visibility.
                if (levels.size() != 0) {
                    String downLevel = levels.get(0).getDesc();
                    String upLevel = levels.get(levels.size() - 1).getDesc();
                    if (!TextUtils.isEmpty(downLevel)) {
                        downLevelTxt.setVisibility(VISIBLE);
                    }
                    if (!TextUtils.isEmpty(upLevel)) {
                        upLevelText.setVisibility(VISIBLE);
                    }
                    downLevelTxt.setText(downLevel);
                    upLevelText.setText(upLevel);
                }
                ScrollLevelView scrollLevelView = questionView.findViewById(R.id.slv_level);
                // Numbered from 1, so the third question reads 3. followed by its name; the names
                // of types 1 and 2 go through Html.fromHtml so markup in them is rendered, while
                // type 3 shows the raw text.
                title.setText(Html.fromHtml((i + 1) + "." + question.getName()));
                scrollLevelView.setDigits(levels);
                // An effectively final copy of the loop index for the lambda to capture.
                int finalI = i;
                scrollLevelView.setSelectListener(level -> {
                    setAnswer(finalI, level);
                });
                questionContainer.addView(questionView);
            } else if (question.getType() == 2) {
                View questionView = View.inflate(getContext(), R.layout.item_camp_question_1, null);
                ((TextView) (questionView.findViewById(R.id.tv_title)))
                        .setText(Html.fromHtml((i + 1) + "." + question.getName()));
                RecyclerView list = questionView.findViewById(R.id.rv_list);
                list.setLayoutManager(new LinearLayoutManager(getContext()));
                ListAdapter adapter = new ListAdapter(getContext());
                list.setAdapter(adapter);
                adapter.setData(question.getOptionList());
                int finalI = i;
                // The callback hands back every option, not just the changed one, because
                // updateMultiAnswer rebuilds the whole answer.
                adapter.setItemCheckedListener((index, originData, isChecked) -> {
                    updateMultiAnswer(finalI, index, originData, isChecked);
                });
                questionContainer.addView(questionView);
            } else if (question.getType() == 3) {
                View questionView = View.inflate(getContext(), R.layout.item_camp_question_2, null);
                ((TextView) (questionView.findViewById(R.id.tv_title)))
                        .setText((i + 1) + "." + question.getName());
                EditText input = questionView.findViewById(R.id.et_input);
                int finalI = i;
                input.addTextChangedListener(new SimpleTextWatcher(){
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        super.onTextChanged(s, start, before, count);
                        // Every edit replaces the whole answer, so clearing the field leaves an
                        // empty string that submit treats as missing.
                        answers[finalI] = s.toString();
                    }
                });
                questionContainer.addView(questionView);
            }
        }
    }

    private void onSubmit(NestedScrollView view, View btn) {
        // Nothing happens before setData.
        if (answers == null) return;
        for (int i = 0; i < answers.length; i++) {
            if (TextUtils.isEmpty(answers[i])) {
                ToastUtil.showToast(getContext(), "需要填写完所有信息.");
                // Child i is taken as the view of question i; the container's top plus the child's
                // top gives the offset inside the scroll view's content.
                View errorView = questionContainer.getChildAt(i);
                int containerTop = questionContainer.getTop();
                int onScreenTop = containerTop + errorView.getTop();
                view.scrollTo(0, onScreenTop);
                return;
            }
        }
        if (resultListener != null) {
            // The listener receives the field itself, which the inputs keep writing into after
            // this call.
            resultListener.onResult(answers);
        }
        AppLog.info(answers + "");
    }

    private void setAnswer(int i, String answer) {
        answers[i] = answer;
    }

    /**
     * 整理多选结果，以id: 逗号分隔的字符串表示
     */
    private void updateMultiAnswer(int questionPos, int pos,
                                   List<ClassShowBean.ClassShowItemItemBean> all, boolean isChecked) {
        // pos and isChecked are not used; the answer is rebuilt from every option's selected flag.
        // For options with ids 3, 5 and 7 where 3 and 7 are checked, the result is 3,7, with a
        // trailing comma. Unchecking everything gives an empty string, which submit treats as
        // unanswered.
        String idString = "";
        for (int i = 0; i < all.size(); i++) {
            ClassShowBean.ClassShowItemItemBean bean = all.get(i);
            if (bean.isSelected()) {
                idString += bean.getId() + ",";
            }
        }
        answers[questionPos] = idString;
    }

    public void setData(String title, List<ClassShowBean.ClassShowItemBean> questions) {
        this.questions = questions;
        this.title = title;
        // questions must not be null here; a new data set discards earlier answers because a fresh
        // array is allocated.
        answers = new String[this.questions.size()];
        renderQuestions();
        // The submit button is shown once data has been set.
        submitButton.setVisibility(VISIBLE);
    }

    static final class ListAdapter extends CommonBaseAdapter<ClassShowBean.ClassShowItemItemBean> {
        public OnItemCheckedListener itemCheckedListener;

        public ListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_item_camp_question_1;
        }

        @Override
        protected void convert(ViewHolder2 holder,
                               ClassShowBean.ClassShowItemItemBean bean,
                               int position) {
            CheckBox checkBox = holder.getView(R.id.cb_select);
            holder.setText(R.id.tv_txt, bean.getName());
            // The old listener is cleared before setChecked, so rebinding a recycled row to
            // another bean's state does not fire onCheckChanged for the previous bean.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(bean.isSelected());
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onCheckChanged(bean, position, buttonView, isChecked);
            });
            // Tapping anywhere on the row toggles the box, which then goes through the same
            // checked listener.
            holder.getConvertView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });
        }

        private void onCheckChanged(ClassShowBean.ClassShowItemItemBean bean, int position,
                                    CompoundButton buttonView, boolean isChecked) {
            // The selection is kept on the bean, so rebinding restores it and updateMultiAnswer
            // can read it.
            bean.setSelected(isChecked);
            if (itemCheckedListener != null) {
                // position is the value captured when the row was bound.
                itemCheckedListener.onItemChecked(position, getAllData(), isChecked);
            }
        }

        public void setItemCheckedListener(OnItemCheckedListener itemCheckedListener) {
            this.itemCheckedListener = itemCheckedListener;
        }

        public interface OnItemCheckedListener {
            void onItemChecked(int pos, List<ClassShowBean.ClassShowItemItemBean> all,
                               boolean isChecked);
        }
    }

    public void setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface OnResultListener {
        void onResult(String[] answers);
    }
}
