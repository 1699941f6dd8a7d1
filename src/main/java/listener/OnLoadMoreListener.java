package listener;

/**
 * Stand-in for the list library's load-more listener (not in the checkout): called when the list
 * wants its next page. The adapters always pass isReload false.
 */
public interface OnLoadMoreListener {
    void onLoadMore(boolean isReload);
}
