/*
 * Loads a work form's design by id, lists OA examine process forms and saves a filled form, all as
 * posts through a Retrofit-built implementation.
 */
package cn.valbevik.crm.http.service

import cn.valbevik.crm.core.model.ResponseFormdesignModel
import cn.valbevik.crm.core.model.manage.ProcessForm
import cn.valbevik.crm.core.model.response.NetworkResponse
import cn.valbevik.crm.http.request.AddWorkReq
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface ManageService {

    /**
     * workId is a Long placed as the last path segment.
     */
    @POST("adminFormJson/view/{workId}")
    suspend fun detail(
        @Path(value = "workId", encoded = true) workId: Long
    ): NetworkResponse<ResponseFormdesignModel>

    @POST("processTemplate/getOaExamineList")
    suspend fun getOaExamineList(
    ):NetworkResponse<List<ProcessForm>>

    @POST("workExamine/save")
    suspend fun saveOaForm(
        @Body body: AddWorkReq
    ):NetworkResponse<Unit>
}
