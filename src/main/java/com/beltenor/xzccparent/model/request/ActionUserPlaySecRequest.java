/*
 * Extends ComIdRequest with a playSec value; the id and the caller-chosen url go to the parent
 * constructor.
 */
package com.beltenor.xzccparent.model.request;

public class ActionUserPlaySecRequest extends ComIdRequest {
    private Integer playSec;

    public ActionUserPlaySecRequest(String id,Integer playSec,String url) {
        super(id,url);
        this.playSec = playSec;
    }

}
