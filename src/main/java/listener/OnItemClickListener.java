package listener;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;

/**
 * Stand-in for the list library's row click listener (not in the checkout), used with
 * CommonBaseAdapter. position is the item's index in the adapter's data.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewHolder2 holder, T data, int position);
}
