package cn.valbevik.crm.http.request

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * 编辑报备实体
 * @param id 报备id
 * @param content 报备内容,key是key的名字,具体看响应的fields
 */
@Serializable
data class EditContentReq(
    @Contextual
    val content: Map<String, JsonElement>,
    val id: Int
)
