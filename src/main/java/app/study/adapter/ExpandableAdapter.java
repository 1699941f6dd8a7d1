/*
 * Flattens a list of groups, each a key with a list of children, into one RecyclerView list in
 * which every group contributes a header row followed by its visible children. A parallel
 * expandStates list holds one flag per group. A collapsed group with more than collapsedCount
 * children shows only its first collapsedCount children. getItemStatus maps a flat position back
 * to a group index, row type and child index, and the count, type, id and bind methods all rely on
 * it. Subclasses create and bind the holders, while taps on a header or on a child's more view
 * flip the group's flag and notify the inserted or removed range.
 */
package app.study.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此List类型要求支持1分组+多子项 广度
 */
public abstract class ExpandableAdapter<GVH, SVH extends ViewHolder2> extends RecyclerView.Adapter<ViewHolder2> {
    /**
     * Holds one flag per group, at the same index as groups; setGroups rebuilds it to
     * defaultExpanded.
     */
    protected List<Boolean> expandStates = new ArrayList<>();
    private List<Group2> groups = new ArrayList<>();
    protected Map<String, ViewHolder2> holders = new HashMap<>();
    /**
     * This is read only when setGroups resets expandStates, so it must be set before setGroups to
     * take effect.
     */
    protected boolean defaultExpanded;
    /**
     * When false, header taps do nothing, but the more view on a child still toggles its group.
     */
    protected boolean expandable;
    /**
     * This is the number of children a collapsed group shows. Only groups with more children than
     * this are shortened, and 0 leaves just the header row.
     */
    protected int collapsedCount = 0;

    /**
     * key为一级分组，items为二级子项列表
     */
    public static final class Group2<K, V> {
        private K key;
        private List<V> items;

        public Group2(K key, List<V> items) {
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
     * Result of getItemStatus: which group a flat position falls in, whether the row is a header
     * or a child, and the child's index. subIndex stays -1 unless it is set.
     */
    public static class ItemStatus {
        private int groupIndex = 0;
        private int subIndex = -1;
        private int viewType;

        public int getGroupIndex() {
            return groupIndex;
        }

        public int getSubIndex() {
            return subIndex;
        }

        public int getViewType() {
            return viewType;
        }

        public void setGroupIndex(int position) { //参数position 等于分组group 的 index
            groupIndex = position;
        }

        public void setSubIndex(int subIndex) {
            this.subIndex = subIndex;
        }

        public void setViewType(int type) {
            this.viewType = type;
        }

        @Override
        public String toString() {
            return "ItemStatus{" +
                    "viewType=" + viewType +
                    ", groupItemIndex=" + groupIndex +
                    ", subItemIndex=" + subIndex +
                    '}';
        }
    }

    //当前分组index为groupIndex， 返回position的条目在当前分组的状态
    //遍历分组, 其中每个分组的所占全局index条目范围为[start, end]= [start, start + size-1]： 分组显示项条目+子项，组内条目全局index有序连续
    //设全局position： 若position==start, 是此分组显示项索引条目; 若position>start && <= end，是此分组的子项条目
    protected ItemStatus getItemStatus(int position) {  //position的坐标体系，即是分组总列表的坐标体系
        ItemStatus itemStatus = new ItemStatus();
        // Walks the groups in order, with dataSetCount as the flat index of the current group's
        // header. The loop is bounded by expandStates, not by groups. Example with collapsedCount
        // 2 and two collapsed groups of 5 children each: group 0 spans 0..2 and group 1 spans
        // 3..5. Position 4 is a child of group 1 with subIndex 4 + 2 - 6 = 0.
        for (int groupIndex = 0, dataSetCount = 0; groupIndex < expandStates.size(); groupIndex++) {
            Group2 gd = groups.get(groupIndex);
            if (position < dataSetCount) { //默认条件position >= 0
                throw new RuntimeException("position < 0 error");
            }
            if (position == dataSetCount) { //组索引项
                itemStatus.setGroupIndex(groupIndex);//参数position 等于分组group 的 index
                itemStatus.setViewType(TYPE_GROUP);
                // For a header, subIndex holds this position plus the group's child count rather
                // than a child index; getItemId uses groupIndex for headers instead.
                int subIndex = gd != null && gd.getItems() != null ? (dataSetCount + gd.getItems().size()) : dataSetCount;
                itemStatus.setSubIndex(subIndex);
                break;
            }
            boolean isChild = position > dataSetCount; // 在当前组范围内 dataSetCount<=组范围<加上当前组的条目长度后
            // A group is shortened only when it is collapsed and has more than collapsedCount
            // children; otherwise all of its children are counted, matching getItemCount.
            if (!expandStates.get(groupIndex) && gd != null && gd.items != null && gd.items.size() > collapsedCount) {
                dataSetCount += collapsedCount + 1;  //折叠：可见子项 + 分组项
            } else {
                dataSetCount += (gd.items != null ? gd.items.size() : 0) + 1; //展开：全部子项 + 分组项
            }
            // isChild was taken before dataSetCount advanced, so a position past this header but
            // before the next header belongs to this group.
            if (position < dataSetCount && isChild) {
                itemStatus.setGroupIndex(groupIndex);//参数position 等于分组group 的 index
                itemStatus.setViewType(TYPE_CHILD);
                if (!expandStates.get(groupIndex) && gd != null && gd.items.size() > collapsedCount) {
                    // dataSetCount now points at the next header. Subtracting it and adding the
                    // visible child count gives the 0-based child index.
                    itemStatus.setSubIndex(position + collapsedCount - dataSetCount);
                } else {
                    itemStatus.setSubIndex(position + gd.items.size() - dataSetCount);
                }
                break;
            }
        }

        // A position beyond every group falls through with the defaults: group 0, subIndex -1 and
        // view type 0, which equals TYPE_GROUP.
        return itemStatus;
    }

    /**
     * Fills the given list with one defaultExpanded flag per current group. refreshGroups passes
     * the field, so the groups must be replaced before this runs.
     */
    protected void initExpandStates(List expandStates) {
        expandStates.clear();  //分组下组内条目展开状态
        for (int i = 0; i < groups.size(); i++) {
            expandStates.add(defaultExpanded);
        }
    }

    /**
     * Replaces the groups, resets every expand flag and redraws the whole list, so earlier expand
     * states are lost.
     */
    private final void refreshGroups(List<? extends Group2> groupList) {
        groups.clear();
        groups.addAll(groupList);
        initExpandStates(expandStates);
        notifyDataSetChanged();
    }

    /**
     * 外部设置分组数据
     */
    public void setGroups(List<? extends Group2> groupList) {
        refreshGroups(groupList);
    }

    /**
     * These view types are returned by getItemViewType and dispatched in onCreateViewHolder.
     */
    private static final int TYPE_GROUP = 0;  //一级分组: type用作展开折叠行
    private static final int TYPE_CHILD = 1;

    /**
     * 参数position 等于分组总条目的 index
     */
    @Override
    public final void onBindViewHolder(final ViewHolder2 holder, int position) {
        // The listeners below capture status and group as they were when this row was bound.
        final ItemStatus status = getItemStatus(position);
        final Group2 group = groups.get(status.getGroupIndex());
        if (status.getViewType() == TYPE_GROUP) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!expandable) {
                        return;
                    }
                    int groupIndex = status.getGroupIndex();
                    if (!expandStates.get(groupIndex)) { //需要展开
                        onExpandChanged(false, (GVH) holder, groupIndex);
                        expandStates.set(groupIndex, true);
                        if (null != group.getItems()) {
                            // With the header at P, the first hidden child goes in at P +
                            // collapsedCount + 1, and every child beyond collapsedCount is
                            // inserted. Example: P 0, collapsedCount 2 and 5 children insert 3
                            // rows starting at 3.
                            notifyItemRangeInserted(holder.getAdapterPosition() + collapsedCount + 1, group.getItems().size() - collapsedCount);
                        }
                    } else {  //需要收起
                        onExpandChanged(true, (GVH) holder, groupIndex);
                        expandStates.set(groupIndex, false);
                        if (null != group.getItems()) {
                            notifyItemRangeRemoved(holder.getAdapterPosition() + collapsedCount + 1, group.getItems().size() - collapsedCount);
                        }
                    }
                }
            });
            bindGroupHolder(holder, status.getGroupIndex(), position);
        } else if (status.getViewType() == TYPE_CHILD) {
            int groupIndex = status.getGroupIndex();
            List groupItems = groups.get(groupIndex).items;  //null 或有数据
            // A group with no more children than collapsedCount never needs the more link, so
            // those views are hidden.
            if (groupItems == null || groupItems.size() <= collapsedCount) {
                holder.setVisibility(R.id.tv_more, View.GONE);
                holder.setVisibility(R.id.v_divider2, View.GONE);
                holder.setVisibility(R.id.v_divider3, View.GONE);
            } else {
                // Finds the position of the last visible child by counting the visible rows of all groups
                // up to this one. Example: two collapsed groups of 5 with collapsedCount 2 give 3
                // + 3 - 1 = 5.
                int dataSetCount = 0;
                for (int g = 0; g < groups.size(); g++) {
                    if (groupIndex < g) {
                        break;
                    }
                    List l = groups.get(g).getItems();
                    if (!expandStates.get(g) && l != null) {
                        dataSetCount += 1 + ((l.size() < collapsedCount) ? l.size() : collapsedCount);
                    } else {
                        dataSetCount += 1 + (l != null ? l.size() : 0);
                    }
                }
                // Example from above: the first group's visible rows sum to 3, so its last visible
                // child is at 2.
                dataSetCount = dataSetCount - 1;
                // The label counts the hidden children; 5 children with collapsedCount 2 show 3.
                if (position == dataSetCount) {
                    TextView tvMore = (TextView) holder.getView(R.id.tv_more);
                    int surplusIndex = groupItems.size() - collapsedCount;
                    tvMore.setText("展开更多" + (surplusIndex) + "条回复");
                }
                // Holders are recycled, so visibility is set on every bind. The link appears only
                // on the last visible child of a collapsed group.
                if (!expandStates.get(groupIndex) && position == dataSetCount) {
                    holder.setVisibility(R.id.tv_more, View.VISIBLE);
                    holder.setVisibility(R.id.v_divider2, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_more, View.GONE);
                    holder.setVisibility(R.id.v_divider2, View.GONE);
                    holder.setVisibility(R.id.v_divider3, View.GONE);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // subIndex is the child's index inside its group, as computed by
                    // getItemStatus.
                    int groupSubIndex = status.getSubIndex();
                    onChildClick((SVH) holder, status.getGroupIndex(), groupSubIndex);
                }
            });
            bindChildHolder(holder, status.getGroupIndex(), status.getSubIndex(), position);
            // Child layouts are used with tv_more, v_divider2 and v_divider3 whatever the group's
            // size.
            final View moreView = holder.getView(R.id.tv_more);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreView.setVisibility(View.GONE);
                    holder.setVisibility(R.id.v_divider2, View.GONE);
                    holder.setVisibility(R.id.v_divider3, View.GONE);
                    int groupIndex = status.getGroupIndex(); //所属分组
                    if (!expandStates.get(groupIndex)) { //需要展开
                        onExpandChanged(false, (GVH) holder, groupIndex);
                        expandStates.set(groupIndex, true);
                        if (null != group.getItems()) {
                            // Here the holder is the last visible child at P, so the hidden
                            // children are inserted right after it at P + 1.
                            notifyItemRangeInserted(holder.getAdapterPosition() + 1, group.getItems().size() - collapsedCount);
                        }
                    } else {  //需要收起
                        onExpandChanged(true, (GVH) holder, groupIndex);
                        expandStates.set(groupIndex, false);
                        if (null != group.getItems()) {
                            notifyItemRangeRemoved(holder.getAdapterPosition() + collapsedCount, group.getItems().size() - collapsedCount);
                        }
                    }
                }
            });
        }
    }

    /**
     * 返回【分组条目总数=可见子项条目总数+分组数】
     */
    @Override
    public final int getItemCount() {
        int dataSetCount = 0;
        // Empty flags mean setGroups has not run yet, so the list has no rows.
        if (expandStates.size() == 0) {
            return 0;
        }
        for (int i = 0; i < groups.size(); i++) { //必须循环遍历分组的子项数据
            List list = groups.get(i).getItems();
            int len = 0;
            // The size check guards against a flag list shorter than groups; groups without a flag
            // count as expanded. Example: with collapsedCount 2, a collapsed group of 5 and a
            // group of 1 give 3 + 2 = 5 rows.
            if (expandStates.size() > i && !expandStates.get(i) && list != null && collapsedCount < list.size()) {
                len = collapsedCount;   //折叠项长度
            } else {
                len = list != null ? list.size() : 0;  //展开项长度
            }
            len += 1;  //加上分组项
            dataSetCount += len;  //某个分组总大小= 可见子项的个数+ 分组项一行
        }
        return dataSetCount;
    }


    @Override
    public long getItemId(int position) {
        // Headers use their group index as the id, and children use their index inside the group.
        final ItemStatus status = getItemStatus(position);

        if (status.getViewType() == TYPE_GROUP) {
            return status.getGroupIndex();
        } else if (status.getViewType() == TYPE_CHILD) {
            return status.getSubIndex();
        }
        return super.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return getItemStatus(position).getViewType();
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setDefaultExpanded(boolean defaultExpanded) {
        this.defaultExpanded = defaultExpanded;
    }

    public void setCollapsedCount(int collapsedCount) {
        // The new value is used on the next count or bind; no change is notified here.
        this.collapsedCount = collapsedCount;
    }

    @Override
    public final ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder2 result = null;
        // Any other view type leaves the result null.
        if (viewType == TYPE_GROUP) {
            result = createGroupHolder(parent);
        } else if (viewType == TYPE_CHILD) {
            result = createChildHolder(parent);
        }
        return result;
    }

    public abstract ViewHolder2 createGroupHolder(ViewGroup parent);

    /**
     * groupPosition is the group index and position is the flat adapter position.
     */
    public abstract void bindGroupHolder(ViewHolder2 holder, int groupPosition, int position);

    //expanded true: 折叠了 ; expanded false:张开了
    public abstract void onExpandChanged(Boolean expanded, GVH holder, int groupPosition);

    /**
     * subPosition is the child's index within its group, and position is the flat adapter
     * position.
     */
    public abstract void bindChildHolder(ViewHolder2 holder, int groupPosition, int subPosition, int position);

    public abstract void onChildClick(SVH holder, int groupPosition, int subPosition);

    public abstract ViewHolder2 createChildHolder(ViewGroup parent);
}
