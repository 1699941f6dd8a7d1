/*
 * Renders a list of CDN entries, each row showing the entry's name, and picks the title colour by
 * comparing the entry's URL with the adapter's current url. The url comes from the constructor or
 * setUrl. The base adapter supplies the data, layout lookup and binding loop.
 */
package app.study.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.CDNModel;

import java.util.List;

public class CdnAdapter extends CommonBaseAdapter<CDNModel> {
    private String url;

    public CdnAdapter(Context mContext, List<CDNModel> mData, String url, boolean open) {
        super(mContext, mData, open);
        this.url = url;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_switch_cdn;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void convert(ViewHolder2 holder, CDNModel model, int position) {
        holder.setText(R.id.tv_title, model.getName());
        // An empty or null url highlights no row. Otherwise only rows whose URL equals it exactly
        // get the accent colour, and every other row is reset to black, so recycled rows never
        // keep a stale highlight.
        if (TextUtils.isEmpty(url) || !TextUtils.equals(url, model.getUrl())) {
            holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.black_1d1));
        } else {
            holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.rb_tip_ffb));
        }
    }
}
