/*
 * Maps adapter rows to group headers and child rows inside BaseAdapter2's list, using the same
 * header, preview and toggle rules as SecondaryListAdapter. getItemCount picks one of three
 * shapes: a single empty or error row, a paged count taken from data, or the group rows plus list
 * headers and footers. getItemViewType, onCreateViewHolder and onBindViewHolder hand rows that
 * BaseAdapter2 owns back to it. They subtract getHeaderCount before calling getItemStatus, so
 * hooks receive positions relative to the first group header. groups and expandStates have no
 * initializer here and must be assigned before the first non-paged, non-empty count.
 */
package com.beltenor.xzccparent.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltenor.baselib.adapter.recyclerviewAdapter.BaseAdapter2;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.xzccparent.R;

import java.util.List;
import java.util.Map;

/**
 * Description  二级折叠表的adapter类  <br>
 *
 * @param <GVH> 一级条目的ViewHolder
 * @param <SVH> 二级条目的ViewHolder
 */
public abstract class SecondaryListAdapter2<GVH, SVH extends BaseViewHolder> extends BaseAdapter2<SVH> {
    /**
     * Uses the same row layout as SecondaryListAdapter, but is built on BaseAdapter2. That base
     * adds list headers, footers, an empty or error view and paging around the group rows.
     */
    // The subclass fills groups and expandStates, one flag per group at the same index.
    protected List<ItemGroup> groups;
    /**
     * Read for every group in the non-paged count, which, unlike SecondaryListAdapter, has no
     * guard for a group missing its flag.
     */
    protected List<Boolean> expandStates;
    protected boolean expandable; //可以折叠（展开）

    protected int previewCount; //预览的子条目数量
    protected Map<String, BaseViewHolder> holderCache;


    @Override
    public final int getItemCount() {
        // The empty or error row replaces everything when data is empty and either an empty view
        // is set and shown or an error view is set.
        boolean showEmpty = (data.isEmpty() && ((emptyView != null && isShowEmptyView()) || errorView != null));
        if (showEmpty) {
            return 1;
        } else {
            // Paged mode counts data, not groups. If data exceeds pageSize * pageNum, it shows
            // that many rows plus headers and footers and sets fullPage; otherwise it shows
            // data.size() plus headers, with no footers. Example: pageSize 10, pageNum 2 and 25
            // items give 20 rows plus headers and footers.
            if (pageSize != -1) {
                if (data.size() > pageSize * pageNum) {
                    fullPage = true;
                    return pageSize * pageNum + getFooterViewCount() + getHeaderCount();
                }
                fullPage = false;
                return data.size() + getHeaderCount();
            }
            // Non-paged: the group rows are added to headers and footers. Example: one header, one
            // footer, and groups of 5 and 3 children with previewCount 2, both collapsed, give 2 +
            // 3 + 3 = 8.
            fullPage = true;
            int count = getFooterViewCount() + getHeaderCount();
            // Returns 0 rather than count, so list headers and footers vanish too while
            // expandStates is empty.
            if (expandStates.size() == 0) {
                return 0;
            }
            for (int i = 0; i < groups.size(); i++) {
                List<ItemGroup> itemGroups = groups.get(i).getItems();
                count += (!expandStates.get(i) && itemGroups != null && previewCount < itemGroups.size() ? previewCount : (itemGroups != null ? itemGroups.size() : 0)) + 1;
            }
            return count;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // The empty or error row, list headers and footers keep BaseAdapter2's types; BaseAdapter2
        // counts the same footers after its own data rows.
        boolean showEmpty = (data.isEmpty() && ((emptyView != null && isShowEmptyView()) || errorView != null));
        if (showEmpty || position < getHeaderCount()) {
            return super.getItemViewType(position);
        }
        // A footer row is shifted by the difference of the two counts to its slot in
        // BaseAdapter2's own count: if this adapter counts 8 rows and BaseAdapter2 counts 12, row
        // 7 is asked of the base as 11.
        if (position >= getItemCount() - getFooterViewCount()) {
            return super.getItemViewType(position + super.getItemCount() - getItemCount());
        }
        // Group rows are looked up relative to the first group header.
        ItemStatus status = getItemStatus(position - getHeaderCount());
        return status.getViewType();
    }

    /**
     * Walks groups over header-shifted positions: offset is group i's header position, and a child
     * index is counted back from one past the group's last visible row. Example: groups of 4 and 2
     * children, previewCount 1, first expanded: position 5 is the header of group 1, and position
     * 6 is its child 0 (6 + 1 - 7).
     */
    protected ItemStatus getItemStatus(int position) {
        int offset = 0;
        ItemStatus status = new ItemStatus();
        for (int i = 0; i < expandStates.size(); i++) {
            ItemGroup group = groups.get(i);
            // Only a negative position reaches this, on the first pass.
            if (position < offset) {
                throw new RuntimeException("position < 0 error");
            }
            if (position == offset) {
                status.setGroupItemIndex(i);
                status.setViewType(0);
                // For a header, subItemIndex holds offset plus child count rather than a child
                // index.
                status.setSubItemIndex(group != null && group.getItems() != null ? offset + group.getItems().size() : offset);
                break;
            }
            boolean newIndex = position > offset;
            int tempOffset;
            // A null items list makes the group a single row, its header.
            if (!expandStates.get(i) && group != null && group.items != null && group.items.size() > previewCount) { // 未展开并且有超出预览个数后
                tempOffset = previewCount + 1;
            } else {
                tempOffset = group.items != null ? group.items.size() + 1 : 1;
            }
            offset = offset + tempOffset;
            if (position < offset && newIndex) {
                status.setGroupItemIndex(i);
                status.setViewType(1);
                if (!expandStates.get(i) && group != null && group.items.size() > previewCount) {
                    status.setSubItemIndex(position + previewCount - offset);
                } else {
                    // Expanded groups count back from the full child count.
                    status.setSubItemIndex(position + group.items.size() - offset);
                }
                break;
            }
        }
        // A position past the last group row returns the defaults: group 0, type 0, subItemIndex
        // -1.
        return status;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position0) {
        // Rows whose type isCommonItemView rejects are not bound here.
        if (!isCommonItemView(holder.getItemViewType())) {
            return;
        }
        // Hooks receive this header-shifted position, not the adapter position.
        int position = position0 - getHeaderCount();
        final BaseViewHolder viewHolder = (BaseViewHolder) holder;
        ItemStatus status = getItemStatus(position);
        // group is captured for the listeners below.
        final ItemGroup group = groups.get(status.getGroupItemIndex());
        if (status.getViewType() == 0) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Header taps do nothing unless expandable is set.
                    if (expandable) {
                        int index = status.getGroupItemIndex();
                        // The flag changes before the notify so the recount includes the new rows.
                        // getAdapterPosition includes list headers, so the range is in adapter
                        // positions: a header at 4 with previewCount 2 and 5 children inserts 3
                        // rows from 7.
                        if (!expandStates.get(index)) {
                            onGroupToggled(false, (GVH) viewHolder, index);
                            expandStates.set(index, true);
                            if (group.getItems() != null)
                                notifyItemRangeInserted(viewHolder.getAdapterPosition() + previewCount + 1, group.getItems().size() - previewCount);
                        } else {
                            // Collapsing removes that same range, leaving the preview rows.
                            onGroupToggled(true, (GVH) viewHolder, index);
                            expandStates.set(index, false);
                            if (group.getItems() != null)
                                notifyItemRangeRemoved(viewHolder.getAdapterPosition() + previewCount + 1, group.getItems().size() - previewCount);
                        }
                    }
                }
            });
            bindGroupHeader(viewHolder, status.getGroupItemIndex(), position);
        } else if (status.getViewType() == 1) {
            int index = status.getGroupItemIndex();
            List<ItemGroup> itemGroups = groups.get(index).getItems();
            // Only groups with more children than previewCount can carry "more"; temp below uses
            // the same header-shifted positions as position.
            if (itemGroups != null && itemGroups.size() > previewCount) {
                // 计算当前组最后一个预览条目的位置
                int temp = 0;
                for (int i = 0; i < groups.size(); i++) {
                    if (index >= i) {
                        List<ItemGroup> _itemGroups = groups.get(i).getItems();
                        if (_itemGroups == null) {
                            temp = temp + 1;
                        } else {
                            temp = temp + (!expandStates.get(i) && previewCount < _itemGroups.size() ? previewCount : _itemGroups.size()) + 1;
                        }
                    }
                }
                // temp sums the header and visible child rows of each group up to index.
                // Position temp - 1 is then taken as this group's last preview row.
                if (position == temp - 1) {
                    // The label carries the hidden count, such as 3 for 5 children with
                    // previewCount 2.
                    TextView tv_more = (TextView) viewHolder.findView(R.id.tv_more);
                    tv_more.setText("展开更多" + (itemGroups.size() - previewCount) + "条回复");
                }
                // Recycled holders get these visibilities reset on each bind; when "more" is
                // shown, v_divider3 is left as it was.
                if (expandStates.get(index) || position != temp - 1) {
                    viewHolder.setVisibility2(R.id.tv_more, View.GONE);
                    viewHolder.setVisibility2(R.id.v_divider2, View.GONE);
                    viewHolder.setVisibility2(R.id.v_divider3, View.GONE);
                } else {
                    viewHolder.setVisibility2(R.id.tv_more, View.VISIBLE);
                    viewHolder.setVisibility2(R.id.v_divider2, View.VISIBLE);
                }
            } else {
                viewHolder.setVisibility2(R.id.tv_more, View.GONE);
                viewHolder.setVisibility2(R.id.v_divider2, View.GONE);
                viewHolder.setVisibility2(R.id.v_divider3, View.GONE);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The indices come from this bind's status.
                    onSubItemClick((SVH) viewHolder, status.getGroupItemIndex(), status.getSubItemIndex());
                }
            });
            bindSubItem(viewHolder, status.getGroupItemIndex(), status.getSubItemIndex(), position);

            // Tapping "more" hides it and both dividers at once, then toggles this group like a
            // header click. The range starts right after this sub row.
            View tv_more = viewHolder.findView(R.id.tv_more);
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_more.setVisibility(View.GONE);
                    viewHolder.setVisibility2(R.id.v_divider2, View.GONE);
                    viewHolder.setVisibility2(R.id.v_divider3, View.GONE);
                    // This path toggles even when expandable is false, and onGroupToggled receives
                    // the sub row's holder cast to GVH.
                    int index = status.getGroupItemIndex();
                    if (!expandStates.get(index)) {
                        onGroupToggled(false, (GVH) viewHolder, index);
                        expandStates.set(index, true);
                        if (group.getItems() != null)
                            notifyItemRangeInserted(viewHolder.getAdapterPosition() + 1, group.getItems().size() - previewCount);
                    } else {
                        onGroupToggled(true, (GVH) viewHolder, index);
                        expandStates.set(index, false);
                        if (group.getItems() != null)
                            notifyItemRangeRemoved(viewHolder.getAdapterPosition() + 1, group.getItems().size() - previewCount);
                    }
                }
            });

        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types that isCommonItemView accepts go to the subclass factories for 0 and 1, and any
        // other such type yields null; BaseAdapter2 creates the rest.
        if (isCommonItemView(viewType)) {
            BaseViewHolder holder = null;
            if (viewType == 0) {
                holder = createGroupViewHolder(parent);
            } else if (viewType == 1) {
                holder = createSubViewHolder(parent);
            }
            return holder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * position is header-shifted, as for bindSubItem.
     */
    public abstract void bindGroupHeader(BaseViewHolder holder, int groupIndex, int position);

    /**
     * state is the flag before the tap, false when expanding; the hook runs before the flag
     * changes and before the notify.
     */
    public abstract void onGroupToggled(Boolean state, GVH holder, int index);

    /**
     * index1 is the group index and index2 the child index within that group.
     */
    public abstract void bindSubItem(BaseViewHolder holder, int index1, int index2, int position);

    public abstract void onSubItemClick(SVH holder, int index1, int index2);

    public abstract BaseViewHolder createGroupViewHolder(ViewGroup parent);

    public abstract BaseViewHolder createSubViewHolder(ViewGroup parent);


    /**
     * Declares no constructor or setters; a null items list counts as a group with no children.
     */
    public static final class ItemGroup<K, V> {
        private K key;
        private List<V> items;

        public K getKey() {
            return key;
        }

        public List<V> getItems() {
            return items;
        }
    }


    /**
     * 数据下标
     */
    public static class ItemStatus {
        private int groupItemIndex = 0;
        private int subItemIndex = -1;
        private int viewType; // viewType 一级条目0or二级条目1

        public int getGroupItemIndex() {
            return groupItemIndex;
        }

        public int getSubItemIndex() {
            return subItemIndex;
        }

        public int getViewType() {
            return viewType;
        }

        public void setGroupItemIndex(int groupItemIndex) {
            this.groupItemIndex = groupItemIndex;
        }

        public void setSubItemIndex(int subItemIndex) {
            this.subItemIndex = subItemIndex;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        @Override
        public String toString() {
            return "ItemStatus{" +
                    "viewType=" + viewType +
                    ", groupItemIndex=" + groupItemIndex +
                    ", subItemIndex=" + subItemIndex +
                    '}';
        }
    }
}
