/*
 * Shows topics as rows with their name. Only the row at position 0 gets a 16dp left margin, so the
 * list starts inset from the edge.
 */
package app.study.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.TopicBean;

import java.util.List;

import app.util.DensityUtil;

public class TopicAdapter extends CommonBaseAdapter<TopicBean> {
    public TopicAdapter(Context mContext, List<TopicBean> mData, boolean open) {
        super(mContext, mData, open);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_n_topic;
    }

    @Override
    protected void convert(ViewHolder2 holder, TopicBean item, int position) {
        holder.setText(R.id.tv_title, item.getName());
        // The cast expects the item view to sit inside a RecyclerView.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Both branches set the margin because holders are recycled; a holder reused from position
        // 0 would otherwise keep its 16dp inset.
        if (position == 0) {
            lp.leftMargin = DensityUtil.dp2px(mContext, 16);
        } else {
            lp.leftMargin = DensityUtil.dp2px(mContext, 0);
        }
    }
}
