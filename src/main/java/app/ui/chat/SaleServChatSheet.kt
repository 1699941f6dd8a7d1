/*
 * Shows a bottom sheet where the user types a remark for one after-sale order and sends it. The
 * order id travels in the fragment arguments set by create and is read lazily. onViewCreated wires
 * the character counter, submit and back. onSubmitClicked posts the text through the shared
 * AfterSaleViewModel, closing the sheet on success and re-enabling submit on failure. Because the
 * sheet is not cancelable, it closes through the back view or a successful send.
 */
package app.ui.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import aftersale.AfterSaleViewModel
import app.util.ToastUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.beltenor.xzccparent.R

/**
 * @Description:    补充说明 弹框
 */
class SaleServChatSheet : BottomSheetDialogFragment() {

    companion object Factory {
        private const val ARG_ORDER_ID = "arg_order_id"

        fun create(orderId: String): SaleServChatSheet {
            return SaleServChatSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_ORDER_ID, orderId)
                }
            }
        }
    }

    private val orderId by lazy {
        // Without arguments the id is an empty string rather than null; create is where it gets
        // set.
        arguments?.getString(ARG_ORDER_ID).orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransBottomSheetDialog)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.sheet_sale_serv_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.pointTitleLayout)?.visibility = View.GONE
        view.findViewById<TextView>(R.id.title).setText(R.string.app_add_remarks)


        val edit = view.findViewById<EditText>(R.id.edit)
        val editCounter = view.findViewById<TextView>(R.id.editCounter)
        val submit = view.findViewById<TextView>(R.id.submit)
        val back = view.findViewById<View>(R.id.back)
        back?.setOnClickListener { onBackClicked(it) }

        edit?.setHint("请补充说明，留言将记录在当前售后单中")
        edit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val content = s?.toString().orEmpty()
                val len = content.length
                // The counter shows the raw length including spaces: typing "hi " shows 3/200,
                // while submit is enabled because the trimmed text is non-empty.
                editCounter?.text = "$len/200"
                submit?.isEnabled = content.trim().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        submit?.setOnClickListener { onSubmitClicked(edit, submit, it) }
    }


    private fun onBackClicked(view: View) {
        dismissAllowingStateLoss()
    }


    private fun onSubmitClicked(editText: EditText?, submitView: TextView, view: View) {
        // The text is trimmed again here instead of relying on the button state; whitespace-only
        // input returns without a request.
        val content = editText?.text?.toString()?.trim().orEmpty()
        if (content.isEmpty()) {
            return
        }
        // Disabled before the request so repeated taps cannot send the same remark again while it
        // is pending.
        submitView.isEnabled = false
        AfterSaleViewModel.getInstance()
            .submitReply(orderId, content) { (result, msg) ->
                val ctx = context ?: return@submitReply
                if (result) {
                    ToastUtil.showToast(
                        ctx,
                        msg ?: "发送成功"
                    )
                    dismissAllowingStateLoss()
                } else {
                    ToastUtil.showToast(
                        ctx,
                        msg ?: "发送失败"
                    )
                    submitView.isEnabled = true
                }
            }
    }
}
