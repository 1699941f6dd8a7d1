/*
 * Binds LiveListBean rows for a live list: a title, a time text and a type label whose text,
 * selected state and companion views follow the bean's live status.
 */
package com.beltenor.xzccparent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.LiveListBean;

public class NewLiveListAdapter extends CommonBaseAdapter<LiveListBean> {

    protected NewLiveListAdapter() {
        super(null);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_new_live;
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveListBean item, int position) {
        ImageView mvAvatar = (ImageView) holder.findView(R.id.mv_avatar);
        holder.setText2(R.id.tv_title,item.getName());
        holder.setText2(R.id.tv_content,item.getLiveTimeStr());

        TextView tvType = (TextView) holder.findView(R.id.tv_type);
        TextView tvCount = (TextView) holder.findView(R.id.tv_count);

        // Status -1111 takes the else branch, which shows no avatar or count and uses the bean's
        // type name as the label. Any other status loads the coach image with a default-avatar
        // placeholder.
        if (item.getLiveStatus() != -1111){
            mvAvatar.setVisibility(View.VISIBLE);
            // Made visible here and hidden again by every case except 2, so each branch leaves a
            // definite state on recycled holders.
            tvCount.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getCoachImage()).placeholder(R.drawable.ic_info_default_avatar).into((ImageView) holder.findView(R.id.mv_avatar));
            switch (item.getLiveStatus()) {
                case 0:
                    tvType.setText("未开播");
                    tvCount.setVisibility(View.GONE);
                    tvType.setSelected(true);
                    break;
                case 1:
                    tvType.setText("等待直播");
                    tvCount.setVisibility(View.GONE);
                    tvType.setSelected(true);
                    break;
                case 2:
                    // Concatenating with an empty string turns the count into text, so setText
                    // does not read it as a resource id.
                    tvCount.setText(""+item.getUserCount());
                    tvCount.setVisibility(View.VISIBLE);
                    tvType.setText("直播中");
                    tvType.setSelected(true);
                    break;
                // Any status outside 0, 1, 2 and -1111 shows the replay label, and this is the
                // only case that clears the selected state.
                default:
                    tvType.setText("看回放");
                    tvCount.setVisibility(View.GONE);
                    tvType.setSelected(false);
                    break;
            }
        }else {
            mvAvatar.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
            tvType.setText(item.getLiveTypeName());
            tvType.setSelected(true);
        }

    }
}
