/*
 * Empty marker interface; Job implements it, so Job instances can be referred to through this
 * common type.
 */
package com.beltenor.xzccparent.model.bean;

public interface HomeClassItem {
}
