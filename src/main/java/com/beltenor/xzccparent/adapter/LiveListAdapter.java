package com.beltenor.xzccparent.adapter;

import com.beltenor.xzccparent.model.bean.LiveListBean;

public class LiveListAdapter extends NewBaseAdapter<LiveListBean> {
    @Override
    public int getItemViewType(int position) {
        LiveListBean item = items.get(position);
        if (item != null) {
            // The delegate at the same index as the item position is asked. If it accepts the
            // item, the item's own type becomes the view type; otherwise the base lookup decides.
            if (delegates.valueAt(position).isForViewType(item)) {
                return item.getType();
            }
        }
        return super.getItemViewType(position);
    }
}
