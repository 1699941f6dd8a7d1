/*
 * A row layout that inflates part_fragment_me_item into itself and sets its icon and title from
 * XML attributes. Callers reach the button, content text and point view through lambdas, and can
 * replace the title text.
 */
package com.beltenor.xzccparent.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.beltenor.xzccparent.R

class FragmentMeItemLayout : LinearLayout {
    private var inflateView: ViewGroup? = null
    private var buttonView: TextView? = null
    private var contentView: TextView? = null
    private var point: View? = null
    private var titleView: TextView? = null

    /**
     * This constructor inflates nothing, so all view fields stay null and the with methods and
     * setTitleTxt do nothing.
     */
    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet) {
        // Inflating with this as root attaches the layout and returns this, so the cast to
        // ViewGroup holds.
        inflateView = LayoutInflater.from(context).inflate(R.layout.part_fragment_me_item, this) as ViewGroup
        inflateView?.apply {
            buttonView = findViewById(R.id.button)
            contentView = findViewById(R.id.content)
            point = findViewById(R.id.point)
        }
        val ta = context.obtainStyledAttributes(attrs, R.styleable.FragmentMeItemLayout)
        inflateView?.apply {
            (findViewById<View>(R.id.icon) as ImageView).apply {
                // -1 marks a missing icon attribute, which leaves the layout's own image in place.
                val icon = ta.getResourceId(R.styleable.FragmentMeItemLayout_fragmentMeItemLayout_0_icon, -1)
                if (icon != -1) setImageResource(icon)
            }
            titleView = findViewById(R.id.title)
            val title = ta.getString(R.styleable.FragmentMeItemLayout_fragmentMeItemLayout_1_title)
            // The layout must contain a title view, or !! throws. A missing title attribute sets
            // null text.
            titleView!!.text = title

        }
        ta.recycle()
    }

    fun withButton(holder: (TextView) -> Unit) {
        buttonView?.apply { holder(this) }
    }

    fun withContent(holder: (TextView) -> Unit) {
        contentView?.apply { holder(this) }
    }

    fun withPoint(holder: (View) -> Unit) {
        point?.apply { holder(this) }
    }

    fun setTitleTxt(txt:String) {
    titleView?.text = txt
}
}
