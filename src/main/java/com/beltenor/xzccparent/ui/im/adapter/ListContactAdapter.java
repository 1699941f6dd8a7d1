/*
 * Feeds a RecyclerView with contact-style rows (friend, group, guard, case, text header and a
 * fallback kind), choosing a layout and holder from each item's type value and binding the item
 * plus a click callback. An optional empty view stands in as the single row when the empty state
 * is enabled, the view is set and the list is empty. As a SectionIndexer it maps character codes
 * to the positions of text header rows, so a side index can jump to them. setData replaces the
 * list and redraws every row; showEmptyView does nothing until setEmptyView has been called.
 */
package com.beltenor.xzccparent.ui.im.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import app.model.ListItemType;
import com.beltenor.baselib.utils.LogUtil;
import shared.base.data.util.CollectionUtil;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.viewholders.CommonCaseItemViewHolder;
import com.beltenor.xzccparent.adapter.viewholders.CommonFriendItemViewHolder;
import com.beltenor.xzccparent.adapter.viewholders.CommonGroupItemViewHolder;
import com.beltenor.xzccparent.adapter.viewholders.CommonGuardItemViewHolder;
import com.beltenor.xzccparent.adapter.viewholders.CommonItemViewHolder;
import com.beltenor.xzccparent.adapter.viewholders.CommonTextItemViewHolder;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import com.beltenor.xzccparent.ui.im.adapter.viewholder.BaseItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ListContactAdapter extends RecyclerView.Adapter<BaseItemViewHolder> implements SectionIndexer {

    /**
     * The listener is stored as a raw type, so onItemClick receives the bound ListItemModel as
     * plain data.
     */
    private ListItemClickListener listener;
    //已选中的群
    private List<String> selectedGroupIds = new ArrayList<>();
    //已选中的人
    private List<String> selectedFriendIds = new ArrayList<>();
    /**
     * Used both as the sole row while the empty state applies and as the holder view for view type
     * -1000.
     */
    private View emptyView;
    private boolean showEmpty = false;
    /**
     * setData swaps in a new list reference, so a list returned earlier by getItems may no longer
     * be the one being drawn.
     */
    private List<ListItemModel> items = new ArrayList<>();

    public List<ListItemModel> getItems() {
        return items;
    }

    /**
     * The empty-state row has no backing item and is left unbound. Every other row gets its model
     * and a callback that reports this position and model, checking for a listener only when
     * tapped.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {
        // -1000 is the view type of the empty view
        if (getItemViewType(position) == -1000) {
            return;
        }
        ListItemModel model = items.get(position);
        holder.bindData(model);
        holder.bindClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, position, model);
            }
        });
        // Tags the row view with 1 for the first row whatever its type, 2 for text header rows and
        // 3 for every other row.
        if (position == 0) {
            holder.itemView.setTag(1);
        } else if (model.getType() == ListItemType.TEXT) {
            holder.itemView.setTag(2);
        } else {
            holder.itemView.setTag(3);
        }

        // Can only pass true, and only for group or friend rows whose id is in the matching
        // selected list; other types are never touched here.
        setSelectedState(holder, model, model.getType().getValue());
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Empties the current list in place. With the empty state enabled and a view set, the list
        // then collapses to the single empty row.
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == ListItemType.FRIEND.getValue()) {//好友
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_conversation, parent, false);
            return new CommonFriendItemViewHolder(view);
        } else if (viewType == ListItemType.GROUP.getValue()) {//群组
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_conversation, parent, false);
            return new CommonGroupItemViewHolder(view);
        } else if (viewType == ListItemType.TEXT.getValue()) {//标题
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_text, parent, false);
            return new CommonTextItemViewHolder(view);
        } else if (viewType == -1000) {//空状态
            return new BaseItemViewHolder<String>(emptyView);
        } else if (viewType == ListItemType.GUARD.getValue()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_conversation, parent, false);
            return new CommonGuardItemViewHolder(view);
        }else if (viewType == ListItemType.CASE.getValue()){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_conversation, parent, false);
            return new CommonCaseItemViewHolder(view);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_conversation, parent, false);
            return new CommonItemViewHolder(view) ;
        }
    }

    public void setOnItemClickListener(ListItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ListItemModel> data) {
        LogUtil.log("recent_adapter", "data===" + data);
        // Logs the incoming list, then replaces items with the result of CollectionUtil.toList.
        items = CollectionUtil.toList(data);
        notifyDataSetChanged();
    }

    protected void setSelectedState(@NonNull BaseItemViewHolder holder, ListItemModel model, int type) {
        if (type == ListItemType.GROUP.getValue()) {
            if (selectedGroupIds.contains(model.getId())) {
                holder.setChecked(true);
            }
        } else if (type == ListItemType.FRIEND.getValue()) {
            if (selectedFriendIds.contains(model.getId())) {
                holder.setChecked(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The empty row is counted only when the list is null or empty. For example, with
        // showEmpty true, emptyView set and 0 items the count is 1, and with 5 items it is 5.
        if (showEmpty && emptyView != null && (items == null || items.size() == 0)) {
            return 1;
        }
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null) {
            // -1 is reported when there is no list at all.
            return -1;
        }
        if (showEmpty && emptyView != null) {
            if (items == null || items.size() == 0) {
                return -1000;
            }
        }
        // Item type values double as view types, so each ListItemType value selects one branch of
        // onCreateViewHolder.
        return items.get(position).getType().getValue();
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; sections are identified only by character codes in the
        // two methods below.
        return new Object[0];
    }

    /**
     * Scans for the first text header whose first character, upper-cased, equals sectionIndex as a
     * char code. For example, 66 matches a header starting with "b" or "B". Returns -1 when
     * nothing matches, including for an empty list.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {

        for (int i = 0; i < items.size(); i++) {
            ListItemModel model = items.get(i);
            String currentChar = model.getFirstChar();
            if (!TextUtils.isEmpty(currentChar) && model.getType() == ListItemType.TEXT) {
                if (currentChar.toUpperCase().charAt(0) == sectionIndex) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Returns the char code of the row's first character without upper-casing, so "a" gives 97
     * while getPositionForSection compares against the upper-cased 65. Returns 0 for an empty list
     * or a blank first character.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (items != null && items.size() > 0) {
            String sortString = items.get(position).getFirstChar();
            if (!TextUtils.isEmpty(sortString)) {
                return sortString.charAt(0);
            }
        }
        return 0;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setShowEmptyView(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    /**
     * Enables the empty state and clears the items so the empty row shows. Without an empty view,
     * both the flag and the data stay as they were.
     */
    public void showEmptyView() {
        if (emptyView != null) {
            setShowEmptyView(true);
            clearData();
        }
    }

    public interface ListItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }
}
