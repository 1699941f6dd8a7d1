/* Stand-in for RongCloud IMKit 2.x's IExtensionClickListener (not served by any registry): what the
 * input bar (RongExtension) reports to the conversation screen. */
package io.rong.imkit;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public interface IExtensionClickListener {
    void onSendToggleClick(View v, String text);

    void onVoiceInputToggleTouch(View v, MotionEvent event);

    void onPluginToggleClick(View v, ViewGroup extensionBoard);

    void onExtensionCollapsed();

    void onExtensionExpanded(int h);
}
