package com.beltenor.xzccparent.adapter;

import com.beltenor.xzccparent.model.bean.LiveListBean;

public class LiveListAdapter extends NewBaseAdapter<LiveListBean> {
    @Override
    public int getItemViewType(int position) {
        LiveListBean item = items.get(position);
        if (item != null) {
            // The registered delegates are asked in turn. If one accepts the item, the item's own
            // type becomes the view type; otherwise the base lookup decides.
            for (int i = 0; i < delegates.size(); i++) {
                if (delegates.valueAt(i).isForViewType(item)) {
                    return item.getType();
                }
            }
        }
        return super.getItemViewType(position);
    }
}
