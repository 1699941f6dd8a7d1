/*
 * Posted by MsgItemClickListener 100 ms after a row tap. It reloads the mail list only while the
 * activity's autoRefresh flag is still true.
 */
package com.beltenor.xzccparent.ui.msg;

class ReloadRunnable implements Runnable {
    final MsgItemClickListener listener;

    ReloadRunnable(MsgItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.autoRefresh) {
            listener.activity.autoRefresh = true;
            listener.activity.loadMailList();
        }
    }
}
