/*
 * Request with a public id field and no constructor argument that returns the system mail show
 * path.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class MsgSystemRequest extends RequestBase {

    public String id;

    @Override
    public String getUrl() {
        return "/api/202104/mail/sys/show";
    }
}
