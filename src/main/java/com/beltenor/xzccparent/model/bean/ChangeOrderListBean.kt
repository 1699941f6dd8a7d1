/*
 * Declares a bean type that has no fields or methods.
 */
package com.beltenor.xzccparent.model.bean

class ChangeOrderListBean
