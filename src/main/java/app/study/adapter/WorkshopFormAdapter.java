/*
 * Shows one question per row with a text answer field and an "n/200" counter, and keeps typed
 * answers in a map keyed by row position. Each bind swaps the EditText's text watcher for a new
 * AnswerWatcher tied to that position and bean. The watcher stores the text in the bean, adds or
 * removes the map entry, notifies the AnswerListener, and reports completion once the map holds as
 * many entries as the adapter has items. getAnswers exposes the same map the watchers change.
 */
package app.study.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.AtelierQuestionsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppLog;

public class WorkshopFormAdapter extends CommonBaseAdapter<AtelierQuestionsBean> {
    private AnswerListener listener;
    /**
     * Keys are adapter positions, and only non-empty answers stay in the map, because
     * afterTextChanged removes a key when its text becomes empty.
     */
    private Map<Integer, AtelierQuestionsBean> answers=new HashMap<>();


    public WorkshopFormAdapter(Context context, List<AtelierQuestionsBean> data, boolean isMultiChooseEnable) {
        super(context, data, isMultiChooseEnable);
    }

    @Override
    protected void convert(final ViewHolder2 viewHolder, AtelierQuestionsBean item, final int position) {
        ((TextView)viewHolder.getView(R.id.tv_title)).setText(item.getName());
        final EditText editText = viewHolder.itemView.findViewById(R.id.et_answer);
        final TextView maxtext=viewHolder.getView(R.id.tv_max);
        // The previous watcher is kept in the view's tag so that a reused row stops writing into
        // the bean and position it was bound to before.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // The new watcher is attached before the setText calls below, so restoring or clearing the
        // text runs afterTextChanged for this position and notifies the listener.
        AnswerWatcher watcher =new AnswerWatcher(position,item,maxtext);
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
        // Clearing to "" through the new watcher sets the bean's answer to "" and removes the
        // position from the map.
        if (answers.get(position)==null||TextUtils.isEmpty(answers.get(position).getAnswer())){
            editText.setText("");
            maxtext.setText("0/200");
        }else {
            editText.setText(answers.get(position).getAnswer());
            // The counter shows the stored answer's length, e.g. an answer "hello" gives "5/200".
            maxtext.setText(answers.get(position).getAnswer().length()+"/200");
        }
        editText.clearFocus();
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Beyond 110 characters, a touch-down asks the parent not to intercept, so the
                // field can scroll its own text instead of the list scrolling, and a touch-up
                // releases the request. Returning false leaves normal EditText touch handling in
                // place.
                if (editText.getText().length()>110){
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    else if( MotionEvent.ACTION_UP == event.getAction() ){
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    public void setListener(AnswerListener listener) {
        this.listener = listener;
    }


    /**
     * Returns the live map, not a copy, so callers see later edits and can change the adapter's
     * state.
     */
    public Map<Integer, AtelierQuestionsBean> getAnswers() {
        return answers;
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.v_workshop_form_item;
    }


    public interface AnswerListener{
        void onAnswersChanged(Map<Integer,AtelierQuestionsBean> answers);
        void onAllAnswered(Map<Integer,AtelierQuestionsBean> answers);
    }

    protected class AnswerWatcher implements TextWatcher{
        private int position;
        private TextView counter;
        private AtelierQuestionsBean bean;

        public AnswerWatcher(int position, AtelierQuestionsBean bean, TextView counter) {
            this.position = position;
            this.bean = bean;
            this.counter=counter;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            AppLog.info("position:"+position+":"+s);

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is written into the bean even when it is empty; only the map entry is
            // removed.
            bean.setAnswer(s.toString());
            if (TextUtils.isEmpty(s)){
                answers.remove(position);
            }else {
                answers.put(position,bean);
            }
            if (listener!=null){
                listener.onAnswersChanged(answers);
                // onAllAnswered fires on every text change while the entry count equals the item
                // count, not only the first time.
                if (answers.size()==getAllData().size()){
                    listener.onAllAnswered(answers);
                }
            }
            counter.setText(s.length()+"/200");
        }
    }
}
