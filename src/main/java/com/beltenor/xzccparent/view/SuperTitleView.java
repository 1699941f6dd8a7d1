/*
 * Builds a toolbar from the part_toolbar layout with a back button, title, subtitle and bottom
 * line, filled from XML attributes at construction. The back button finishes the host Activity
 * unless setBackClick replaces that listener. The other setters update the inflated children,
 * looked up by id.
 */
package com.beltenor.xzccparent.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltenor.xzccparent.R;


public class SuperTitleView extends ConstraintLayout {
    /**
     * Inflates the layout with default attribute values. Every setter below relies on toolbarView,
     * which initView sets.
     */
    public SuperTitleView(Context context) {
        super(context);
        initView(null);
    }

    private ViewGroup toolbarView;

    private void initView(AttributeSet attrs) {
        // Inflating with this as root and attaching returns this view itself, so toolbarView is
        // this layout and lookups search the inflated children.
        toolbarView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.part_toolbar, this);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SuperTitleView);
        TextView tvTitle = toolbarView.findViewById(R.id.title);
        tvTitle.setText(typedArray.getString(R.styleable.SuperTitleView_superTitleView_3));
        // 0 means no style attribute was given, and the layout's own text appearance then stays.
        int styleId = typedArray.getResourceId(R.styleable.SuperTitleView_superTitleView_2_styleId, 0);
        if (styleId > 0) {
            tvTitle.setTextAppearance(getContext(), styleId);
        }
        TextView tvSvbTitle = toolbarView.findViewById(R.id.subTitle);
        tvSvbTitle.setText(typedArray.getString(R.styleable.SuperTitleView_superTitleView_1));
        // The line is hidden unless the attribute is true.
        setLineVisible(typedArray.getBoolean(R.styleable.SuperTitleView_superTitleView_4, false));
        typedArray.recycle();
        setBackListener();
    }

    public SuperTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }


    /**
     * Assumes the view's context is an Activity; any other context makes this cast throw when back
     * is tapped.
     */
    private void onBackClick(View view) {
        ((Activity) getContext()).finish();
    }

    private void setBackListener() {
        toolbarView.findViewById(R.id.back).setOnClickListener(this::onBackClick);
    }

    /**
     * Replaces the default finish-on-back listener.
     */
    public void setBackClick(OnClickListener onClickListener) {
        toolbarView.findViewById(R.id.back).setOnClickListener(onClickListener);
    }

    public void setBackColor(int color) {
        ImageView back = toolbarView.findViewById(R.id.back);
        back.setImageTintList(ColorStateList.valueOf(color));
    }

    public void setSubTitleClick(OnClickListener onClickListener) {
        toolbarView.findViewById(R.id.subTitle).setOnClickListener(onClickListener);
    }

    public void setSubtitleIcon(Drawable drawable) {
        ((TextView) toolbarView.findViewById(R.id.subTitle)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setSubtitleText(String text){
        ((TextView) toolbarView.findViewById(R.id.subTitle)).setText(text);
    }

    public void setTitle(String text) {
        ((TextView) toolbarView.findViewById(R.id.title)).setText(text);
    }

    public void setLineVisible(boolean visible){
        // Hidden lines use INVISIBLE, so they still take up their space in the layout.
        toolbarView.findViewById(R.id.line).setVisibility(visible ? View.VISIBLE :View.INVISIBLE);
    }
}
