/*
 * Wraps a RecyclerView item view and caches its child views by id, so repeated binds look each
 * view up once. Every setter here goes through findView, and the text setters cast the view at the
 * given id to TextView.
 */
package com.beltenor.xzccparent.adapter.recyclerviewAdapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;
    private View rootView;

    protected BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        views = new SparseArray<>();
    }

    public static BaseViewHolder create(Context context, int layoutId, ViewGroup vg) {
        // Inflated against the parent so its layout params apply, but not attached; RecyclerView
        // adds the view itself.
        final View view = LayoutInflater.from(context).inflate(layoutId, vg, false);
        return new BaseViewHolder(view);
    }

    public View getSecondChild() {
        ViewGroup group = (ViewGroup) rootView;
        // The root must be a ViewGroup; the second child is returned only when there are exactly
        // two children, null otherwise.
        if (group.getChildCount() == 2) {
            return group.getChildAt(1);
        }
        return null;
    }

    public void setVisibility2(int id, int visibility) {
        findView(id).setVisibility(visibility);
    }

    public static BaseViewHolder create(View itemView) {
        return new BaseViewHolder(itemView);
    }

    /**
     * Same as create(Context, int, ViewGroup), under the name baselib's callers use.
     */
    public static BaseViewHolder fromLayout(Context context, int layoutId, ViewGroup vg) {
        return create(context, layoutId, vg);
    }

    public <T extends View> T findView(int resId) {
        // A missing id stores null, which SparseArray.get also returns, so a miss is searched
        // again on the next call rather than remembered.
        View view = views.get(resId);
        if (view == null) {
            view = rootView.findViewById(resId);
            views.put(resId, view);
        }
        // Unchecked cast: a wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    /**
     * Same as findView, under the name baselib's callers use.
     */
    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    public void setTextColor2(int id, int color) {

        ((TextView) findView(id)).setTextColor(color);
    }


    public View getItemView() {
        return rootView;
    }

    public void setText2(int id, String text) {
        ((TextView) findView(id)).setText(text);
    }
    public void setOnClickListener2(int viewId,View.OnClickListener onClickListener){

        findView(viewId).setOnClickListener(onClickListener);
    }

    public void setBackgroundRes(int viewId, int backgroundRes) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
    }
}
