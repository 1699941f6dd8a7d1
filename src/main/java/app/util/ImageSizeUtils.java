/*
 * Sets an ImageView's layout size from fixed presets: 200 by 200 whenever an image URL is given,
 * otherwise a preset picked from the given width and height.
 */
package app.util;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageSizeUtils {
    public static ImageView adjustImageSize(String imgUrl, double width, double height, ImageView imageView) {
        double viewWidth = 200.0;
        double viewHeight = 200.0;
        if (TextUtils.isEmpty(imgUrl)) {
            if (width > 350.0) {
                viewWidth = 550.0;
                viewHeight = 250.0;
            } else if (height > 450.0) {
                viewWidth = 300;
                viewHeight = 450.0;
            } else {
                // Bounds are exclusive, so a side of exactly 20 or 50 skips this branch and the
                // next. For example, width 20 and height 100 ends at 300 by 450. This branch keeps
                // width 200 and sets only the height.
                if (width < 50 && width > 20 || height < 50 && height > 20) {
                    viewHeight = 300;
                } else if (width < 20 || height < 20) {
                    viewWidth = 100.0;
                    viewHeight = 150.0;
                } else {
                    viewWidth = 300;
                    viewHeight = 450.0;
                }
            }
        } else {
            viewWidth = 200.0;
            viewHeight = 200.0;
        }
        // Needs existing layout params; the double sizes are truncated to int pixels.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = (int) viewWidth;
        params.height = (int) viewHeight;
        imageView.setLayoutParams(params);
        return imageView;
    }
}
