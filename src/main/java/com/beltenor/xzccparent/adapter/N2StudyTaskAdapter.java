/*
 * Binds the rows of a class's task card, whose items are HomeClassItem subclasses: coach, survey,
 * tip, footer and job. getViewType picks a row kind from the item's runtime class, getItemLayoutId
 * maps that kind to its layout, and convert checks the runtime class again to fill the inflated
 * row. The style type set on the adapter chooses the accent colour that each bind applies.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.CardCoachInfo;
import com.beltenor.xzccparent.model.bean.CardFooter;
import com.beltenor.xzccparent.model.bean.CardSurveyInfo;
import com.beltenor.xzccparent.model.bean.CardTipInfo;
import com.beltenor.xzccparent.model.bean.HomeClassItem;
import com.beltenor.xzccparent.model.bean.Job;
import com.bumptech.glide.Glide;

/* Missing own class (a class's task card on the CC home, MainFragment3): the card's rows, one
 * layout per kind: the coach (with its chat button, R.id.coachChat), the survey, the week's tip,
 * the jobs with their status and unread count, and the footer. The style type (0-2) picks the
 * card's accent colour. */
public class N2StudyTaskAdapter extends CommonBaseAdapter<HomeClassItem> {
    /**
     * View type ids, which getViewType and getItemLayoutId must agree on.
     */
    private static final int TYPE_COACH = 0;
    private static final int TYPE_SURVEY = 1;
    private static final int TYPE_TIP = 2;
    private static final int TYPE_JOB = 3;
    private static final int TYPE_FOOTER_CARD = 4;
    /**
     * Indexed by styleType modulo the array length, so style 4 gives 4 % 3 = 1, the second colour.
     */
    private static final String[] ACCENT_COLORS = {"#ff695da9", "#FFFF5C55", "#FF4861B8"};

    /**
     * Stays 0 until setStyleType is called, and is read on each bind, so rows already bound keep
     * their old colour until they are bound again.
     */
    private int styleType;

    public N2StudyTaskAdapter(Context context) {
        super(context);
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    /**
     * Any item that is not one of the four card classes, a Job or anything else, falls through to
     * the job row.
     */
    @Override
    protected int getViewType(int position, HomeClassItem item) {
        if (item instanceof CardCoachInfo) {
            return TYPE_COACH;
        } else if (item instanceof CardSurveyInfo) {
            return TYPE_SURVEY;
        } else if (item instanceof CardTipInfo) {
            return TYPE_TIP;
        } else if (item instanceof CardFooter) {
            return TYPE_FOOTER_CARD;
        }
        return TYPE_JOB;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // The default case covers TYPE_JOB and any unknown type.
        switch (viewType) {
            case TYPE_COACH:
                return R.layout.item_n2_task_coach;
            case TYPE_SURVEY:
                return R.layout.item_n2_task_survey;
            case TYPE_TIP:
                return R.layout.item_n2_task_tip;
            case TYPE_FOOTER_CARD:
                return R.layout.item_n2_task_footer;
            default:
                return R.layout.item_n2_task_job;
        }
    }

    @Override
    protected void convert(ViewHolder2 holder, HomeClassItem data, int position) {
        // The accent colour is parsed again on every bind, from the style type at that moment.
        int accent = Color.parseColor(ACCENT_COLORS[styleType % ACCENT_COLORS.length]);
        if (data instanceof CardCoachInfo) {
            CardCoachInfo coach = (CardCoachInfo) data;
            holder.setText(R.id.tv_coach_name, coach.getServiceCoachName() + "(指导师)");
            // A null field list shows empty text, and a list of "a" and "b" shows "a / b".
            holder.setText(R.id.tv_coach_good_at, coach.getCoachGoodAtField() == null ? ""
                    : TextUtils.join(" / ", coach.getCoachGoodAtField()));
            holder.setTextColor(R.id.coachChat, accent);
            // The placeholder avatar shows until the image loads.
            Glide.with(mContext).load(coach.getServiceCoachImage())
                    .placeholder(R.drawable.ic_info_default_avatar)
                    .into((ImageView) holder.getView(R.id.iv_coach_avatar));
        } else if (data instanceof CardSurveyInfo) {
            holder.setTextColor(R.id.tv_survey_title, accent);
        } else if (data instanceof CardTipInfo) {
            CardTipInfo tip = (CardTipInfo) data;
            holder.setText(R.id.tv_tip_title, tip.genTitle());
            holder.setTextColor(R.id.tv_tip_title, accent);
            holder.setText(R.id.tv_tip_content, tip.genContent());
        } else if (data instanceof CardFooter) {
            holder.setTextColor(R.id.tv_footer_more, accent);
        } else if (data instanceof Job) {
            Job job = (Job) data;
            holder.setText(R.id.tv_job_name, job.getName());
            holder.setText(R.id.tv_job_status, jobStatusText(job.getJobStatus()));
            // A finished job (status 2) is drawn grey, and every other status in the accent
            // colour.
            holder.setTextColor(R.id.tv_job_status, job.getJobStatus() == 2 ? Color.parseColor("#FF999999") : accent);
            holder.setText(R.id.tv_job_unread, job.getMsgCount() > 0 ? String.valueOf(job.getMsgCount()) : "");
            // A count of 0 or below hides the badge, so recycled rows don't keep a stale number.
            holder.setVisibility(R.id.tv_job_unread, job.getMsgCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Status codes 0 to 4 mean not started, in progress, done, not done and submitted. Any other
     * code gives an empty label.
     */
    private static String jobStatusText(int status) {
        switch (status) {
            case 0:
                return "未开启";
            case 1:
                return "进行中";
            case 2:
                return "已完成";
            case 3:
                return "未完成";
            case 4:
                return "已提交";
            default:
                return "";
        }
    }
}
