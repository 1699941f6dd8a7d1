/*
 * Row holder that shows a model's display name as plain text in the catalog view.
 * bindClickListener drops the listener, so this holder adds no click handling.
 */
package com.beltenor.xzccparent.adapter.viewholders;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import com.beltenor.xzccparent.ui.im.adapter.viewholder.BaseItemViewHolder;

/**
 * 通用文本条目
 */
public class CommonTextItemViewHolder extends BaseItemViewHolder<ListItemModel<String>> {

    private TextView titleView;

    public CommonTextItemViewHolder(@NonNull View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.catalog);
    }

    @Override
    public void bindClickListener(View.OnClickListener clickListener) {
    }

    /**
     * Only getDisplayName is used, and the String payload is not read.
     */
    @Override
    public void bindData(ListItemModel<String> model) {
        titleView.setText(model.getDisplayName());
    }
}
