/*
 * Generic wrapper that pairs any bean with an int type tag fixed at construction; only the bean
 * has a setter.
 */
package com.beltenor.xzccparent.model.bean;

public class ContactModel<T> {
    T bean;
    int type;

    public ContactModel(T bean, int type) {
        this.bean = bean;
        this.type = type;
    }

    public T getBean() {
        return bean;
    }

    public int getType() {
        return type;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }


}
