/*
 * Flattens a list of groups into RecyclerView rows: each group gives one header row of view type
 * 0, followed by its children as rows of type 1. A collapsed group with more children than
 * previewCount shows only that many. getItemCount and getItemStatus walk groups and expandStates
 * in the same order, and getItemStatus maps a flat position to a group index, a child index and a
 * view type. Binding, view types and item ids all go through that mapping. A header tap (only when
 * expandable is set) or a tap on a sub row's "more" view flips one group's flag in expandStates,
 * then notifies the RecyclerView of the rows inserted or removed. Subclasses create and fill
 * holders through the abstract hooks, and setDefaultExpand must be called before setGroups to
 * affect the new groups.
 */
package com.beltenor.xzccparent.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.xzccparent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description  二级折叠表的adapter类 <br>
 * @param <GVH> 一级条目的ViewHolder
 * @param <SVH> 二级条目的ViewHolder
 */
public abstract class SecondaryListAdapter<GVH, SVH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Raw list of ItemGroup that setGroups replaces wholesale; each entry's index is the group
     * index passed to every hook.
     */
    private List<ItemGroup> groups = new ArrayList<>();
    /**
     * One flag per group at the same index, true meaning expanded; getItemStatus walks only as
     * many groups as there are flags here.
     */
    protected List<Boolean> expandStates = new ArrayList<>();
    protected boolean expandable; //可以折叠（展开）
    protected boolean defaultExpand; //默认折叠（展开）状态
    /**
     * With 0, a collapsed group shows its header alone.
     */
    protected int previewCount = 0; //预览的子条目数量
    protected Map<String, BaseViewHolder> holderCache = new HashMap<>();


    /**
     * Clears and refills groups and rebuilds expandStates from defaultExpand before calling
     * notifyDataSetChanged, so the redraw already sees one flag per new group. A null data fails
     * in addAll after groups was cleared.
     */
    private void replaceGroups(List data) {
        groups.clear();
        groups.addAll(data);
        resetExpandStates(expandStates);
        notifyDataSetChanged();
    }

    /**
     * Reads groups.size(), so groups must already hold the new data; every group restarts in the
     * defaultExpand state, and earlier toggles are lost.
     */
    protected void resetExpandStates(List<Boolean> expandStates) {
        expandStates.clear();
        for (int i = 0; i < groups.size(); i++) {
            expandStates.add(defaultExpand);
        }
    }

    public void setGroups(List data) {
        replaceGroups(data);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemStatus status = getItemStatus(position);
        ItemGroup group = groups.get(status.getGroupItemIndex());
        // Header row: the listener captures this bind's status, group and holder.
        if (status.getViewType() == 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Header taps do nothing unless expandable is set.
                    if (expandable) {
                        int index = status.getGroupItemIndex();
                        // Expanding: the hook gets the old state false, and the flag is set before
                        // the notify so the RecyclerView's recount includes the new rows. The
                        // range starts after the header and its preview rows: a header at adapter
                        // position 4 with previewCount 2 and 5 children inserts 3 rows from
                        // position 7.
                        if (!expandStates.get(index)) {
                            onGroupToggled(false, (GVH) holder, index);
                            expandStates.set(index, true);
                            if (group.getItems() != null)
                                notifyItemRangeInserted(holder.getAdapterPosition() + previewCount + 1, group.getItems().size() - previewCount);
                        } else {
                            // Collapsing removes that same range: with the numbers above, 3 rows
                            // from position 7, leaving the two preview rows.
                            onGroupToggled(true, (GVH) holder, index);
                            expandStates.set(index, false);
                            if (group.getItems() != null)
                                notifyItemRangeRemoved(holder.getAdapterPosition() + previewCount + 1, group.getItems().size() - previewCount);
                        }
                    }
                }
            });
            bindGroupHeader(holder, status.getGroupItemIndex(), position);
        } else if (status.getViewType() == 1) {
            // Sub row: decides whether this row carries the "more" view and its dividers.
            int index = status.getGroupItemIndex();
            List<ItemGroup> itemGroups = groups.get(index).getItems();
            // Only a group with more children than previewCount can show "more".
            if (itemGroups != null && itemGroups.size() > previewCount) {
                // 计算当前组最后一个预览条目的位置
                int temp = 0;
                // temp adds the header plus min(previewCount, size) for each collapsed group up to
                // and including index; other groups add the header plus all their children. With groups of 5 and 3
                // children, previewCount 2 and both collapsed, temp is 6 for group 1, so position
                // 5 is its last preview row.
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
                // The label carries the hidden count: 5 children with previewCount 2 give 3.
                if (position == temp - 1) {
                    TextView tv_more = (TextView) holder.findView(R.id.tv_more);
                    tv_more.setText("展开更多" + (itemGroups.size() - previewCount) + "条回复");
                }
                // Holders are recycled, so these visibilities are reset on each bind. All three
                // are hidden unless the group is collapsed and this is its last preview row; in
                // that case tv_more and v_divider2 are shown and v_divider3 is left as it was.
                if (expandStates.get(index) || position != temp - 1) {
                    holder.setVisibility2(R.id.tv_more, View.GONE);
                    holder.setVisibility2(R.id.v_divider2, View.GONE);
                    holder.setVisibility2(R.id.v_divider3, View.GONE);
                } else {
                    holder.setVisibility2(R.id.tv_more, View.VISIBLE);
                    holder.setVisibility2(R.id.v_divider2, View.VISIBLE);
                }
            } else {
                // Groups with no children past the preview hide all three views.
                holder.setVisibility2(R.id.tv_more, View.GONE);
                holder.setVisibility2(R.id.v_divider2, View.GONE);
                holder.setVisibility2(R.id.v_divider3, View.GONE);
            }
            // The click reports the group and child indices computed at this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubItemClick((SVH) holder, status.getGroupItemIndex(), status.getSubItemIndex());
                }
            });
            // position here is the flat adapter position.
            bindSubItem(holder, status.getGroupItemIndex(), status.getSubItemIndex(), position);

            // Tapping "more" hides it and the dividers at once, then toggles this row's group with
            // the same flag and callback as a header click. The range starts right after this
            // sub row's adapter position.
            View tv_more = holder.findView(R.id.tv_more);
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_more.setVisibility(View.GONE);
                    holder.setVisibility2(R.id.v_divider2, View.GONE);
                    holder.setVisibility2(R.id.v_divider3, View.GONE);
                    // Unlike a header tap, this path toggles even when expandable is false.
                    int index = status.getGroupItemIndex();
                    // onGroupToggled receives this sub row's holder, cast to GVH.
                    if (!expandStates.get(index)) {
                        onGroupToggled(false, (GVH) holder, index);
                        expandStates.set(index, true);
                        if (group.getItems() != null)
                            notifyItemRangeInserted(holder.getAdapterPosition() + 1, group.getItems().size() - previewCount);
                    } else {
                        onGroupToggled(true, (GVH) holder, index);
                        expandStates.set(index, false);
                        if (group.getItems() != null)
                            notifyItemRangeRemoved(holder.getAdapterPosition() + 1, group.getItems().size() - previewCount);
                    }
                }
            });

        }
    }

    /**
     * Sums one header per group plus previewCount children when the group is collapsed and has
     * more than that, else all its children, with none for a null child list. Example: groups of 5
     * and 3 children, previewCount 2, both collapsed, give 3 + 3 = 6; expanding the first gives 6
     * + 3 = 9.
     */
    @Override
    public final int getItemCount() {
        // Returns 0 before setGroups, or after it was given an empty list.
        if (expandStates.size() == 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            List<ItemGroup> itemGroups = groups.get(i).getItems();
            int itemCount;
            // A group with no flag at its index counts as expanded.
            if (expandStates.size() > i && !expandStates.get(i) && itemGroups != null && previewCount < itemGroups.size()) {
                itemCount = previewCount;
            } else {
                itemCount = itemGroups != null ? itemGroups.size() : 0;
            }
            count += itemCount + 1;
        }
        return count;
    }

    /**
     * 一级条目返回组下标，二级条目返回子条目下标
     */
    @Override
    public long getItemId(int position) {
        ItemStatus status = getItemStatus(position);
        if (status.getViewType() == 0) {
            return status.getGroupItemIndex();
        } else if (status.getViewType() == 1) {
            return status.getSubItemIndex();
        }
        return super.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        ItemStatus status = getItemStatus(position);
        return status.getViewType();
    }

    /**
     * offset holds the flat position of group i's header, and each pass adds that group's visible
     * rows. Example with groups of 5 and 3 children, previewCount 2, both collapsed: position 5
     * passes group 0 (offset 3), then group 1 moves offset to 6, so it is child 5 + 2 - 6 = 1 of
     * group 1.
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
                // For a header, subItemIndex holds its offset plus its child count, not a child
                // index.
                status.setSubItemIndex(group != null && group.getItems() != null ? offset + group.getItems().size() : offset);
                break;
            }
            boolean newIndex = position > offset;
            int tempOffset;
            // Same visible-row rule as getItemCount: header plus previewCount for a collapsed
            // group past the preview, else header plus all children, or the header alone when
            // items is null.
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
                    // offset is now one past the group's last visible row, so counting back by the
                    // visible child count gives the child index: offset 3, previewCount 2 and
                    // position 1 give 0.
                    status.setSubItemIndex(position + previewCount - offset);
                } else {
                    // With every child shown, the count back uses the full size: position 3 of an
                    // expanded 5-child group ending at offset 6 gives 2.
                    status.setSubItemIndex(position + group.items.size() - offset);
                }
                break;
            }
        }
        // A position past the last row leaves the defaults: group 0, view type 0, subItemIndex -1.
        return status;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types other than 0 and 1 give a null holder.
        BaseViewHolder holder = null;
        if (viewType == 0) {
            holder = createGroupViewHolder(parent);
        } else if (viewType == 1) {
            holder = createSubViewHolder(parent);
        }
        return holder;
    }

    public abstract void bindGroupHeader(BaseViewHolder holder, int groupIndex, int position);

    /**
     * state is the group's flag before the tap, false when it is about to expand and true when
     * about to collapse; the hook runs before the flag changes and before the notify.
     */
    public abstract void onGroupToggled(Boolean state, GVH holder, int index);

    /**
     * index1 is the group index, index2 the child index within it, and position the flat adapter
     * position.
     */
    public abstract void bindSubItem(BaseViewHolder holder, int index1, int index2, int position);

    public abstract void onSubItemClick(SVH holder, int index1, int index2);

    public abstract BaseViewHolder createGroupViewHolder(ViewGroup parent);

    public abstract BaseViewHolder createSubViewHolder(ViewGroup parent);

    /**
     * Gates header taps only; the "more" view toggles regardless.
     */
    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    /**
     * Only resetExpandStates reads it, so a change takes effect on the next setGroups.
     */
    public void setDefaultExpand(boolean defaultExpand) {
        this.defaultExpand = defaultExpand;
    }

    /**
     * Read on every count and bind, and the setter does not notify, so a change to a shown list
     * needs a data refresh to keep counts and rows in step.
     */
    public void setPreviewCount(int previewCount) {
        this.previewCount = previewCount;
    }

    /**
     * A key with its child list; a null list counts as a group with no children.
     */
    public static final class ItemGroup<K, V> {
        private K key;
        private List<V> items;

        public ItemGroup(K key, List<V> items) {
            this.key = key;
            this.items = items;
        }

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
