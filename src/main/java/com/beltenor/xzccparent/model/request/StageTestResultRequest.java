/*
 * Bundles a stage test id with its result beans for the stage test result path. Both are fixed
 * through the constructor, and there are no setters.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.xzccparent.model.bean.StageTestResultBean;

import java.util.List;

public class StageTestResultRequest extends CommonRequest {

    private String stageTestId;//测验ID
    private List<StageTestResultBean> resultList;//测验结果

    public StageTestResultRequest(String stageTestId, List<StageTestResultBean> resultList) {
        super("/api/stage/test/result");
        this.stageTestId = stageTestId;
        this.resultList = resultList;
    }

    public List<StageTestResultBean> getResultList() {
        return resultList;
    }

    public String getStageTestId() {
        return stageTestId;
    }

    /**
     * Lists both fields as text. The list prints through its own toString, and a null list prints
     * as null.
     */
    @Override
    public String toString() {
        return "StageTestResultRequest{" +
                "stageTestId='" + stageTestId + '\'' +
                ", resultList=" + resultList +
                '}';
    }
}
