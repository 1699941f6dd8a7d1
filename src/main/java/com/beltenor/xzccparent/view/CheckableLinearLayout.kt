/*
 * A LinearLayout that can be checked, keeping the flag in a CheckableDelegate and adding
 * state_checked to its drawable state so selectors can show it. The XML android:checked attribute
 * sets the starting value.
 */
package com.beltenor.xzccparent.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

class CheckableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), Checkable {

    /**
     * Initializers and init blocks run in declaration order, so the delegate exists before init
     * sets isChecked.
     */
    private val checkableDelegate = CheckableDelegate(this)

    // The LinearLayout constructor can query the drawable state before the delegate is assigned.
    @Suppress("SENSELESS_COMPARISON")
    override fun isChecked(): Boolean {
        return checkableDelegate != null && checkableDelegate.isChecked
    }

    override fun setChecked(checked: Boolean) {
        checkableDelegate.isChecked = checked
    }

    override fun toggle() {
        checkableDelegate.toggle()
    }

    init {
        if (attrs != null) {
            // Only one attribute is requested, so it sits at index 0. If it is absent, the layout
            // starts unchecked.
            val ta = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.checked))
            isChecked = ta.getBoolean(0, false)
            ta.recycle()
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // The extra slot gives mergeDrawableStates room for state_checked.
        val drawableState: IntArray = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
