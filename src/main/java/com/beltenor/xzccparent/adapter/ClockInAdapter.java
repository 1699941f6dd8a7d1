/*
 * Binds ClockInBean items to rows of the v_item_clock_in layout. Each row shows the item's title
 * and an icon that Glide loads according to the item's repeat type.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.ClockInBean;

import java.util.List;

/**
 * 打卡adapter
 */
public class ClockInAdapter extends CommonBaseAdapter<ClockInBean> {

    public ClockInAdapter(Context context) {
        super(context);
    }

    /**
     * Passes the starting list and the load-more flag straight to CommonBaseAdapter.
     */
    public ClockInAdapter(Context context, List<ClockInBean> list, boolean isOpenLoadMore) {
        super(context, list, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.v_item_clock_in;
    }

    @Override
    protected void convert(ViewHolder2 holder, ClockInBean item, int position) {

        holder.setText(R.id.tv_content,item.getTitle());
        // TextUtils.equals accepts null, so a null repeat type falls to the else branch. Only the
        // exact string "1" gets the share drawable; any other value, empty included, gets
        // share_everyday.
        if (TextUtils.equals(item.getRepeatType(),"1")){
            Glide.with(mContext).load(R.drawable.share).into((ImageView) holder.getView(R.id.iv_icon));
        }else {
            Glide.with(mContext).load(R.drawable.share_everyday).into((ImageView) holder.getView(R.id.iv_icon));
        }
    }

}
