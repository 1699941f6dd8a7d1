/*
 * Keeps the after-sale service and invoicing data for the app's screens in one shared instance.
 * Each load or submit method calls an ApiClient endpoint with a ChatManager.UserInfoCallback. The
 * callback either writes the result into one of the private MutableLiveData fields through
 * setLiveValue or hands it to the caller's onResult lambda. Failures mostly write null or false.
 * The public ...Data properties return those same MutableLiveData objects, so observers can read
 * them and also write them. Values last until clearInstance or init drops or replaces the
 * instance.
 */
package aftersale

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.api.ChatManager
import com.beltenor.xzccparent.model.bean.ApplyInvoicingListBean
import com.beltenor.xzccparent.model.bean.ApplySaleServTypeBean
import com.beltenor.xzccparent.model.bean.IdBean
import com.beltenor.xzccparent.model.bean.InvoicingDetailListBean
import com.beltenor.xzccparent.model.bean.ReasonEntity
import com.beltenor.xzccparent.model.bean.SaleServCanApplyBean
import com.beltenor.xzccparent.model.bean.SaleServListBean
import com.beltenor.xzccparent.model.bean.SaleServProgressBean
import com.beltenor.xzccparent.model.bean.SaleServProgressDetailBean
import event.EventMessage
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import util.setLiveValue

class AfterSaleViewModel private constructor() {

    companion object {

        private var instance: AfterSaleViewModel? = null

        /**
         * Builds the instance on the first call and keeps returning that same one until
         * clearInstance or init drops or replaces it.
         */
        fun getInstance(): AfterSaleViewModel {
            if (instance == null) {
                instance = AfterSaleViewModel()
            }
            return instance!!
        }

        /**
         * The next getInstance then builds a new instance with new LiveData objects, so observers
         * still attached to the old ones stop receiving updates.
         */
        fun clearInstance() {
            instance = null
        }

        /**
         * Called when the login screen opens: a fresh view model, so the next account starts with
         * empty LiveData.
         */
        fun init() {
            instance = AfterSaleViewModel()
        }
    }

    private val saleServices = MutableLiveData<List<SaleServListBean>>()
    private val invoicingList = MutableLiveData<List<ApplyInvoicingListBean>>()
    private val invoicingApplications = MutableLiveData<List<ApplyInvoicingListBean>>()
    private val invoicingDetails = MutableLiveData<List<InvoicingDetailListBean>>()
    private val saleServTypes = MutableLiveData<List<ApplySaleServTypeBean>>()
    /**
     * Holds whether an application is allowed, paired with the server's message; checkApplicable
     * fills it.
     */
    private val applyResult = MutableLiveData<Pair<Boolean, String?>>()
    private val progressList = MutableLiveData<List<SaleServProgressBean>>()
    private val progressDetail = MutableLiveData<SaleServProgressDetailBean>()
    private val submitResult = MutableLiveData<Boolean>()
    /**
     * Starts as false. A successful checkInvoiced sets it to true, and loadProgress resets it to
     * false.
     */
    private val loading = MutableLiveData<Boolean>(false)

    val invoicingListData: MutableLiveData<List<ApplyInvoicingListBean>>
        get() = invoicingList

    val saleServTypesData: MutableLiveData<List<ApplySaleServTypeBean>>
        get() = saleServTypes

    val applyResultData: MutableLiveData<Pair<Boolean, String?>>
        get() = applyResult

    val invoicingDetailsData: MutableLiveData<List<InvoicingDetailListBean>>
        get() = invoicingDetails

    val loadingData: MutableLiveData<Boolean>
        get() = loading

    val saleServListData: MutableLiveData<List<SaleServListBean>>
        get() = saleServices

    val progressDetailData: MutableLiveData<SaleServProgressDetailBean>
        get() = progressDetail

    val progressListData: MutableLiveData<List<SaleServProgressBean>>
        get() = progressList

    val invoicingApplicationsData: MutableLiveData<List<ApplyInvoicingListBean>>
        get() = invoicingApplications

    val submitResultData: MutableLiveData<Boolean>
        get() = submitResult

    /**
     * Fills invoicingList with two fixed local entries, both unchecked, without any network call.
     */
    fun loadMockInvoicing() {
        val list = ArrayList<ApplyInvoicingListBean>()
        list.add(ApplyInvoicingListBean("明心营", "开单时间：2024-9-29", "9800.00", false))
        list.add(ApplyInvoicingListBean("传承营", "开单时间：2024-10-29", "9800.00", false))
        setLiveValue(invoicingList, list)
    }

    /**
     * Before fetching the types, this clears the checked flag on every invoicing entry and posts
     * the same list again, so observers redraw it unchecked. An unset or empty list is left alone.
     */
    fun loadSaleServTypes() {
        val value = invoicingList.value
        if (!value.isNullOrEmpty()) {
            invoicingList.value?.forEach { it.checked = false }
            invoicingList.apply {
                setLiveValue(this, value)
            }
        }
        // A failure posts null for the types, so observers must handle a null list as well as an
        // empty one.
        ApiClient.listSaleServTypes(object : ChatManager.UserInfoCallback<List<ApplySaleServTypeBean>> {
            override fun success(t: List<ApplySaleServTypeBean>) {
                setLiveValue(saleServTypesData, t)
            }

            override fun fail(s: String?) {
                setLiveValue(saleServTypesData, null)
            }
        })
    }

    /**
     * Success posts checkFlag paired with the server message. Failure posts false with the failure
     * text, replacing a null text with an empty message.
     */
    fun checkApplicable(orderId: String, typeId: String, lifecycleOwner: LifecycleOwner) {
        ApiClient.checkSaleServApply(orderId, typeId, object : ChatManager.UserInfoCallback<SaleServCanApplyBean> {
            override fun success(t: SaleServCanApplyBean) {
                setLiveValue(applyResultData, t.checkFlag to t.message)
            }

            override fun fail(s: String?) {
                setLiveValue(applyResultData, false to (s ?: ""))
            }
        }, lifecycleOwner)
    }

    /**
     * Posts two fixed local detail rows, one in the DOING state and one in DONE.
     */
    fun loadMockInvoicingDetails() {
        setLiveValue(invoicingDetails, mutableListOf<InvoicingDetailListBean>().apply {
            add(InvoicingDetailListBean("明心营", "申请日期：2024-9-29", "9800.00", InvoicingDetailListBean.State.DOING))
            add(InvoicingDetailListBean("幸福营", "申请日期：2024-10-29", "9800.00", InvoicingDetailListBean.State.DONE))
        })
    }

    /**
     * Broadcasts the count as a sticky EventMessage with code 100012, so a subscriber that
     * registers later still gets the latest value. A failed request broadcasts 0 rather than
     * leaving the old count.
     */
    fun loadApplyCount() {
        ApiClient.getUnreadCount(object : ChatManager.UserInfoCallback<Int> {
            override fun success(o: Int) {
                EventBus.getDefault().postSticky(EventMessage(100012, o))
            }

            override fun fail(e: String?) {
                EventBus.getDefault().postSticky(EventMessage(100012, 0))
            }
        })
    }

    /**
     * Calls cancelSaleServ for the order and reports through onResult: true with no message on
     * success, or false with the failure text. Only success also sets loading to true, after
     * onResult has run.
     */
    fun checkInvoiced(orderId: String, onResult: (Pair<Boolean, String?>) -> Unit) {
        ApiClient.cancelSaleServ(orderId, object : ChatManager.UserInfoCallback<Any> {
            override fun success(t: Any) {
                onResult(true to null)
                setLiveValue(loadingData, true)
            }

            override fun fail(s: String?) {
                onResult(false to s)
            }
        })
    }

    /**
     * A failure posts null in place of the list.
     */
    fun loadSaleServList() {
        ApiClient.listSaleServOrders(object : ChatManager.UserInfoCallback<List<SaleServListBean>> {
            override fun success(t: List<SaleServListBean>) {
                setLiveValue(saleServListData, t)
            }

            override fun fail(s: String?) {
                setLiveValue(saleServListData, null)
            }
        })
    }

    /**
     * A failure posts null, so the observer sees a cleared value rather than the previous detail.
     */
    fun loadProgressDetail(id: String) {
        ApiClient.showSaleServProgressDetail(id, object : ChatManager.UserInfoCallback<SaleServProgressDetailBean> {
            override fun success(t: SaleServProgressDetailBean) {
                setLiveValue(progressDetailData, t)
            }

            override fun fail(s: String?) {
                setLiveValue(progressDetailData, null)
            }
        })
    }

    /**
     * Resets loading to false before the request. The list, or null on failure, goes to
     * progressList.
     */
    fun loadProgress(lifecycleOwner: LifecycleOwner) {
        setLiveValue(loading, false)
        ApiClient.listSaleServProgress(object : ChatManager.UserInfoCallback<List<SaleServProgressBean>> {
            override fun success(t: List<SaleServProgressBean>) {
                setLiveValue(progressListData, t)
            }

            override fun fail(s: String?) {
                setLiveValue(progressListData, null)
            }
        }, lifecycleOwner)
    }

    /**
     * Both outcomes write submitResult before calling onResult. Failure passes the failure text,
     * and success passes null.
     */
    fun submitReply(afterSaleId: String, content: String, onResult: (Pair<Boolean, String?>) -> Unit) {
        ApiClient.submitSaleServMessage(afterSaleId, content, object : ChatManager.UserInfoCallback<Any?> {
            override fun fail(s: String?) {
                val result = false to s
                setLiveValue(this@AfterSaleViewModel.submitResultData, false)
                onResult(result)
            }

            override fun success(t: Any?) {
                val result = true to null
                setLiveValue(this@AfterSaleViewModel.submitResultData, true)
                onResult(result)
            }
        })
    }

    /**
     * Sends the reasons as one string by joining each ReasonEntity's content with the separator
     * shown; a null content becomes an empty item, so contents A and B give A、B. A null list sends
     * null. Success passes the new id from IdBean to onResult, and failure passes the error text.
     */
    fun submitReasons(orderId: String, remark: String?, list: MutableList<ReasonEntity>?, input: String, onResult: (Pair<Boolean, String?>) -> Unit) {
        ApiClient.submitSaleServ(orderId, remark, list?.joinToString(separator = "、", transform = { it.content ?: "" }), input, object : ChatManager.UserInfoCallback<IdBean> {
            override fun success(t: IdBean) {
                onResult(true to t.id)
            }

            override fun fail(e: String?) {
                onResult(false to e)
            }
        })
    }
}
