/*
 * Row holder for a ContactBean list item that shows a display name and a portrait in a
 * UserInfoItemView. The constructor sets one click handler on the row. That handler forwards to
 * whatever listener bindClickListener last stored, so taps are ignored until one is bound.
 */
package com.beltenor.xzccparent.adapter.viewholders;

import androidx.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;

import com.beltenor.baselib.config.BaseApp;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ContactBean;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import com.beltenor.xzccparent.ui.im.adapter.viewholder.BaseItemViewHolder;
import com.beltenor.xzccparent.view.UserInfoItemView;

public class CommonCaseItemViewHolder extends BaseItemViewHolder<ListItemModel<ContactBean>> {

    /**
     * Looked up once in the constructor and reused for every bind.
     */
    private final UserInfoItemView userInfoView;

    private View.OnClickListener clickListener;

    private ListItemModel<ContactBean> model;

    public CommonCaseItemViewHolder(@NonNull View itemView) {
        super(itemView);
        userInfoView = (UserInfoItemView) itemView.findViewById(R.id.uiv_userinfo);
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
    public void bindData(ListItemModel<ContactBean> model) {
        // Shows the display name, and passes the portrait URL with the case_01 drawable into the
        // Glide chain for the header image.
        this.model = model;
        userInfoView.setName(this.model.getDisplayName());
        // Glide runs with the application context, so the load follows the app's lifecycle rather
        // than a screen's.
        Glide.with(BaseApp.getAppContext()).load(this.model.getPortraitUrl()).centerCrop().placeholder(R.drawable.case_01).into(userInfoView.getHeaderImageView());
    }
}
