/*
 * TextSubmitCallback posts this after a text-only submit succeeds; running it finishes the
 * feedback activity.
 */
package com.beltenor.xzccparent.ui.me;

class FinishRunnable implements Runnable{
    final TextSubmitCallback textCallback;

    FinishRunnable(TextSubmitCallback textSubmitCallback) {
        this.textCallback = textSubmitCallback;
    }

    @Override
    public void run() {
        textCallback.listener.activity.finish();
    }
}
