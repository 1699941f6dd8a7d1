package com.beltenor.xzccparent.adapter.listener;

/**
 * Stand-in for the list library's load-more listener (not in the checkout), as the older
 * BaseAdapter names it: called when the list wants its next page.
 */
public interface LoadMoreListener {
    void onLoadMore(boolean isReload);
}
