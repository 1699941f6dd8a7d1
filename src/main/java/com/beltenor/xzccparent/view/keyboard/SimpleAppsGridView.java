/*
 * Function-button grid for the chat keyboard. It inflates view_apps into itself and fills the
 * gv_apps grid with two fixed entries, photo and camera, through AppGridAdapter. The one-argument
 * constructor delegates to the two-argument one, which inflates and then calls the overridable
 * init, so a subclass's init runs before that subclass's own constructor body.
 */
package com.beltenor.xzccparent.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.AppBean;

import java.util.ArrayList;

import adapter.AppGridAdapter;

/**
 * 功能按钮的网格界面
 */
public class SimpleAppsGridView extends RelativeLayout {
    /**
     * inflate with this as the parent and attaching returns the parent, so view is this layout
     * itself.
     */
    protected View view;
       public SimpleAppsGridView(Context context) {
        this(context, null);
    }

    protected void init() {
        GridView gv_apps = (GridView) view.findViewById(R.id.gv_apps);
        //应用实体类集合
        ArrayList<AppBean> apps = new ArrayList<AppBean>();
        //添加应用
        apps.add(new AppBean(R.drawable.icon_photo, "图片"));
        apps.add(new AppBean(R.drawable.icon_camera, "拍摄"));

        AppGridAdapter adapter = new AppGridAdapter(getContext(), apps);
        gv_apps.setAdapter(adapter);
    }

    public SimpleAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_apps, this);
        // Because init is called from the constructor, any override runs before subclass fields
        // are assigned.
        init();
    }
}
