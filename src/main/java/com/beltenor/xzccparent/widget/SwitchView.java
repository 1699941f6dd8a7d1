/*
 * Shows a scrolling list of single-choice questions, each as a numbered title over a grid of
 * option cells, and collects the chosen answers. setQuestionDatas rebuilds the whole list:
 * populateQuestions inflates one item per question and gives its grid an OptionAdapter. The
 * adapters share the outer optionQuestionMap, keyed by question id. Adapter constructors enter
 * options already marked selected and clicks replace the entry, so getAnswerDatas returns the live
 * map rather than a snapshot. After building, the view scrolls to the first question none of whose
 * options is selected.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.widget.NestedScrollView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.YFSSubmitShowBean;
import com.beltenor.xzccparent.model.bean.YFSSubmitShowOptionBean;
import com.beltenor.xzccparent.model.bean.YSFSSubmitAnswerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SwitchView extends FrameLayout {

    private LinearLayout rootLayout;
    private NestedScrollView scrollView;
    /**
     * After setQuestionDatas this holds the caller's list itself, not a copy.
     */
    private List<YFSSubmitShowBean> questions = new ArrayList<YFSSubmitShowBean>();
    /**
     * Adapter for each question, keyed by the question's position in questions.
     */
    private SparseArrayCompat<OptionAdapter> optionsData = new SparseArrayCompat<OptionAdapter>();
    /**
     * Question id to chosen answer; at most one entry per question, because each put for the same
     * id replaces the last.
     */
    private Map<String, YSFSSubmitAnswerBean> optionQuestionMap = new HashMap<>();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Attaches view_switch_view to this frame; questions is still empty here, so the first
     * populateQuestions only clears the root layout.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_switch_view, this, true);
        rootLayout = findViewById(R.id.ll_switch_root);
        scrollView = findViewById(R.id.nsv_date_root);
        questions = new ArrayList<>();

        populateQuestions();
    }

    public void setSelectListener(OnSelectListener selectListener) {
    }

    /**
     * Item view of the first question whose options all have status 0, used as the scroll target;
     * populateQuestions searches only while it is null, so it must be reset before each rebuild.
     */
    private View first_selected_root;

    private void populateQuestions() {
        rootLayout.removeAllViews();
        int i = 0;
        while (i < questions.size()) {
            YFSSubmitShowBean question = questions.get(i);
            final List<YFSSubmitShowOptionBean> options = question.getOptionList();

            View rootView = View.inflate(getContext(), R.layout.item_switch, null);
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            // The pre-increment numbers titles from 1, which is why the lines below use i - 1 for
            // the current index.
            tvTitle.setText(++i + "." + question.getName());
            AutoHeightGridView gridView = rootView.findViewById(R.id.gv_grid);
            // Its constructor writes this question's preselected answer into optionQuestionMap.
            OptionAdapter adapter = new OptionAdapter(getContext(), questions.get(i - 1).getQuestionId(), options);
            gridView.setAdapter(adapter);
            optionsData.put(i - 1, adapter);
            rootLayout.addView(rootView);
            // 记录第一个所有选项都未选择的题目，用于滚动定位
            if (first_selected_root == null) {
                // first turns false on the first option with a nonzero status. The root is set as
                // soon as an option with status 0 is seen and is dropped again below if a later
                // option is selected. A question with no options never becomes the target, because
                // the loop body never runs.
                boolean first = true;
                for (YFSSubmitShowOptionBean option : options) {
                    if (option.getSelectedStatus() != 0) {
                        first = false;
                        break;
                    }
                    if (first_selected_root == null) first_selected_root = rootView;
                }
                if (!first) first_selected_root = null;
            }

        }
        if (first_selected_root != null) {
            // Posted so the offsets are read after layout. scrollTo moves to an absolute scroll
            // position.
            rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, rootLayout.getTop() + first_selected_root.getTop());
                }
            });

        }
    }

    public Map<String, YSFSSubmitAnswerBean> getAnswerDatas() {
        return optionQuestionMap;
    }

    public interface OnSelectListener {
    }


    /**
     * Clears the answers before rebuilding because the new adapters refill the map from
     * preselected options; otherwise answers from the earlier question list would remain.
     */
    public void setQuestionDatas(List<YFSSubmitShowBean> questionDatas) {
        questions = questionDatas;
        optionQuestionMap.clear();
        first_selected_root = null;
        populateQuestions();
    }

    /**
     * Inner class so it can write to the enclosing optionQuestionMap. Selection state lives in
     * selectedId, keyed by option id, and each click leaves only the clicked option's entry true.
     */
    public class OptionAdapter extends BaseAdapter {
        private Context context;
        private String questionId;
        private List<YFSSubmitShowOptionBean> options = new ArrayList<>();
        private Map<String, Boolean> selectedId = new HashMap<>();
        private YFSSubmitShowOptionBean selectedOption;

        /**
         * Copies the options into its own list. Each option with status 1 starts selected, and the
         * last such option in the list is the answer put in the map, while all of them show as
         * selected until a click.
         */
        public OptionAdapter(Context context, String questionId, List<YFSSubmitShowOptionBean> options) {
            this.context = context;
            this.options.clear();
            this.options.addAll(options);
            this.questionId = questionId;
            for (YFSSubmitShowOptionBean option : this.options) {
                selectedId.put(option.getOptionId(), option.getSelectedStatus() == 1);
                if (option.getSelectedStatus() == 1) {
                    optionQuestionMap.put(questionId, new YSFSSubmitAnswerBean(questionId, option.getOptionId()));
                }
            }
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public YFSSubmitShowOptionBean getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled view's holder from its tag when one is present. Selection is drawn
         * from selectedId, not from the option bean, so it reflects clicks made since the adapter
         * was built.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder2 viewHolder = null;
                if (convertView == null) {
                    viewHolder = new ViewHolder2();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_switch_view, parent, false);
                    viewHolder.textView = convertView.findViewById(R.id.tv_item);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder2) convertView.getTag();
                }
                final ViewHolder2 finalHolder = viewHolder;
                final YFSSubmitShowOptionBean option = getItem(position);
                final Boolean select = selectedId.get(option.getOptionId());
                viewHolder.textView.setText(option.getName());

                // A missing id counts as not selected.
                viewHolder.textView.setSelected(select != null && select);
                viewHolder.textView.setTextColor(Color.parseColor(select != null && select ? "#FFFFFF" : "#1D1D1F"));

                if (select != null && select)
                    selectedOption = option;

                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the cell's current selected state, so clicking an option that is
                        // already selected does nothing and an answer cannot be cleared by
                        // clicking again.
                        boolean select = !finalHolder.textView.isSelected();
                        if (select) {
                            optionQuestionMap.put(questionId, new YSFSSubmitAnswerBean(questionId, option.getOptionId()));

                            // 单选：只保留当前点击的选项为选中
                            Iterator<String> iterator = selectedId.keySet().iterator();
                            while (iterator.hasNext()) {
                                String id = iterator.next();
                                System.out.println(id);
                                // Only existing keys are rewritten, which is not a structural
                                // change to the HashMap, so iterating over its key set can
                                // continue.
                                selectedId.put(id, TextUtils.equals(id, option.getOptionId()) ? select : false);
                            }
                            // Redraws every cell so the previously selected one loses its
                            // highlight.
                            notifyDataSetChanged();
                        }
                    }
                });
                return convertView;

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            // Reached only when Resources.NotFoundException was thrown; the trace is printed and
            // whatever convertView holds is returned.
            return convertView;
        }

        private class ViewHolder2 {
            TextView textView;
        }
    }
}
