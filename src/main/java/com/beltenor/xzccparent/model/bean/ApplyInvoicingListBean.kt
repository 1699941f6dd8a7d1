/*
 * Holds one invoice-application row; only checked can change, for selection.
 */
package com.beltenor.xzccparent.model.bean

data class ApplyInvoicingListBean(
    val className: String,
    val startTime: String,
    val amount: String,
    var checked: Boolean
)
