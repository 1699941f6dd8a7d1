/*
 * Request for "/api/action/user/good/start" that carries an id and a play time in seconds, set and
 * read through plain accessors.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class ActionUserGoodStartRequest extends RequestBase {

    private String id;
    /**
     * Integer, so it stays null until setPlaySec is called.
     */
    private Integer playSec;


    public String getId() {
        return this.id;
    }

    public Integer getPlaySec() {
        return this.playSec;
    }

    @Override
    public String getUrl() {
        return "/api/action/user/good/start";
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlaySec(Integer playSec) {
        this.playSec = playSec;
    }
}
