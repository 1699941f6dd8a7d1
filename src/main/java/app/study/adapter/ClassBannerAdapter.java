/*
 * Feeds class cards to a ViewPager. Each page is inflated fresh from the item at its position and
 * filled with the name, introduction, image and a type label. A click on a page goes to an
 * optional listener together with the page's position and item. setData replaces the contents, and
 * because every page reports POSITION_NONE, the pager rebuilds all of its pages.
 */
package app.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ClassItemBean;

import java.util.ArrayList;
import java.util.List;

public class ClassBannerAdapter extends PagerAdapter {
    private Context context;
    private OnItemClickListener<ClassItemBean> itemClickListener;
    private List<ClassItemBean> items;

    /**
     * A null list becomes an empty one; otherwise the given list itself is kept, so setData's
     * clear and addAll write into the caller's list.
     */
    public ClassBannerAdapter(Context context, List<ClassItemBean> list) {
        this.context = context;
        if (list == null) {
            items = new ArrayList<>();
        } else {
            this.items = list;
        }
    }

    private void onItemClick(int position, ClassItemBean bean, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, position, bean);
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting that no page keeps its position makes notifyDataSetChanged destroy and
        // recreate every page, so changed items show.
        return POSITION_NONE;
    }

    public ClassItemBean getItem(int position) {
        return items.get(position);
    }

    public void setData(List<ClassItemBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<ClassItemBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewGroup vg = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.v_hp_class_item, container, false);
        TextView tvTitle = vg.findViewById(R.id.tv_title);
        TextView tvTitle2 = vg.findViewById(R.id.tv_title2);
        TextView tvType = vg.findViewById(R.id.tv_type);
        ImageView ivBg = vg.findViewById(R.id.iv_bg);
        final ClassItemBean bean = getItem(position);
        tvTitle.setText(bean.getName());
        tvTitle2.setText(bean.getIntroduce());
        Glide.with(context).load(bean.getSmallImage()).into(ivBg);
        // Type 1 labels an audio class and 2 a video class; any other value leaves the label as
        // inflated.
        switch (bean.getType()) {
            case 1:
                tvType.setText("音频课");
                break;
            case 2:
                tvType.setText("视频课");
                break;
        }
        vg.setOnClickListener(v -> onItemClick(position, bean, v));
        // If adding the page throws, the error is printed and the view is still returned as the
        // page key.
        try {
            container.addView(vg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vg;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
