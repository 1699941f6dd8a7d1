/*
 * Supplies a RecyclerView with rows built from ListItemModel entries, choosing a holder class and
 * layout by each item's type value, or shows a single empty-view row instead. setData stores the
 * list returned by ContactListBuilder.addLetterHeaders and leaves empty mode. showEmptyView clears
 * the data and enters empty mode, where getItemCount reports one row of type -10000. As a
 * SectionIndexer, it maps a section char code to the first TEXT row starting with that letter, and
 * a position to its row's first char code.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ListItemModel;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;
import app.util.ContactListBuilder;

import holder.CatalogHolder;
import holder.GroupHolder;
import holder.ResourceHolder;
import holder.UserHolder;

import base.BaseViewHolder;

import app.model.ListItemType;

public class ConversationAdapter extends RecyclerView.Adapter<BaseViewHolder> implements SectionIndexer {

    /**
     * Read at click time, so a listener set after rows are bound still receives their clicks.
     */
    private ConversationAdapter.ItemClickListener listener;
    private View emptyView;
    private boolean showEmptyView = false;

    private List<ListItemModel> data = new ArrayList<>();

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    private void dispatchItemClick(int position, ListItemModel item, View view) {
        if (listener != null) {
            listener.onItemClick(view, position, item);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == ListItemType.FRIEND.getValue()) {//用户
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_conversation, parent, false);
            holder = new UserHolder(view);
        } else if (viewType == ListItemType.GROUP.getValue()) {//群组
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_conversation, parent, false);
            holder = new GroupHolder(view);
        } else if (viewType == ListItemType.TEXT.getValue()) {//分类标题
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_text, parent, false);
            holder = new CatalogHolder(view);
        } else if (viewType == ListItemType.ATALL.getValue()) { //群通知
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_conversation, parent, false);
            holder = new ResourceHolder(view);
        } else if (viewType == -10000) {
            // 空视图
            holder = new BaseViewHolder<>(emptyView);
        }
        // Any other view type, such as the -1 returned for a null list, leaves holder null.
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder == null) return;
        // In empty mode data has been cleared, so the empty row has no entry to bind and data.get
        // would fail.
        if (getItemViewType(position) == -10000) {
            return;
        }
        ListItemModel item = data.get(position);
        holder.bind(item);
        // The lambda keeps the position and item from this bind, and those are what the listener
        // receives.
        holder.setClickListener(v -> dispatchItemClick(position, item, v));
    }


    public void setListener(ConversationAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the stored list itself, so edits made through it show only after a notify call.
     */
    public List<ListItemModel> getData() {
        return data;
    }


    @Override
    public int getItemCount() {
        // In empty mode the single empty row replaces any items still in data.
        if (showEmptyView && emptyView != null) {
            return 1;
        }
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (data == null) {
            return -1;
        }
        if (showEmptyView && emptyView != null) {
            return -10000;
        }
        return data.get(position).getType().getValue();
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Example: sectionIndex 66 ('B') matches the first TEXT row whose first character is 'b'
        // or 'B'; rows with an empty first character are skipped, and -1 means no match.
        for (int i = 0; i < data.size(); i++) {
            ListItemModel item = data.get(i);
            String sortStr = item.getFirstChar();
            if (TextUtils.isEmpty(sortStr)) {
                continue;
            }
            if (item.getType() == ListItemType.TEXT &&
                    sortStr.toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据列表的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        if (data != null && data.size() > 0) {
            String sortStr = data.get(position).getFirstChar();
            if (TextUtils.isEmpty(sortStr)) {
                return 0;
            }
            // The char code is returned as is, so a row starting with 'a' gives 97.
            return sortStr.charAt(0);
        }
        return 0;
    }

    public void setData(List<ListItemModel> data) {
        AppLog.debug("recent_adapter", "data===" + data);
        this.data = ContactListBuilder.addLetterHeaders(data);
        // Leaving empty mode here is what lets the new items count and bind again.
        showEmptyView = false;
        notifyDataSetChanged();
    }


    public interface ItemClickListener<T> {
        void onItemClick(View v, int position, T item);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }


    /**
     * Only sets the flag; nothing is redrawn until the adapter is notified.
     */
    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }


    /**
     * Does nothing when no empty view is set. Otherwise it drops all data so only the empty row
     * remains until setData shows items again.
     */
    public void showEmptyView() {
        if (emptyView != null) {
            // The flag is set before clearData so that its notifyDataSetChanged already draws the
            // empty row.
            setShowEmptyView(true);
            clearData();
        }
    }
}
