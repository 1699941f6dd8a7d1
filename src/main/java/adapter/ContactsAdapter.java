/*
 * Feeds a RecyclerView from a list of ListItemModel rows, and each row's type picks its view
 * holder: letter headers get their own text layout, and the other types share one conversation
 * layout with a holder per type. setData and showEmptyView replace the list and set the showEmpty
 * flag. getItemCount and getItemViewType then report either the single empty row or the models.
 * Clicks go to the one ItemClickListener with the model bound to that holder, and
 * getPositionForSection scans the same list for a letter.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

import app.model.ListItemType;

/**
 * The contacts tab's list: letter header rows (TEXT) and entry rows (friends, groups, the pinned
 * guardian/case entries). When showEmptyView was called and there is no data, the one row is the
 * empty view. getPositionForSection finds where a letter starts, for the side bar.
 */
public class ContactsAdapter extends RecyclerView.Adapter<BaseItemViewHolder> {
    private static final int TYPE_EMPTY = -1000;

    private List<ListItemModel> items = new ArrayList<>();
    private View emptyView;
    /**
     * Set by setData and showEmptyView; it only counts together with a set emptyView and an empty
     * list, see emptyShown.
     */
    private boolean showEmpty;
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(View view, int position, ListItemModel model);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it reach the screen only
     * after a notify call.
     */
    public List<ListItemModel> getData() {
        return items;
    }

    public void setData(List<ListItemModel> data) {
        // Copies the list, so later edits to the caller's list don't reach the adapter; null
        // becomes an empty list, which, like showEmptyView, asks for the empty view.
        items = data == null ? new ArrayList<>() : new ArrayList<>(data);
        showEmpty = items.isEmpty();
        notifyDataSetChanged();
    }

    /** Clears the list and shows the empty view (if one is set). */
    public void showEmptyView() {
        items = new ArrayList<>();
        showEmpty = true;
        notifyDataSetChanged();
    }

    private boolean emptyShown() {
        // All three must hold: with no emptyView set, an empty list simply shows zero rows.
        return showEmpty && emptyView != null && items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return emptyShown() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return emptyShown() ? TYPE_EMPTY : items.get(position).getType().getValue();
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // A View can have only one parent, and the same emptyView is reused for every empty
            // holder, so it is detached from any earlier parent before RecyclerView attaches it
            // again.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            return new BaseItemViewHolder<String>(emptyView);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ListItemType.TEXT.getValue()) {
            return new CommonTextItemViewHolder(inflater.inflate(R.layout.item_common_text, parent, false));
        }
        // Every non-header type inflates the same conversation row layout; a type not matched
        // below falls through to the generic CommonItemViewHolder.
        View view = inflater.inflate(R.layout.item_common_conversation, parent, false);
        if (viewType == ListItemType.FRIEND.getValue()) {
            return new CommonFriendItemViewHolder(view);
        } else if (viewType == ListItemType.GROUP.getValue()) {
            return new CommonGroupItemViewHolder(view);
        } else if (viewType == ListItemType.GUARD.getValue()) {
            return new CommonGuardItemViewHolder(view);
        } else if (viewType == ListItemType.CASE.getValue()) {
            return new CommonCaseItemViewHolder(view);
        }
        return new CommonItemViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {
        // The empty row has no model behind it, and items is empty then, so items.get must not be
        // reached.
        if (getItemViewType(position) == TYPE_EMPTY) {
            return;
        }
        final ListItemModel model = items.get(position);
        holder.bindData(model);
        // The model is fixed at bind time, but the position is read at click time, so after moves
        // it is the current one; it can be RecyclerView.NO_POSITION (-1) if the row was removed in
        // between.
        holder.bindClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition(), model);
            }
        });
    }

    /**
     * Position of the first row of the letter (upper case char code): its header row if the list
     * has letter headers, else its first entry; -1 when no row has that letter.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < items.size(); i++) {
            String first = items.get(i).getFirstChar();
            // Rows with no first char are skipped, and only the first char, upper cased, is
            // compared: section 66 ('B') matches a first char of "b" or "Bo", and the first
            // matching index wins.
            if (!TextUtils.isEmpty(first) && first.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
