/*
 * Suspend wrappers around FormDesignService that fetch a form design by path and send added or
 * edited content to a URL the caller gives. Each call gets the service from the inherited
 * createService and returns its NetworkResponse unchanged.
 */
package cn.valbevik.crm.http.api

import cn.valbevik.crm.core.model.ResponseFormdesignModel
import cn.valbevik.crm.core.model.response.NetworkResponse
import cn.valbevik.crm.http.request.AddContentReq
import cn.valbevik.crm.http.request.EditContentReq
import cn.valbevik.crm.http.service.FormDesignService
import cn.valbevik.crm.network.RetrofitServiceBuilder

object FormDesignApi : RetrofitServiceBuilder() {

    /**
     * The path chooses which form design is fetched, and the ResponseFormdesignModel comes back
     * without being read here.
     */
    suspend fun getNewFormDesign(path: String): NetworkResponse<ResponseFormdesignModel> =
        createService(FormDesignService::class.java).getNewFormDesign(path)

    // 新增
    suspend fun setNewAddItem(url: String, body: AddContentReq): NetworkResponse<Unit> =
        createService(FormDesignService::class.java).setNewAddItem(url, body)


    // 编辑
    suspend fun setNewEditItem(url: String, body: EditContentReq): NetworkResponse<Unit> =
        createService(FormDesignService::class.java).setNewEditItem(url, body)


}
