/*
 * Binds each TopicBean's name into an item_n_topic row and indents only the first row with a 16dp
 * left margin.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.TopicBean;

import java.util.List;

public class NTopicAdapter extends CommonBaseAdapter<TopicBean> {
    public NTopicAdapter(Context context, List<TopicBean> topicList, boolean isOpenLoadMore) {
        super(context, topicList, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_n_topic;
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicBean item, int position) {
        holder.setText2(R.id.tv_title,item.getName());
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The margin is set on every bind, with 0 for other positions, because a recycled holder
        // that last showed position 0 would otherwise keep the 16dp margin. The cast requires the
        // item's layout params to be RecyclerView.LayoutParams.
        if(position == 0){
            layoutParams.leftMargin = DensityUtil.dp2px(mContext,16.0F);
        }else {
            layoutParams.leftMargin = DensityUtil.dp2px(mContext,0.0F);
        }
    }
}
