/*
 * A Glide bitmap target that shows a placeholder resource as the view's background while loading
 * and after a failure. On success it resizes the ImageView's height to keep the bitmap's aspect
 * ratio at the view's current width. A placeholderResId of 0 turns the placeholder off.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

public class PlaceholderImageViewTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {

    private ImageView imageView;

    private int placeholderResId;

    public PlaceholderImageViewTarget(ImageView view, final int placeId) {

        super(view);

        imageView = view;

        placeholderResId = placeId;
    }

    @Override
    public void onLoadFailed(final Drawable errorDrawable) {

        super.onLoadFailed(errorDrawable);

        if (0 != placeholderResId) {

            imageView.setBackgroundResource(placeholderResId);
        }
    }

    @Override
    public void onLoadStarted(final Drawable placeholder) {

        super.onLoadStarted(placeholder);

        if (0 != placeholderResId) {

            imageView.setBackgroundResource(placeholderResId);
        }
    }

    /* 图片没显示的时候显示默认图片 */
    @Override
    protected void setResource(Bitmap resource) {

        super.setResource(resource);

        if (resource != null) {

            int widths = resource.getWidth();//获取图片的宽度

            int heights = resource.getHeight();//获取图片的高度

            int width = imageView.getWidth();//获取控件的宽度


            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

            //按比例缩放，注意宽高和设置View的参数
            layoutParams.height = (int) (heights * ((float) (width * 0.1) / (float) (widths * 0.1)));


            imageView.setLayoutParams(layoutParams);
        } else {

            if (0 != placeholderResId) {

                // A null bitmap puts the placeholder in as the image itself instead of the
                // background.
                imageView.setImageResource(placeholderResId);
            }
        }
    }
}
