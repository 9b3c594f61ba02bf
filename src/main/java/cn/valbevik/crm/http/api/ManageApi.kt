package cn.valbevik.crm.http.api

import cn.valbevik.crm.core.model.ResponseFormdesignModel
import cn.valbevik.crm.core.model.manage.ProcessForm
import cn.valbevik.crm.core.model.response.NetworkResponse
import cn.valbevik.crm.http.request.AddWorkReq
import cn.valbevik.crm.http.service.ManageService
import cn.valbevik.crm.network.RetrofitServiceBuilder

/**
 * 管理模块的api
 */
object ManageApi : RetrofitServiceBuilder() {
    //获取oa审核流程
    suspend fun getOaExamineList(): NetworkResponse<List<ProcessForm>> =
        createService(ManageService::class.java).getOaExamineList()

    //获取oa审核流程详情
    suspend fun detail(workId: Long): NetworkResponse<ResponseFormdesignModel> =
        createService(ManageService::class.java).detail(workId)

    //保存oa申请单
    suspend fun saveOaForm(body: AddWorkReq): NetworkResponse<Unit> =
        createService(ManageService::class.java).saveOaForm(body)

}
