/*
 * View holder for a group row: bind keeps the item, shows its display name and has Glide load its
 * portrait URL center-cropped, with the default group portrait as placeholder. A click handler set
 * up once in the constructor passes taps through dispatchClick to the latest listener from
 * setClickListener, and drops them while none is set, so listeners may be attached or replaced at
 * any time.
 */
package holder;

import android.view.View;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.ContactBean;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import com.beltenor.xzccparent.view.UserInfoItemView;

import base.BaseViewHolder;

public class GroupHolder extends BaseViewHolder<ListItemModel<ContactBean>> {
    private final  UserInfoItemView userInfoView;
    private ListItemModel<ContactBean> item;
    private View.OnClickListener clickListener;

    public GroupHolder(View itemView) {
        super(itemView);
        this.userInfoView = (UserInfoItemView) itemView.findViewById(R.id.uiv_userinfo);
        itemView.setOnClickListener(v->{dispatchClick(v);});
    }

    @Override
    public void setSelected(boolean selected) {}

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void bind(ListItemModel<ContactBean> data) {
        this.item = data;
        userInfoView.setName(item.getDisplayName());

        Glide.with(BaseApp.getContext())
                .load(item.getPortraitUrl())
                .centerCrop()
                .placeholder(R.drawable.rc_default_group_portrait)
                .into(userInfoView.getHeaderImageView());
    }

    private void dispatchClick(View v) {
        if (null != clickListener){
            clickListener.onClick(v);
        }
    }

}
