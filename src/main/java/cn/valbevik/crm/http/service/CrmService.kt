/*
 * Declares the CRM record endpoints as a Retrofit interface: lists, details, delete, transfer,
 * owner and pool changes, activity logs, attachments, related-record pages, company lookup,
 * duplicate checks and deal status. Many methods take a caller-supplied url that becomes the whole
 * route or its prefix, so one method can serve any module path, and only the declared return type
 * decides how the reply is decoded. The methods share no state and need no call order. Several
 * pairs hit the same route with different argument or result types.
 */
package cn.valbevik.crm.http.service

import cn.valbevik.crm.core.model.clock_in.ActivityItem
import cn.valbevik.crm.core.model.crm.CheckDataItem
import cn.valbevik.crm.core.model.crm.FileListItem
import cn.valbevik.crm.core.model.crm.Pool
import cn.valbevik.crm.core.model.crm.PoolModel
import cn.valbevik.crm.core.model.crm.ProductLists
import cn.valbevik.crm.core.model.crm.RegistrationDetail
import cn.valbevik.crm.core.model.crm.SceneModel
import cn.valbevik.crm.core.model.crm.UploadResponse
import cn.valbevik.crm.core.model.crm.WildcardItem
import cn.valbevik.crm.core.model.crm.detail.FormHeadItem
import cn.valbevik.crm.core.model.crm.detail.Invoice
import cn.valbevik.crm.core.model.crm.detail.InvoiceInfo
import cn.valbevik.crm.core.model.crm.detail.Receivable
import cn.valbevik.crm.core.model.crm.detail.RecordItem
import cn.valbevik.crm.core.model.crm.listitem.BusinessListItem
import cn.valbevik.crm.core.model.crm.listitem.ContactListItem
import cn.valbevik.crm.core.model.crm.listitem.ContractListItem
import cn.valbevik.crm.core.model.crm.listitem.CustomerListItem
import cn.valbevik.crm.core.model.crm.listitem.InvoiceListItem
import cn.valbevik.crm.core.model.crm.listitem.LeadListItem
import cn.valbevik.crm.core.model.crm.listitem.PoolListItem
import cn.valbevik.crm.core.model.crm.listitem.ProductListItem
import cn.valbevik.crm.core.model.crm.listitem.ReceivableListItem
import cn.valbevik.crm.core.model.response.NetworkPageData
import cn.valbevik.crm.core.model.response.NetworkResponse
import cn.valbevik.crm.http.request.ActivityReq
import cn.valbevik.crm.http.request.AddActivityReq
import cn.valbevik.crm.http.request.AddInfo
import cn.valbevik.crm.http.request.AddRecord
import cn.valbevik.crm.http.request.ChangeOwnerReq
import cn.valbevik.crm.http.request.ChangePoolReq
import cn.valbevik.crm.http.request.CheckNameReq
import cn.valbevik.crm.http.request.CompanyQueryReq
import cn.valbevik.crm.http.request.CrmCustomerReq
import cn.valbevik.crm.http.request.InvoiceInfoReq
import cn.valbevik.crm.http.request.ListReq
import cn.valbevik.crm.http.request.ProductItemReq
import cn.valbevik.crm.http.request.RecordReq
import cn.valbevik.crm.http.request.RenameFileRequest
import kotlinx.serialization.json.JsonObject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface CrmService {

    /**
     * CRM 变更负责人
     * */
    @POST("{url}/changeOwnerUser")
    suspend fun crmChangeOwner(
        @Path(value = "url", encoded = true) url: String,
        @Body data: ChangeOwnerReq
    ): NetworkResponse<Unit>

    /**
     * CRM 字段变更记录
     * */
    @POST("crmActionRecord/queryRecordList")
    suspend fun crmFieldRecordAPI(
        @Body body: RecordReq
    ): NetworkResponse<List<RecordItem>>

    /**
     * CRM 获取列表
     * */
    @POST("{url}")
    suspend fun getCustomerList(
        @Path(value = "url", encoded = true) url: String,
        @Body body: ListReq
    ): NetworkResponse<NetworkPageData<CustomerListItem>>

    /**
     * CRM 获取列表
     * */
    @POST("{url}")
    suspend fun getContactList(
        @Path(value = "url", encoded = true) url: String,
        @Body body: ListReq
    ): NetworkResponse<NetworkPageData<ContactListItem>>


    /**
     * CRM 获取线索列表
     * */
    @POST("{url}")
    suspend fun getLeadsList(
        @Path(value = "url", encoded = true) url: String,
        @Body body: ListReq
    ): NetworkResponse<NetworkPageData<LeadListItem>>

    /**
     * CRM 获取公海列表
     * */
    @POST("{url}")
    suspend fun getSeasList(
        @Path(value = "url", encoded = true) url: String,
        @Body body: ListReq
    ): NetworkResponse<NetworkPageData<PoolListItem>>

    /**
     * CRM 获取合同列表
     * */
    @POST("{url}")
    suspend fun getContractList(
        @Path(value = "url", encoded = true) url: String,
        @Body body: ListReq
    ): NetworkResponse<NetworkPageData<ContractListItem>>

    /**
     * CRM 获取发票列表
     * */
    @POST("{url}")
    suspend fun getInvoiceList(
        @Path(value = "url", encoded = true) url: String,
        @Body body: ListReq
    ): NetworkResponse<NetworkPageData<InvoiceListItem>>

    /**
     * CRM 获取产品列表
     * */
    @POST("{url}")
    suspend fun getProductList(
        @Path(value = "url", encoded = true) url: String,
        @Body body: ListReq
    ): NetworkResponse<NetworkPageData<ProductListItem>>

    /**
     * CRM 获取回款列表
     * */
    @POST("{url}")
    suspend fun getReceivableList(
        @Path(value = "url", encoded = true) url: String,
        @Body body: ListReq
    ): NetworkResponse<NetworkPageData<ReceivableListItem>>

    /**
     * CRM 获取商机列表
     * */
    @POST("{url}")
    suspend fun getBusinessList(
        @Path(value = "url", encoded = true) url: String,
        @Body body: ListReq
    ): NetworkResponse<NetworkPageData<BusinessListItem>>

    /**
     * 删除
     * */
    @POST("{url}/deleteByIds")
    suspend fun crmDeleteAPI(
        @Path(value = "url", encoded = true) url: String,
        @Body data: List<String>
    ): NetworkResponse<Unit>

    /**
     * 转移
     * */
    @POST("{url}/transfer")
    suspend fun crmTransferAPI(
        @Path(value = "url", encoded = true) url: String,
        @Body data: List<String>
    ): NetworkResponse<Unit>

    /**
     * 按公海更新客户
     * */
    @POST("{url}/updateCustomerByIds")
    suspend fun customerByPool(
        @Path(value = "url", encoded = true) url: String,
        @Body data: ChangePoolReq
    ): NetworkResponse<Unit>

    /**
     * crm 分类
     * */
    @FormUrlEncoded
    @POST("crmScene/queryScene")
    suspend fun crmSceneIndexAPI(
        @Field("type") type: Int
    ): NetworkResponse<List<SceneModel>>

    /**
     * 日志部分
     * */
    @POST("crmActivity/addCrmActivityRecord")
    suspend fun addCrmActivity(
        @Body body: AddActivityReq
    ): NetworkResponse<Unit>

    /**
     * 日志部分-新
     * */
    @POST("crmActivity/addCrmActivityRecord")
    suspend fun crmActivityAddAPI(
        @Body body: AddRecord
    ): NetworkResponse<Unit>

    /**
     * 日志部分
     * */
    @POST("crmActivity/queryByOutActivityId/{id}")
    suspend fun queryByOutActivityId(
        @Path(value = "id", encoded = true) id: Int
    ): NetworkResponse<ActivityItem>

    /**
     * 查询详情
     * */
    @POST("{url}/queryById/{id}")
    suspend fun getNewInfo(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: Int
    ): NetworkResponse<JsonObject>

    /**
     * 合同产品列表
     * */
    @POST("crmContract/contractItem")
    suspend fun crmProductListAPI(
        @Body body: ProductItemReq
    ): NetworkResponse<NetworkPageData<ProductLists>>
    /**
     * 任务栏部分
     * */
    @POST("crmActivity/getBusinessVisitList")
    suspend fun getCrmActivityList(
        @Body body: ActivityReq
    ): NetworkResponse<NetworkPageData<ActivityItem>>

    /**
     * 重命名部分
     * */
    @POST("adminFile/renameFileById")
    suspend fun crmFileRenameAPI(
        @Body body: RenameFileRequest
    ): NetworkResponse<Unit>

    /**
     * 删除附件
     * */
    @POST("adminFile/deleteById/{fileId}")
    suspend fun crmFileDeleteAPI(
        @Path(value = "fileId", encoded = true) fileId: String
    ): NetworkResponse<Unit>

    /**
     * 附件列表
     * */
    @POST("{url}/queryFileList")
    suspend fun crmFileListAPI(
        @Path(value = "url", encoded = true) url: String,
        @Body body: Map<String, Int>
    ): NetworkResponse<List<FileListItem>>

    /**
     * 附件列表
     * */
    @POST("{url}/queryFileList")
    suspend fun crmFileConListAPI(
        @Path(value = "url", encoded = true) url: String,
        @Query("id") id: Int
    ): NetworkResponse<List<FileListItem>>

    /**
     * The body is a plain string-to-int map handed to the converter as is. Its keys are not
     * checked here, so a misspelled key reaches the server unchanged. The reply is one page of
     * ContactListItem, the same item type getContactList decodes.
     */
    @POST("crmCustomer/queryContacts")
    suspend fun crmCustomerContactsAPI(
        @Body body: Map<String, Int>
    ): NetworkResponse<NetworkPageData<ContactListItem>>

    /**
     * This follows the same map-body pattern as crmCustomerContactsAPI, under the crmCustomer
     * route. Its page decodes as ContractListItem, the type getContractList also uses, so one
     * model class must fit both replies.
     */
    @POST("crmCustomer/queryContract")
    suspend fun crmCusContractAPI(
        @Body body: Map<String, Int>
    ): NetworkResponse<NetworkPageData<ContractListItem>>

    /**
     * This also takes an untyped map body but decodes Invoice pages. crmCustomerInvoiceAPI reads
     * the same item type using a typed CrmCustomerReq body, so both replies must fit the Invoice
     * class.
     */
    @POST("crmContract/qureyInvoiceListByContractId")
    suspend fun crmContractInvoiceAPI(
        @Body body: Map<String, Int>
    ): NetworkResponse<NetworkPageData<Invoice>>

    /**
     * Unlike its map-body siblings, this takes a typed CrmCustomerReq, which getNewBusiness also
     * sends. A change to that request class therefore alters both calls at once.
     */
    @POST("crmCustomer/queryInvoice")
    suspend fun crmCustomerInvoiceAPI(
        @Body body: CrmCustomerReq
    ): NetworkResponse<NetworkPageData<Invoice>>

    /**
     * Reads InvoiceInfo pages from the crmCustomer route with an InvoiceInfoReq body. The save
     * call below posts an AddInfo to the crmInvoice route instead, so reading and writing go to
     * two separate endpoints.
     */
    @POST("crmCustomer/queryInvoiceInfo")
    suspend fun crmCusInvoiceInfoAPI(
        @Body body: InvoiceInfoReq
    ): NetworkResponse<NetworkPageData<InvoiceInfo>>

    /**
     * The result type is Unit, so no saved record comes back. Only the fields of the
     * NetworkResponse wrapper tell the caller how the save went.
     */
    @POST("crmInvoice/saveInvoiceInfo")
    suspend fun crmInvoiceSaveInvoiceInfoAPI(
        @Body body: AddInfo
    ): NetworkResponse<Unit>

    /**
     * The whole route comes from url, so this one method serves any endpoint that answers with
     * Receivable pages. The map body carries whatever int-valued keys that endpoint expects,
     * unchecked on this side.
     */
    @POST("{url}")
    suspend fun crmCustomerReceivablesAPI(
        @Path(value = "url", encoded = true) url: String,
        @Body body: Map<String, Int>
    ): NetworkResponse<NetworkPageData<Receivable>>

    /**
     * Pages decode as BusinessListItem, the same type getBusinessList uses. A field change in that
     * class affects both the module list and this crmCustomer query.
     */
    @POST("crmCustomer/queryBusiness")
    suspend fun getNewBusiness(
        @Body body: CrmCustomerReq
    ): NetworkResponse<NetworkPageData<BusinessListItem>>

    /**
     * 自定义表格查询
     * */
    @POST("formHead/list")
    suspend fun zdyHeadList(
        @Body formCode: String
    ): NetworkResponse<List<FormHeadItem>>

    /**
     * Takes no arguments and returns bare strings with no id or code attached. Callers can only
     * match an option by its text.
     */
    @POST("crmActionRecord/queryRecordOptions")
    suspend fun getFollowOptions(): NetworkResponse<List<String>>

    /**
     * This shares its route with queryPoolList at the end of the interface. The two differ only in
     * decoding the list as PoolModel or as Pool, so the same reply has to fit both model classes.
     */
    @POST("crmCustomerPool/queryPoolNameList")
    suspend fun poolNameList(): NetworkResponse<List<PoolModel>>
    /**
     * 上传文件
     * */
    @Multipart
    @POST("adminFile/upload")
    suspend fun uploadImage(
        @Part file: MultipartBody.Part,
        @Part("batchId") batchId: RequestBody,
        @Part("isPublic") isPublic: RequestBody
    ): NetworkResponse<UploadResponse>

    /**
     * Uses the api/enterprise prefix rather than a crm module route. It sends the same
     * CompanyQueryReq as enterpriseInfo but returns a list of WildcardItem matches.
     */
    @POST("api/enterprise/wildcard")
    suspend fun wildcard(
        @Body body: CompanyQueryReq
    ): NetworkResponse<List<WildcardItem>>

    /**
     * Same CompanyQueryReq body and prefix as wildcard, but the reply decodes as a single
     * RegistrationDetail instead of a list.
     */
    @POST("api/enterprise/baseInfo")
    suspend fun enterpriseInfo(
        @Body body: CompanyQueryReq
    ): NetworkResponse<RegistrationDetail>
    /**
     * 查询重复数据
     * */
    @POST("crmCustomer/dataCheck")
    suspend fun checkDuplicate(
        @Body body: CheckNameReq
    ): NetworkResponse<List<CheckDataItem>>

    /**
     * 设置成交状态
     * */
    @POST("crmCustomer/setDealStatus")
    suspend fun setDealStatus(
        @Query("dealStatus") dealStatus : Int,
        @Query("ids") ids: Int
    ): NetworkResponse<Unit>

    /**
     * 公海列表
     * */
    @POST("crmCustomerPool/queryPoolNameList")
    suspend fun queryPoolList(): NetworkResponse<List<Pool>>
}
