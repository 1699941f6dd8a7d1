/*
 * Shows a bottom sheet of after-sale service orders taken from the shared AfterSaleViewModel and
 * reports the one tapped. Data flows from saleServListData into SaleServListAdapter. On each
 * emission, the bean whose id equals the fragment tag is marked checked before the list is
 * replaced. Once shown, the sheet is sized to the screen height, expanded, and made non-hideable.
 */
package app.invoicing

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.beltenor.xzccparent.R
import com.beltenor.xzccparent.model.bean.SaleServListBean

import aftersale.AfterSaleViewModel

import app.util.DensityUtil2

/**
 * Full-height sheet for choosing another order. The fragment tag holds the current order's id.
 * changedItem gets the tapped bean, then the sheet closes. The fragment manager recreates the
 * sheet (rotation, restored process) through the no-argument constructor, without the caller's
 * callback, so such a sheet closes at once.
 */
class ChangeOrderDialog(private val changedItem: ((SaleServListBean) -> Unit)? = null) : BottomSheetDialogFragment() {

    /**
     * Lazy, so it is first built in onViewCreated, when the fragment has a context. It starts with
     * no data until the view model emits.
     */
    private val adapter: SaleServListAdapter by lazy {
        SaleServListAdapter(context, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme is overridden.
        setStyle(0, R.style.TransBottomSheetDialog)
        if (changedItem == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            if (this is BottomSheetDialog) {
                // Sizing waits for the show event because the design_bottom_sheet container is
                // looked up only then. The !! throws if the dialog layout has no view with that
                // id.
                setOnShowListener {
                    val sheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    val sheetHeight = DensityUtil2.getScreenHeight(this@ChangeOrderDialog.context)
                    sheet!!.apply {
                        layoutParams = layoutParams.apply { height = sheetHeight }
                    }

                    BottomSheetBehavior.from(sheet).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        // With hiding disabled, dragging down cannot dismiss the sheet. It closes
                        // through the back view, an item tap, or the dialog's own cancel paths.
                        isHideable = false
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.sheet_change_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.run {
            findViewById<View>(R.id.back).setOnClickListener { dismissAllowingStateLoss() }
            findViewById<RecyclerView>(R.id.list).adapter = adapter
            adapter.setOnItemClickListener { _, bean, _ ->
                changedItem?.invoke(bean!!)
                dismissAllowingStateLoss()
            }
            // A null emission is ignored and leaves the current rows. If the tag is null or
            // matches no id, every bean ends up unchecked.
            AfterSaleViewModel.getInstance().saleServListData.observe(this@ChangeOrderDialog) {
                it?.run {
                    it.forEach {
                        it.checked = it.id == this@ChangeOrderDialog.tag
                    }
                    adapter.setData2(it)
                }
            }
        }
    }
}
