/*
 * Runs off the main thread to turn a fetched list of recordings into the fragment's flat row list.
 * It formats each recording's display time, buckets recordings by year in the callback's
 * yearGroups map, orders the years newest first, and emits a header row before each year's
 * recordings. It then posts NotifyAdapterTask to the main thread, which reads the rows this task
 * appended to liveBackList.
 */
package com.beltenor.xzccparent.ui.live.fragment;

import app.util.DateUtils;
import app.api.AppExecutors;

import com.beltenor.xzccparent.model.bean.DateEntity;
import com.beltenor.xzccparent.model.bean.NLiveBackBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LoadYearGroupsTask implements Runnable {
    final YearGroupCallback callback;
    final List list;

    LoadYearGroupsTask(YearGroupCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {

        DateUtils.buildMonthDays(System.currentTimeMillis()).getYear();
        Iterator<NLiveBackBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            NLiveBackBean item = iterator.next();
            // liveTimeStr must match yyyy-MM-dd HH:mm. The parsed time supplies both the year key
            // and the display string, which is the month without a leading zero, a two-digit day,
            // a line break and HH:mm.
            Date date = DateUtils.parseDate(item.getLiveTimeStr(), "yyyy-MM-dd HH:mm");
            DateEntity dateEntity = DateUtils.buildMonthDays(date.getTime());

            item.setTrLiveTimeStr(DateUtils.formatDate(date.getTime(), "M月dd日 \n HH:mm"));
            List<NLiveBackBean> lists = callback.yearGroups.get(String.valueOf(dateEntity.getYear()));
            if (lists == null) {
                lists = new ArrayList<>();
                callback.yearGroups.put(String.valueOf(dateEntity.getYear()), lists);
            }
            lists.add(item);
        }

        List<Map.Entry<String, List<NLiveBackBean>>> entries = new ArrayList<>(callback.yearGroups.entrySet());
        // 对列表按年份降序排序
        Collections.sort(entries, new YearDescComparator(this));
        // 将排序后的条目添加回有序映射中
        Map<String, List<NLiveBackBean>> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<String, List<NLiveBackBean>> entry : entries) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, List<NLiveBackBean>> entry : sortedMap.entrySet()) {
            List<NLiveBackBean> datas = entry.getValue();
            NLiveBackBean header = new NLiveBackBean();
            header.setType(1);
            header.setTrLiveTimeStr(entry.getKey());
            // Two recordings in one year and one in an earlier year give five rows: the newer
            // header 共2个视频 and its two recordings, then the older header 共1个视频 and its recording.
            header.setName("共" + datas.size() + "个视频");
            callback.fragment.liveBackList.add(header);
            for (NLiveBackBean d : datas) {
                callback.fragment.liveBackList.add(d);
            }
        }
        AppExecutors.getInstance().runOnMain(new NotifyAdapterTask(this));
    }
}
