/*
 * Stand-in for the CRM server that the app talks to (its host can't be had here): a small HTTP
 * server on a loopback port with an in-memory store seeded from stubs/server/seed.json. Each
 * endpoint reads and changes the store for real, and answers in the app's {code, data, msg}
 * envelope. The tests and the start run it in their own JVM and point NetWorkModule.baseUrl at it.
 */
package cn.valbevik.crm.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** What a handler gets: the path after the base URL, its query, its JSON body and the caller. */
class Call(
    val path: String, val query: Map<String, String>, val body: JsonElement, val token: String?, val userId: Long?,
    val parts: Map<String, CrmServer.Part> = emptyMap()
) {
    fun field(name: String): String? = (body as? JsonObject)?.get(name)?.let { if (it is JsonNull) null else it.jsonPrimitive.content }
}

/** Raised by a handler to answer with a non-zero code. */
class Refused(val code: Int, message: String) : Exception(message)

class CrmServer(seed: File = File("stubs/server/seed.json")) : AutoCloseable {
    /** the store: each table of the seed file, as mutable rows that a test may read while a request writes them */
    val tables: MutableMap<String, MutableList<JsonObject>> = Json.parseToJsonElement(seed.readText()).jsonObject
        .mapValues { (_, rows) -> CopyOnWriteArrayList(rows.jsonArray.map { it.jsonObject }) as MutableList<JsonObject> }.let { ConcurrentHashMap(it) }
    private val tokens = mutableMapOf<String, Long>()

    /** the server's date, which the date ranges of the dashboard count from */
    var today: LocalDate = LocalDate.now()

    init {
        // each record has every field of the server's record shape, null where it has no value
        table("schemas").forEach { schema ->
            val fields = schema["fields"]!!.jsonArray.map { it.jsonPrimitive.content }
            val rows = table(schema.str("table")!!)
            rows.replaceAll { row -> JsonObject(fields.associateWith { JsonNull as JsonElement } + row) }
        }
    }

    /** uploaded files' bytes, by file id, served back at downloadUrl (which keeps the file name's ending) */
    val files = mutableMapOf<String, ByteArray>()

    /** the parts of the last multipart request being answered: name to (file name, bytes) */
    class Part(val fileName: String?, val bytes: ByteArray)

    fun downloadUrl(fileId: String, fileName: String?) = url + "adminFile/down/" + fileId + fileName?.substringAfterLast('.', "")?.let { if (it.isEmpty()) "" else ".$it" }.orEmpty()

    /** the SMS codes sent, by phone number: what the phone's owner would read */
    val sentCodes = mutableMapOf<String, String>()

    private val open = mutableMapOf<String, (Call) -> JsonElement>()
    private val guarded = mutableMapOf<String, (Call) -> JsonElement>()
    private val guardedPrefixes = mutableMapOf<String, (Call) -> JsonElement>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** the base URL the app is pointed at */
    val url: String get() = "http://127.0.0.1:${http.address.port}/api/"

    init {
        UserEndpoints.register(this)
        WorkEndpoints.register(this)
        ChartEndpoints.register(this)
        HandleEndpoints.register(this)
        CrmEndpoints.register(this)
        DetailEndpoints.register(this)
        FileEndpoints.register(this)
        FormEndpoints.register(this)
        http.createContext("/api/") { exchange -> exchange.use { answer(it) } }
        http.start()
    }

    /** an endpoint that needs no login */
    fun open(path: String, handler: (Call) -> JsonElement) { open[path] = handler }

    /** an endpoint that needs the token that a login returned */
    fun guarded(path: String, handler: (Call) -> JsonElement) { guarded[path] = handler }

    /** an endpoint, needing the login, for every path that starts with the prefix */
    fun guardedPrefix(prefix: String, handler: (Call) -> JsonElement) { guardedPrefixes[prefix] = handler }

    fun table(name: String): MutableList<JsonObject> = tables.getOrPut(name) { CopyOnWriteArrayList() }

    fun newToken(userId: Long): String = UUID.randomUUID().toString().replace("-", "").also { tokens[it] = userId }

    fun dropToken(token: String?) { tokens.remove(token) }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.removePrefix("/api/")
        val query = decode(exchange.requestURI.rawQuery.orEmpty())
        val raw = exchange.requestBody.readBytes()
        val text = raw.decodeToString()
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        if (path.startsWith("adminFile/down/")) {
            val bytes = files[path.substringAfterLast('/').substringBefore('.')]
            exchange.sendResponseHeaders(if (bytes == null) 404 else 200, (bytes?.size ?: 0).toLong())
            bytes?.let { exchange.responseBody.write(it) }
            return
        }
        val body = when {
            text.isBlank() -> JsonNull
            contentType.startsWith("application/json") -> Json.parseToJsonElement(text)
            // a form's fields, as a JSON object of strings
            contentType.startsWith("application/x-www-form-urlencoded") -> JsonObject(decode(text).mapValues { JsonPrimitive(it.value) })
            else -> JsonNull
        }
        val parts = if (contentType.startsWith("multipart/form-data")) multipart(raw, contentType.substringAfter("boundary=")) else emptyMap()
        val token = exchange.requestHeaders.getFirst("Admin-Token")
        val userId = tokens[token]
        val handler = open[path] ?: (guarded[path] ?: guardedPrefixes.entries.firstOrNull { path.startsWith(it.key) }?.value)?.takeIf { userId != null }
        val (status, reply) = when {
            handler != null -> try {
                200 to envelope(0, handler(Call(path, query, body, token, userId, parts)), "success")
            } catch (e: Refused) {
                200 to envelope(e.code, JsonNull, e.message)
            }
            guarded.containsKey(path) || guardedPrefixes.keys.any { path.startsWith(it) } -> 200 to envelope(302, JsonNull, "请先登录")
            else -> 404 to envelope(404, JsonNull, "no such endpoint: $path")
        }
        val bytes = reply.toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        // one request a connection: no pooled connection outlives a test's server
        exchange.responseHeaders.add("Connection", "close")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** a multipart body's parts, by name */
    private fun multipart(body: ByteArray, boundary: String): Map<String, Part> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { section ->
            val head = section.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            val content = section.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            name to Part(fileName, content.toByteArray(Charsets.ISO_8859_1))
        }.toMap()
    }

    private fun decode(text: String) = text.split("&").filter { "=" in it }.associate {
        val (k, v) = it.split("=", limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private fun envelope(code: Int, data: JsonElement, msg: String?) = buildJsonObject {
        put("code", code)
        put("data", data)
        put("msg", msg)
    }

    override fun close() = http.stop(0)
}

/** a row with some fields replaced */
fun JsonObject.with(vararg fields: Pair<String, Any?>): JsonObject = JsonObject(this + fields.associate { (k, v) -> k to json(v) })

fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is List<*> -> JsonArray(value.map { json(it) })
    else -> JsonPrimitive(value.toString())
}

/** the time now as the server writes it, "yyyy-MM-dd HH:mm:ss" */
fun now(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

fun JsonObject.str(name: String): String? = this[name]?.takeIf { it !is JsonNull }?.jsonPrimitive?.content

fun JsonObject.long(name: String): Long? = str(name)?.toLongOrNull()
