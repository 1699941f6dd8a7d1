package listener;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;

/**
 * Stand-in for the list library's listener for a click on one view inside a row (not in the
 * checkout); see CommonBaseAdapter.setOnItemChildClickListener. position is the data index.
 */
public interface OnItemChildClickListener<T> {
    void onItemChildClick(ViewHolder2 holder, T data, int position);
}
