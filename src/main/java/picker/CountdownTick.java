/*
 * Runs on the main thread once per timer tick and shares the countdown with PickerPopup. Above
 * zero, it shows the current value and then lowers it, so a start of 5 reads 5, 4, 3, 2, 1. When
 * it finds zero, it enables the button, sets the final label and cancels the timer.
 */
package picker;

import app.util.AppLog;

class CountdownTick implements Runnable {
    final CountdownTask task;

    CountdownTick(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.popup.countdown == 0) {
            task.textView.setEnabled(true);
            task.textView.setText("同意并报名");
            if (task.popup.countdownTimer != null) {
                task.popup.countdownTimer.cancel();
                task.popup.countdownTimer = null;
            }
        } else {
            task.textView.setText("同意并报名（" + (task.popup.countdown--) + "秒）");
        }
        AppLog.infoWithTag("time:", task.popup.countdown + "");
    }
}
