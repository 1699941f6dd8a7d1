/*
 * Paged RecyclerView adapter that puts header views, a shared footer container and the subclass's
 * data rows in one position space, and replaces the whole list with a single empty, error or blank
 * cell when there is no data. getItemCount sets hasMore as a side effect, and isFooterPosition,
 * getItemViewType and the span rules read it, so positions depend on the last count taken. A
 * scroll listener added at attach time watches for the last position becoming visible and, using
 * loadingMore and autoLoad, either shows the loading view in the footer or calls the
 * LoadMoreListener. With pageSize set, only pageSize * pageCount items show until nextPage raises
 * the cap.
 */
package com.beltenor.xzccparent.adapter.recyclerviewAdapter;

import android.content.Context;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.beltenor.xzccparent.adapter.listener.LoadMoreListener;
import com.beltenor.xzccparent.utils.PositionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved view types for the cover (empty), blank, footer and error cells; isDataViewType
     * keeps subclass types away from these and from 200000 and above.
     */
    private static final int COVER_VIEW = 100003;
    private static final int NO_MORE_VIEW = 100004;
    private static final int TYPE_FOOTER = 100002;
    private static final int ERROR_VIEW = 100005;
    /**
     * Updated by getItemCount, except in the single-cell case: true while paging hides items or
     * paging is off, false once every item fits under the cap.
     */
    private boolean hasMore;
    private boolean autoLoad;
    /**
     * Set on the first arrival at the last position and on any scroll short of it; the idle-scroll
     * handler starts a load only while it is true.
     */
    private boolean loadingMore;
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat();
    protected Context context;
    private List<T> items;
    /**
     * -1 turns paging off; any other value caps the shown items at pageSize * pageCount.
     */
    private int pageSize = -1;
    private boolean footerVisible;
    private int pageCount = 1;
    private LoadMoreListener loadMoreListener;
    private RelativeLayout footerContainer;
    private View loadingView;
    private View loadMoreView;
    private boolean footerEnabled;
    /**
     * Set just before the listener fires; while it stays true, triggerLoadMore does nothing.
     */
    protected boolean loadTriggered;
    private boolean headerEnabled = true;
    private View emptyView;
    private View errorView;
    private boolean loadingDisabled;

    protected abstract int getViewType(int position, T item);

    /**
     * A null list is replaced with a new empty one; otherwise the caller's list is kept, and
     * clearItems and setItems change it in place.
     */
    public BaseAdapter(Context context, List<T> items, boolean footerEnabled) {
        this.context = context;
        this.items = items == null ? new ArrayList<T>() : items;
        this.footerEnabled = footerEnabled;
    }

    private void clearFooter() {
        footerContainer.removeAllViews();
    }

    private void triggerLoadMore() {
        if (loadingDisabled) {
            return;
        }
        // Loads only while the footer's first child is loadMoreView.
        if (footerContainer.getChildAt(0) == loadMoreView) {
            if (!loadTriggered) {
                if (loadMoreListener != null) {
                    // Set before calling out, so a second trigger during onLoadMore is ignored.
                    loadTriggered = true;
                    loadMoreListener.onLoadMore(false);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no items, either an error view or an empty view while footerVisible makes the list
        // exactly one cell, regardless of headers and paging.
        if (items.isEmpty() && ((emptyView != null && getFooterVisible()) || errorView != null)) {
            return 1;
        }
        // Example: pageSize 10, pageCount 1, 25 items, footer on, one header gives 25 > 10, so the
        // count is 10 + 1 + 1 = 12; after two nextPage calls the cap is 30, this test fails, and
        // the count becomes 25 + 1 with no footer.
        if (this.pageSize != -1 && items.size() > this.pageSize * pageCount) {
            hasMore = true;
            return pageSize * pageCount + getFooterCount() + getHeaderCount();
        } else {
            hasMore = false;
        }
        // Paging on with everything shown counts no footer; paging off always counts the footer
        // while items is non-empty.
        if (this.pageSize != -1) {
            return items.size() + getHeaderCount();
        } else {
            hasMore = true;
            return items.size() + getFooterCount() + getHeaderCount();
        }
    }

    protected boolean isDataViewType(int viewType) {
        return viewType != COVER_VIEW
                && viewType != TYPE_FOOTER && viewType != NO_MORE_VIEW && viewType != ERROR_VIEW && viewType < 200000;
    }

    @Override
    public int getItemViewType(int position) {
        // The tests run in the same order as in getItemCount, so when that count is 1, position 0
        // gets the cover or error cell.
        if (items.isEmpty()) {
            if (emptyView != null && getFooterVisible()) {
                return COVER_VIEW;
            } else if (errorView != null) {
                return ERROR_VIEW;
            } else if (headerEnabled && isHeaderPosition(position)) {
                // Header view types are the headerViews keys, which onCreateViewHolder uses to
                // find the view.
                return headerViews.keyAt(position);
            }
            return NO_MORE_VIEW;
        } else {
            if (headerEnabled && isHeaderPosition(position)) {
                return headerViews.keyAt(position);
            } else if (isFooterPosition(position)) {
                return TYPE_FOOTER;
            }
            return getViewType(position - getHeaderCount(), items.get(position - getHeaderCount()));//获取真正的position
        }
    }

    public void enableAutoLoad() {
        this.autoLoad = true;
    }

    /**
     * Does nothing without an empty view; otherwise clearing the items makes getItemCount 1 and
     * position 0 the COVER_VIEW cell.
     */
    public void showEmptyView() {
        if (emptyView != null) {
            setFooterVisible(true);
            clearItems();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // Header and footer rows take the full span count so they stretch across the grid;
            // data rows take one column.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (isFooterPosition(position) | isHeaderPosition(position)) ? gridManager
                            .getSpanCount() : 1;
                }
            });
        }
        // A listener is added only when the footer is enabled and a LoadMoreListener is already
        // set.
        attachScrollListener(recyclerView, layoutManager);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // In staggered grids, the header, the footer and, while footerVisible, every cell span
            // all columns.
            if (isFooterPosition(position) || isHeaderPosition(position) || getFooterVisible()) {
                p.setFullSpan(true);
            } else {
                p.setFullSpan(false);
            }
        }
    }

    protected boolean isFooterPosition(int position) {
        // hasMore comes from an earlier getItemCount call, so a footer position exists only while
        // items are hidden by paging or paging is off.
        return footerEnabled && hasMore && position >= getItemCount() - 1;
    }

    protected boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }


    public void setPageSize(int pagesize) {
        this.pageSize = pagesize;
    }

    public int getFooterCount() {
        // 1 only when the footer is enabled and items is non-empty.
        return (footerEnabled) ? items.isEmpty() ? 0 : 1 : 0;
    }

    protected int getHeaderCount() {
        return (headerEnabled) ? headerViews.size() : 0;
    }

    public boolean getFooterVisible() {
        return footerVisible;
    }

    public void addLoadingView() {
        if (loadingView != null) {
            setFooterView(loadingView);
        } else {
            setFooterView(new View(context));
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header views serve directly as their holders' item views; a view type that is neither a
        // header key nor one of the four reserved types leaves holder null.
        if (headerEnabled && headerViews.get(viewType) != null) {
            return BaseViewHolder.create(headerViews.get(viewType));
        } else {
            BaseViewHolder holder = null;
            switch (viewType) {
                case TYPE_FOOTER:
                    // One footer container backs every footer holder and setFooterView, so a
                    // footer view set before or after holder creation lands in the same container.
                    if (footerContainer == null) {
                        footerContainer = new RelativeLayout(context);
                    }
                    holder = BaseViewHolder.create(footerContainer);
                    break;
                case COVER_VIEW:
                    holder = BaseViewHolder.create(emptyView);
                    break;
                case NO_MORE_VIEW:
                    holder = BaseViewHolder.create(new View(context));
                    break;
                case ERROR_VIEW:
                    holder = BaseViewHolder.create(errorView);
                    break;
            }
            return holder;
        }
    }

    public void clearItems() {
        items.clear();
        // Turning headers off stops the empty list from counting header positions.
        setHeaderEnabled(false);
        notifyDataSetChanged();
    }


    protected List<T> getItems() {
        return items;
    }

    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    public void setHeaderEnabled(boolean enable) {
        this.headerEnabled = enable;
    }

    public void attachScrollListener(RecyclerView view, final RecyclerView.LayoutManager layoutManager) {
        if (footerEnabled && loadMoreListener != null) {
            view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Once loadingMore is set, stopping the scroll with the last position visible
                    // starts the load.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && loadingMore) {
                        int lastVisiblePosition = findLastVisiblePosition(layoutManager);
                        if (lastVisiblePosition + 1 == getItemCount()) {
                            triggerLoadMore();
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastVisiblePosition = findLastVisiblePosition(layoutManager);
                    // findLastVisiblePosition gives -1 for other layout managers, which matches
                    // here only when the count is 0.
                    if (lastVisiblePosition + 1 == getItemCount()) {
                        // No loading while an empty or error view is set, or while headers sit
                        // over an empty list.
                        if (emptyView != null || errorView != null || (headerViews.size() > 0
                                && headerEnabled && items.isEmpty())) {
                            return;
                        }
                        // With autoLoad, reaching the end loads at once; without it, the first
                        // arrival shows the loading view and the load waits for the scroll to go
                        // idle.
                        if (autoLoad && !loadingMore) {
                            triggerLoadMore();
                        } else if (!loadingMore) {
                            addLoadingView();
                            loadingMore = true;
                        }
                    } else {
                        // Scrolling short of the end also sets the flag, so a later arrival at the
                        // end skips both branches above and the load happens in
                        // onScrollStateChanged when scrolling stops.
                        loadingMore = true;
                    }
                }
            });
        }
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
    }

    /**
     * Set before the adapter is attached: attachScrollListener adds the scroll listener only
     * when one is set.
     */
    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void nextPage() {
        // Raising pageCount lifts the cap pageSize * pageCount; it changes nothing while pageSize
        // is -1.
        pageCount++;
        notifyDataSetChanged();
    }

    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
    }

    /**
     * Returns -1 for any manager other than LinearLayoutManager (GridLayoutManager extends it) and
     * StaggeredGridLayoutManager.
     */
    private int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the manager allocate the array, which holds one position per span.
            return PositionUtils.findMaxPosition(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
        }
        return -1;
    }


    public void setFooterView(View view) {
        if (view == null) {
            return;
        }
        if (footerContainer == null) {
            footerContainer = new RelativeLayout(context);
        }
        // Only one footer view is kept: a new one replaces the old, with width matching the
        // container and height wrapping its content.
        clearFooter();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        footerContainer.addView(view, lp);
    }

    /**
     * Null is ignored. The new items are copied into the adapter's own list, and headers and
     * footerVisible are switched off, which leaves empty-view mode.
     */
    public void setItems(List<T> items) {
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        setHeaderEnabled(false);
        setFooterVisible(false);
        notifyDataSetChanged();
    }

}
