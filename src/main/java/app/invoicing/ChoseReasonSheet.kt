/*
 * Shows a full-screen bottom sheet where the user picks after-sale reasons, writes a description
 * and submits both for an order. onViewCreated reads the type bean and order id from the
 * arguments, fills in the titles and prompts, and turns the bean's cause groups into title rows
 * and checkable reason chips in ReasonAdapter. It also attaches a 200-character counter to the
 * text field. Every chip toggle and every text edit passes the current checked count to
 * updateSubmitEnabled, which switches the submit button on or off. Submitting goes through
 * AfterSaleViewModel: on success it routes to the progress detail page and finishes the host
 * activity, and on failure it shows the returned message.
 */
package app.invoicing

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import aftersale.AfterSaleViewModel
import app.util.DensityUtil2
import app.util.DrawableUtils
import adapter.SimpleTextWatcher
import app.util.ToastUtil
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.beltenor.xzccparent.R
import com.beltenor.xzccparent.model.bean.ApplySaleServTypeBean
import com.beltenor.xzccparent.model.bean.ReasonEntity
import router.Router

class ChoseReasonSheet : BottomSheetDialogFragment() {
    companion object {
        /**
         * Argument keys: callers must put the Parcelable type bean under ARG_DATA and the order id
         * string under ARG_ORDER_ID, or onViewCreated throws.
         */
        const val ARG_DATA = "param_data"
        const val ARG_ORDER_ID = "param_order_id"
    }

    private lateinit var applyBean: ApplySaleServTypeBean
    private lateinit var orderId: String
    private lateinit var submitButton: View
    /**
     * Stays null when the bean has no cause list, so the checked count passed on becomes null and
     * the reason rule is skipped.
     */
    private var reasonAdapter: ReasonAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the transparent sheet style is set before onCreateDialog builds
        // the dialog.
        setStyle(STYLE_NORMAL, R.style.TransBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            // Deferred to the show listener because the design_bottom_sheet container is only
            // looked up once the dialog is showing.
            dialog.setOnShowListener {
                setupBottomSheet(dialog, this, it)
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sheet_chose_reason, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing bean or order id is treated as a caller error and crashes here rather than
        // showing an empty sheet.
        applyBean = arguments?.getParcelable(ARG_DATA)
            ?: throw IllegalAccessException("[ApplySaleServTypeBean] NOT FOUND")
        orderId = arguments?.getString(ARG_ORDER_ID)
            ?: throw IllegalAccessException("[orderId] NOT FOUND")
        view.findViewById<View>(R.id.back).setOnClickListener {
            onBackClicked(this, it)
        }
        view.findViewById<TextView>(butterknife.R.id.title)
            .text = applyBean.name
        val edit = view.findViewById<EditText>(R.id.edit)
        view.findViewById<TextView>(R.id.inputTitle)
            .text = applyBean.desc?.title
        edit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Typing re-evaluates both rules with the current checked count; without a reason
                // list the count is null and the reason check is skipped.
                updateSubmitState(this@ChoseReasonSheet, reasonAdapter?.getCheckedContents()?.size, edit)
            }
        })
        edit.hint = applyBean.desc?.content

        val causeList = applyBean.causeList
        // A null cause list hides both the list header and the list, leaving only the text input.
        if (causeList == null) {
            view.findViewById<View>(R.id.listTitleLayout).visibility = View.GONE
            view.findViewById<View>(R.id.list).visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.listTitleLayout).visibility = View.VISIBLE
            view.findViewById<View>(R.id.list).visibility = View.VISIBLE
            val list = view.findViewById<RecyclerView>(R.id.list)
            val dataList = arrayListOf<ReasonEntity>()
            for (cause in causeList) {
                // A group gets a header row only when its title is non-empty; its chips are still
                // added either way.
                if (!cause.title.isNullOrEmpty()) {
                    dataList.add(ReasonEntity(ReasonEntity.Type.TITLE, cause.title))
                }
                // Each group's cause string is split on either the Chinese enumeration comma or an
                // ASCII comma, so "A、B,C" becomes three chips A, B and C; a null string adds no
                // chips.
                cause.cause?.split("、", ",")?.forEach {
                    dataList.add(ReasonEntity(ReasonEntity.Type.CONTENT, it))
                }
            }
            ReasonAdapter(
                dataList
            ) {
                updateSubmitState(this, it, edit)
            }.apply {
                reasonAdapter = this
                list.adapter = this
            }

            // The row-direction Flexbox manager wraps chips onto new lines as needed, and the item
            // decoration's drawable supplies the gaps between them.
            val manager = FlexboxLayoutManager(context, FlexDirection.ROW)
            val mFlexboxItemDecoration = FlexboxItemDecoration(context)
            mFlexboxItemDecoration.setDrawable(
                requireContext().getDrawable(R.drawable.decoration_12_16)!!
            )
            list.addItemDecoration(mFlexboxItemDecoration)
            list.layoutManager = manager
        }
        // The 200 limit is enforced both by the input filter and by the counter's denominator.
        bindLengthCounter(edit, view.findViewById(R.id.editCounter), 200)
        view.findViewById<View>(R.id.point)
            .visibility = if (applyBean.desc?.requireStatus == 1) View.VISIBLE else View.GONE
        // Until the first text change or chip click, the button keeps whatever enabled state the
        // layout gives it.
        submitButton = view.findViewById<View>(R.id.submit)
            .apply {
                setOnClickListener {
                    onSubmitClicked(this@ChoseReasonSheet, edit, it)
                }
            }
    }

    /**
     * Stretches the sheet container to the full screen height, opens it fully expanded and makes
     * it non-hideable, so it cannot be swiped down and only the back button closes it.
     */
    private fun setupBottomSheet(dialog: Dialog, sheet: ChoseReasonSheet, it: DialogInterface) {
        val bottomSheet = (dialog as BottomSheetDialog)
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val params = bottomSheet.layoutParams.apply {
            height = DensityUtil2.getScreenHeight(sheet.context)
        }
        bottomSheet.layoutParams = params
        BottomSheetBehavior.from(bottomSheet)
            .apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isHideable = false
            }
    }

    private fun onBackClicked(sheet: ChoseReasonSheet, view: View) {
        // The state-loss variant avoids an exception if the click arrives after the host has saved
        // its state.
        sheet.dismissAllowingStateLoss()
    }

    private fun onSubmitClicked(sheet: ChoseReasonSheet, edit: EditText, view: View) {
        // The callback's pair carries a success flag first; its second value is used as the new
        // order id on success and as the toast text on failure.
        AfterSaleViewModel.getInstance()
            .submitReasons(
                sheet.orderId,
                sheet.applyBean.id,
                sheet.reasonAdapter?.getCheckedContents(),
                edit.text.toString()
            ) {
                if (it.first) {
                    Router.getInstance().build("/xzjy/sale_serv/progress_detail")
                        .withInt("param_type", 0)
                        .withString("param_order_id", it.second)
                        .navigation()
                    // Finishing the host activity also removes this sheet, so the user lands on
                    // the progress page only.
                    sheet.activity?.finish()
                } else {
                    // If the fragment has already detached, there is no activity and the failure
                    // message is dropped.
                    sheet.activity?.let { activity -> ToastUtil.showToast(activity, it.second) }
                }
            }
    }

    private fun bindLengthCounter(edit: EditText, editCounter: TextView, max: Int) {
        // Assigning a one-element array replaces any filters set in the layout; input past max is
        // cut off, including pasted text.
        edit.filters = Array<InputFilter>(1) {
            InputFilter.LengthFilter(max)
        }
        edit.addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Empty text clears the counter instead of showing "0/200".
                if (s.isEmpty()) {
                    editCounter.text = ""
                    return
                }
                // For example, 15 characters give "15/200": range 0–2 is drawn dark and range 2–6,
                // starting at the slash, grey. -1 is only the fallback colour when the fragment
                // has no context.
                val content = StringBuilder()
                    .append(s.length)
                    .append("/")
                    .append(max)
                    .toString()
                // Count before the slash in dark, the limit after it in grey
                editCounter.text = DrawableUtils.buildColoredText(
                    content,
                    listOf(
                        Triple(
                            0,
                            content.indexOf("/"),
                            context?.resources?.getColor(R.color.black_1d1) ?: -1
                        ),
                        Triple(
                            content.indexOf("/"),
                            content.length,
                            context?.resources?.getColor(R.color.grey_b3b) ?: -1
                        )
                    )
                )
            }
        })
    }

    // Needs at least one checked reason (a null count skips that check);
    // the text is only required when the type demands it
    private fun updateSubmitEnabled(reasonChecked: Int?, edit: EditText) {
        // Example: with requireStatus 1, two chips checked and the text "  ", the trimmed text is
        // empty, so the button is disabled. With requireStatus 0 and a null count, it is enabled
        // whatever the text.
        submitButton.isEnabled = (reasonChecked == null || reasonChecked > 0)
                && ((edit.text.trim().isNotEmpty() && applyBean.desc?.requireStatus == 1)
                || (applyBean.desc?.requireStatus != 1))
    }

    private fun updateSubmitState(
        sheet: ChoseReasonSheet,
        reasonChecked: Int?,
        edit: EditText
    ) {
        sheet.updateSubmitEnabled(reasonChecked, edit)
    }

    /**
     * The checked and enable flags live on the ReasonEntity objects themselves, so selections
     * survive view recycling and rebinding.
     */
    private inner class ReasonAdapter(
        val data: List<ReasonEntity>,
        val onCheckedChanged: (Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Only content rows count, so header rows can never be included in the submitted reasons
         * or in the three-item limit.
         */
        fun getCheckedContents() = data
            .filter { it.checked && it.type == ReasonEntity.Type.CONTENT }.toMutableList()

        /**
         * Checked chips are skipped and stay enabled, so a locked list still lets the user uncheck
         * a selection; all rows are then rebound to repaint them.
         */
        fun updateEnabledState(enable: Boolean) {
            data
                .filter { it.type == ReasonEntity.Type.CONTENT }
                .forEach {
                    if (it.checked) return@forEach
                    it.enable = enable
                }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun getItemViewType(position: Int): Int {
            // The enum ordinal doubles as the view type and is mapped back in onCreateViewHolder.
            return data[position].type.ordinal
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemData = data[position]
            when (holder) {
                is TitleItemHolder -> {
                    holder.itemView.let {
                        (it as TextView).text =
                            itemData.content
                    }
                }
                is CheckItemHolder -> {
                    holder.itemView.let {
                        val check = it as CheckBox
                        check.background.mutate()
                        // Enabled chips get a state-list text colour and a checkable background,
                        // while locked chips get flat grey styling.
                        if (itemData.enable) {
                            check.setTextColor(
                                ContextCompat.getColorStateList(
                                    holder.itemView.context,
                                    R.color.check_color_303_874
                                )
                            )
                            check.background = ContextCompat.getDrawable(
                                holder.itemView.context,
                                R.drawable.check_bg_chose_reason_chip
                            )
                        } else {
                            check.setTextColor(
                                ContextCompat.getColor(
                                    holder.itemView.context,
                                    R.color.grey_909
                                )
                            )
                            check.background = ContextCompat.getDrawable(
                                holder.itemView.context,
                                R.drawable.shape_full_f5f
                            )
                        }
                        // The check state is restored from the model because a recycled CheckBox
                        // still shows its previous row's state.
                        check.isChecked = itemData.checked
                        check.text = itemData.content
                        // The listener is set again on every bind so that it captures this
                        // position's itemData.
                        check.setOnClickListener { view ->
                            if (!itemData.enable) {
                                ToastUtil.showToast(
                                    holder.itemView.context,
                                    "至多选择3项"
                                )
                                check.isChecked = false
                                return@setOnClickListener
                            }
                            itemData.checked = !itemData.checked
                            // The view is synced from the model, overriding the toggle CheckBox
                            // already applied on click.
                            check.isChecked = itemData.checked
                            onCheckedChanged(getCheckedContents().size)
                            // At most three reasons; lock the rest once the limit is reached
                            if (check.isChecked && getCheckedContents().size >= 3) {
                                // For example, checking a third chip makes the count 3 and locks
                                // every unchecked chip; unchecking one drops it to 2 and takes the
                                // else branch, re-enabling them.
                                updateEnabledState(false)
                            } else {
                                updateEnabledState(true)
                            }
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                ReasonEntity.Type.TITLE.ordinal -> {
                    return TitleItemHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_chose_reason_title, parent, false)
                    )
                }
                ReasonEntity.Type.CONTENT.ordinal -> {
                    return CheckItemHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_chose_reason, parent, false)
                    )
                }
            }
            // Reached only for a view type that matches neither enum ordinal.
            throw IllegalAccessException("TYPE[$viewType] NOT FOUND")
        }
    }

    /**
     * The holders have no fields; their classes only tell onBindViewHolder which kind of row it is
     * binding.
     */
    private class TitleItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    private class CheckItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
