/*
 * Holds the detail of one after-sale service request, plus a nested block with a message count and
 * an optional list of messages tied to that request.
 */
package com.beltenor.xzccparent.model.bean

/**
 * Only afterResult, afterImages, finishTime and messageResult may be null; every other field must
 * be given when an instance is built.
 */
data class SaleServProgressDetailBean(
    var id:String,//售后服务id
    var name:String,//姓名
    var createdAt:String,//申请时间
    var afterTypeId:String,//售后服务类型id
    var afterTypeName:String,//售后服务类型name
    var afterStatus:Int,//售后服务类型状态
    var cause:String,//服务原因描述
    var desc:String,//服务描述
    var dealDate:String,//处理时间
    var afterResult:String?,//售后结果
    var afterImages:String?,//售后服务图片
    var phone:String,//手机号码
    var email:String,//邮箱
    var descTitle:String,//描述标题
    val finishTime:String?,//完成时间
    val messageResult:MessageResult?,
){
    /**
     * The list defaults to null, so an instance can carry only the count, and nothing here checks
     * totalCount against the list size.
     */
    data class MessageResult(
        val totalCount:Int,
        val list:List<MessageInfo>?=null
    ){
        /**
         * Each message carries both user and staff name and avatar fields, all nullable, next to
         * the non-null senderType.
         */
        data class MessageInfo(
            val createdAt:String,/*消息时间*/
            val afterSaleId:String,/*本条消息所属售后的id*/
            // 发送者角色
            val senderType:Int,
            val messageType:Int?,//消息类型
            val content:String?,
            val images:String?,
            val userName:String?,
            val userAvatar:String?,
            val staffName:String?,
            val staffAvatar:String?,
        )
    }
}
