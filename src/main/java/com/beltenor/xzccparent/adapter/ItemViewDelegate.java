package com.beltenor.xzccparent.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row kind of a NewBaseAdapter: says whether it shows an item, and creates and binds the
 * row's view holder.
 */
public interface ItemViewDelegate<T> {
    boolean isForViewType(T item);

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(RecyclerView.ViewHolder holder, int position);
}
