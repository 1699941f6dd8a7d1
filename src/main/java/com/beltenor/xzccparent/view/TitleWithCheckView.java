/*
 * Inflates a title row from part_title_with_check, sets its text from one XML attribute and stores
 * a second attribute string as this view's tag, where callers can read it back with getTag.
 */
package com.beltenor.xzccparent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltenor.xzccparent.R;


public class TitleWithCheckView extends LinearLayout {

    private ViewGroup rootView;

    public TitleWithCheckView(Context context) {
        super(context);
    }

    public TitleWithCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.part_title_with_check, this);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleWitchCheckView);
        ((TextView) rootView.findViewById(R.id.title)).setText(typedArray.getString(R.styleable.TitleWitchCheckView_titleWitchCheckView_0));
        // getString returns null when the attribute is absent, which leaves the tag null.
        setTag(typedArray.getString(R.styleable.TitleWitchCheckView_titleWitchCheckView_1));
        typedArray.recycle();
    }
}
