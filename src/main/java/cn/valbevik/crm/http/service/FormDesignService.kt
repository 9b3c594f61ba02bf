/*
 * Fetches a form's field definition by form code and posts added or edited content to a
 * caller-chosen route through a Retrofit-built implementation.
 */
package cn.valbevik.crm.http.service

import cn.valbevik.crm.core.model.ResponseFormdesignModel
import cn.valbevik.crm.core.model.response.NetworkResponse
import cn.valbevik.crm.http.request.AddContentReq
import cn.valbevik.crm.http.request.EditContentReq
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Both write methods take their full route in url, inserted unescaped because of encoded = true.
 * They differ only in sending AddContentReq or EditContentReq, and each returns just the
 * NetworkResponse wrapper.
 */
interface FormDesignService {
    //获取自定义字段
    @POST("adminFormJson/byFormCode/{path}")
    suspend fun getNewFormDesign(
        @Path(value = "path", encoded = true) path: String
    ): NetworkResponse<ResponseFormdesignModel>

    //添加信息
    @POST("{url}")
    suspend fun setNewAddItem(
        @Path(value = "url", encoded = true) url: String,
        @Body body: AddContentReq
    ):NetworkResponse<Unit>

    //修改信息
    @POST("{url}")
    suspend fun setNewEditItem(
        @Path(value = "url", encoded = true) url:String,
        @Body body: EditContentReq
    ):NetworkResponse<Unit>
}
