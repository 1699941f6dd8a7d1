package com.beltenor.xzccparent.adapter.listener;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;

/**
 * Stand-in for the study plan's row click listener (not in the checkout). position is the item's
 * index in the adapter's data.
 */
public interface OnJobItemClickListener<T> {
    void onItemClick(BaseViewHolder holder, T data, int position);
}
