/*
 * Binds each SwitchData item into the item_switch_class row: its title, a selection mark shown
 * only when it is selected, and a divider on every data row but the last. Every row uses that one
 * layout whatever its view type.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import android.view.View;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.SwitchData;

import java.util.List;

public class SelectListAdapter extends CommonBaseAdapter<SwitchData> {


    public SelectListAdapter(Context context, List<SwitchData> data, boolean isOpenLoadMore) {
        super(context, data, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_switch_class;
    }

    @Override
    protected void convert(BaseViewHolder holder, SwitchData o, int position) {
        holder.setText2(R.id.tv_title,o.getTitle());
        holder.setVisibility2(R.id.iv_select,o.isSelect()?View.VISIBLE:View.GONE);
        // getDataCount() - 1 is the last data row, so a list of 4 hides the divider only at
        // position 3.
        holder.setVisibility2(R.id.v_divider,position == getDataCount()-1?View.GONE:View.VISIBLE);

    }


}
