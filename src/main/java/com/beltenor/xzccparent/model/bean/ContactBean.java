/*
 * Mutable holder for one contact: an image string, a name string, an integer type and a string id,
 * each set and read only through its own setter and getter.
 */
package com.beltenor.xzccparent.model.bean;

public class ContactBean {

    private String contactImage;
    private String contactName;
    /**
     * Primitive int, so it reads 0 until setContactType is called, and an unset type cannot be
     * told apart from a type of 0.
     */
    private int contactType;
    private String id;

    public String getContactImage() {
        return contactImage;
    }

    public String getContactName() {
        return contactName;
    }

    public int getContactType() {
        return contactType;
    }

    public String getId() {
        return id;
    }

    public void setContactImage(String contactImage) {
        this.contactImage = contactImage;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setId(String id) {
        this.id = id;
    }
}
