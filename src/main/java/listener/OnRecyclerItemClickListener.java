package listener;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.RecyclerViewHolder;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;

/**
 * Stand-in for the list library's row click listener typed on RecyclerViewHolder (not in the
 * checkout). It is an OnItemClickListener, so the adapters take it. Callers override either
 * method: the ViewHolder2 one is what the adapter calls, and by default it passes on to the
 * RecyclerViewHolder one.
 */
public interface OnRecyclerItemClickListener<T> extends OnItemClickListener<T> {
    default void onItemClick(RecyclerViewHolder holder, T data, int position) {
    }

    @Override
    default void onItemClick(ViewHolder2 holder, T data, int position) {
        onItemClick((RecyclerViewHolder) holder, data, position);
    }
}
