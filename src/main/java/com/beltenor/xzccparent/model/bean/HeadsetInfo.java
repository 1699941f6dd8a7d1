/*
 * Pairs a plugged-in flag with a HeadsetType; the constructor sets both, and the setters can
 * change either one later.
 */
package com.beltenor.xzccparent.model.bean;

public class HeadsetInfo {

    public HeadsetInfo(boolean isInsert, HeadsetType type) {
        this.isInsert = isInsert;
        this.type = type;
    }

    private boolean isInsert;
    private HeadsetType type;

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


    public enum HeadsetType {
        /**
         * getValue returns the number passed here, so WiredHeadset maps to 0 and BluetoothA2dp to
         * 1, and reordering the constants would not change these values the way it would change
         * ordinal().
         */
        WiredHeadset(0), BluetoothA2dp(1);


        int value;

        HeadsetType(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }
}
