/*
 * A reason row, either a title or content, with mutable checked and enable flags.
 */
package com.beltenor.xzccparent.model.bean

data class ReasonEntity(val type: Type, var content: String?, var checked: Boolean = false) {
    var enable = true

    enum class Type {
        TITLE, CONTENT
    }
}
