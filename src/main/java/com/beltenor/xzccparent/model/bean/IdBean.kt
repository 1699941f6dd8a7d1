/*
 * Wraps a single string id in a data class compared by value.
 */
package com.beltenor.xzccparent.model.bean

data class IdBean(val id: String)
