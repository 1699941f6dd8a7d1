/*
 * View holder for a guardian row: bind keeps the item, shows its display name and loads its
 * portrait URL into the header image with Glide, center-cropped, using the guardian drawable as
 * placeholder. Taps on the row go through a handler installed in the constructor to whichever
 * listener setClickListener stored last. Nothing happens while no listener is stored, so the
 * listener can be given after construction.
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

public class GuardianHolder extends BaseViewHolder<ListItemModel<ContactBean>> {
    private final  UserInfoItemView userInfoView;
    private ListItemModel<ContactBean> item;
    private View.OnClickListener clickListener;

    public GuardianHolder(View itemView) {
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
                .placeholder(R.drawable.ic_guardian)
                .into(userInfoView.getHeaderImageView());
    }

    private void dispatchClick(View v) {
        if (null != clickListener){
            clickListener.onClick(v);
        }
    }

}
