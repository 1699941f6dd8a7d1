package com.beltenor.baselib.adapter.listener;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;

/**
 * Stand-in for baselib's row click listener (not in the checkout), used with baselib's
 * CommonBaseAdapter. position is the item's index in the adapter's data.
 */
public interface OnItemClickListener<T> {
    void onItemClick(BaseViewHolder holder, T data, int position);
}
