package com.beltenor.baselib.adapter.recyclerviewAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import listener.OnLoadMoreListener;

/**
 * Stand-in for the list library's base adapter (not in the checkout). Rows, top to bottom:
 * header views, the data rows, then the footer views and the load-more view. When there is no
 * data and the empty view is switched on, the single empty view replaces all of them.
 * <p>
 * Paging: with pageSize set (not -1) only pageSize * pageNum data rows show; footers show only
 * while more rows are held than that (fullPage), or always without paging.
 * <p>
 * Load more: when opened (constructor flag or openAutoLoadMore), scrolling to the load-more row,
 * or PageLoadMore(), calls the OnLoadMoreListener once; the loading view shows until new data
 * arrives (setData / setLoadMoreData) or loadEnd() is called. Otherwise the load-end view shows.
 */
public abstract class BaseAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The type of a plain data row, which the grouped lists test for (e.g. the live replays). */
    private static final int TYPE_COMMON = 100001;
    private static final int TYPE_EMPTY = 100003;
    private static final int TYPE_ERROR = 100004;
    private static final int TYPE_HEADER = 110000;
    private static final int TYPE_FOOTER = 120000;

    protected Context mContext;
    protected List<T> mDatas;
    /** The same list as mDatas, under the name the grouped adapters use. */
    protected List<T> data;

    protected View emptyView;
    /** Shown instead of the empty view when set; nothing in the app sets it. */
    protected View errorView;
    private boolean showEmptyView;
    private boolean showHeaderView = true;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    protected int pageSize = -1;
    protected int pageNum = 1;
    protected boolean fullPage;

    private boolean openLoadMore;
    protected boolean isLoading;
    private boolean loadEnded;
    private View loadingView;
    private View loadEndView;
    private OnLoadMoreListener loadMoreListener;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * For adapters that never use mContext (the grouped lists).
     */
    protected BaseAdapter2() {
        this(null, null, false);
    }

    public BaseAdapter2(Context context) {
        this(context, null, false);
    }

    /**
     * The list passed in is kept and changed by setData and the like, not copied.
     */
    public BaseAdapter2(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        data = mDatas;
        openLoadMore = isOpenLoadMore;
    }

    /**
     * View type of the data row at a data index; subclasses with several row layouts override it.
     */
    protected int getViewType(int position, T item) {
        return TYPE_COMMON;
    }

    /**
     * False for the types of header, footer, empty and error rows.
     */
    public boolean isCommonItemView(int viewType) {
        return viewType < TYPE_EMPTY || viewType >= TYPE_FOOTER + 10000;
    }

    /**
     * Binds the data row at a data index; the common adapters call convert() from here.
     */
    protected void bindCommonItem(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Holder for header, footer, empty and error rows.
     */
    protected BaseViewHolder createHolder(View itemView) {
        return BaseViewHolder.create(itemView);
    }

    private boolean isEmptyRowShown() {
        return mDatas.isEmpty() && ((emptyView != null && showEmptyView) || errorView != null);
    }

    private int shownDataCount() {
        if (pageSize != -1 && mDatas.size() > pageSize * pageNum) {
            fullPage = true;
            return pageSize * pageNum;
        }
        fullPage = pageSize == -1;
        return mDatas.size();
    }

    /**
     * Footer views plus the load-more view (unless it is one of the footer views). None while
     * there is no data, or while a page size is set and all rows fit.
     */
    private List<View> footerRows() {
        List<View> rows = new ArrayList<>();
        shownDataCount();
        if (mDatas.isEmpty() || !fullPage) {
            return rows;
        }
        rows.addAll(footerViews);
        View loadMoreView = getLoadMoreView();
        if (loadMoreView != null && !rows.contains(loadMoreView)) {
            rows.add(loadMoreView);
        }
        return rows;
    }

    private View getLoadMoreView() {
        if (!openLoadMore) {
            return null;
        }
        return isLoading ? loadingView : loadEndView;
    }

    @Override
    public int getItemCount() {
        if (isEmptyRowShown()) {
            return 1;
        }
        return getHeaderCount() + shownDataCount() + getFooterViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyRowShown()) {
            return errorView != null ? TYPE_ERROR : TYPE_EMPTY;
        }
        int headers = getHeaderCount();
        if (position < headers) {
            return TYPE_HEADER + position;
        }
        int index = position - headers;
        int shown = shownDataCount();
        if (index < shown) {
            return getViewType(index, mDatas.get(index));
        }
        return TYPE_FOOTER + index - shown;
    }

    public int getHeaderCount() {
        return showHeaderView ? headerViews.size() : 0;
    }

    public int getFooterViewCount() {
        return footerRows().size();
    }

    /**
     * Header, footer, empty and error rows get a holder around an empty frame; the view itself
     * is put into it on bind. Data rows are created by the common adapters.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return createHolder(frame);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (isCommonItemView(viewType)) {
            bindCommonItem(holder, position - getHeaderCount());
            return;
        }
        View view;
        if (viewType == TYPE_EMPTY) {
            view = emptyView;
        } else if (viewType == TYPE_ERROR) {
            view = errorView;
        } else if (viewType < TYPE_FOOTER) {
            view = headerViews.get(viewType - TYPE_HEADER);
        } else {
            view = footerRows().get(viewType - TYPE_FOOTER);
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        if (view.getParent() == frame) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.removeAllViews();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (viewType == TYPE_EMPTY || viewType == TYPE_ERROR) {
            // The frame takes the empty view's own size, e.g. a fixed height.
            frame.getLayoutParams().height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        frame.addView(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isCommonItemView(getItemViewType(position)) ? 1 : grid.getSpanCount();
                }
            });
        }
        startLoadMore(recyclerView, manager);
    }

    public void addHeaderView(View view) {
        if (!headerViews.contains(view)) {
            headerViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (!footerViews.contains(view)) {
            footerViews.add(view);
            notifyDataSetChanged();
        }
    }

    /**
     * Shows or hides the header rows; the caller refreshes the list.
     */
    public void isShowHeaderView(boolean show) {
        showHeaderView = show;
    }

    public void setEmptyView(View view) {
        emptyView = view;
    }

    /**
     * Drops all data and shows the empty view and nothing else. Does nothing when no empty view
     * is set.
     */
    public void showEmptyView() {
        if (emptyView == null) {
            return;
        }
        mDatas.clear();
        showHeaderView = false;
        showEmptyView = true;
        isLoading = false;
        notifyDataSetChanged();
    }

    /**
     * Switches the empty view on or off for whenever the data is empty.
     */
    public void showEmptyView(boolean show) {
        showEmptyView = show;
        notifyDataSetChanged();
    }

    public void setShowEmptyView(boolean show) {
        showEmptyView = show;
    }

    public boolean isShowEmptyView() {
        return showEmptyView;
    }

    /**
     * Replaces the data and shows headers again; the empty view stays switched as it was, so an
     * empty list with it on shows it (e.g. an empty status tab of the after-sales progress).
     * Null is ignored.
     */
    public void setData(List<T> list) {
        if (list == null) {
            return;
        }
        // The list the adapter was built with may be passed again: clearing it would empty both.
        if (list != mDatas) {
            mDatas.clear();
            mDatas.addAll(list);
        }
        showHeaderView = true;
        isLoading = false;
        notifyDataSetChanged();
    }

    public void setNewData(List<T> list) {
        setData(list);
    }

    public void setData2(List<T> list) {
        setData(list);
    }

    /**
     * Appends a loaded page and ends the loading state. Null is ignored.
     */
    public void setLoadMoreData(List<T> list) {
        if (list == null) {
            return;
        }
        mDatas.addAll(list);
        isLoading = false;
        notifyDataSetChanged();
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Drops the data and starts load-more over (not loading, not ended, first page).
     */
    public void reset() {
        mDatas.clear();
        isLoading = false;
        loadEnded = false;
        pageNum = 1;
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return mDatas.size();
    }

    public List<T> getAllData() {
        return mDatas;
    }

    public List<T> getData() {
        return mDatas;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageNum = pageIndex;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadingView(View view) {
        loadingView = view;
    }

    public void setLoadingView(int layoutId) {
        loadingView = View.inflate(mContext, layoutId, null);
    }

    public void setLoadEndView(View view) {
        loadEndView = view;
    }

    /**
     * No more pages: load-more is not called again until reset().
     */
    public void loadEnd() {
        loadEnded = true;
        isLoading = false;
        notifyDataSetChanged();
    }

    public void openAutoLoadMore() {
        openLoadMore = true;
    }

    /**
     * Watches the list's scrolling: when the user scrolls the load-more row into view, the next
     * page is requested. Attaching again replaces the earlier watcher.
     */
    public void startLoadMore(final RecyclerView recyclerView, final RecyclerView.LayoutManager layoutManager) {
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy <= 0 && dx <= 0 || !(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                if (last == getItemCount() - 1 && getLoadMoreView() != null) {
                    // Adapter changes are not allowed inside a scroll callback.
                    view.post(BaseAdapter2.this::PageLoadMore);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Requests the next page now (e.g. a tap on the footer), unless one is loading or paging has
     * ended.
     */
    public void PageLoadMore() {
        if (loadMoreListener == null || isLoading || loadEnded || mDatas.isEmpty()) {
            return;
        }
        isLoading = true;
        notifyDataSetChanged();
        loadMoreListener.onLoadMore(false);
    }
}
