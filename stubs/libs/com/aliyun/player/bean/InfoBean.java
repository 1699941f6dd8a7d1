/* Stand-in for the Aliyun player SDK's InfoBean (not served by any registry): an info code with
 * its value (e.g. the position in ms for CurrentPosition). */
package com.aliyun.player.bean;

public class InfoBean {
    private InfoCode code = InfoCode.Unknown;
    private long extraValue;

    public InfoCode getCode() {
        return code;
    }

    public void setCode(InfoCode code) {
        this.code = code;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }
}
