/*
 * Holds the Huixin list as LiveData in a single shared instance and fills it from
 * ApiClient.listHuixin. loadData pushes the fetched list on success, or shows a toast and pushes
 * an empty list on failure, so observers get a value either way. The instance is created lazily on
 * first access; clearInstance and init drop or replace it, after which observers still bound to
 * the old huixinList receive no further updates.
 */
package com.beltenor.xzccparent.ui.huixin

import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.api.ChatManager
import app.util.DrawableUtils
import app.util.ToastUtil
import com.beltenor.xzccparent.configs.RtcApp
import com.beltenor.xzccparent.model.bean.HuixinListBean

class HuixinRepository private constructor() {
    val huixinList = MutableLiveData<List<HuixinListBean>>()


    fun loadData() {
        ApiClient.listHuixin(object : ChatManager.UserInfoCallback<List<HuixinListBean>> {
            override fun success(t: List<HuixinListBean>) {
                DrawableUtils.updateValue(huixinList, t)
            }

            override fun fail(errorInfo: String?) {
                ToastUtil.showToast(RtcApp.getRtcApp().applicationContext, "加载失败")
                // An empty list rather than nothing, so screens observing the list can leave their
                // loading state after a failure.
                DrawableUtils.updateValue(huixinList, emptyList())
            }
        })

    }

    companion object {
        private var instance: HuixinRepository? = null


        /**
         * The JvmName lets Java callers use getInstance() while Kotlin callers read it as a
         * property.
         */
        @get:JvmName("getInstance")
        val getInstance: HuixinRepository
            get() {
                if (instance == null) {
                    instance = HuixinRepository()
                }

                return instance!!
            }

        fun clearInstance() {
            instance = null
        }

        /**
         * Called when the login screen opens: a fresh repository, so the next account starts with
         * empty LiveData.
         */
        fun init() {
            instance = HuixinRepository()
        }
    }

}
