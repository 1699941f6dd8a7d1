/*
 * Lets the user upload the app's logs, showing the version and a seven-day date range that ends
 * today. A click reads the last success time from SpUtils and rejects the upload if it falls
 * within five minutes. Otherwise it disables the button and hands an UploadCallback to
 * AppLog.uploadLogs. The callback makes every view change inside runOnUiThread: it shows progress,
 * restores the button on failure, or stores the success time and shows the success tip.
 */
package com.beltenor.xzccparent.ui.uplog

import android.util.Log
import android.view.View
import android.widget.TextView
import com.beltenor.xzccparent.R
import com.beltenor.xzccparent.net.UploadListener
import com.beltenor.xzccparent.ui.base.BaseActivity
import java.io.IOException
import java.util.Calendar
import okhttp3.Call
import okhttp3.Response
import app.util.AppLog
import app.util.AppUtils
import app.util.DateUtils
import util.SpUtils
import com.beltenor.xzccparent.utils.ToastUtil

class UplogActivity : BaseActivity() {
    private lateinit var upSuccessTip: TextView
    private lateinit var submit: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_uplog
    }

    override fun initData2() {
        findViewById<TextView>(R.id.version).text = "当前版本 ${AppUtils.getCurrentVersionName()}"
        findViewById<TextView>(R.id.logDate).apply {
            val calendar = Calendar.getInstance()
            // Going back six days and counting today gives seven days, e.g. if today is the 10th,
            // the range starts on the 4th.
            calendar.add(Calendar.DATE, -6)
            text = "${
                DateUtils.formatDate(
                    calendar.timeInMillis,
                    "yyyy/M/d"
                )
            } 至 ${DateUtils.formatDate(System.currentTimeMillis(), "yyyy/M/d")}"
        }
        upSuccessTip = findViewById(R.id.upSuccessTip)
        submit = findViewById(R.id.submit)
        submit.text = "上传日志"
        submit.setOnClickListener {
            // A missing value defaults to 0, so the first upload is never blocked.
            val lastTime = SpUtils.get(this, "uplog_last_success_time", 0L) as Long
            val waitTime = System.currentTimeMillis() - lastTime

            // 1000 * 60 * 5 = 300000 ms, e.g. a success two minutes ago gives a waitTime of
            // 120000, so the click is rejected.
            if (waitTime < 1000 * 60 * 5) {
                ToastUtil.show(this, "日志已上传成功，请勿重复点击上传")
                return@setOnClickListener
            }

            // Stays disabled until onFailure or onResponse re-enables it, which blocks overlapping
            // uploads.
            submit.isEnabled = false
            AppLog.uploadLogs(false, UploadCallback(this))
        }
    }

    class UploadCallback(private val activity: UplogActivity) : UploadListener {
        override fun onProgress(remaining: Long, totalBytes: Long) {
            Log.i("==>uplog", "remaining:${remaining} - totalBytes:$totalBytes")

            activity.runOnUiThread {
                // Integer math, e.g. 512 and 2048 give 25. A totalBytes of 0 throws
                // ArithmeticException.
                activity.submit.text = "上传中 ${(remaining * 100 / totalBytes)}%"
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            activity.runOnUiThread {
                activity.submit.apply {
                    isEnabled = true
                    text = "上传日志"
                }

                ToastUtil.show(activity, "上传失败")
            }
        }

        override fun onResponse(call: Call, response: Response) {
            activity.runOnUiThread {
                // Storing this time is what arms the five-minute check in the click listener.
                SpUtils.put(
                    activity,
                    "uplog_last_success_time",
                    System.currentTimeMillis()
                )
                activity.submit.apply {
                    isEnabled = true
                    text = "上传日志"
                }
                activity.upSuccessTip.visibility = View.VISIBLE
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DATE, -6)
                val dateRange = "${
                    DateUtils.formatDate(
                        calendar.timeInMillis,
                        "yyyy/M/d"
                    )
                } 至 ${
                    DateUtils.formatDate(
                        System.currentTimeMillis(),
                        "yyyy/M/d"
                    )
                }"
                activity.upSuccessTip.text =
                    "上传成功：当前版本 ${AppUtils.getCurrentVersionName()}，已上传${dateRange}的日志。"
            }
        }
    }

    companion object
}
