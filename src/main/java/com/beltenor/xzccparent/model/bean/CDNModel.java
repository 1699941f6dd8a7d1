package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

/**
 * Stand-in for one audio source of a job (not in the checkout), an entry of JobData.mideaList: a
 * display name and the media URL. Serializable because JobData is.
 */
public class CDNModel implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
