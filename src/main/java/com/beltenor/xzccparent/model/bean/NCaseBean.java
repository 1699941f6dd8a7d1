/*
 * Holds one case entry as five strings: a back url, an id, an image, a live type name and a name.
 * Each getter returns the stored value untouched, and only the implicit no-argument constructor
 * exists, so all five start as null.
 */
package com.beltenor.xzccparent.model.bean;

public class NCaseBean {
   private String backUrl;
   private String id;
   private String image;
   private String liveTypeName;
   private String name;

    public String getBackUrl() {
        return backUrl;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLiveTypeName() {
        return liveTypeName;
    }

    public String getName() {
        return name;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLiveTypeName(String liveTypeName) {
        this.liveTypeName = liveTypeName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
