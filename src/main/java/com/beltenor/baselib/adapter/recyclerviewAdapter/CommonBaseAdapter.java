package com.beltenor.baselib.adapter.recyclerviewAdapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.baselib.adapter.listener.OnItemClickListener;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;

import java.util.List;

/**
 * Stand-in for baselib's CommonBaseAdapter (not in the checkout): like the app's CommonBaseAdapter,
 * but rows are BaseViewHolder. One row layout per view type (getItemLayoutId), bound by convert()
 * with the row's data index; a row click goes to the listener with the item and its data index.
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter2<T> {
    private OnItemClickListener<T> itemClickListener;

    public CommonBaseAdapter(Context context) {
        super(context);
    }

    public CommonBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    protected abstract void convert(BaseViewHolder holder, T data, int position);

    protected abstract int getItemLayoutId(int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isCommonItemView(viewType)) {
            return BaseViewHolder.create(parent.getContext(), getItemLayoutId(viewType), parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void bindCommonItem(RecyclerView.ViewHolder holder, int position) {
        final BaseViewHolder viewHolder = (BaseViewHolder) holder;
        convert(viewHolder, mDatas.get(position), position);
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(v -> {
                int index = viewHolder.getAdapterPosition() - getHeaderCount();
                if (itemClickListener != null && index >= 0 && index < mDatas.size()) {
                    itemClickListener.onItemClick(viewHolder, mDatas.get(index), index);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }
}
