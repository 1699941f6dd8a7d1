package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a like message (not in the checkout), an entry of MsgGoodRootBean.list. Its screen
 * is not in the checkout, so nothing reads its fields.
 */
public class MsgGoodBean {
}
