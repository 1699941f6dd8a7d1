/*
 * Empty Serializable class with no fields or methods of its own.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

public class GetGroupInfoModel implements Serializable {

}
