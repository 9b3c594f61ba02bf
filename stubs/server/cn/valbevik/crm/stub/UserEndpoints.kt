/*
 * The CRM server stand-in's accounts: log in by password or SMS code, register a company, the
 * login user's profile, log out.
 */
package cn.valbevik.crm.stub

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object UserEndpoints {
    fun register(server: CrmServer) = with(server) {
        open("login") { call ->
            val account = call.field("phone")
            val user = table("users").firstOrNull {
                (it.str("username") == account || it.str("phone") == account) && it.str("password") == call.field("password")
            } ?: throw Refused(500, "用户名或密码错误")
            loginReply(user)
        }
        open("adminSms/sendCode") { call ->
            val mobile = call.query["mobile"]?.takeIf { it.isNotBlank() } ?: throw Refused(500, "手机号不能为空")
            // In this stub the code is only stored in sentCodes for takeCode to check, and no SMS
            // message goes out, unlike the server it imitates, whose endpoint sends the code to
            // the phone.
            sentCodes[mobile] = (100000..999999).random().toString()
            JsonPrimitive("验证码已发送")
        }
        open("codeLogin") { call ->
            val phone = call.field("phone")
            takeCode(phone, call.field("smscode"))
            loginReply(table("users").firstOrNull { it.str("phone") == phone } ?: throw Refused(500, "该手机号未注册"))
        }
        // the login user's new phone number, once its SMS code is given
        guarded("adminUserRy/bindPhone") { call ->
            val phone = call.field("phone")
            takeCode(phone, call.field("code"))
            val users = table("users")
            if (users.any { it.str("phone") == phone }) throw Refused(500, "该手机号已被绑定")
            val index = users.indexOfFirst { it.long("userId") == call.userId }
            users[index] = users[index].with("phone" to phone)
            JsonPrimitive("绑定成功")
        }
        open("adminSite/initSite") { call ->
            val phone = call.field("phone").orEmpty()
            takeCode(phone, call.field("smsCode"))
            if (table("users").any { it.str("phone") == phone }) throw Refused(500, "该手机号已注册")
            table("users") += buildJsonObject {
                put("userId", (table("users").mapNotNull { it.long("userId") }.maxOrNull() ?: 0) + 1)
                put("username", phone)
                put("phone", phone)
                put("password", call.field("passWord"))
                put("realname", phone)
                put("siteName", call.field("companyName"))
            }
            JsonPrimitive("注册成功")
        }
        guarded("adminUser/queryLoginUser") { call -> JsonObject(loginUser(call) - "password") }
        guarded("adminUser/updateUser") { call ->
            val user = loginUser(call)
            val changed = listOf("realname", "sex", "email", "clientId").mapNotNull { name -> call.field(name)?.let { name to it } }
            table("users")[table("users").indexOf(user)] = user.with(*changed.toTypedArray())
            JsonNull
        }
        // the login user's new avatar, kept as a file that its address serves
        guarded("adminUser/updateImg") { call ->
            val file = call.parts["file"] ?: throw Refused(500, "没有文件")
            val user = loginUser(call)
            val fileId = "avatar-${user.str("userId")}-${files.size}"
            files[fileId] = file.bytes
            table("users")[table("users").indexOf(user)] = user.with("avatar" to downloadUrl(fileId, file.fileName))
            JsonNull
        }
        // the colleagues, by name; the tenant's data comes along
        guarded("adminUserRy/list") { call ->
            val name = call.field("nickName").orEmpty()
            val rows = table("users").filter { name in it.str("realname").orEmpty() }.map { colleague(it) }
            val page = CrmEndpoints.page(call, rows) as JsonObject
            JsonObject(page + ("extraData" to table("tenants").first()) + ("hitCount" to JsonPrimitive(false)))
        }
        guarded("adminUser/resetPassword") { call ->
            val user = loginUser(call)
            if (user.str("password") != call.field("oldPassword")) throw Refused(500, "原密码错误")
            table("users")[table("users").indexOf(user)] = user.with("password" to call.field("newPassword"))
            JsonNull
        }
        // the organisation: a department (0 for the company) with its sub-departments and members
        guardedPrefix("adminUserRy/OrgTreeMoble/") { call ->
            fun node(deptId: String?, name: String): JsonObject = buildJsonObject {
                put("type", "dept"); put("id", deptId); put("name", name)
                put("childrenList", JsonArray(
                    table("depts").filter { (it.str("parentId") ?: "0") == (deptId ?: "0") }.map { d ->
                        buildJsonObject { put("type", "dept"); put("id", d.str("deptId")); put("name", d.str("name")) }
                    } + table("users").filter { it.str("deptId") == deptId }.map { u ->
                        buildJsonObject { put("type", "user"); put("id", u.str("userId")); put("name", u.str("realname")) }
                    }
                ))
            }
            val deptId = call.path.substringAfterLast('/')
            val name = table("depts").firstOrNull { it.str("deptId") == deptId }?.str("name") ?: loginUser(call).str("siteName").orEmpty()
            JsonArray(listOf(node(deptId, name)))
        }
        // one colleague, as the address book opens them (after the prefix above)
        guardedPrefix("adminUserRy/") { call ->
            val user = table("users").firstOrNull { it.str("userId") == call.path.substringAfterLast('/') } ?: throw Refused(500, "用户不存在")
            buildJsonObject {
                put("data", JsonArray(listOf(colleague(user))))
                listOf("postIds", "posts", "roleIds", "roles").forEach { put(it, JsonArray(emptyList())) }
            }
        }
        guarded("logout") { call ->
            dropToken(call.token)
            JsonNull
        }
    }

    private fun colleague(user: JsonObject) = buildJsonObject {
        put("page", 1); put("limit", 10); put("pageType", 1)
        put("userId", user.str("userId")); put("deptId", user.str("deptId")); put("deptName", user.str("deptName"))
        put("userName", user.str("username")); put("nickName", user.str("realname")); put("phonenumber", user.str("phone"))
        put("email", user.str("email")); put("sex", user.str("sex")); put("avatar", user.str("avatar"))
        put("isAdmin", if (user.str("parentId") == "0") 1 else 0); put("status", "0")
        put("tenantUserId", user.long("userId")); put("admin", user.str("parentId") == "0")
    }

    private fun CrmServer.loginReply(user: JsonObject) = buildJsonObject {
        put("adminToken", newToken(user.long("userId")!!))
        put("default_tenant_id", user.str("tenantId").orEmpty())
    }

    /** an SMS code is good once */
    private fun CrmServer.takeCode(phone: String?, code: String?) {
        if (phone == null || code == null || sentCodes[phone] != code) throw Refused(500, "验证码错误")
        sentCodes.remove(phone)
    }

    fun CrmServer.loginUser(call: Call): JsonObject = table("users").first { it.long("userId") == call.userId }
}
