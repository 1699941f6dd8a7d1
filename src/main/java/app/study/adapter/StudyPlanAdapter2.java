package app.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.Job;

import java.util.List;

public class StudyPlanAdapter2 extends CommonBaseAdapter<Job> {

    public StudyPlanAdapter2(Context mContext, List<Job> mData, boolean open) {
        super(mContext, mData, open);
    }

    @Override
    protected void convert(ViewHolder2 holder, Job job, int position) {
        // A null entry binds nothing, so the holder keeps whatever it showed before.
        if (null == job) {
            return;
        }
        // Any exception during binding is only logged, and the row is left partly bound.
        try {
            ImageView icon = (ImageView) holder.getView(R.id.iv_plan_list_item_icon);
            holder.setText(R.id.tv_plan_list_item_title, job.getName());
            // Reset on every bind because holders are reused. Only status 2 makes the complete
            // icon visible again.
            holder.setVisibility(R.id.iv_complete, View.GONE);
            String statusText = "";
            TextView unreadCount = (TextView) holder.getView(R.id.tv_plan_list_item_unread);
            if (job.getMsgCount() > 0) {
                unreadCount.setVisibility(View.VISIBLE);
            } else {
                unreadCount.setVisibility(View.GONE);
            }
            // Codes 0 to 4 map to fixed labels, matching StudyTaskPagerAdapter. Unknown codes show
            // empty text.
            switch (job.getJobStatus()) {
                case 0:
                    statusText = "未开启";
                    break;
                case 1:
                    statusText = "进行中";
                    break;
                case 2:
                    statusText = "已完成";
                    holder.setVisibility(R.id.iv_complete, View.VISIBLE);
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
            holder.setText(R.id.tv_plan_list_item_content, statusText);
            // An empty or null image URL starts no load.
            if (!TextUtils.isEmpty(job.getJobImage())) {
                Glide.with(BaseApp.getContext()).load(job.getJobImage()).into(icon);
            } else {
                Glide.with(BaseApp.getContext()).clear(icon);
                icon.setImageResource(R.drawable.ic_load_img_default);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_study_plan;
    }
}
