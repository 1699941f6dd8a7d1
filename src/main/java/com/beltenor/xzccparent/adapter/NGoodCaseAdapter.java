/*
 * Binds case cards, each with a title and a Glide-loaded image, and gives only the first card a
 * left inset.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.util.DensityUtil;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.LiveGoodBean;

import java.util.List;

public class NGoodCaseAdapter extends CommonBaseAdapter<LiveGoodBean> {
    public NGoodCaseAdapter(Context context, List<LiveGoodBean> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, LiveGoodBean item, int position) {
        // The margin is set on every bind, 16 dp for position 0 and 0 otherwise, because a
        // recycled holder may still carry the first card's margin. The item's layout params must
        // be RecyclerView.LayoutParams for this cast to hold.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        if (position == 0) {
            layoutParams.leftMargin = DensityUtil.dp2px(mContext, 16.0F);
        } else {
            layoutParams.leftMargin = DensityUtil.dp2px(mContext, 0.0F);
        }
        viewHolder.setText2(R.id.tv_title, item.getName());
        Glide.with(mContext).load(item.getImage()).into((ImageView) viewHolder.findView(R.id.iv_bg));
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.view_hp_case_item;
    }
}
