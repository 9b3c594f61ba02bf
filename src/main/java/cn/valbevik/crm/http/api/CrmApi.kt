/*
 * Suspend wrappers around the CrmService Retrofit interface for CRM data: paged lists per record
 * type, detail and related-record lookups, file upload, rename and delete, bulk delete and
 * transfer, owner, deal-status and pool changes, and company lookups. Every method gets a
 * CrmService from the inherited createService, forwards its arguments unchanged and returns the
 * service's NetworkResponse as received. Paged results come wrapped in NetworkPageData, and
 * methods with a url or path parameter let the caller choose the endpoint. No state passes between
 * calls apart from the json property.
 */
package cn.valbevik.crm.http.api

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
import cn.valbevik.crm.http.service.CrmService
import cn.valbevik.crm.network.NetWorkModule
import cn.valbevik.crm.network.RetrofitServiceBuilder
import kotlinx.serialization.json.JsonObject
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * As a Kotlin object this is one shared instance, and its json property is set from
 * NetWorkModule.providesNetworkJson() when the object is first accessed. No method here reads
 * json, so callers can use it to turn untyped results, such as the JsonObject from getNewInfo,
 * into models. Each method asks createService for a CrmService on every call instead of keeping
 * one in a field, so any reuse of service instances is up to RetrofitServiceBuilder.
 */
object CrmApi : RetrofitServiceBuilder() {
    // 解析详情数据的 Json
    val json = NetWorkModule.providesNetworkJson()


    /**
     * The caller supplies the endpoint path and it reaches the service unchanged, so this method
     * only fixes the ListReq body and the lead page type. An empty or wrong path is not checked
     * here and shows up as whatever the service call returns or throws.
     */
    suspend fun getLeadsList(url: String, body: ListReq): NetworkResponse<NetworkPageData<LeadListItem>> =
        createService(CrmService::class.java).getLeadsList(url, body)

    /**
     * Works like the lead list: the caller picks the path, the ListReq paging body is shared, and
     * the page holds CustomerListItem rows.
     */
    suspend fun getCustomerList(url: String, body: ListReq): NetworkResponse<NetworkPageData<CustomerListItem>> =
        createService(CrmService::class.java).getCustomerList(url, body)

    /**
     * Returns ContactListItem pages. crmCustomerContactsAPI returns the same page type but takes a
     * map body and no path parameter.
     */
    suspend fun getContactList(url: String, body: ListReq): NetworkResponse<NetworkPageData<ContactListItem>> =
        createService(CrmService::class.java).getContactList(url, body)

    /**
     * crmCusContractAPI returns the same ContractListItem page type for a map body, with no path
     * from the caller.
     */
    suspend fun getContractList(url: String, body: ListReq): NetworkResponse<NetworkPageData<ContractListItem>> =
        createService(CrmService::class.java).getContractList(url, body)

    /**
     * Pages hold ReceivableListItem rows. crmCustomerReceivablesAPI also takes a caller path, but
     * its pages hold Receivable models.
     */
    suspend fun getReceivableList(
        url: String,
        body: ListReq
    ): NetworkResponse<NetworkPageData<ReceivableListItem>> =
        createService(CrmService::class.java).getReceivableList(url, body)

    /**
     * Returns InvoiceListItem rows, whereas crmCustomerInvoiceAPI and crmContractInvoiceAPI return
     * pages of Invoice.
     */
    suspend fun getInvoiceList(url: String, body: ListReq): NetworkResponse<NetworkPageData<InvoiceListItem>> =
        createService(CrmService::class.java).getInvoiceList(url, body)

    /**
     * Returns a paged PoolListItem list for the given path, while poolNameList and queryPoolList
     * return unpaged lists of PoolModel and Pool.
     */
    suspend fun getSeasList(url: String, body: ListReq): NetworkResponse<NetworkPageData<PoolListItem>> =
        createService(CrmService::class.java).getSeasList(url, body)


    /**
     * getNewBusiness returns the same BusinessListItem page type, but it takes a CrmCustomerReq
     * and no path.
     */
    suspend fun getBusinessList(url: String, body: ListReq): NetworkResponse<NetworkPageData<BusinessListItem>> =
        createService(CrmService::class.java).getBusinessList(url, body)

    /**
     * Returns ProductListItem rows, while crmProductListAPI returns pages of ProductLists for a
     * ProductItemReq.
     */
    suspend fun getProductList(url: String, body: ListReq): NetworkResponse<NetworkPageData<ProductListItem>> =
        createService(CrmService::class.java).getProductList(url, body)

    // 首页场景
    suspend fun crmSceneIndexAPI(type: Int): NetworkResponse<List<SceneModel>> =
        createService(CrmService::class.java).crmSceneIndexAPI(type)

    // 公海池列表
    suspend fun poolNameList(): NetworkResponse<List<PoolModel>> = createService(CrmService::class.java).poolNameList()

    // 表单头部
    suspend fun zdyHeadList(formCode: String): NetworkResponse<List<FormHeadItem>> =
        createService(CrmService::class.java).zdyHeadList(formCode)


    /**
     * The payload is an untyped JsonObject, so one signature can carry the detail of any entity
     * the caller's path names. The id is passed on unchanged, and decoding is left to the caller,
     * for example with this object's json property.
     */
    suspend fun getNewInfo(url: String, id: Int): NetworkResponse<JsonObject> =
        createService(CrmService::class.java).getNewInfo(url, id)

    // 市场活动列表
    suspend fun getCrmActivityList(body: ActivityReq): NetworkResponse<NetworkPageData<ActivityItem>> =
        createService(CrmService::class.java).getCrmActivityList(body)

    // 添加活动
    suspend fun addCrmActivity(body: AddActivityReq): NetworkResponse<Unit> =
        createService(CrmService::class.java).addCrmActivity(body)

    // 通过id查询活动
    suspend fun queryByOutActivityId(id: Int): NetworkResponse<ActivityItem> =
        createService(CrmService::class.java).queryByOutActivityId(id)


    // 跟进记录
    suspend fun crmFieldRecordAPI(body: RecordReq): NetworkResponse<List<RecordItem>> =
        createService(CrmService::class.java).crmFieldRecordAPI(body)


    // 客户文件
    suspend fun crmFileListAPI(url: String, body: Map<String, Int>): NetworkResponse<List<FileListItem>> =
        createService(CrmService::class.java).crmFileListAPI(url, body)


    // 合同文件
    suspend fun crmFileConListAPI(url: String, id: Int): NetworkResponse<List<FileListItem>> =
        createService(CrmService::class.java).crmFileConListAPI(url, id)


    // 上传附件
    suspend fun uploadImage(
        file: MultipartBody.Part, batchId: RequestBody, isPublic: RequestBody
    ): NetworkResponse<UploadResponse> =
        createService(CrmService::class.java).uploadImage(file, batchId, isPublic)

    // 删除
    suspend fun crmFileDeleteAPI(fileId: String): NetworkResponse<Unit> =
        createService(CrmService::class.java).crmFileDeleteAPI(fileId)

    // 重命名
    suspend fun crmFileRenameAPI(body: RenameFileRequest): NetworkResponse<Unit> =
        createService(CrmService::class.java).crmFileRenameAPI(body)


    // 客户联系人
    suspend fun crmCustomerContactsAPI(body: Map<String, Int>): NetworkResponse<NetworkPageData<ContactListItem>> =
        createService(CrmService::class.java).crmCustomerContactsAPI(body)


    // 商机
    suspend fun getNewBusiness(body: CrmCustomerReq): NetworkResponse<NetworkPageData<BusinessListItem>> =
        createService(CrmService::class.java).getNewBusiness(body)


    // 合同
    suspend fun crmCusContractAPI(body: Map<String, Int>): NetworkResponse<NetworkPageData<ContractListItem>> =
        createService(CrmService::class.java).crmCusContractAPI(body)


    // 回款
    suspend fun crmCustomerReceivablesAPI(
        url: String,
        body: Map<String, Int>
    ): NetworkResponse<NetworkPageData<Receivable>> =
        createService(CrmService::class.java).crmCustomerReceivablesAPI(url, body)


    // 发票
    suspend fun crmCustomerInvoiceAPI(body: CrmCustomerReq): NetworkResponse<NetworkPageData<Invoice>> =
        createService(CrmService::class.java).crmCustomerInvoiceAPI(body)


    // 合同发票
    suspend fun crmContractInvoiceAPI(body: Map<String, Int>): NetworkResponse<NetworkPageData<Invoice>> =
        createService(CrmService::class.java).crmContractInvoiceAPI(body)


    // 发票信息列表
    suspend fun crmCusInvoiceInfoAPI(body: InvoiceInfoReq): NetworkResponse<NetworkPageData<InvoiceInfo>> =
        createService(CrmService::class.java).crmCusInvoiceInfoAPI(body)


    // 产品
    suspend fun crmProductListAPI(body: ProductItemReq): NetworkResponse<NetworkPageData<ProductLists>> =
        createService(CrmService::class.java).crmProductListAPI(body)


    // 新增发票信息
    suspend fun crmInvoiceSaveInvoiceInfoAPI(body: AddInfo): NetworkResponse<Unit> =
        createService(CrmService::class.java).crmInvoiceSaveInvoiceInfoAPI(body)


    // 跟进类型
    suspend fun getFollowOptions(): NetworkResponse<List<String>> =
        createService(CrmService::class.java).getFollowOptions()

    // 添加活动记录
    suspend fun crmActivityAddAPI(body: AddRecord): NetworkResponse<Unit> =
        createService(CrmService::class.java).crmActivityAddAPI(body)


    // 批量删除
    suspend fun crmDeleteAPI(path: String, body: List<String>): NetworkResponse<Unit> =
        createService(CrmService::class.java).crmDeleteAPI(path, body)


    // 批量转移 transfer
    suspend fun crmTransferAPI(path: String, body: List<String>): NetworkResponse<Unit> =
        createService(CrmService::class.java).crmTransferAPI(path, body)


    // 转移负责人
    suspend fun crmChangeOwner(
        url: String,
        data: ChangeOwnerReq
    ): NetworkResponse<Unit> = createService(CrmService::class.java).crmChangeOwner(url, data)


    // 客户标记成交状态
    suspend fun setDealStatus(
        dealStatus: Int,
        ids: Int
    ): NetworkResponse<Unit> = createService(CrmService::class.java).setDealStatus(dealStatus, ids)


    // 公海库数据
    suspend fun queryPoolList(): NetworkResponse<List<Pool>> =
        createService(CrmService::class.java).queryPoolList()


    // 放入公海
    suspend fun customerByPool(
        url: String,
        data: ChangePoolReq
    ): NetworkResponse<Unit> = createService(CrmService::class.java).customerByPool(url, data)


    // 查询企业接口
    suspend fun wildcard(body: CompanyQueryReq): NetworkResponse<List<WildcardItem>> =
        createService(CrmService::class.java).wildcard(body)

    /**
     * Takes the same CompanyQueryReq as wildcard but returns one RegistrationDetail instead of a
     * list of WildcardItem matches.
     */
    suspend fun enterpriseInfo(body: CompanyQueryReq): NetworkResponse<RegistrationDetail> =
        createService(CrmService::class.java).enterpriseInfo(body)

    /**
     * Forwards the CheckNameReq and returns the service's CheckDataItem list without filtering it.
     * Whether any entry counts as a duplicate, or an empty list means none, is for the caller to
     * decide.
     */
    suspend fun checkDuplicate(body: CheckNameReq): NetworkResponse<List<CheckDataItem>> =
        createService(CrmService::class.java).checkDuplicate(body)


}
