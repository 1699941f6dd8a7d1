package com.beltenor.xzccparent.model.bean;

import java.util.List;

/**
 * Stand-in for a stage test (not in the checkout), as /api/stage/test/show returns it: title,
 * description and its questions.
 */
public class StageTestDetail {
    private String title;
    private String desc;
    private List<StageTestDetailList> list;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<StageTestDetailList> getList() {
        return list;
    }
}
