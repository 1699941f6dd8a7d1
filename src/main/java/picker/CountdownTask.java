/*
 * Timer task whose every tick posts a CountdownTick to the popup's main-looper handler, so the
 * label updates run on the UI thread.
 */
package picker;

import android.widget.TextView;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final PickerPopup popup;
    final TextView textView;

    CountdownTask(PickerPopup popup, TextView textView) {
        super();
        this.popup = popup;
        this.textView = textView;
    }

    @Override
    public void run() {
        popup.mainHandler.post(new CountdownTick(this));
    }
}
