/*
 * Shows each string in the list as a cell of the item_img_view_1 layout. Strings that look like
 * audio or video paths only reveal a play marker, and strings containing "/image" are loaded into
 * the image view with Glide.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;

import java.util.List;

/**
 * 打卡详情adapter
 */
public class ClockInDetailAdapter extends CommonBaseAdapter<String> {

    public ClockInDetailAdapter(Context context) {
        super(context);
    }

    public ClockInDetailAdapter(Context context, List<String> list, boolean isOpenLoadMore) {
        super(context, list, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_img_view_1;
    }

    @Override
    protected void convert(ViewHolder2 holder, String item, int position) {
        // The play marker and the previous picture are reset first because holders are reused;
        // without this, a recycled cell could keep the last item's marker or image.
        holder.setVisibility(R.id.iv_player,View.GONE);
        Glide.with(mContext).clear((ImageView) holder.getView(R.id.iv_img));
        // The checks run in order and the first match wins. A string containing both "/radio" and
        // "/image" shows only the marker and no picture, and a string matching none of the four
        // leaves the cell blank.
        if (item.indexOf("/radio") != -1) {
            holder.setVisibility(R.id.iv_player,View.VISIBLE);
        } else if (item.lastIndexOf(".mp4") != -1) {
            holder.setVisibility(R.id.iv_player,View.VISIBLE);
        } else if (item.indexOf("/video") != -1) {
            holder.setVisibility(R.id.iv_player,View.VISIBLE);
        } else if (item.indexOf("/image") != -1) {
            // If the load fails, shape_item_camp_question_txt is shown in place of the image.
            Glide.with(mContext)
                    .load(item)
                    .error(R.drawable.shape_item_camp_question_txt)
                    .into((ImageView) holder.getView(R.id.iv_img));
        }
    }
}
