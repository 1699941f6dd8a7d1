/*
 * Receives the live-history result for LiveBackFragment. It clears the fragment's loading flag and
 * refresh spinner, caches the list, and then either starts LoadYearGroupsTask in the background or
 * shows the empty view. That task fills yearGroups.
 */
package com.beltenor.xzccparent.ui.live.fragment;

import app.api.ChatManager;
import app.api.AppExecutors;

import com.beltenor.xzccparent.model.bean.NLiveBackBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cache.CacheManager;

class YearGroupCallback implements ChatManager.UserInfoCallback<List<NLiveBackBean>> {
    final LiveBackFragment fragment;
    Map<String, List<NLiveBackBean>> yearGroups;

    YearGroupCallback(LiveBackFragment f) {
        fragment = f;
        yearGroups = new LinkedHashMap<>();
    }

    @Override
    public void success(List<NLiveBackBean> items) {
        fragment.isLoading = false;
        fragment.srl_refresh.setRefreshing(false);
        if (items.size() > 0) {
            CacheManager.getInstance().saveLiveBackList(items);
        } else {
            CacheManager.getInstance().saveLiveBackList(new ArrayList<NLiveBackBean>());
        }

        // The row list is cleared before the background task starts appending, so rows from the
        // previous load do not remain.
        if (items.size() > 0) {
            fragment.liveBackList.clear();
            fragment.showLoading();
            AppExecutors.getInstance().runInBackground(new LoadYearGroupsTask(this, items));
        } else {
            fragment.adapter.showEmptyView();
        }
    }

    @Override
    public void fail(String errMsg) {
        // Failure resets the same state as success and shows the empty view; the cache is left
        // unchanged.
        fragment.isLoading = false;
        fragment.srl_refresh.setRefreshing(false);
        fragment.adapter.showEmptyView();
    }
}
