/*
 * Shows a growth plan report and lets the user copy it as text or save the rendered report as a
 * PNG in the gallery. initData2 looks up the views, reads the Report from the Intent and calls
 * initData, which observes growthPlanData and asks ReportRepository to load by report id. Each
 * non-null result builds a new Adapter of GrowthPlanModel rows and rebinds the copy and save
 * buttons to that result. onDestroy resets the shared growthPlanData to null, which the next
 * observer skips.
 */
package com.beltenor.xzccparent.ui.report

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import repository.ReportRepository
import app.util.BitmapUtils
import app.util.DensityUtil2
import app.util.DrawableUtils
import app.util.ToastUtil
import com.beltenor.xzccparent.R
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2
import com.beltenor.xzccparent.model.bean.GrowthPlanBean
import com.beltenor.xzccparent.model.bean.GrowthPlanModel
import com.beltenor.xzccparent.model.bean.Report
import com.beltenor.xzccparent.ui.base.BaseActivity

class GrowthPlanActivity : BaseActivity() {

    companion object {
        const val EXTRA_DATA = "extra_data"
    }

    private lateinit var list: RecyclerView
    private lateinit var clickCopy: View
    private lateinit var clickSaveGallery: View
    private lateinit var back: View
    private lateinit var report: Report;

    private lateinit var adapter: Adapter


    /**
     * Measures each visible child of the scroll view's first child at the scroll view's width with
     * unbounded height, sums heights plus vertical margins, then draws the children one below
     * another into a bitmap of the widest child's width. Example: two visible children 300 and 500
     * px tall, each with 10 px top and bottom margins, and padding -130 give a 320 + 520 - 130 =
     * 710 px tall bitmap. With no visible children the width is 0, and Bitmap.createBitmap throws.
     */
    private fun captureScrollView(scrollView: NestedScrollView, extraBottomPadding: Int): Bitmap {
        // The finally block turns scroll-container mode back on even if measuring or bitmap
        // creation throws.
        scrollView.setScrollContainer(false)
        try {
            var totalHeight = 0
            var maxWidth = 0
            val contentContainer = if (scrollView.getChildAt(0) is ViewGroup) {
                scrollView.getChildAt(0) as ViewGroup
            } else {
                null
            }
            if (contentContainer != null) {
                val childCount = contentContainer.childCount
                for (i in 0 until childCount) {
                    val child = contentContainer.getChildAt(i)
                    if (child.visibility == View.VISIBLE) {
                        child.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                scrollView.width,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        // Each visible child must carry MarginLayoutParams, or this cast throws
                        // ClassCastException.
                        val lp = child.layoutParams as ViewGroup.MarginLayoutParams
                        totalHeight += child.measuredHeight + lp.topMargin + lp.bottomMargin
                        maxWidth = Math.max(maxWidth, child.measuredWidth)
                    }
                }
            }

            val bitmap = Bitmap.createBitmap(
                maxWidth,
                totalHeight + extraBottomPadding,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Filled first so any area not covered by a child keeps this background colour in the
            // saved image.
            canvas.drawColor(resources.getColor(R.color.orange_fdf))

            // 绘制可见子项并累加高度
            var currentY = 0
            if (contentContainer != null) {
                val childCount = contentContainer.childCount
                for (i in 0 until childCount) {
                    val child = contentContainer.getChildAt(i)
                    if (child.visibility == View.VISIBLE) {
                        val childHeight = child.measuredHeight
                        canvas.save()
                        // Offsets by the running height plus this child's top margin; currentY
                        // then grows by height and both margins, the same sum used for sizing in
                        // the first pass.
                        canvas.translate(
                            0f,
                            currentY + (child.layoutParams as ViewGroup.MarginLayoutParams).topMargin.toFloat()
                        )
                        child.draw(canvas)
                        canvas.restore()
                        val lp = child.layoutParams as ViewGroup.MarginLayoutParams
                        currentY += childHeight + lp.topMargin + lp.bottomMargin
                    }
                }
            }
            return bitmap
        } finally {
            scrollView.setScrollContainer(true)
        }
    }


    /**
     * Rows come in a fixed order: the "引言" intro, one row per section, the "总结" summary, all of
     * type 1, then one type-2 footer with no text. Example: 3 sections give 6 rows, with the
     * footer at index 5.
     */
    private fun buildModels(bean: GrowthPlanBean.ReportContent): List<GrowthPlanModel> {
        val list = mutableListOf<GrowthPlanModel>()
        val modelIntro = GrowthPlanModel()
        modelIntro.title = "引言"
        modelIntro.content = bean.intro
        modelIntro.type = 1
        list.add(modelIntro)

        list.addAll(bean.sections.map {
            val model = GrowthPlanModel()
            model.title = it.subTitle
            model.content = it.content
            model.type = 1
            return@map model
        })

        val modelSummary = GrowthPlanModel()
        modelSummary.title = "总结"
        modelSummary.content = bean.summary
        modelSummary.type = 1
        list.add(modelSummary)

        // The footer must stay last, since convert treats position dataCount - 2 as the final text
        // row.
        list.add(GrowthPlanModel().apply {
            type = 2
        })


        return list
    }

    /**
     * Listeners are replaced on every new result, so clicks always act on the latest bean.
     */
    private fun bindClicks(bean: GrowthPlanBean) {
        clickCopy.setOnClickListener { view ->
            copyReport(bean, view)
        }
        clickSaveGallery.setOnClickListener {
            saveScreenshot(it)
        }
    }

    /**
     * Builds plain text: the title, the "引言" header and intro, each section's subtitle and
     * content, then the "总结" header and summary, one item per line with no trailing newline.
     * getSystemService(Class) needs API 23, hence the version check; on older devices nothing is
     * copied and the failure toast is shown.
     */
    private fun copyReport(bean: GrowthPlanBean, view: View) {
        val str = StringBuilder().apply {
            val content = bean.reportContent
            append(content.title).append("\n")
            append("引言").append("\n").append(content.intro).append("\n")
            content.sections.forEach {
                append(it.subTitle).append("\n").append(it.content).append("\n")
            }
            append("总结").append("\n").append(content.summary)
        }.toString()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val cm: ClipboardManager = getSystemService(ClipboardManager::class.java)
            val mClipData = ClipData.newPlainText("report", str)
            cm.setPrimaryClip(mClipData)
            ToastUtil.showToast(this, "复制成功")
        } else {
            ToastUtil.showToast(this, "复制失败")
        }
    }

    private fun saveScreenshot(view: View) {
        val container = findViewById<NestedScrollView>(R.id.scrollContent)
        // The negative extra padding makes the bitmap 130 dp shorter than the summed content,
        // trimming its bottom. The file is named after the current epoch milliseconds.
        val bitmap = captureScrollView(container, DensityUtil2.dp2px(this, -130f))
        val time = System.currentTimeMillis()
        saveBitmap(bitmap, "$time.png")
    }


    private fun closeActivity(view: View) {
        finish()
    }


    private fun initData() {
        ReportRepository.instance.growthPlanData.observe(this, Observer {
            if (it != null) {
                // Each non-null emission creates a new adapter and rebinds the buttons, so a
                // reload replaces both the rows and the copied data.
                adapter = Adapter(this)
                list.adapter = adapter
                adapter.setData2(buildModels(it.reportContent))
                bindClicks(it)
            }
        })

        ReportRepository.instance.loadGrowthPlan(report.id, this)

    }

    /**
     * A toast appears only when saveImageToGallery returns a Uri; a null result gives the user no
     * feedback.
     */
    fun saveBitmap(bitmap: Bitmap, displayName: String) {
        val imageUri = BitmapUtils.saveImageToGallery(this, bitmap, displayName)
        if (imageUri != null) {
            // 图片已成功保存到相册
            ToastUtil.showToast(this, "保存成功")
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_growth_plan_v2

    override fun getCustomToolBarView(): View {
        return findViewById(R.id.toolbarLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared LiveData so another screen opening later does not first receive this
        // report.
        DrawableUtils.updateValue(ReportRepository.instance.growthPlanData, null)
    }

    override fun initData2() {
        list = findViewById<RecyclerView>(R.id.list)

        clickCopy = findViewById<View>(R.id.clickCopy)

        clickSaveGallery = findViewById<View>(R.id.clickSaveGallery)

        back = findViewById<View>(R.id.back)

        // A missing or non-Report extra makes this cast throw.
        report = intent.getSerializableExtra(EXTRA_DATA) as Report;

        back.setOnClickListener {
            closeActivity(it)
        }
        initData()
    }


    /**
     * The view type is each model's type field: 1 inflates the text card and 2 the footer, and any
     * other value makes getItemLayoutId throw IllegalAccessException.
     */
    private class Adapter(context: Context) :
        CommonBaseAdapter<GrowthPlanModel>(context) {
        override fun getViewType(position: Int, data: GrowthPlanModel): Int {
            return data.type
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return when (viewType) {
                1 -> R.layout.item_growth_plan
                2 -> R.layout.footer_2
                else -> throw IllegalAccessException()
            }
        }

        override fun convert(holder: ViewHolder2, data: GrowthPlanModel, position: Int) {
            if (holder.itemViewType == 1) {
                holder?.setText(
                    R.id.title,
                    data.title
                )
                holder?.setText(
                    R.id.content,
                    data.content
                )
                // The top rings are hidden on the first row and the bottom rings on row dataCount
                // - 2. With 6 rows, row 0 has no top rings and row 4, the summary, has no bottom
                // rings.
                holder.setVisibility(R.id.ringTL, if (position == 0) View.INVISIBLE else View.VISIBLE)
                holder.setVisibility(R.id.ringTR, if (position == 0) View.INVISIBLE else View.VISIBLE)
                holder.setVisibility(
                    R.id.ringBL,
                    if (position == dataCount - 2) View.INVISIBLE else View.VISIBLE
                )
                holder.setVisibility(
                    R.id.ringBR,
                    if (position == dataCount - 2) View.INVISIBLE else View.VISIBLE
                )
            }
        }
    }

}
