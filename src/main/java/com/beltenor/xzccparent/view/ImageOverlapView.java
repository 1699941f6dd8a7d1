package com.beltenor.xzccparent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltenor.xzccparent.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/* Missing own class (the applicants' avatars on the workshop detail): a row of round avatars, each
 * overlapping the one before it by a third, at most five; an empty URL shows the default avatar. The
 * avatars load through the application's Glide, as the detail may fill the row after its screen has closed. */
public class ImageOverlapView extends LinearLayout {
    private static final int MAX_COUNT = 5;

    public ImageOverlapView(Context context) {
        this(context, null);
    }

    public ImageOverlapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<String> urls) {
        removeAllViews();
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size() && i < MAX_COUNT; i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = -size / 3;
            }
            addView(imageView, params);
            Glide.with(getContext().getApplicationContext()).load(urls.get(i))
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_info_default_avatar)
                    .error(R.drawable.ic_info_default_avatar)
                    .into(imageView);
        }
    }
}
