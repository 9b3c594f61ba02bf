/*
 * Declares the approval and to-do endpoints for Retrofit: selectable process templates, a record's
 * approval form, approval pages and actions, backlog counts, today's lead and customer backlog
 * pages, marking leads followed up, and a form-header lookup by id.
 */
package cn.valbevik.crm.http.service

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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Only getWorkSelectList uses GET; every other method here posts.
 */
interface HandleService {
    /**
     * Takes no arguments, so the route alone selects what comes back.
     */
    @GET("processTemplate/getWorkSelectList")
    suspend fun getWorkSelectList(
    ): NetworkResponse<List<ApprovesList>>

    /**
     * type and id fill two path segments in that order, both inserted unescaped.
     */
    @POST("adminFormJson/byFormCodeprocess/{type}/{id}")
    suspend fun byFormCodeProcess(
        @Path(value = "type", encoded = true) type:String,
        @Path(value = "id", encoded = true) id:Int
    ):NetworkResponse<ApprovalProcess>

    @POST("crmExamine/selectBpmn")
    suspend fun getNewApprove(
        @Body approvalReq: ApprovalReq
    ):NetworkResponse<NetworkPageData<ApprovalModel>>

    /**
     * type picks the final path segment, so this one method serves whichever template action the
     * caller names, each with a CheckApproveReq body.
     */
    @POST("processTemplate/{type}")
    suspend fun checkApprove(
        @Path(value = "type", encoded = true) type: String,
        @Body checkApproveReq: CheckApproveReq
    ):NetworkResponse<Unit>

    /**
     * Takes no arguments and returns a single MessageNum.
     */
    @POST("crmBackLog/num")
    suspend fun getNewBackNum(
    ):NetworkResponse<MessageNum>

    /**
     * This and crmMessageCustomer both send CrmMessageReq and differ only in route and page item
     * type.
     */
    @POST("crmBackLog/todayLeads")
    suspend fun crmMessageLeads(
        @Body crmMessageReq: CrmMessageReq
    ):NetworkResponse<NetworkPageData<LeadListItem>>

    @POST("crmBackLog/todayCustomer")
    suspend fun crmMessageCustomer(
        @Body crmMessageReq: CrmMessageReq
    ):NetworkResponse<NetworkPageData<CustomerListItem>>

    /**
     * The body is a bare list of ints, not an object wrapping them.
     */
    @POST("crmBackLog/setLeadsFollowup")
    suspend fun readItems(
        @Body query : List<Int>
    ): NetworkResponse<Unit>

    /**
     * 自定义表格筛选
     * */
    @POST("formHead/getbyId/{id}")
    suspend fun getById(
        @Path(value = "id", encoded = true) id: String
    ): NetworkResponse<List<FormHeadItem>>
}
