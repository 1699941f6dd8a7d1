/*
 * Binds course list rows: the cover loaded by Glide with a placeholder, the name, the
 * introduction, and labels for fee status and course type.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ClassItemBean;

import java.util.List;

public class ClassListAdapter extends CommonBaseAdapter<ClassItemBean> {
    public ClassListAdapter(Context context, List<ClassItemBean> datas, boolean showImg) {
        super(context, datas, showImg);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ClassItemBean item, int position) {
        Glide.with(mContext)
                .load(item.getSmallImage())
                .placeholder(R.drawable.shape_item_camp_question_txt)
                .into(viewHolder.findView(R.id.roundImageView));
        viewHolder.setText2(R.id.textView21, item.getName());
        viewHolder.setText2(R.id.textView23, item.getIntroduce());
        // Fee status 0 labels the course free and 1 paid. Any other value sets nothing, so a
        // recycled row keeps its previous label, and the type label follows the same rule for 1
        // (audio) and 2 (video).
        if (item.getFeeStatus() == 0) {
            viewHolder.setText2(R.id.textView27, "免费课程");
        } else if (item.getFeeStatus() == 1) {
            viewHolder.setText2(R.id.textView27, "付费课程");
        }
        if (item.getType() == 1) {
            viewHolder.setText2(R.id.tv_type, "音频课程");
        } else if (item.getType() == 2) {
            viewHolder.setText2(R.id.tv_type, "视频课程");
        }
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.item_class;
    }
}
