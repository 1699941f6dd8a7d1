/*
 * Shows a scrolling list that mixes section headers with live-session rows, and picks each row's
 * layout from the type value on its bean. Types 1, 2 and 3 inflate a title row with fixed header
 * text. Types 11, 21 and 31 inflate a session row filled from the bean's coach, name, viewer
 * count, time and live status. Every bound row passes clicks to the optional listener together
 * with its position and bean. The context and beans fields must be set before the adapter is
 * attached, because counting, type lookup and binding all read them.
 */
package com.beltenor.xzccparent.ui.live.fragment.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import lib.common.base.util.ViewUtil;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.LiveListBean;

import java.util.List;

public class ListAdapter2 extends RecyclerView.Adapter<BaseViewHolder> {
    Context context;
    List<LiveListBean> beans;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, LiveListBean bean);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns null when no list is set; otherwise it delegates to List.get, so the position must
     * lie inside the list.
     */
    protected LiveListBean getItem(int position) {
        return beans != null ? beans.get(position) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {

        final LiveListBean bean = getItem(position);
        // Holders are recycled, so the padding is reset on every other row; without the else
        // branch a holder that once showed row 0 would keep its extra 15dp top padding elsewhere.
        if (position == 0) {
            holder.getItemView().setPadding(0, ViewUtil.dp2px(context, 15), 0, 0);
        } else {
            holder.getItemView().setPadding(0, 0, 0, 0);
        }
        // The type comes from the bean itself, so these cases match the ones onCreateViewHolder
        // used to pick the layout.
        switch (getItemViewType(position)) {
            case 1:
                holder.setVisibility2(R.id.tv_item_live_title, View.VISIBLE);//正在直播
                // Each header gets 15dp of bottom padding under its title text.
                holder.findView(R.id.tv_item_live_title).setPadding(0, 0, 0, ViewUtil.dp2px(context, 15));
                holder.setText2(R.id.tv_item_live_title, "正在直播");
                break;
            case 2:
                holder.setVisibility2(R.id.tv_item_live_title, View.VISIBLE);//未开播
                holder.findView(R.id.tv_item_live_title).setPadding(0, 0, 0, ViewUtil.dp2px(context, 15));
                holder.setText2(R.id.tv_item_live_title, "未开播");
                break;
            case 3:
                holder.setVisibility2(R.id.tv_item_live_title, View.VISIBLE);//历史记录
                holder.findView(R.id.tv_item_live_title).setPadding(0, 0, 0, ViewUtil.dp2px(context, 15));
                holder.setText2(R.id.tv_item_live_title, "历史记录");
                break;
            // All three row types share one binding; what each row shows depends only on the
            // bean's live status, not on which of the three types it has.
            case 11:
            case 21:
            case 31:
                TextView itemName = (TextView) holder.findView(R.id.tv_item_name);
                TextView itemCount = (TextView) holder.findView(R.id.tv_item_count);
                TextView itemTitle = (TextView) holder.findView(R.id.tv_item_title);
                TextView itemSubtitle = (TextView) holder.findView(R.id.tv_item_subtitle);
                TextView itemSubtitle2 = (TextView) holder.findView(R.id.tv_item_subtitle2);
                // Glide shows the default avatar while the coach image loads.
                RequestBuilder imageRequest = (RequestBuilder) Glide.with(context).load(bean.getCoachImage())
                        .placeholder(R.drawable.ic_info_default_avatar);

                imageRequest.into((ImageView) holder.findView(R.id.mv_item_avatar));
                itemName.setText(bean.getCoachName());
                itemTitle.setText(bean.getName());
                itemCount.setText(String.valueOf(bean.getUserCount()));
                // The second subtitle always receives the live time; only the status branches
                // below decide whether it is visible.
                itemSubtitle2.setText(bean.getLiveTimeStr());
                // Status 0 or 1 puts the live time in the subtitle and shows the viewer count; 2
                // shows the enter-live label with the count; -1 shows the replay label, reveals
                // the time line and hides the count. Any other status changes no text or
                // visibility here, so those views keep what the holder showed before.
                if (bean.getLiveStatus() == 0 || bean.getLiveStatus() == 1) {//未开始
                    itemSubtitle.setText((bean.getLiveTimeStr()));
                    itemSubtitle2.setVisibility(View.GONE);
                    itemCount.setVisibility(View.VISIBLE);

                } else if (bean.getLiveStatus() == 2) {
                    itemSubtitle.setText("进入直播");
                    itemSubtitle2.setVisibility(View.GONE);
                    itemCount.setVisibility(View.VISIBLE);

                } else if (bean.getLiveStatus() == -1) {
                    itemSubtitle.setText("直播回放");
                    itemSubtitle2.setVisibility(View.VISIBLE);
                    itemCount.setVisibility(View.GONE);

                }
                break;

        }


        // The listener captures the position and bean from this bind, and looks up
        // itemClickListener only when a click happens.
        holder.getItemView().setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position, bean);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so beans must be non-null.
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The view type is the bean's own type code, for example 21 for a row in the second
        // section.
        return beans.get(position).getType();
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // For example, type 2 inflates item_live_title and type 31 inflates item_live_list; any
        // other type gets no holder and returns null.
        switch (viewType) {
            case 1:
            case 2:
            case 3:
                return BaseViewHolder.fromLayout(context, R.layout.item_live_title, parent);

            case 11:
            case 21:
            case 31:
                return BaseViewHolder.fromLayout(context, R.layout.item_live_list, parent);
        }
        return null;
    }
}
