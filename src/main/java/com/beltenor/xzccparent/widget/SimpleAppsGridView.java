/*
 * Inflates a layout into this relative layout and fills its grid with two fixed entries, picture
 * and camera, through a grid adapter. The constructor inflates the layout first because init looks
 * up the grid in the inflated view.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.AppBean;
import com.beltenor.xzccparent.ui.im.adapter.AppGridAdapter;

import java.util.ArrayList;

public class SimpleAppsGridView extends RelativeLayout {
    /**
     * Inflating with this view as parent attaches the layout and returns this view itself; init
     * searches it for the grid.
     */
    protected View view;

    public SimpleAppsGridView(Context context) {
        this(context, null);
    }

    public SimpleAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.view_apps, this);
        init();
    }

    /**
     * This method is protected and called from the constructor once the layout is inflated, so an
     * override runs before the subclass's own field initializers.
     */
    protected void init() {
        final GridView gridView = (GridView) view.findViewById(R.id.gv_apps);
        // Each entry pairs an icon resource with its label, in display order.
        ArrayList<AppBean> data = new ArrayList<>();
        data.add(new AppBean(R.drawable.icon_photo, "图片"));
        data.add(new AppBean(R.drawable.icon_camera, "拍摄"));
        AppGridAdapter adapter = new AppGridAdapter(getContext(), data);
        gridView.setAdapter(adapter);
    }
}
