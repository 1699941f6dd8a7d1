/*
 * Pages a list of Job groups in a ViewPager: each page inflates a container and appends one
 * study-plan row per Job, showing its name, unread marker, status text, completion icon and
 * optional image. The adapter has two modes, and each one also resizes the pager it was given.
 * setData shows the groups at a width of 330dp, while showEmptyState shows a single empty page at
 * full width. Row clicks forward the page position and the Job to an optional ItemClickListener,
 * and POSITION_NONE forces every page to be rebuilt after each notifyDataSetChanged.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.util.DensityUtil;

import com.beltenor.baselib.config.BaseApp;
import com.beltenor.baselib.model.bean.Job;
import com.beltenor.xzccparent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习任务
 */
public class NStudyTaskAdapter extends PagerAdapter {
    private Context context;
    /**
     * Each inner list fills one page, and the outer index is the page position.
     */
    private List<List<Job>> taskGroups;
    private ViewPager viewPager;


    /**
     * The pager is kept so that the data mode and the empty mode can change its width. A null
     * group list becomes an empty one; otherwise the list is kept as given, not copied.
     */
    public NStudyTaskAdapter(Context context, List<List<Job>> taskGroups, ViewPager viewPager) {
        this.context = context;
        if(taskGroups == null){
            this.taskGroups = new ArrayList<>();
        }else {
            this.taskGroups = taskGroups;
        }
        this.viewPager = viewPager;
    }

    /**
     * The list must be non-null and is added without a copy. Resetting showEmpty makes getCount
     * return the group count again.
     */
    public void setData(List<List<Job>> list) {
        viewPager.getLayoutParams().width = DensityUtil.dp2px(context,330.0F);
        taskGroups.clear();
        taskGroups.addAll(list);
        showEmpty = false;
        notifyDataSetChanged();
    }
    /**
     * When true, getCount reports exactly one page whatever the groups hold. instantiateItem draws
     * the empty layout only if the groups are also empty, so setShowEmpty(true) with groups
     * present shows group 0 on that one page.
     */
    private boolean showEmpty;

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    private ItemClickListener<Job> onItemClickListener;
    public void setOnItemClickListener(ItemClickListener<Job> onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


    /**
     * The groups are cleared before showEmpty is set, so the single page that getCount reports is
     * drawn with the empty layout.
     */
    public void showEmptyState(){
        viewPager.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        taskGroups.clear();
        setShowEmpty(true);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(showEmpty){
            return 1;
        }else {
            return taskGroups.size();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ViewGroup mStudyTaskView = null;
        if (taskGroups.size() == 0 && showEmpty){
            mStudyTaskView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_empty, container, false);
        }else {
            mStudyTaskView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_n_main_study_stask, container, false);
            List<Job> groups = taskGroups.get(position);
            for (final Job job : groups){
                // With a null parent, the row root's layout attributes are not turned into layout
                // params; addView then gives the row the container's default params.
                View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_study_plan, null);
                mStudyTaskView.addView(itemView);
                itemView.setTag(R.id.m_study_task_id, job.getId());
                ImageView mIvPlanImg = (ImageView) itemView.findViewById(R.id.iv_plan_list_item_icon);
                TextView mTvTitle = (TextView) itemView.findViewById(R.id.tv_plan_list_item_title);
                ImageView mIvCompleteStatus = (ImageView) itemView.findViewById(R.id.iv_complete);
                TextView mTvUnreadMsg = (TextView) itemView.findViewById(R.id.tv_plan_list_item_unread);
                TextView mTvJobStatus = (TextView) itemView.findViewById(R.id.tv_plan_list_item_content);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            // position is the page index, not the row's index within its group;
                            // the Job argument identifies the row.
                            onItemClickListener.onItemClick(v,position,job);
                        }
                    }
                });
                // Hidden first and shown again only in the status-2 case, so only completed jobs
                // carry the icon.
                mIvCompleteStatus.setVisibility(View.GONE);
                mTvTitle.setText(job.getName());
                if (job.getMsgCount() > 0) {
                    mTvUnreadMsg.setVisibility(View.VISIBLE);
                } else {
                    mTvUnreadMsg.setVisibility(View.GONE);
                }

                String jobStatus = "";
                // Statuses 0 to 4 map to labels; any other value leaves the status text empty.
                switch (job.getJobStatus()) {
                    case 0:
                        jobStatus = "未开启";
                        break;
                    case 1:
                        jobStatus = "进行中";
                        break;
                    case 2:
                        mIvCompleteStatus.setVisibility(View.VISIBLE);
                        jobStatus = "已完成";
                        break;
                    case 3:
                        jobStatus = "未完成";
                        break;
                    case 4:
                        jobStatus = "已提交";
                        break;
                }
                mTvJobStatus.setText(jobStatus);
                // Skipped for a null or empty URL, which leaves the layout's default image.
                // Loading through the application context ties the request to the app's lifecycle
                // rather than to the page's.
                if (!TextUtils.isEmpty(job.getJobImage())) {
                    Glide.with(BaseApp.getAppContext()).load(job.getJobImage()).into(mIvPlanImg);
                }
            }
        }
        // If addView throws, the exception is printed and the page is still returned.
        try {
            container.addView(mStudyTaskView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mStudyTaskView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
