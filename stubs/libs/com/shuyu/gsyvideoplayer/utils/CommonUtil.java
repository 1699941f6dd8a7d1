/* Stand-in for GSYVideoPlayer's utils.CommonUtil (not served by any registry). */
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;

public class CommonUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
