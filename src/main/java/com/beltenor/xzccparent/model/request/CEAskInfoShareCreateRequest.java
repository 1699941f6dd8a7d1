/*
 * Request for "/api/ask/info/share/create" holding an askId, a parentId and the share text; the
 * three fields are independent strings with plain accessors, and getUrl returns the fixed path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class CEAskInfoShareCreateRequest extends RequestBase {

    private String askId;
    /**
     * Kept separate from askId; nothing here checks or fills it, so it stays null unless
     * setParentId is called.
     */
    private String parentId;
    private String shareContent;

    public String getAskId() {
        return this.askId;
    }

    public String getParentId() {
        return this.parentId;
    }

    public String getShareContent() {
        return this.shareContent;
    }

    @Override
    public String getUrl() {
        return "/api/ask/info/share/create";
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
