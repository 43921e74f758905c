// The stand-in backend (GUIDE.md, "Outside services"): one small HTTP server in the process, on localhost, that answers
// the shop's endpoints from its state in memory. The state is seeded from one data file, stubs/server/data.json;
// each area's endpoints are in a file of their own, registered in Endpoints.kt.
package server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class StubServer(dataFile: File = defaultDataFile()) {
    val state = ServerState(JsonParser.parseString(dataFile.readText()).asJsonObject)
    private val routes = ArrayList<Route>()

    /** Checks that every request passes before its route (the gateway's): the first answer given stands instead; a test thread adds and removes them while the server's threads read them. */
    val gates = java.util.concurrent.CopyOnWriteArrayList<(Request) -> Response?>()
    private var http: HttpServer? = null
    private var pool: java.util.concurrent.ExecutorService? = null

    /** Requests as they came, "METHOD path", for a run's log and a test's look. */
    val log: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    init {
        Endpoints.areas.forEach { it.register(this) }
    }

    fun get(path: String, handler: (Request) -> Response) = route("GET", path, handler)
    fun post(path: String, handler: (Request) -> Response) = route("POST", path, handler)
    fun put(path: String, handler: (Request) -> Response) = route("PUT", path, handler)
    fun delete(path: String, handler: (Request) -> Response) = route("DELETE", path, handler)

    /** A path like "profile/cards/{id}": each {name} matches one segment and is handed on in [Request.path]. */
    fun route(method: String, path: String, handler: (Request) -> Response) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex(path.trim('/').replace(Regex("\\{\\w+}"), "([^/]+)"))
        routes += Route(method, pattern, names, handler)
    }

    /** Starts on a free port of the loopback address; the answer is the base URL to point the app at. */
    fun start(): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange -> exchange.use { serve(it) } }
        server.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-server").apply { isDaemon = true } }.also { pool = it }
        server.start()
        http = server
        return baseUrl()
    }

    fun baseUrl(): String = "http://127.0.0.1:${http!!.address.port}/"

    fun stop() {
        http?.stop(0)
        http = null
        pool?.shutdownNow()
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trim('/')
        val method = exchange.requestMethod
        log += "$method /$path"
        val response = try {
            val match = routes.firstNotNullOfOrNull { r ->
                if (r.method != method) null else r.pattern.matchEntire(path)?.let { r to it }
            }
            if (match == null) {
                Response(404, error("Нет метода $method /$path"))
            } else {
                val (route, result) = match
                val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                val request = Request(
                    method,
                    route.names.zip(result.groupValues.drop(1)).toMap(),
                    query(exchange.requestURI.rawQuery),
                    exchange.requestHeaders.mapValues { it.value.firstOrNull().orEmpty() },
                    if (body.isBlank()) null else if (form(exchange)) form(body) else JsonParser.parseString(body),
                )
                synchronized(state) { gates.firstNotNullOfOrNull { it(request) } ?: route.handler(request) }
            }
        } catch (e: Exception) {
            Response(500, error(e.toString()))
        }
        val bytes = response.body?.toString()?.toByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(response.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split('=', limit = 2) + "").take(2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    /** A form's fields (Retrofit's @FormUrlEncoded) as one JSON object of strings. */
    private fun form(exchange: HttpExchange) =
        exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")

    private fun form(raw: String) = JsonObject().apply { query(raw).forEach { (k, v) -> addProperty(k, v) } }

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Request) -> Response)

    companion object {
        /** The setting that points the app at a server: the services' base URL (ApiConfig reads it). */
        const val BASE_URL_PROPERTY = "ru.av.api.url"

        fun defaultDataFile(): File = File(System.getProperty("stub.server.data", "stubs/server/data.json"))

        /** An error answer: its text in "message" and in "name", the field the app's error mapping shows (NetworkOfferMapper). */
        fun error(message: String): JsonObject = JsonObject().apply { addProperty("message", message); addProperty("name", message) }
    }
}

class Request(
    val method: String,
    val path: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: JsonElement?,
)

class Response(val code: Int, val body: JsonElement?) {
    companion object {
        fun ok(body: JsonElement?) = Response(200, body)
        fun noContent() = Response(204, null)
        fun badRequest(message: String) = Response(400, StubServer.error(message))
        fun notFound(message: String) = Response(404, StubServer.error(message))
    }
}

/** The server's data in memory: one JSON object per area, as seeded from the data file and changed by requests. */
class ServerState(val data: JsonObject) {
    fun area(name: String): JsonObject = data.getAsJsonObject(name) ?: JsonObject().also { data.add(name, it) }
}

/** One area's endpoints (a file each), registered in [Endpoints]. */
interface Area {
    fun register(server: StubServer)
}
