package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a stage of the "more" list (not in the checkout). stageStatus 0 not open, 1
 * running, 2 closed.
 */
public class StageMore {
    private String classId;
    private String stageName;
    private String stageImage;
    private String serviceTime;
    private int stageStatus;

    public String getClassId() {
        return classId;
    }

    public String getStageName() {
        return stageName;
    }

    public String getStageImage() {
        return stageImage;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public int getStageStatus() {
        return stageStatus;
    }
}
