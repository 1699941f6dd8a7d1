/*
 * Passes RecyclerView view creation and binding to per-view-type ItemViewDelegate objects, which
 * are kept in a sparse array keyed by view type.
 */
package com.beltenor.xzccparent.adapter;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class NewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Subclasses must fill items and delegates before the RecyclerView asks for counts or views;
     * this class leaves both null.
     */
    protected List<T> items;
    protected SparseArrayCompat<ItemViewDelegate<T>> delegates;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Unless a subclass overrides getItemViewType, it returns 0, so the delegate stored under
        // key 0 handles every row.
        delegates.get(getItemViewType(position)).bindViewHolder(holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegates.get(viewType).createViewHolder(parent,viewType);
    }
}
