/*
 * Row holder for a raw ListItemModel that shows a display name and a portrait in a
 * UserInfoItemView. The row's click handler, set once in the constructor, forwards to the listener
 * last given to bindClickListener. Taps do nothing while none is bound.
 */
package com.beltenor.xzccparent.adapter.viewholders;

import androidx.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;

import com.beltenor.baselib.config.BaseApp;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import com.beltenor.xzccparent.ui.im.adapter.viewholder.BaseItemViewHolder;
import com.beltenor.xzccparent.view.UserInfoItemView;

/**
 * 通用联系人条目
 */
public class CommonFriendItemViewHolder extends BaseItemViewHolder<ListItemModel> {

    private final UserInfoItemView userInfoView;

    private View.OnClickListener clickListener;

    private ListItemModel model;

    public CommonFriendItemViewHolder(@NonNull View itemView) {
        super(itemView);

        userInfoView = (UserInfoItemView) itemView.findViewById(R.id.uiv_userinfo);
        // The handler reads the field at click time, so a later bindClickListener call takes
        // effect without resetting the row's listener.
        itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        });
    }

    /**
     * The checked state is ignored, so these rows show no selection mark.
     */
    @Override
    public void setChecked(boolean checked) {
    }

    @Override
    public void bindClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void bindData(ListItemModel model) {
        // The model is kept in a field, but bindData reads it only within this call.
        this.model = model;
        userInfoView.setName(this.model.getDisplayName());
        // Unlike the case, group and guard rows, this chain has no centerCrop() step.
        // ic_info_default_avatar is passed alongside the portrait URL.
        Glide.with(BaseApp.getAppContext()).load(this.model.getPortraitUrl()).placeholder(R.drawable.ic_info_default_avatar).into(userInfoView.getHeaderImageView());
    }
}
