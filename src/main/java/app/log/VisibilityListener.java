/*
 * Callback told when a view becomes visible or hidden, with the view and a flag.
 */
package app.log;

import android.view.View;

public interface VisibilityListener {
    
    void onVisibility(View view, boolean visible);
    
}
