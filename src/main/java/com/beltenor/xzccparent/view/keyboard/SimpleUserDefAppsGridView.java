/*
 * Chat variant of the function grid with a transparent selector, two columns and a
 * ChattingAppsAdapter that reports taps to a ChatFuncClickListener. super(context) already runs
 * this init once while mListener is still null. The constructor then stores the listener and calls
 * init again, which replaces the adapter with one that holds it.
 */
package com.beltenor.xzccparent.view.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.GridView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.AppBean;

import java.util.ArrayList;

public class SimpleUserDefAppsGridView extends SimpleAppsGridView {

    /**
     * Null during the init call made from the super constructor; set before the second call.
     */
    ChatFuncClickListener mListener;

    public SimpleUserDefAppsGridView(Context context, ChatFuncClickListener listener) {
        super(context);
        mListener = listener;
        // Second call rebuilds the adapter now that mListener is set.
        init();
    }

    @Override
    protected void init() {
        GridView gv_apps = (GridView) view.findViewById(R.id.gv_apps);
        // Transparent selector drops the grid's default press highlight.
        gv_apps.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_apps.setNumColumns(2);
        //应用实体类集合
        ArrayList<AppBean> apps = new ArrayList<AppBean>();
        //添加应用
        apps.add(new AppBean(R.drawable.icon_photo, "照片"));
        apps.add(new AppBean(R.drawable.icon_camera, "拍照"));

        ChattingAppsAdapter adapter = new ChattingAppsAdapter(getContext(), apps, mListener);
        gv_apps.setAdapter(adapter);
    }

    /**
     * Views inflated from XML get only the init call from the super constructor, so their adapter
     * receives a null listener.
     */
    public SimpleUserDefAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
