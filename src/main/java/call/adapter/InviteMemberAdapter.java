/*
 * Binds each invited user to a list item that shows only the avatar, loaded by Glide from the
 * user's image, with a default avatar shown until it arrives. The list and the ringing flag go
 * straight to the base class.
 */
package call.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.CallInviteUserBean;

import java.util.List;

public class InviteMemberAdapter extends CommonBaseAdapter<CallInviteUserBean> {

    public InviteMemberAdapter(Context context, List<CallInviteUserBean> users, boolean ringing) {
        super(context, users, ringing);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_voip_member;
    }

    @Override
    protected void convert(ViewHolder2 helper, CallInviteUserBean item, int position) {
        ImageView mvAvatar = (ImageView) helper.getView(R.id.mv_avatar);
        // Other fields of the item, such as the user name, are not drawn.
        Glide.with(mContext).load(item.getUserImage()).placeholder(R.drawable.ic_info_default_avatar).into(mvAvatar);
    }
}
