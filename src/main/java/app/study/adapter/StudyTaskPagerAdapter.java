/*
 * Builds ViewPager pages, each stacking one row per Job from a list of job lists, with the job's
 * name, status label, unread marker, completion icon and image. showEmpty switches to a single
 * empty-state page and stretches the pager to full width. setData restores a 330dp width and
 * leaves empty mode. getItemPosition always reports POSITION_NONE, so both paths rebuild every
 * page. Row taps go to an optional listener with the page position and the job.
 */
package app.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.Job;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

public class StudyTaskPagerAdapter extends PagerAdapter {
    private Context context;
    private List<List<Job>> groups;
    private boolean empty;

    private OnItemClickListener<Job> listener;
    private ViewPager viewPager;

    public StudyTaskPagerAdapter(Context context, List<List<Job>> groups, ViewPager vp) {
        this.context = context;
        // A null list becomes a fresh list. A non-null list is kept by reference, so setData and
        // showEmpty clear the caller's own list.
        if (groups == null) {
            this.groups = new ArrayList<>();
        } else {
            this.groups = groups;
        }
        viewPager = vp;
    }

    public void setData(List<List<Job>> list) {
        // The width is written into the pager's existing layout params, so the pager must already
        // have them. Data mode uses 330dp and empty mode uses match_parent.
        viewPager.getLayoutParams().width = DensityUtil.dp2px(context, 330);
        groups.clear();
        groups.addAll(list);
        setEmpty(false);
        notifyDataSetChanged();
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setOnItemClickListener(OnItemClickListener<Job> listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void showEmpty() {
        viewPager.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        groups.clear();
        setEmpty(true);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Empty mode always reports one page, even with no groups.
        return empty ? 1 : groups.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ViewGroup layout;
        // The empty layout is used only in empty mode with no groups. setEmpty(true) with groups
        // present shows page 0 built from the jobs.
        if (groups.size() == 0 && empty) {
            layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_empty, container, false);
        } else {
            layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_n_main_study_stask, container, false);
            List<Job> group = groups.get(position);
            for (final Job job : group) {
                // Rows are inflated without a parent, so the root attributes of the row's XML are
                // not applied, and addView supplies default layout params.
                View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_study_plan, null);
                layout.addView(itemView);
                // Stores the job id on the row view under the m_study_task_id key.
                itemView.setTag(R.id.m_study_task_id, job.getId());
                ImageView icon = itemView.findViewById(R.id.iv_plan_list_item_icon);
                TextView title = itemView.findViewById(R.id.tv_plan_list_item_title);
                String statusText = "";
                TextView unreadCount = itemView.findViewById(R.id.tv_plan_list_item_unread);
                TextView status = itemView.findViewById(R.id.tv_plan_list_item_content);
                ImageView ivComplete = itemView.findViewById(R.id.iv_complete);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is the page index, not the row's index within the page.
                            listener.onItemClick(v, position, job);
                        }
                    }
                });
                // The completion icon is hidden first and shown again only for status 2 below.
                ivComplete.setVisibility(View.GONE);
                title.setText(job.getName());
                if (job.getMsgCount() > 0) {
                    unreadCount.setVisibility(View.VISIBLE);
                } else {
                    unreadCount.setVisibility(View.GONE);
                }
                // Status codes 0 to 4 map to fixed labels. Any other code leaves the label empty.
                switch (job.getJobStatus()) {
                    case 0:
                        statusText = "未开启";
                        break;
                    case 1:
                        statusText = "进行中";
                        break;
                    case 2:
                        statusText = "已完成";
                        ivComplete.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        statusText = "未完成";
                        break;
                    case 4:
                        statusText = "已提交";
                        break;
                    default:
                        break;
                }
                status.setText(statusText);
                // Without an image URL Glide is not called and the icon keeps its layout default.
                // Loads use the application context.
                if (!TextUtils.isEmpty(job.getJobImage())) {
                    Glide.with(BaseApp.getContext()).load(job.getJobImage()).into(icon);
                }
            }
        }
        // If addView throws, the stack trace is printed and the layout is still returned as the
        // page key.
        try {
            container.addView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layout;
    }
}
