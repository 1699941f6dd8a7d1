/*
 * Binds each question bean to a row with a title, an answer field and a length counter, and keeps
 * the non-empty answers in a map keyed by row position. convert gives every bind a new
 * AnswerTextWatcher for that position and removes the one left on a recycled EditText, then
 * restores the stored answer text. Each edit runs afterTextChanged, which writes the text into the
 * bean, adds or drops the position in the map and notifies the listener. getAnswers hands out the
 * same map the watchers change.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltenor.baselib.utils.LogUtil;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.AtelierQuestionsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * display the question bean
 */
public class WorkShopFormAdapter extends CommonBaseAdapter<AtelierQuestionsBean> {
    /**
     * Keys are adapter positions captured at bind time. A key exists only while that question's
     * answer is non-empty.
     */
    private Map<Integer, AtelierQuestionsBean> answers = new HashMap<>();
    private AnswerListener listener;

    public WorkShopFormAdapter(Context context, List<AtelierQuestionsBean> dataList, boolean isOpenLoadMore) {
        super(context, dataList, isOpenLoadMore);
    }

    @Override
    protected void convert(BaseViewHolder holder, final AtelierQuestionsBean bean, final int position) {
        TextView tv_title = (TextView) holder.findView(R.id.tv_title);
        tv_title.setText(bean.getName());
        final EditText editText = (EditText) holder.itemView.findViewById(R.id.et_answer);
        final TextView counter = (TextView) holder.findView(R.id.tv_max);
        // A recycled EditText still carries the previous row's watcher in its tag. Removing it
        // first stops edits here from writing into another position's bean and map entry.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        TextWatcher watcher = new AnswerTextWatcher(position, bean, counter);
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
        // The new watcher is already attached, so these setText calls run afterTextChanged too. An
        // empty row is removed from the map, a filled row is put back, and the listener is
        // notified on every bind.
        if (answers.get(position) == null || TextUtils.isEmpty(answers.get(position).getAnswer())) {
            editText.setText("");
            // The counter reads length/200, so a stored answer of "hello" shows "5/200".
            counter.setText("0/200");
        } else {
            editText.setText(answers.get(position).getAnswer());
            counter.setText(answers.get(position).getAnswer().length() + "/200");
        }
        editText.clearFocus();
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Once the text is longer than 110 characters, the parent is told not to intercept
                // touches from ACTION_DOWN to ACTION_UP, so a drag moves the field's text rather
                // than the list. Returning false leaves the event to the EditText's own handling.
                if (editText.getText().length() > 100 + 10) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (MotionEvent.ACTION_UP == event.getAction()) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Returns the live field, so callers see later edits and any change they make alters the
     * adapter's state.
     */
    public Map<Integer, AtelierQuestionsBean> getAnswers() {
        return answers;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.v_workshop_form_item;
    }

    /**
     * One watcher per bind, fixed to that bind's position, bean and counter view.
     */
    protected class AnswerTextWatcher implements TextWatcher {
        private int position;
        private TextView counter;
        private AtelierQuestionsBean bean;

        public AnswerTextWatcher(int position, AtelierQuestionsBean bean, TextView counter) {
            this.position = position;
            this.bean = bean;
            this.counter = counter;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.e("position:" + position + ":" + s);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The bean is updated before the map so the stored value already holds the new text.
            bean.setAnswer(editable.toString());
            if (TextUtils.isEmpty(editable)) {
                answers.remove(position);
            } else {
                answers.put(position, bean);
            }
            // Nothing is reported while no listener is set, though the map is still kept current.
            if (listener != null) {
                listener.onAnswersChanged(answers);
                // This fires on every edit while the map is full, not once. For example, with 3
                // questions it fires again each time any of the 3 answers changes and stays
                // non-empty.
                if (answers.size() == WorkShopFormAdapter.this.getAllData().size()) {
                    listener.onAllAnswered(answers);
                }
            }
            counter.setText(editable.length() + "/200");
        }
    }

    public void setListener(AnswerListener listener) {
        this.listener = listener;
    }

    public interface AnswerListener {
        void onAnswersChanged(Map<Integer, AtelierQuestionsBean> answers);

        void onAllAnswered(Map<Integer, AtelierQuestionsBean> answers);
    }
}
