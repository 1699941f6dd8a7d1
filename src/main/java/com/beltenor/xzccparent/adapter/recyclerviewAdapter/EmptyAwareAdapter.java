package com.beltenor.xzccparent.adapter.recyclerviewAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beltenor.baselib.adapter.recyclerviewAdapter.BaseAdapter2;

import java.util.List;

/**
 * Stand-in for the list library's base adapter as the app's own lists see it (not in the
 * checkout): BaseAdapter2 (headers, footers, empty view, paging, load more) with ViewHolder2
 * rows.
 */
public abstract class EmptyAwareAdapter<T> extends BaseAdapter2<T> {

    public EmptyAwareAdapter(Context context) {
        super(context);
    }

    public EmptyAwareAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected ViewHolder2 createHolder(View itemView) {
        return new ViewHolder2(itemView);
    }

    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return (ViewHolder2) super.onCreateViewHolder(parent, viewType);
    }
}
