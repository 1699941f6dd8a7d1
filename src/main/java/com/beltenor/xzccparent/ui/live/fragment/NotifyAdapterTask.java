/*
 * On the main thread, hands the regrouped rows to the adapter, or shows the empty view if none
 * were produced, then hides the loading indicator that YearGroupCallback showed.
 */
package com.beltenor.xzccparent.ui.live.fragment;

class NotifyAdapterTask implements Runnable {
    final LoadYearGroupsTask task;

    NotifyAdapterTask(LoadYearGroupsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback.fragment.liveBackList.size() > 0) {
            task.callback.fragment.adapter.setData(task.callback.fragment.liveBackList);
        } else {
            task.callback.fragment.adapter.showEmptyView();
        }
        task.callback.fragment.dismissLoading();
    }
}
