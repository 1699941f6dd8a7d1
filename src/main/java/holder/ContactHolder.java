/*
 * View holder for a contact row: bind stores the item, writes its display name into the
 * UserInfoItemView and loads its portrait URL with Glide, center-cropped, showing a placeholder
 * until the image arrives. The row's click handler is installed once in the constructor and
 * forwards to the listener most recently passed to setClickListener. The listener can therefore be
 * set or swapped later, and taps made before any listener is set are ignored.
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

public class ContactHolder extends BaseViewHolder<ListItemModel<ContactBean>>{
    private final  UserInfoItemView userInfoView;
    private ListItemModel<ContactBean> item;
    private View.OnClickListener clickListener;

    public ContactHolder(View itemView) {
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
                .placeholder(R.drawable.case_01)
                .into(userInfoView.getHeaderImageView());
    }

    private void dispatchClick(View v) {
        if (null != clickListener){
            clickListener.onClick(v);
        }
    }

}
