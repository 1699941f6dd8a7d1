/*
 * Pairs whether a headset is plugged in with its kind, wired or Bluetooth A2DP. Both are set by
 * the constructor and can change later.
 */
package com.beltenor.baselib.model.bean;

/**
 * 耳机信息
 */

public class HeadsetInfo {


    /**
     * 耳机是否插入
     */
    private boolean isInsert;
    /**
     * 耳机类型
     */
    private HeadsetType type;

    public HeadsetInfo(boolean isInsert, HeadsetType type) {
        this.isInsert = isInsert;
        this.type = type;
    }

    public HeadsetType getType() {
        return type;
    }

    public boolean isInsert() {
        return isInsert;
    }

    public void setInsert(boolean insert) {
        isInsert = insert;
    }

    public void setType(HeadsetType type) {
        this.type = type;
    }

    /**
     * 耳机类型
     */
    public enum HeadsetType {
        /**
         * getValue gives 0 for WiredHeadset and 1 for BluetoothA2dp. These are stored explicitly,
         * so reordering the constants does not change them.
         */
        WiredHeadset(0), BluetoothA2dp(1);
        int value;

        HeadsetType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
