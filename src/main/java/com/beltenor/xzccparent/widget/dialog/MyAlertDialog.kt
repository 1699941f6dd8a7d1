/*
 * Shows a title-and-content dialog and reports the button the user pressed. A caller fills the
 * text with configure or configureSimple first, then calls showInActivity, whose type picks the
 * layout and the binding path in AlertViewBinder. Binding reads the dialog's fields and wires
 * clicks. Each click first calls the optional ActionCallback (success for OK, fail for cancel) and
 * then dismisses the dialog.
 */
package com.beltenor.xzccparent.widget.dialog

import androidx.fragment.app.FragmentActivity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.Window
import android.widget.TextView
import com.beltenor.xzccparent.R
import com.beltenor.xzccparent.widget.dialog.base.BaseDialogFragment
import com.beltenor.xzccparent.widget.dialog.base.DialogViewCallback

class MyAlertDialog : BaseDialogFragment() {

    /**
     * success is called from either OK button, and fail only from the cancel button of the
     * two-button layout.
     */
    interface ActionCallback {
        fun success()
        fun fail()
    }

    /**
     * Both lateinit fields must be set by configure or configureSimple before binding. Otherwise
     * reading them throws UninitializedPropertyAccessException.
     */
    lateinit var titleStr: String
    lateinit var contentStr: Spanned
    private var cancelText: String? = null
    private var okText: String? = null
    /**
     * This field is set only when the type 1 layout is bound, so callers can restyle the content
     * after showing. It stays null for type 0.
     */
    var contentView: TextView?=null

    private var actionCallback: ActionCallback? = null

    fun getCancelText(): String? {
        return this.cancelText
    }

    fun getOkText(): String? {
        return this.okText
    }

    /**
     * Returns this so a caller can keep a handle to the shown dialog.
     */
    fun showInActivity(type: Int, activity: FragmentActivity?): BaseDialogFragment {
        super.showDialog(activity, AlertViewBinder(type,this))
        return this
    }

    fun setActionCallBack(actionCallBack: ActionCallback) {
        actionCallback = actionCallBack
    }

    /**
     * Returns this so a caller can chain showInActivity after configure.
     */
    fun configure(titleStr: String, contentStr: Spanned, cancelStr: String, okStr: String): MyAlertDialog {
        this.titleStr = titleStr
        this.contentStr = contentStr
        cancelText = cancelStr
        okText = okStr

        return this;
    }

    /**
     * 一个按钮，一般表现为提示或警告
     * @param titleStr
     * @param contentStr
     */
    fun configureSimple(titleStr: String, contentStr: String): MyAlertDialog {
        // The plain string is wrapped as a span builder to fit the Spanned field. The button
        // labels stay unset, so the layouts keep their own texts.
        this.titleStr = titleStr;
        this.contentStr = SpannableStringBuilder(contentStr);
        return this;
    }

    class AlertViewBinder(private val type: Int, private val alertDialog: MyAlertDialog) : DialogViewCallback {
        override fun configureWindow(window: Window) {
        }

        override fun onDialogStart(dialog: BaseDialogFragment) {
        }

        override fun onDialogDismiss(dialog: BaseDialogFragment) {
        }

        override fun getLayoutId(): Int {
            // Type 0 selects the tip layout, and any other value selects the custom layout.
            return if (type == 0) R.layout.v_tip_dialog else R.layout.v_custom_dialog
        }

        override fun getAnimStyle(): Int {
            return 0
        }


        /**
         * Only types 0 and 1 get text and click wiring. Any other type inflates the custom layout
         * and leaves it unbound.
         */
        override fun bindView(dialog: BaseDialogFragment, contentView: View) {
            if (type == 0) {
                bindTipView(contentView)
            } else if (type == 1) {
                bindCustomView(contentView)
            }
        }

        private fun bindTipView(view: View) {
            val tv_title = view.findViewById<TextView>(R.id.tv_title)
            val tv_content = view.findViewById<TextView>(R.id.tv_content)
            val tv_ok = view.findViewById<TextView>(R.id.tv_ok)
            tv_title.text = alertDialog.titleStr
            tv_content.text = alertDialog.contentStr

            // The tip layout has a single button, so it can only report success.
            tv_ok.setOnClickListener {
                onTipOkClicked(alertDialog, it)
            }
        }

        private fun onTipOkClicked(dialog: MyAlertDialog, view: View) {
            if (dialog.actionCallback != null) {
                dialog.actionCallback!!.success()
            }
            dialog.dismiss()

        }

        private fun bindCustomView(view: View) {
            val tv_title = view.findViewById<TextView>(R.id.tv_title)
            alertDialog.contentView = view.findViewById<TextView>(R.id.tv_content)
            val tv_cancle = view.findViewById<TextView>(R.id.tv_cancel)
            val tv_ok = view.findViewById<TextView>(R.id.tv_ok)

            tv_title.text = alertDialog.titleStr
            alertDialog.contentView?.text =alertDialog.contentStr
            // A null label keeps the text defined in the layout.
            if (alertDialog.getCancelText() != null) {
                tv_cancle.text = alertDialog.getCancelText()
            }

            if (alertDialog.getOkText() != null) {
                tv_ok.text = alertDialog.getOkText()
            }

            // Both handlers look up actionCallback when clicked, so a callback set after showing
            // is still used.
            tv_ok.setOnClickListener {
                onOkClicked(alertDialog, it)
            }
            tv_cancle.setOnClickListener {
                onCancelClicked(alertDialog, it)
            }

        }


        private fun onOkClicked(dialog: MyAlertDialog, view: View) {
            if (dialog.actionCallback != null) {
                dialog.actionCallback!!.success()
            }
            dialog.dismiss()
        }

        /**
         * The callback runs before dismiss, so it fires while the dialog is still showing.
         */
        private fun onCancelClicked(dialog: MyAlertDialog, view: View) {
            if (dialog.actionCallback != null) {
                dialog.actionCallback!!.fail()
            }
            dialog.dismiss()
        }


    }


}
