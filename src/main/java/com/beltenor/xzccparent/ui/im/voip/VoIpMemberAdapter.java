/*
 * Shows each invited call member as an avatar that Glide loads from getUserImage, with a default
 * avatar placeholder shown until the image arrives.
 */
package com.beltenor.xzccparent.ui.im.voip;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.baselib.model.bean.CallInviteUserBean;
import com.beltenor.xzccparent.R;

import java.util.List;

public class VoIpMemberAdapter extends CommonBaseAdapter<CallInviteUserBean> {

    /**
     * Passes the member list and the load-more flag straight to CommonBaseAdapter.
     */
    public VoIpMemberAdapter(Context context, List<CallInviteUserBean> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_voip_member;
    }

    @Override
    protected void convert(BaseViewHolder holder, CallInviteUserBean item, int position) {
        ImageView mv_avatar = (ImageView) holder.getView(R.id.mv_avatar);
        // Glide.with(mContext) ties the load to the adapter's context, unlike CallUserAdapter,
        // which uses the application context.
        Glide.with(mContext).load(item.getUserImage()).placeholder(R.drawable.ic_info_default_avatar).into(mv_avatar);
    }


}
