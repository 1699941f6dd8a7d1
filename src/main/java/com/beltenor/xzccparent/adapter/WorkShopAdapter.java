/*
 * Binds WorkShopItem rows into a single v_workshop_detail_item layout. convert fills in the title
 * and time and loads the avatar URL with Glide. The item's status then picks which views show and
 * whether the status view is enabled and selected. The divider is cut to 15dp on the last data row
 * and matches its parent's height elsewhere.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.util.DensityUtil;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.R;

import java.util.List;

public class WorkShopAdapter extends CommonBaseAdapter<WorkShopAdapter.WorkShopItem> {


    public WorkShopAdapter(Context context, List<WorkShopItem> data, boolean isOpenLoadMore) {
        super(context, data, isOpenLoadMore);
    }


    @Override
    protected void convert(BaseViewHolder holder, WorkShopItem workShopItem, int position) {
        TextView tv_title = (TextView) holder.findView(R.id.tv_title);
        View v_status = holder.findView(R.id.v_status);
        ImageView iv_avator = (ImageView) holder.findView(R.id.iv_avator);
        TextView tv_time = (TextView) holder.findView(R.id.tv_time);
        // The params object is changed in place, and each branch sets a height, so recycled rows
        // never keep the last-row value.
        ConstraintLayout.LayoutParams dividerParams = (ConstraintLayout.LayoutParams) holder.findView(R.id.v_divider).getLayoutParams();
        if (position == getDataCount()-1){
            dividerParams.height=DensityUtil.dp2px(mContext, 15.0F);
        }else {
            dividerParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
        }
        tv_title.setText(workShopItem.getTitle());
        tv_time.setText(workShopItem.getTime());
        // The placeholder shows while the image loads.
        Glide.with(mContext)
                .load(workShopItem.avatarUrl)
                .placeholder(R.drawable.ic_info_default_avatar)
                .into(iv_avator);
        // Statuses 0 to 3 each set all four views' visibility; any other value matches no case, so
        // a recycled row keeps the visibility and state from its previous item.
        switch (workShopItem.getStatus()) {
            // INVISIBLE keeps the row's space, and the status view's enabled and selected state
            // stay as they were.
            case 0:
                tv_title.setVisibility(View.INVISIBLE);
                v_status.setVisibility(View.INVISIBLE);
                tv_time.setVisibility(View.INVISIBLE);
                iv_avator.setVisibility(View.INVISIBLE);
                break;
            // Enabled and selected together mark this state apart from 2 and 3; the time stays
            // hidden.
            case 1:
                tv_title.setVisibility(View.VISIBLE);
                v_status.setVisibility(View.VISIBLE);
                iv_avator.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.INVISIBLE);
                v_status.setEnabled(true);
                v_status.setSelected(true);
                break;
            // 2 and 3 differ only in the status view: disabled here and enabled in 3, with neither
            // selected.
            case 2:
                tv_title.setVisibility(View.VISIBLE);
                iv_avator.setVisibility(View.INVISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                v_status.setEnabled(false);
                v_status.setSelected(false);
                v_status.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_title.setVisibility(View.VISIBLE);
                iv_avator.setVisibility(View.INVISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                v_status.setEnabled(true);
                v_status.setSelected(false);
                v_status.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.v_workshop_detail_item;
    }

    public static class WorkShopItem {
        private String title;
        private String time;
        private String avatarUrl;
        // 状态：0 全部隐藏，1 显示标题、状态和头像，2、3 显示标题、状态和时间
        private int status;

        /**
         * Arguments run title, status, time, avatarUrl, which differs from the field order.
         */
        public WorkShopItem(String title, int status, String time, String avatarUrl) {
            this.title = title;
            this.status = status;
            this.time = time;
            this.avatarUrl = avatarUrl;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The setters do not notify the adapter; a change shows once the row is bound again.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
