/*
 * One invoicing detail row, with its class, start time, amount and progress state.
 */
package com.beltenor.xzccparent.model.bean

data class InvoicingDetailListBean(
    val className: String,
    val startTime: String,
    val amount: String,
    val state: State
) {

    enum class State {
        DOING, DONE
    }
}
