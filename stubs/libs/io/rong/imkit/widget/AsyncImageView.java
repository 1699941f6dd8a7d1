/* Stand-in for RongCloud IMKit 2.x's AsyncImageView (not served by any registry): an ImageView
 * that shows a portrait from a URL, with a default picture until it loads or when there is none. */
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends ImageView {
    public AsyncImageView(Context context) {
        super(context);
    }

    public void setAvatar(String imageUri, int defaultResId) {
        if (TextUtils.isEmpty(imageUri)) {
            setImageResource(defaultResId);
        } else {
            Glide.with(getContext()).load(imageUri).placeholder(defaultResId).error(defaultResId).into(this);
        }
    }
}
