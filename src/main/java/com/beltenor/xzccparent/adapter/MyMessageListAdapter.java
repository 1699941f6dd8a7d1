/*
 * Extends the RongCloud IM kit's message list. After the base binding, it looks the sender up in
 * the kit's user info cache and overwrites the avatar and name shown on the row.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.beltenor.baselib.utils.LogUtil;

import com.beltenor.xzccparent.R;

import io.rong.common.RLog;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.UserInfo;

public class MyMessageListAdapter extends MessageListAdapter {

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public MyMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        super.bindView(v, position, data);
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getSenderUserId());
        if (userInfo != null) {
            LogUtil.e(userInfo.getUserId() + ":" + userInfo.getName() + ":" + data.getContent().toString() + ":" + String.valueOf(userInfo.getPortraitUri()) + "-222sss");
        }
        if (data != null) {
            // A sender missing from the cache keeps whatever the base binding showed.
            if (userInfo != null) {
                ViewHolder holder = (ViewHolder) v.getTag();
                if (holder == null) {
                    RLog.e("MessageListAdapter", "view holder is null !");
                    return;
                }


                // The side whose avatar the base binding made visible gets the portrait. The right
                // icon is checked first, so the left one is set only when the right is hidden, and
                // a null portrait URI passes null together with the default portrait resource.
                if (holder.rightIconView.getVisibility() == View.VISIBLE) {
                    Uri userPortrait = userInfo.getPortraitUri();
                    holder.rightIconView.setAvatar(userPortrait != null ? userPortrait.toString() : null, R.drawable.rc_default_portrait);
                } else if (holder.leftIconView.getVisibility() == View.VISIBLE) {
                    Uri targetPortrait = userInfo.getPortraitUri();
                    holder.leftIconView.setAvatar(targetPortrait != null ? targetPortrait.toString() : null, R.drawable.rc_default_portrait);
                }

                // The name is replaced only when the base binding left the name view visible.
                if (holder.nameView.getVisibility() == View.VISIBLE) {
                    holder.nameView.setText(userInfo.getName());
                }
            }
        }
    }
}
