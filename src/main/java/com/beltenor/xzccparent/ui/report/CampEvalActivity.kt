/*
 * Shows one camp evaluation report. initData2 reads the Report from the launching Intent, titles
 * the screen with its name and calls initData, which observes ReportRepository's campEvalData and
 * then asks the repository to load the evaluation for that report id. Each non-null evaluation
 * replaces the RecyclerView's adapter with a new ReportAdapter filled from
 * genReportList(report.reportName). report must be assigned before initData runs, since both
 * loading and binding read it.
 */
package com.beltenor.xzccparent.ui.report

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import repository.ReportRepository
import com.beltenor.xzccparent.R
import com.beltenor.xzccparent.model.bean.JoinCampEvalBean
import com.beltenor.xzccparent.model.bean.Report
import com.beltenor.xzccparent.ui.base.BaseActivity
import com.beltenor.xzccparent.view.SuperTitleView

class CampEvalActivity : BaseActivity() {

    companion object {
        const val EXTRA_DATA = "extra_data"
    }


    private lateinit var superTitleView:SuperTitleView
    private lateinit var list: RecyclerView
    private lateinit var report: Report;

    private lateinit var adapter: ReportAdapter


    private fun bindReports(bean: JoinCampEvalBean) {
        adapter = ReportAdapter(this, null, false)
        list.adapter = adapter

        // A fresh adapter is created for every emission, so a repeated load replaces the rows
        // instead of appending to them.
        adapter.setData2(bean.genReportList(report.reportName))
    }

    private fun initData() {
        // The observer is registered before loading starts so the result is not missed; null
        // values are skipped.
        ReportRepository.instance.campEvalData.observe(this, Observer {
            if (it != null) {
                bindReports(it)
            }
        })

        ReportRepository.instance.loadCampEval(report.id,this)
    }

    override fun getLayoutId(): Int = R.layout.activity_camp_eval

    override fun initData2() {
        superTitleView = findViewById<SuperTitleView>(R.id.superTitleView)

        list = findViewById<RecyclerView>(R.id.list)

        // Read with GrowthPlanActivity's key, which holds the same "extra_data" string as this
        // class's EXTRA_DATA.
        report = intent.getSerializableExtra(GrowthPlanActivity.EXTRA_DATA) as Report;

        superTitleView.setTitle(report.reportName)
        initData()
    }
}
