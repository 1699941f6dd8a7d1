package com.beltenor.xzccparent;

import com.beltenor.xzccparent.adapter.NewBaseAdapter;
import com.beltenor.xzccparent.model.bean.LiveListBean;

public class LiveListAdapter extends NewBaseAdapter<LiveListBean> {
    @Override
    public int getItemViewType(int position) {
        // Returns the bean's own type only when a registered delegate accepts the item;
        // otherwise defers to the base type.
        LiveListBean item = items.get(position);
        if (item != null) {
            for (int i = 0; i < delegates.size(); i++) {
                if (delegates.valueAt(i).isForViewType(item)) {
                    return item.getType();
                }
            }
        }
        return super.getItemViewType(position);
    }
}
