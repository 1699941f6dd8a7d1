/*
 * Takes the stage test id at construction, with no setter, and fixes the stage test show path.
 */
package com.beltenor.xzccparent.model.request;

public class StageTestShowRequest extends CommonRequest {

    private String stageTestId;//测验题ID

    public StageTestShowRequest(String stageTestId) {
        super("/api/stage/test/show");
        this.stageTestId = stageTestId;
    }

    public String getStageTestId() {
        return stageTestId;
    }
}
