/*
 * Lists classes by title, showing a check icon on selected entries and drawing a divider under
 * every row except the last.
 */
package app.study.adapter;

import android.content.Context;
import android.view.View;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.SwitchData;

import java.util.List;

public class SwitchClassAdapter extends CommonBaseAdapter<SwitchData> {
    public SwitchClassAdapter(Context mContext, List<SwitchData> mData, boolean open) {
        super(mContext, mData, open);
    }

    @Override
    protected void convert(ViewHolder2 holder, SwitchData item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        // Both states are set on each bind, so recycled rows never keep an old check mark.
        holder.setVisibility(R.id.iv_select, item.isSelect() ? View.VISIBLE : View.GONE);
        // The divider is hidden only where position equals getDataCount() - 1; with a count of 4,
        // that is position 3.
        holder.setVisibility(R.id.v_divider, position == getDataCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_switch_class;
    }
}
