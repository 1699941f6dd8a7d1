/*
 * Holds a class id and an int week number; getUrl picks one of two jump week paths based on the
 * app's class type.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.baselib.model.base.RequestBase;

import constants.AppType;

public class NewJumpWeekRequest extends RequestBase {

    /**
     * classId : string
     * weekNum : 0
     */

    private String classId;
    private int weekNum;

    public String getClassId() {
        return classId;
    }

    /**
     * The type is read from BaseApp on every call rather than stored, so the path follows the
     * current value. A value equal to AppType.JG's value gives the first path, and any other value
     * gives the second.
     */
    @Override
    public String getUrl() {
        if (BaseApp.loadClassType() == AppType.JG.getValue()) {
            return "/api/202104/job/jump/week";
        } else {
            return "/api/202208/job/jump/week";
        }
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
