package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

/**
 * Stand-in for a member of the call in progress (not in the checkout), an entry of
 * Calling.callUserList; the contacts tab only counts them.
 */
public class CallUser implements Serializable {
}
