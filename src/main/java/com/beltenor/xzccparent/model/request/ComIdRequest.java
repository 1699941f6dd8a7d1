/*
 * CommonRequest that also stores an id; the url passed in goes to the parent.
 */
package com.beltenor.xzccparent.model.request;

public class ComIdRequest extends CommonRequest {
    private String id;

    public ComIdRequest(String id,String url){
        super(url);
        this.id = id;
    }

}
