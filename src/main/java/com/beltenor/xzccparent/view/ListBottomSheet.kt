/*
 * A bottom sheet dialog that inflates sheet_list and hands its list and container to the optional
 * callbacks given to the constructor. A dismiss view closes the sheet.
 */
package com.beltenor.xzccparent.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.beltenor.xzccparent.R

class ListBottomSheet(

    private val listCallback: ((RecyclerView) -> Unit)? = null,
    private val containerCallback: ((LinearLayout) -> Unit)? = null
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Callbacks are not restored when the fragment is recreated, so the sheet is closed instead.
        if (savedInstanceState != null && listCallback == null && containerCallback == null) {
            dismissAllowingStateLoss()
        }

        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.TransBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sheet_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Closes even if state has already been saved, without throwing.
        view.findViewById<View>(R.id.dismiss).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Runs after the view exists, the list callback first and then the container callback. A
        // null callback is skipped.
        listCallback?.apply {
            this(view.findViewById(R.id.list))
        }
        containerCallback?.apply {
            this(view.findViewById(R.id.container))
        }
    }
}
