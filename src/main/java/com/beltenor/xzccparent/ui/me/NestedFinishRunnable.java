/*
 * FeedbackSubmitCallback posts this after a submit with images succeeds; it follows the callback
 * chain back to the activity and finishes it.
 */
package com.beltenor.xzccparent.ui.me;

class NestedFinishRunnable implements Runnable{
    final FeedbackSubmitCallback feedbackCallback;

    NestedFinishRunnable(FeedbackSubmitCallback feedbackSubmitCallback) {
        this.feedbackCallback = feedbackSubmitCallback;
    }

    @Override
    public void run() {
        feedbackCallback.imageCallback.task.listener.activity.finish();
    }
}
