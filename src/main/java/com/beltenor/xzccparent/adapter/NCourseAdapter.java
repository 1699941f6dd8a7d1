/*
 * Shows courses as ViewPager pages. instantiateItem inflates a card for each position, fills in
 * the title, introduction, cover and type, adds the card to the container, and returns the view
 * itself as the page key that isViewFromObject and destroyItem rely on. Clicks go to an optional
 * listener.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ClassItemBean;

import java.util.ArrayList;
import java.util.List;

public class NCourseAdapter extends PagerAdapter {
    private Context context;
    private List<ClassItemBean> items;
    private ItemClickListener<ClassItemBean> itemClickListener;

    /**
     * A null list becomes an empty one; a non-null list is kept as given, so setItems later clears
     * and refills the caller's own list.
     */
    public NCourseAdapter(Context context, List<ClassItemBean> items) {
        this.context = context;
        if (items == null)
            this.items = new ArrayList<>();
        else
            this.items = items;
    }

    public ClassItemBean getItem(int pos) {
        return items.get(pos);
    }

    public void setItems(List<ClassItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<ClassItemBean> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.v_hp_class_item, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvTitle2 = view.findViewById(R.id.tv_title2);
        TextView tvType = view.findViewById(R.id.tv_type);
        ImageView ivImg = view.findViewById(R.id.iv_bg);
        ClassItemBean item = getItem(position);
        tvTitle.setText(item.getName());
        tvTitle2.setText(item.getIntroduce());
        Glide.with(context).load(item.getSmallImage()).into(ivImg);
        // Types other than 1 and 2 leave the type label as inflated.
        switch (item.getType()) {
            case 1:
                tvType.setText("音频课");
                break;
            case 2:
                tvType.setText("视频课");
                break;
        }
        // The listener gets the position and item captured when this page was created.
        view.setOnClickListener((v) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position, item);
            }
        });
        // If adding the view throws, the stack trace is printed and the view is still returned.
        try {
            container.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged, which
     * keeps the pages in step after setItems.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
