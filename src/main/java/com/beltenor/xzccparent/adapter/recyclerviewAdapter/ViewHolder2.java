package com.beltenor.xzccparent.adapter.recyclerviewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the list library's ViewHolder (not in the checkout): the row holder that
 * CommonBaseAdapter creates and passes to convert() and to the click listeners. Views are looked
 * up by id once and cached (see BaseViewHolder.findView).
 */
public class ViewHolder2 extends RecyclerViewHolder {

    public ViewHolder2(View itemView) {
        super(itemView);
    }

    /**
     * Inflates layoutId with the parent's layout params, without attaching it.
     */
    public static ViewHolder2 create(Context context, int layoutId, ViewGroup parent) {
        return new ViewHolder2(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public static ViewHolder2 createViewHolder(Context context, int layoutId, ViewGroup parent) {
        return create(context, layoutId, parent);
    }

    /**
     * Wraps a view that is not a list row, e.g. an included layout, to use the setters below.
     */
    public static ViewHolder2 get(View view) {
        return new ViewHolder2(view);
    }

    public View getConvertView() {
        return itemView;
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setViewVisibility(int viewId, int visibility) {
        setVisibility(viewId, visibility);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
