/*
 * Callback that receives a rectangle as x, y, w and h.
 */
package app.log;

public interface CropListener {
    
    void onCrop(int x, int y, int w, int h);
    
}
