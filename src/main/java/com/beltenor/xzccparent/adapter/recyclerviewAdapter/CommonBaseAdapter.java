package com.beltenor.xzccparent.adapter.recyclerviewAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import listener.OnItemChildClickListener;
import listener.OnItemClickListener;

/**
 * Stand-in for the list library's CommonBaseAdapter (not in the checkout): one row layout per view
 * type (getItemLayoutId), bound by convert() with the row's data index. Clicks on a row, or on a
 * view in it, go to the listeners with the holder, the item and its data index.
 */
public abstract class CommonBaseAdapter<T> extends EmptyAwareAdapter<T> {
    private OnItemClickListener<T> itemClickListener;
    private final SparseArray<OnItemChildClickListener<T>> childClickListeners = new SparseArray<>();

    public CommonBaseAdapter(Context context) {
        super(context);
    }

    public CommonBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    protected abstract void convert(ViewHolder2 holder, T data, int position);

    protected abstract int getItemLayoutId(int viewType);

    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isCommonItemView(viewType)) {
            return ViewHolder2.create(parent.getContext(), getItemLayoutId(viewType), parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void bindCommonItem(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder2 viewHolder = (ViewHolder2) holder;
        convert(viewHolder, mDatas.get(position), position);
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(v -> {
                int index = viewHolder.getAdapterPosition() - getHeaderCount();
                if (itemClickListener != null && index >= 0 && index < mDatas.size()) {
                    itemClickListener.onItemClick(viewHolder, mDatas.get(index), index);
                }
            });
        }
        for (int i = 0; i < childClickListeners.size(); i++) {
            // rows of another view type may lack the child (e.g. only the coach row has its chat button)
            if (viewHolder.itemView.findViewById(childClickListeners.keyAt(i)) == null) {
                continue;
            }
            final OnItemChildClickListener<T> listener = childClickListeners.valueAt(i);
            viewHolder.setOnClickListener(childClickListeners.keyAt(i), v -> {
                int index = viewHolder.getAdapterPosition() - getHeaderCount();
                if (index >= 0 && index < mDatas.size()) {
                    listener.onItemChildClick(viewHolder, mDatas.get(index), index);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(int viewId, OnItemChildClickListener<T> listener) {
        childClickListeners.put(viewId, listener);
    }
}
