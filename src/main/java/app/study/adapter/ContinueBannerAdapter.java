/*
 * Feeds a ViewPager with image pages, one per ContinueBean, each loaded by Glide with a centre
 * crop and rounded corners. setItems copies new data into the adapter's list and rebuilds every
 * page, because getItemPosition reports all pages as gone. Taps on a page are forwarded, with its
 * position and bean, to an optional OnItemClickListener.
 */
package app.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ContinueBean;

import java.util.ArrayList;
import java.util.List;

public class ContinueBannerAdapter extends PagerAdapter {
    private List<ContinueBean> items;
    private OnItemClickListener<ContinueBean> listener;
    private Context context;

    public ContinueBannerAdapter(Context context, List<ContinueBean> items) {
        this.context = context;
        // A null list becomes a fresh empty list. A non-null list is kept by reference, so
        // setItems later clears and refills the caller's own list.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    private void dispatchClick(int pos, ContinueBean item, View v) {
        if (listener != null) {
            listener.onItemClick(v, pos, item);
        }
    }

    public ContinueBean getItem(int position) {
        return items.get(position);
    }


    public void setItems(List<ContinueBean> list) {
        // A null list is ignored and the current pages stay.
        if (list == null)
            return;
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setOnItemClickListener(OnItemClickListener<ContinueBean> listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so replaced items get new views and images.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.v_new_hp_qanda_item, container, false);
        ImageView imageView = view.findViewById(R.id.iv_shadow);
        final ContinueBean item = getItem(position);
        // The placeholder and error states share one drawable, and RoundedCorners(20) rounds with
        // a 20-pixel radius after the centre crop.
        Glide.with(context).load(item.getImageUrl()).placeholder(R.drawable.shape_item_camp_question_txt)
                .error(R.drawable.shape_item_camp_question_txt).transform(new CenterCrop(), new RoundedCorners(20))
                .into(imageView);

        // The position and bean are captured when the page is built, and the page is rebuilt
        // whenever the data changes.
        view.setOnClickListener(v -> dispatchClick(position, item, v));
        // If addView throws, the stack trace is printed and the view is still returned as the page
        // key.
        try {
            container.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
