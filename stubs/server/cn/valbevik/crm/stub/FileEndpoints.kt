/*
 * The CRM server stand-in's files and follow-ups: uploads keep their bytes and are served back at
 * the URL they are given; a record's files are those of its batch; follow-up and visit records
 * are listed by the record they belong to.
 */
package cn.valbevik.crm.stub

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object FileEndpoints {
    fun register(server: CrmServer) = with(server) {
        guarded("adminFile/upload") { call ->
            val file = call.parts["file"] ?: throw Refused(500, "没有文件")
            val user = table("users").first { it.long("userId") == call.userId }
            val fileId = (table("files").size + 1).toString()
            files[fileId] = file.bytes
            val row = buildJsonObject {
                put("fileId", fileId)
                put("fileType", "img")
                put("type", 1)
                put("name", file.fileName ?: "file")
                put("size", file.bytes.size)
                put("batchId", call.parts["batchId"]?.bytes?.decodeToString().orEmpty())
                put("path", "adminFile/down/$fileId")
                put("url", downloadUrl(fileId, file.fileName))
                put("isPublic", call.parts["isPublic"]?.bytes?.decodeToString() ?: "0")
                put("data", JsonNull)
                put("createTime", now())
                put("createUserId", call.userId)
                put("createUserName", user.str("realname"))
                put("source", "附件上传")
                put("readOnly", 0)
            }
            table("files") += row
            row
        }
        guardedPrefix("adminFile/deleteById/") { call ->
            val fileId = call.path.substringAfterLast('/')
            table("files").removeAll { it.str("fileId") == fileId }
            files.remove(fileId)
            JsonNull
        }
        guarded("adminFile/renameFileById") { call ->
            val rows = table("files")
            rows.indices.filter { rows[it].str("fileId") == call.field("fileId") }.forEach { rows[it] = rows[it].with("name" to call.field("name")) }
            JsonNull
        }
        DetailEndpoints.types.forEach { (url, type) ->
            val (name, idField) = type
            // the id comes in the body or, for some types, in the query
            guarded("$url/queryFileList") { call ->
                val id = (call.body as? JsonObject)?.str("id") ?: call.query["id"]
                val record = table(name).firstOrNull { it.str(idField) == id }
                JsonArray(table("files").filter { it.str("batchId") == record?.str("batchId") })
            }
        }
        // a follow-up (from a record's detail) or a visit (clock-in): stored, and a follow-up
        // becomes its record's last contact
        guarded("crmActivity/addCrmActivityRecord") { call ->
            val user = table("users").first { it.long("userId") == call.userId }
            val now = now()
            val activityId = (table("records").mapNotNull { it.long("activityId") }.maxOrNull() ?: 0) + 1
            val related = DetailEndpoints.types.values.firstOrNull { it.third == call.field("activityType") }
            // the related record's name: customerName for a customerId, and so on
            val relatedName = related?.let { (name, idField) ->
                table(name).firstOrNull { it.str(idField) == call.field("activityTypeId") }?.str(idField.replace("Id", "Name"))
            }
            val row = (call.body as JsonObject).with(
                "activityId" to activityId, "createTime" to now, "createUserId" to call.userId, "realname" to user.str("realname"),
                "ownerUserId" to call.userId, "createUserName" to user.str("realname"), "activityTypeName" to relatedName,
                "customerName" to relatedName?.takeIf { related?.first == "customers" },
                "imgUrls" to call.field("imgName").orEmpty().split(",").filter { it.isNotEmpty() }.map { buildJsonObject { put("url", it) } },
            )
            table("records") += row
            related?.let { (name, idField) ->
                val rows = table(name)
                rows.indices.filter { rows[it].str(idField) == call.field("activityTypeId") }.forEach {
                    rows[it] = rows[it].with("lastTime" to now, "lastContent" to call.field("content"), "nextTime" to call.field("nextTime")?.ifEmpty { null })
                }
            }
            JsonNull
        }
        guardedPrefix("crmActivity/queryByOutActivityId/") { call ->
            table("records").firstOrNull { it.str("activityId") == call.path.substringAfterLast('/') } ?: throw Refused(500, "数据不存在")
        }
        guarded("crmActivity/getBusinessVisitList") { call ->
            val type = call.field("activityType")
            val of = call.field("activityTypeId").orEmpty()
            // the visit list asks for activityType 4 and gets the clock-ins (type 4); a record's
            // follow-up tab asks for its own type and id
            val rows = if (type == "4") table("records").filter { it.str("type") == "4" }
            else table("records").filter { it.str("activityType") == type && (of.isEmpty() || it.str("activityTypeId") == of) }
            CrmEndpoints.page(call, rows.reversed())
        }
    }
}
