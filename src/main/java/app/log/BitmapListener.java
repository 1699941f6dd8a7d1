/*
 * Callback that receives a Bitmap through onBitmap.
 */
package app.log;

import android.graphics.Bitmap;

public interface BitmapListener {
    
    void onBitmap(Bitmap bitmap);
    
}
