package com.beltenor.xzccparent.adapter.recyclerviewAdapter;

import android.view.View;

/**
 * Stand-in for the list library's RecyclerViewHolder (not in the checkout): the holder type that
 * OnRecyclerItemClickListener hands out. CommonBaseAdapter's rows are ViewHolder2, a subclass.
 */
public class RecyclerViewHolder extends BaseViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
