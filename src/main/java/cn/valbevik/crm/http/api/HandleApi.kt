/*
 * Suspend wrappers around HandleService for the to-do area: a badge count, paged lead and customer
 * messages, marking items read, and work approvals with their detail, approve action and process.
 * Each method gets the service through the inherited createService, passes its arguments straight
 * through and returns the NetworkResponse as received. No state is kept between calls.
 */
package cn.valbevik.crm.http.api

import cn.valbevik.crm.core.model.crm.detail.FormHeadItem
import cn.valbevik.crm.core.model.crm.listitem.CustomerListItem
import cn.valbevik.crm.core.model.crm.listitem.LeadListItem
import cn.valbevik.crm.core.model.handle.ApprovalModel
import cn.valbevik.crm.core.model.handle.ApprovesList
import cn.valbevik.crm.core.model.handle.MessageNum
import cn.valbevik.crm.core.model.response.ApprovalProcess
import cn.valbevik.crm.core.model.response.NetworkPageData
import cn.valbevik.crm.core.model.response.NetworkResponse
import cn.valbevik.crm.http.request.ApprovalReq
import cn.valbevik.crm.http.request.CheckApproveReq
import cn.valbevik.crm.http.request.CrmMessageReq
import cn.valbevik.crm.http.service.HandleService
import cn.valbevik.crm.network.RetrofitServiceBuilder

/**
 * This object has no fields of its own, so everything it returns comes from the service call made
 * on each invocation.
 */
object HandleApi : RetrofitServiceBuilder() {

    // 待办事项数字
    suspend fun getNewBackNum(): NetworkResponse<MessageNum> =
        createService(HandleService::class.java).getNewBackNum()


    // 线索
    suspend fun crmMessageLeads(body: CrmMessageReq): NetworkResponse<NetworkPageData<LeadListItem>> =
        createService(HandleService::class.java).crmMessageLeads(body)


    // 客户
    suspend fun crmMessageCustomer(body: CrmMessageReq): NetworkResponse<NetworkPageData<CustomerListItem>> =
        createService(HandleService::class.java).crmMessageCustomer(body)


    /**
     * Sends the given id list unchanged and does not check it for being empty or holding
     * duplicates. The Unit result carries only the response wrapper.
     */
    suspend fun readItems(query: List<Int>): NetworkResponse<Unit> =
        createService(HandleService::class.java).readItems(query)


    // 工作审批
    suspend fun getNewApprove(body: ApprovalReq): NetworkResponse<NetworkPageData<ApprovalModel>> =
        createService(HandleService::class.java).getNewApprove(body)


    // 待审批
    suspend fun getWorkSelectList(): NetworkResponse<List<ApprovesList>> =
        createService(HandleService::class.java).getWorkSelectList()


    // 审批详情
    suspend fun getById(id: String): NetworkResponse<List<FormHeadItem>> =
        createService(HandleService::class.java).getById(id)

    // 同意审批
    suspend fun checkApprove(type: String, body: CheckApproveReq): NetworkResponse<Unit> =
        createService(HandleService::class.java).checkApprove(type, body)


    // 流程
    suspend fun byFormCodeProcess(type: String, id: Int): NetworkResponse<ApprovalProcess> =
        createService(HandleService::class.java).byFormCodeProcess(type, id)


}
