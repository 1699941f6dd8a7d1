package com.beltenor.xzccparent.model.request;

/**
 * Stand-in for the mailbox row type of this package's copy of MailListBean (not in the
 * checkout). Nothing reads that copy, so this holds no fields; the screens use
 * model.bean.MailItemBean.
 */
public class MailItemBean {
}
