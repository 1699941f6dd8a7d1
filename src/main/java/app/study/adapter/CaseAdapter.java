/*
 * Binds each case's name and picture into its card, with Glide loading the image and only the
 * first card getting a left margin.
 */
package app.study.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.LiveGoodBean;

import java.util.List;

import app.util.DensityUtil;

/**
 * 优秀案例列表 适配器
 */
public class CaseAdapter extends CommonBaseAdapter<LiveGoodBean> {

    public CaseAdapter(Context mContext, List<LiveGoodBean> list, boolean isSectionHeader) {
        super(mContext, list, isSectionHeader);
    }

    @Override
    protected void convert(ViewHolder2 holder, LiveGoodBean data, int position) {

        // The layout params are edited in place, not reassigned, and the cast needs RecyclerView
        // params.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Other positions are set back to 0 because holders are reused; without that, a card
        // recycled from position 0 would keep the 16dp inset.
        if (position == 0) {
            params.leftMargin = DensityUtil.dp2px(mContext, 16);
        } else {
            params.leftMargin = DensityUtil.dp2px(mContext, 0);
        }
        holder.setText(R.id.tv_title, data.getName());

        Glide.with(mContext).load(data.getImage()).into((ImageView) holder.getView(R.id.iv_bg));

    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.view_hp_case_item;
    }
}
