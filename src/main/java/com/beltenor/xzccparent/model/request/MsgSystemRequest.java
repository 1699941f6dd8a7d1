/*
 * Fetches one system mail entry by its public id field from the show path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class MsgSystemRequest extends RequestBase {

    public String id;

    @Override
    public String getUrl() {
        return "/api/202104/mail/sys/show";
    }
}
