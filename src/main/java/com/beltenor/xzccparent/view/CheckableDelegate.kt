/*
 * Keeps a checked flag for a view; on each change it refreshes the view's drawable state and, when
 * the view is a ViewGroup, pushes the value to its direct Checkable children.
 */
package com.beltenor.xzccparent.view

import android.view.View
import android.view.ViewGroup
import android.widget.Checkable

class CheckableDelegate(
    private val view: View
) : Checkable {

    override fun isChecked(): Boolean {
        return checked
    }

    override fun setChecked(checked: Boolean) {
        // Only a real change does any work, so setting the same value again does nothing.
        if (this.checked != checked) {
            this.checked = checked
            view.refreshDrawableState()
            if (view is ViewGroup) {
                setChildrenChecked(view, checked)
            }
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    private var checked: Boolean = false

    private fun setChildrenChecked(
        viewGroup: ViewGroup,
        checked: Boolean
    ) {
        // Only direct children are set. Deeper views change only if a child passes the value on
        // itself.
        val count = viewGroup.childCount
        for (i in 0 until count) {
            val child = viewGroup.getChildAt(i)
            if (child is Checkable) {
                val checkable = child as Checkable
                checkable.isChecked = checked
            }
        }
    }
}
