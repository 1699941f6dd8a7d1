/*
 * View holder for a user row: bind shows the display name and loads the portrait URL with Glide,
 * using the default avatar as placeholder and no cropping. The constructor wires the row's click
 * to dispatchClick, which forwards it to the listener stored by setClickListener. Listeners can be
 * replaced at any time, and taps made before one is set do nothing.
 */
package holder;

import android.view.View;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import com.beltenor.xzccparent.view.UserInfoItemView;

import base.BaseViewHolder;

public class UserHolder extends BaseViewHolder<ListItemModel> {
    private final  UserInfoItemView userInfoView;
    private ListItemModel item;
    private View.OnClickListener clickListener;

    public UserHolder(View itemView) {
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
    public void bind(ListItemModel data) {
        this.item = data;
        userInfoView.setName(item.getDisplayName());

        Glide.with(BaseApp.getContext())
                .load(this.item.getPortraitUrl())
                .placeholder(R.drawable.ic_info_default_avatar)
                .into(userInfoView.getHeaderImageView());
    }

    private void dispatchClick(View v) {
        if (null != clickListener){
            clickListener.onClick(v);
        }
    }

}
