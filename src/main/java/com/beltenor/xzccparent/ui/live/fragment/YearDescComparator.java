/*
 * Orders year-keyed groups newest first by parsing each key as an int. The keys come from
 * String.valueOf of a year, so parsing succeeds, and Integer.compare avoids subtraction overflow.
 */
package com.beltenor.xzccparent.ui.live.fragment;

import com.beltenor.xzccparent.model.bean.NLiveBackBean;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

class YearDescComparator implements Comparator<Map.Entry<String, List<NLiveBackBean>>> {
    final LoadYearGroupsTask task;

    YearDescComparator(LoadYearGroupsTask task) {
        this.task = task;
    }

    @Override
    public int compare(Map.Entry<String, List<NLiveBackBean>> o1, Map.Entry<String, List<NLiveBackBean>> o2) {
        int o1Int = Integer.parseInt(o1.getKey());
        int o2Int = Integer.parseInt(o2.getKey());
        // 按年份降序排序
        return Integer.compare(o2Int, o1Int);
    }
}
