/*
 * Binds MainTopBean entries to item_n2_main_top tiles showing a name and an image loaded by Glide
 * from getImgResid(). Each tile's margins are set on every bind so that the tiles spread across
 * the screen width.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.MainTopBean;

import app.util.DensityUtil;

/**
 * 首页头部adapter
 */
public class N2MainTopAdapter extends CommonBaseAdapter<MainTopBean> {

    public N2MainTopAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_n2_main_top;
    }

    @Override
    protected void convert(ViewHolder2 holder, MainTopBean item, int position) {

        // The margins are written into the item's own layout params; both sides are set on every
        // bind because reused holders would otherwise keep a margin from another position.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // This is the gap placed before each item after the first. It shares out
        // what four 68dp items leave of the screen minus 12dp. At 1080px wide and 3x density:
        // (1080 - 36 - 816) / 4 = 57px.
        int itemGap = (CommonUtil.getScreenWidth(mContext) - DensityUtil.dp2px(mContext, 12) - DensityUtil.dp2px(mContext, 68) * 4) / 4;

        // The first tile sits flush left, and each later tile gets the gap on its left side only.
        // Integer division drops any leftover pixels of the shared width.
        if (position == 0) {
            params.leftMargin = DensityUtil.dp2px(mContext, 0);
            params.rightMargin = DensityUtil.dp2px(mContext, 0);
        } else {
            params.leftMargin = itemGap;
            params.rightMargin = DensityUtil.dp2px(mContext, 0);
        }


        holder.setText(R.id.tv_name, item.getName());
        Glide.with(mContext).load(item.getImgResid()).into((ImageView) holder.getView(R.id.iv_img));
    }
}
