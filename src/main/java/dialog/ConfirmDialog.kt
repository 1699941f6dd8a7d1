/*
 * Shows a confirmation dialog fragment. Its texts are set first, and its views are bound once the
 * base fragment has the layout. show records the layout type and hands a binder to showDialog; the
 * binder picks the layout and fills the title and content from the dialog's getters. Layout 0
 * offers only OK, while layout 1 offers OK and cancel. Each button reports to the optional
 * callback and then dismisses.
 */
package dialog

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.beltenor.xzccparent.R
import com.beltenor.xzccparent.widget.dialog.base.BaseDialogFragment
import com.beltenor.xzccparent.widget.dialog.base.DialogViewCallback

class ConfirmDialog : BaseDialogFragment() {

    companion object

    private var callback: ActionCallback? = null
    /**
     * Both lateinit texts must be set through setMessage, setButtons or the setters before
     * binding, or reading them throws.
     */
    private lateinit var titleStr: String
    private lateinit var contentStr: Spanned
    private var cancelStr: String? = null
    private var okStr: String? = null
    /**
     * 0 selects the tip layout, and 1 selects the layout with cancel and OK buttons.
     */
    private var layoutType: Int = 0
    /**
     * Set only when the custom layout is bound, so it stays null for the tip layout and before
     * binding.
     */
    private var contentView: TextView? = null

    fun getCancelStr(): String? =
        this.cancelStr

    fun getContentStr(): Spanned =
        this.contentStr

    fun getOkStr(): String? =
        this.okStr

    fun getTitleStr(): String =
        this.titleStr

    fun getContentView(): TextView? =
        this.contentView

    /**
     * Stores the type on the dialog and passes the same value to the binder, which chooses the
     * layout and the binding from it.
     */
    fun show(layoutType: Int, activity: FragmentActivity): BaseDialogFragment {
        this.layoutType = layoutType
        super.showDialog(activity, ConfirmDialogBinder(layoutType, this))
        return this
    }

    fun setActionCallBack(actionCallBack: ActionCallback) {
        this.callback = actionCallBack
    }

    /**
     * The button fields stay nullable because setMessage leaves them unset; in that case the
     * layout's own button text is kept.
     */
    fun setButtons(titleStr: String, contentStr: Spanned, cancelStr: String, okStr: String): ConfirmDialog {
        setTitleStr(titleStr)
        setContentStr(contentStr)
        this.cancelStr = cancelStr
        this.okStr = okStr
        return this
    }

    /**
     * Wraps the plain text so it fits the Spanned content field, and leaves the button texts
     * untouched.
     */
    fun setMessage(titleStr: String, contentStr: String): ConfirmDialog {
        setTitleStr(titleStr)
        setContentStr(SpannableStringBuilder(contentStr))
        return this
    }

    fun setContentStr(contentStr: Spanned) {
        this.contentStr = contentStr
    }

    fun setTitleStr(titleStr: String) {
        this.titleStr = titleStr
    }

    fun setContentView(contentView: TextView?) {
        this.contentView = contentView
    }

    interface ActionCallback {
        fun success()
        fun fail()
    }

    class ConfirmDialogBinder(private val layoutType: Int, private val confirmDialog: ConfirmDialog) : DialogViewCallback {
        override fun onDialogStart(dialog: BaseDialogFragment) {

        }

        override fun bindView(dialog: BaseDialogFragment, contentView: View) {
            when (layoutType) {
                0 -> bindTipLayout(contentView)
                1 -> bindCustomLayout(contentView)
            }
        }

        override fun onDialogDismiss(dialog: BaseDialogFragment) {

        }


        /**
         * Must stay in step with bindView, which binds only 0 and 1.
         */
        override fun getLayoutId(): Int = when (layoutType) {
            0 -> R.layout.v_tip_dialog
            1 -> R.layout.v_custom_dialog
            else -> R.layout.v_custom_dialog
        }

        override fun getAnimStyle(): Int = 0

        override fun configureWindow(window: Window) {

        }

        private fun bindCustomLayout(view: View) {
            val titleView: TextView = view.findViewById(R.id.tv_title)
            // Kept on the dialog so the content view can be reached through getContentView after
            // binding.
            confirmDialog.setContentView(view.findViewById(R.id.tv_content))
            val cancelView: TextView = view.findViewById(R.id.tv_cancel)
            val okView: TextView = view.findViewById(R.id.tv_ok)
            titleView.text = confirmDialog.getTitleStr()
            confirmDialog.getContentView()?.text = confirmDialog.getContentStr()
            // A null label keeps the text defined in the layout.
            confirmDialog.getCancelStr()?.let { cancelView.text = it }
            confirmDialog.getOkStr()?.let { okView.text = it }
            okView.setOnClickListener { onConfirm(confirmDialog, it) }
            cancelView.setOnClickListener { onCancel(confirmDialog, it) }
        }

        private fun onConfirm(dialog: ConfirmDialog, view: View) {
            // The callback runs before dismiss; with no callback set, the click only dismisses.
            dialog.callback?.success()
            dialog.dismiss()
        }

        private fun onCancel(dialog: ConfirmDialog, view: View) {
            dialog.callback?.fail()
            dialog.dismiss()
        }

        private fun bindTipLayout(view: View) {
            val titleView: TextView = view.findViewById(R.id.tv_title)
            val contentView: TextView = view.findViewById(R.id.tv_content)
            val okView: View = view.findViewById<TextView>(R.id.tv_ok)
            titleView.text = confirmDialog.getTitleStr()
            contentView.text = confirmDialog.getContentStr()
            // Only OK is wired in this layout, and it reports success.
            okView.setOnClickListener { onTipConfirm(confirmDialog, it) }
        }

        private fun onTipConfirm(dialog: ConfirmDialog, view: View) {
            dialog.callback?.success()
            dialog.dismiss()
        }
    }
}
