/*
 * View holder for a row whose picture comes from a resource id: bind shows the display name and
 * has Glide load getResId into the header image, with no placeholder or cropping. Taps reach the
 * listener last given to setClickListener through a handler installed in the constructor, and they
 * are dropped while no listener is set.
 */
package holder;

import android.view.View;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import com.beltenor.xzccparent.view.UserInfoItemView;

import base.BaseViewHolder;

public class ResourceHolder extends BaseViewHolder<ListItemModel> {
    private final  UserInfoItemView userInfoView;
    private ListItemModel item;
    private View.OnClickListener clickListener;

    public ResourceHolder(View itemView) {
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
                .load(this.item.getResId())
                .into(userInfoView.getHeaderImageView());
    }

    private void dispatchClick(View v) {
        if (null != clickListener){
            clickListener.onClick(v);
        }
    }

}
