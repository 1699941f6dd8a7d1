/*
 * Binds rows of collected jobs: the title, a status word chosen from the job status, a completion
 * badge, and the job image loaded through Glide with the app context.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.baselib.config.BaseApp;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.CollectItemBean;

import java.util.List;

public class CollectListAdapter extends CommonBaseAdapter<CollectItemBean> {
    public CollectListAdapter(Context context, List<CollectItemBean> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CollectItemBean item, int position) {
        if (item != null) {
            ImageView ivIcon = viewHolder.findView(R.id.iv_plan_list_item_icon);
            viewHolder.setText2(R.id.tv_plan_list_item_title, item.getJobName());
            // The badge is hidden first because rows are recycled; only status 2 shows it again.
            viewHolder.setVisibility2(R.id.iv_complete, View.GONE);
            StringBuilder contentSb = new StringBuilder();
            // Statuses 0 to 4 each map to one word. Any other value leaves the builder empty, so
            // the content text is set to an empty string.
            switch (item.getJobStatus()) {
                case 0:
                    contentSb.append("").append("未开启");
                    break;
                case 1:
                    contentSb.append("").append("进行中");
                    break;
                case 2:
                    contentSb.append("").append("已完成");
                    viewHolder.setVisibility2(R.id.iv_complete, View.VISIBLE);
                    break;
                case 3:
                    contentSb.append("").append("未完成");
                    break;
                case 4:
                    contentSb.append("").append("已提交");
                    break;
            }
            viewHolder.setText2(R.id.tv_plan_list_item_content, contentSb.toString());
            // An empty image URL skips loading, so the icon keeps whatever image a recycled row
            // last showed.
            if (!TextUtils.isEmpty(item.getJobImage()))
                Glide.with(BaseApp.getAppContext()).load(item.getJobImage()).into(ivIcon);
        }
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.list_item_study_plan;
    }
}
