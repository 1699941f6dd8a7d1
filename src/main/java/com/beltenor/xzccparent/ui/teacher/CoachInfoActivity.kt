/*
 * Adds a title-bar subtitle action to the web screen that opens a feedback dialog, giving it the
 * coach info the activity was started with.
 */
package com.beltenor.xzccparent.ui.teacher

import android.os.Bundle
import com.beltenor.xzccparent.R
import com.beltenor.xzccparent.model.bean.CardCoachInfo
import com.beltenor.xzccparent.ui.web.WebActivity
import feedback.FeedbackDialogFragment
import app.util.DrawableUtils

class CoachInfoActivity : WebActivity() {
    private fun initViews2() {
        // The "data" extra must hold a CardCoachInfo. If it is missing or of another type, the
        // cast throws and the screen fails to start.
        val coachInfo =
            intent.getSerializableExtra("data") as CardCoachInfo

        superTitleView.setSubtitleIcon(DrawableUtils.getDrawable(this, R.drawable.icon_question))
        superTitleView.setSubtitleText("疑问反馈")
        superTitleView.setSubTitleClick {
            val dialog = FeedbackDialogFragment()
            dialog.arguments = Bundle().apply { putSerializable("data", coachInfo) }
            dialog.show(supportFragmentManager, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews2()
    }
}
