/*
 * Drives a selection list of friend, group, text header and @all rows, creating each holder from
 * the item's type value and binding the model and a click callback. Once the empty state is
 * enabled and an empty view is set, that single empty row replaces every row, whatever items
 * holds. The SectionIndexer methods map character codes to text header positions for a side index.
 * setData replaces the list and redraws it; showEmptyView both enables the empty state and clears
 * the items, and acts only after setEmptyView.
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
import com.beltenor.xzccparent.adapter.viewholders.CommonFriendItemViewHolder;
import com.beltenor.xzccparent.adapter.viewholders.CommonGroupItemViewHolder;
import com.beltenor.xzccparent.adapter.viewholders.CommonItemViewHolder;
import com.beltenor.xzccparent.adapter.viewholders.CommonTextItemViewHolder;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import com.beltenor.xzccparent.ui.im.adapter.viewholder.BaseItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectContactAdapter extends RecyclerView.Adapter<BaseItemViewHolder> implements SectionIndexer {
    private SelectItemClickListener listener;
    private View emptyView;
    private boolean showEmpty = false;
    private List<ListItemModel> items = new ArrayList<>();

    public List<ListItemModel> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {
        // The empty-state row has type -10000 and no backing item, so it is left unbound.
        if (holder != null) {
            // -10000 is the view type of the empty view
            if (getItemViewType(position) == -10000) {
                return;
            }
            ListItemModel model = items.get(position);
            holder.bindData(model);
            // The lambda captures the position and model as bound here and looks for a listener
            // only when the row is tapped.
            holder.bindClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, position, model);
                }
            });
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // holder stays null for any type not matched below, so every item type value in the data
        // must be one of these five.
        BaseItemViewHolder holder = null;
        View view;
        if (type == ListItemType.FRIEND.getValue()) {//好友
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_conversation, parent, false);
            holder = new CommonFriendItemViewHolder(view);
        } else if (type == ListItemType.GROUP.getValue()) {//群组
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_conversation, parent, false);
            holder = new CommonGroupItemViewHolder(view);
        } else if (type == ListItemType.TEXT.getValue()) {//标题
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_text, parent, false);
            holder = new CommonTextItemViewHolder(view);
        }else if (type == ListItemType.ATALL.getValue()){//@all
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_conversation, parent, false);
            holder = new CommonItemViewHolder(view);
        }else if (type == -10000) {//空状态
            holder = new BaseItemViewHolder<String>(emptyView);
        }
        return holder;
    }

    public void setOnItemClickListener(SelectItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ListItemModel> data) {
        LogUtil.log("recent_adapter", "data===" + data);
        items = CollectionUtil.toList(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Unlike a plain contact list, the active empty state hides the items entirely. For
        // example, 12 items with the empty state on gives a count of 1.
        if (showEmpty && emptyView != null) {
            return 1;
        }
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null) {
            return -1;
        }
        // Matches getItemCount: while the empty state is active, its only row, position 0, is
        // typed -10000.
        if (showEmpty && emptyView != null) {
            return -10000;
        }
        return items.get(position).getType().getValue();
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int i) {
        // Finds the first text header whose upper-cased first character equals i as a char code;
        // returns -1 when none matches.
        for (int index = 0; index < items.size(); index++) {
            ListItemModel model = items.get(index);
            String currentChar = model.getFirstChar();
            if (!TextUtils.isEmpty(currentChar) && model.getType() == ListItemType.TEXT) {
                if (currentChar.toUpperCase().charAt(0) == i) {
                    return index;
                }
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int pos) {
        // Returns the raw char code of the first character, so "Z" gives 90. Returns 0 when there
        // are no items or the first character is blank.
        if (items != null && items.size() > 0) {
            String sortString = items.get(pos).getFirstChar();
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
     * Without an empty view set, the flag and the data are left untouched.
     */
    public void showEmptyView() {
        if (emptyView != null) {
            setShowEmptyView(true);
            clearData();
        }
    }

    public interface SelectItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }
}
