package com.beltenor.xzccparent.ui.classs;

import android.content.Context;
import android.content.Intent;

import com.beltenor.xzccparent.model.bean.CurriculumDetailBean;
import com.beltenor.xzccparent.ui.common.SimplePlayerActivity;

import app.util.GsonUtil;
import app.util.MediaBeanMapper;

/* Missing own class (the class catalogue opens video lessons with it): the video player of one
 * course lesson, which is SimplePlayerActivity on the lesson's media (handed over as the
 * "route_data" JSON that its injector reads). */
public class ClassVideoPlayerActivity extends SimplePlayerActivity {

    public static void start(Context context, String classId, CurriculumDetailBean bean) {
        Intent intent = new Intent(context, ClassVideoPlayerActivity.class);
        intent.putExtra("route_data", GsonUtil.gson.toJson(MediaBeanMapper.fromCurriculumDetail(bean)));
        context.startActivity(intent);
    }
}
