/*
 * Supplies ViewPager pages for question-and-answer cards, each a rounded, center-cropped image
 * that Glide loads from a ContinueBean's image URL. A tap forwards the page position and bean to
 * an optional ItemClickListener. setData replaces the list contents, and POSITION_NONE from
 * getItemPosition makes the pager rebuild all pages after each change.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ContinueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答
 */
public class NQAndAAdapter extends PagerAdapter {
    private Context context;
    private List<ContinueBean> beanList;

    /**
     * A null list becomes an empty one; a non-null list is kept as given, not copied.
     */
    public NQAndAAdapter(Context context, List<ContinueBean> beanList) {
        this.context = context;
        if(beanList == null){
            this.beanList = new ArrayList<>();
        }else {
            this.beanList = beanList;
        }
    }

    public ContinueBean getItem(int postion) {
        return beanList.get(postion);
    }

    /**
     * A null list is ignored and the current pages stay unchanged. The copy lets the adapter's own
     * list be passed in without clear() emptying it before addAll.
     */
    public void setData(List<ContinueBean> list) {
        if(list == null){
            return;
        }
        List<ContinueBean> copy = new ArrayList<>(list);
        beanList.clear();
        beanList.addAll(copy);
        notifyDataSetChanged();
    }

    private ItemClickListener<ContinueBean> onItemClickListener;
    public void setOnItemClickListener(ItemClickListener<ContinueBean> onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key that instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ViewGroup hqAndaView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.v_new_hp_qanda_item, container, false);
        ImageView shadow = (ImageView) hqAndaView.findViewById(R.id.iv_shadow);
        final ContinueBean continueBean = getItem(position);
        // The same drawable serves as placeholder and error image, so a missing or failing URL
        // still fills the card. CenterCrop runs before RoundedCorners(20), so the 20-pixel corners
        // are cut from the already cropped bitmap.
        Glide.with(context).load(continueBean.getImageUrl()).placeholder(R.drawable.shape_item_camp_question_txt).error(R.drawable.shape_item_camp_question_txt).transform(new CenterCrop(), new RoundedCorners(20)).into(shadow);
        hqAndaView.setOnClickListener((view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view,position,continueBean);
            }
        }));
        // If addView throws, the exception is printed and the view is still returned as the page
        // key.
        try {
            container.addView(hqAndaView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hqAndaView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
