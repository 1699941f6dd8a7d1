/*
 * View holder for a catalog header row: bind shows the item's display name in the catalog
 * TextView, and any click listener it is given is discarded.
 */
package holder;

import android.view.View;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ListItemModel;

import base.BaseViewHolder;

public class CatalogHolder extends BaseViewHolder<ListItemModel<String>>{
    private TextView catalogView;

    public CatalogHolder(View view) {
        super(view);
        this.catalogView = view.findViewById(R.id.catalog);
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {}

    @Override
    public void bind(ListItemModel<String> data) {
        this.catalogView.setText(data.getDisplayName());
    }
}
