/*
 * Fills each study plan row with the job name, a status word, a completed mark and the job image,
 * resetting each piece so reused rows show only the current item.
 */
package app.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CollectItemBean;

import java.util.List;

/**
 * 学习计划 适配器
 */
public class StudyPlanAdapter extends CommonBaseAdapter<CollectItemBean> {


    public StudyPlanAdapter(Context mContext, List<CollectItemBean> list, boolean isSectionHeader) {
        super(mContext, list, isSectionHeader);
    }

    @Override
    protected void convert(ViewHolder2 holder, CollectItemBean data, int position) {
        // A null item leaves the row as it was.
        if (data != null) {
            ImageView imageView=(ImageView) holder.getView(R.id.iv_plan_list_item_icon);
            holder.setText(R.id.tv_plan_list_item_title,data.getJobName());
            // The completed mark is hidden first and shown again only for status 2.
            holder.setVisibility(R.id.iv_complete,View.GONE);
            String strContent="";
            // Statuses 0 to 4 map to a word; any other value leaves the text empty.
            switch (data.getJobStatus()){
                case 0:
                    strContent+="未开启";
                    break;
                case 1:
                    strContent+="进行中";
                    break;
                case 2:
                    strContent+="已完成";
                    holder.setVisibility(R.id.iv_complete,View.VISIBLE);
                    break;
                case 3:
                    strContent+="未完成";
                    break;
                case 4:
                    strContent+="已提交";
                    break;
            }
            holder.setText(R.id.tv_plan_list_item_content,strContent);
            // With no job image the ImageView is reset to the layout's default icon, so a recycled
            // row does not keep its picture.
            if(!TextUtils.isEmpty(data.getJobImage())){
                // Images load through the application context rather than mContext.
                Glide.with(BaseApp.getContext()).load(data.getJobImage()).into(imageView);
            } else {
                // clear cancels any load still running for this view, so a late result for the
                // previous item cannot land over the default icon.
                Glide.with(BaseApp.getContext()).clear(imageView);
                imageView.setImageResource(R.drawable.ic_load_img_default);
            }
        }
    }


    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.list_item_study_plan;
    }

}
