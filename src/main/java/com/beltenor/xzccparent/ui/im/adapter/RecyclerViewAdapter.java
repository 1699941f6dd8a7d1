/*
 * Abstract adapter base that holds an optional item list and empty view but only counts rows. It
 * reports one row whenever the empty view is set and enabled, otherwise the item count, or zero
 * when there is no list.
 */
package com.beltenor.xzccparent.ui.im.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;

import java.util.List;

public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private List<T> items;
    private View emptyView;
    private boolean showEmpty = false;

    @Override
    public int getItemCount() {
        if (showEmpty && emptyView != null) {
            return 1;
        }
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

    }
}
