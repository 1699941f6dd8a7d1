/*
 * Shows a survey's questions and collects the answers; getBeanType() chooses a section header (0),
 * a single-choice question (1) or a free-text question (3). Answers live in one map from question
 * id to either the chosen option id or the typed text. The option and text listeners fill the map,
 * and each bind reads it back, so rebuilt rows keep their input. Every change is reported to the
 * AnswerListener set through setListener, and getAnswers hands out the same live map.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.StageTestDetailList;
import com.beltenor.xzccparent.model.bean.StageTestDetailListOptionList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.AppLog;

/**
 * 量表单任务详情adapter
 */
public class ListSurveyDetailAdapter extends CommonBaseAdapter<StageTestDetailList> {

    /**
     * Receives the whole answer map after each change; while it is null, changes are only stored.
     */
    AnswerListener listener;

    /**
     * Maps a question id to the selected option id for choice questions, or to the entered text
     * for text questions. An emptied answer is removed rather than stored, so only answered
     * questions have keys.
     */
    HashMap<String, String> answers = new HashMap<>();
    /**
     * Set in onAttachedToRecyclerView so that onCreateViewHolder can reach the list's recycled
     * view pool.
     */
    private RecyclerView recyclerView;

    /**
     * Receives the live answer map, not a copy, so a listener that keeps the reference sees later
     * edits too.
     */
    public interface AnswerListener {
        void onAnswersChanged(Map<String, String> answers);
    }

    public ListSurveyDetailAdapter(Context context) {
        // Starts with no data and load-more enabled; rows arrive through setData.
        super(context, null, true);
    }

    @Override
    protected int getViewType(int pos, StageTestDetailList stageTestList) {
        return stageTestList.getBeanType();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        int resourceId = 0;
        switch (viewType) {
            case 0:
                resourceId = R.layout.item_survey_group;
                break;
            case 1:
            case 2:
                resourceId = R.layout.item_survey_detail_choose;
                break;
            case 3:
                resourceId = R.layout.item_survey_detail_content;
                break;
        }
        return resourceId;
    }

    @Override
    protected void convert(ViewHolder2 holder, StageTestDetailList item, int position) {
        int viewType = item.getBeanType();
        switch (viewType) {
            case 0:
                ((TextView) holder.getView(R.id.tv_content)).setTextColor(Color.parseColor("#FF909099"));
                holder.setText(R.id.tv_content, item.getName());
                break;
            case 1:
                holder.setVisibility(R.id.tv_mutli_tips, View.GONE);
                // Only the leading asterisk is styled red through HTML. Order number 3 and name
                // "Q" read as "* 3.Q".
                Spanned spanned = Html.fromHtml("<font color='#E34D59'>* </font>" + item.getOrderNo() + "." + item.getName());
                ((TextView) holder.getView(R.id.tv_title)).setText(spanned);
                LinearLayout llQuestion = (LinearLayout) holder.getView(R.id.ll_questions);
                // Option views are inflated anew on every bind, so clearing first stops options
                // from piling up when the same row is bound again.
                llQuestion.removeAllViews();
                // Holds just this row's check boxes, which the listener below walks to keep one
                // choice per question.
                Set<CheckBox> cbs = new HashSet<>();
                for (int i = 0; i < item.getOptionList().size(); i++) {
                    StageTestDetailListOptionList optionBean = item.getOptionList().get(i);
                    // Re-read for each option so that the stored choice comes back checked after a
                    // rebuild; with no stored answer, every box starts unchecked.
                    String choose = answers.get(item.getId());
                    View choose_item = LayoutInflater.from(mContext).inflate(R.layout.item_survey_choose_detail, llQuestion, false);
                    CheckBox cb_check = choose_item.findViewById(R.id.cb_check);
                    cbs.add(cb_check);
                    // The checked state is set before the listener is attached, so restoring it
                    // neither writes to the map nor notifies anyone.
                    cb_check.setChecked(!TextUtils.isEmpty(choose) && TextUtils.equals(choose, optionBean.getId()));
                    cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // single choice: only the tapped option stays checked
                                for (CheckBox next : cbs) {
                                    if (next == cb_check) {
                                        // Unchecking the other boxes fires their listeners with
                                        // false, and each of those removes this question's answer
                                        // and notifies. The put below runs after the loop, so the
                                        // map ends up holding the newly tapped option. For
                                        // example, tapping B while A is checked gives: remove,
                                        // notify, then put B, notify.
                                        next.setChecked(true);
                                    }else
                                        next.setChecked(false);
                                }
                                answers.put(item.getId(), optionBean.getId());
                                if (listener != null && answers.size() != 0) {
                                    listener.onAnswersChanged(answers);
                                }

                            } else {
                                // Unchecking the selected option, whether by the user or by the
                                // loop above, clears the answer for the whole question.
                                answers.remove(item.getId());
                                if (listener != null) {
                                    listener.onAnswersChanged(answers);
                                }
                            }
                        }
                    });
                    ((TextView) choose_item.findViewById(R.id.tv_content)).setText(optionBean.getName() + " (" + optionBean.getScore() + "分)");
                    llQuestion.addView(choose_item);
                }
                break;
            case 3:
                Spanned title = Html.fromHtml("<font color='#E34D59'>* </font>" + item.getOrderNo() + "." + item.getName());
                ((TextView) holder.getView(R.id.tv_title)).setText(title);
                // The saved text is put back into the field before the watcher is added, so the
                // restore is not counted as an edit.
                String content = answers.get(item.getId());
                EditText et_content = (EditText) holder.getView(R.id.et_content);
                et_content.setHint(item.getAlertMsg());
                // A missing or empty answer leaves the field empty so that the hint from
                // getAlertMsg shows.
                if (!TextUtils.isEmpty(content))
                    et_content.setText(content);
                et_content.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        AppLog.infoWithTag("classCC", "s:" + s.toString() + "-count:" + count);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        AppLog.infoWithTag("classCC", "s:" + s.toString());
                        // Cleared text removes the key instead of storing an empty string,
                        // matching how unchecked choices are handled.
                        if (TextUtils.isEmpty(s.toString())){
                            answers.remove(item.getId());
                        }else {
                            answers.put(item.getId(), s.toString());
                        }

                        if (listener != null) {
                            listener.onAnswersChanged(answers);
                        }
                    }
                });
                // Lets the text field scroll its own content inside the scrolling list.
                et_content.setOnTouchListener((v, event) -> {
                    return disallowInterceptOnTouch(v, event);
                });
                break;
        }
    }

    /**
     * On press, asks the parent not to intercept touches so the field can scroll its own text, and
     * on release hands interception back. Returning false leaves the event to the EditText's
     * normal handling, such as focus and cursor placement.
     */
    private static boolean disallowInterceptOnTouch(View view, MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (android.view.MotionEvent.ACTION_UP == event.getAction()) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    public void setListener(AnswerListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live map itself, so changes made by the caller also show in rows bound
     * afterwards.
     */
    public HashMap<String, String> getAnswers() {
        return answers;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }


    @Override
    public void setData(List<StageTestDetailList> data) {
        // A null list is ignored and the current rows stay. Otherwise the rows are replaced in
        // full, the header view is turned on, the empty view is turned off, and every row is
        // rebound. The answer map is not cleared, so question ids that carry over keep their
        // answers.
        if (data == null) return;
        mDatas.clear();
        mDatas.addAll(data);
        isShowHeaderView(true);
        setShowEmptyView(false);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder2 viewHolder = super.onCreateViewHolder(parent, viewType);
        // The holder is marked non-recyclable and, once attached, the pool for this view type is
        // set to zero. This stops a holder whose views carry one question's listeners from being
        // handed to another question.
        viewHolder.setIsRecyclable(false);
        if (recyclerView != null) {
            recyclerView.getRecycledViewPool().setMaxRecycledViews(viewType, 0);
        }
        return viewHolder;
    }

}
