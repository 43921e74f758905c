// The stand-in backend's sign-in endpoints (TokenRequestApi, BearerTokenApi): a phone asks for an SMS code, the
// server makes one, keeps it and "sends" it into its SMS box; only that code, sent back with the phone, gets tokens.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.security.SecureRandom
import java.util.UUID

object AuthEndpoints : Area {
    private val random = SecureRandom()

    override fun register(server: StubServer) {
        val auth = server.state.area("auth")

        // Without a password: a new code for the phone, and the tries left to ask for one.
        // With one: the tokens, when it is the code that the phone was sent.
        server.post("token") { request ->
            val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject
            val phone = body?.string("username")?.filter(Char::isDigit)
            if (phone.isNullOrEmpty()) return@post Response.badRequest("Не указан номер телефона")
            val code = body.string("password")
            if (code == null) sendCode(auth, phone) else signIn(auth, phone, code)
        }

        // A new pair for a refresh token that the server handed out; the old pair stops working.
        server.post("v2/token/refresh") { request ->
            val refresh = request.body?.takeIf { it.isJsonObject }?.asJsonObject?.string("refresh_token")
            val session = sessions(auth).entrySet().firstOrNull { it.value.asJsonObject.string("refresh_token") == refresh }
                ?: return@post Response(401, StubServer.error("Сессия не найдена, войдите снова"))
            sessions(auth).remove(session.key)
            Response.ok(newSession(auth, session.value.asJsonObject.string("phone")!!))
        }

        // Signs the bearer out: its token is forgotten.
        server.post("token/revoke") { request ->
            val token = bearer(request) ?: return@post Response(401, StubServer.error("Пользователь не авторизован"))
            if (sessions(auth).remove(token) == null) Response(401, StubServer.error("Пользователь не авторизован")) else Response.noContent()
        }
    }

    /** The phone of the signed-in user that the request's bearer token names, or null. */
    fun phoneOf(server: StubServer, request: Request): String? =
        bearer(request)?.let { sessions(server.state.area("auth")).getAsJsonObject(it)?.string("phone") }

    /** The codes sent so far, newest last, as the SMS would bring them ("phone": ..., "message": ...). */
    fun smsBox(server: StubServer): JsonArray = smsBox(server.state.area("auth"))

    private fun sendCode(auth: JsonObject, phone: String): Response {
        val tries = auth.getAsJsonObject("tries") ?: JsonObject().also { auth.add("tries", it) }
        val left = tries.get(phone)?.asInt ?: auth.get("smsTries")?.asInt ?: 5
        if (left <= 0) return Response(429, refusal("Слишком много запросов кода для $phone, попробуйте позже"))
        val length = auth.get("codeLength")?.asInt ?: 4
        val code = (1..length).joinToString("") { random.nextInt(10).toString() }
        codes(auth).addProperty(phone, code)
        tries.addProperty(phone, left - 1)
        smsBox(auth).add(JsonObject().apply {
            addProperty("phone", phone)
            addProperty("message", (auth.get("smsText")?.asString ?: "Код: %s").format(code))
        })
        println("[stub-server] SMS to +$phone: code $code")
        return Response.ok(JsonObject().apply { addProperty("tries", left - 1) })
    }

    private fun signIn(auth: JsonObject, phone: String, code: String): Response {
        val expected = codes(auth).get(phone)?.asString
        if (expected == null || expected != code) return Response(400, refusal("Неверный код"))
        codes(auth).remove(phone)
        auth.getAsJsonObject("tries")?.remove(phone)
        return Response.ok(newSession(auth, phone))
    }

    private fun newSession(auth: JsonObject, phone: String): JsonObject {
        val token = JsonObject().apply {
            addProperty("access_token", UUID.randomUUID().toString())
            addProperty("refresh_token", UUID.randomUUID().toString())
            addProperty("expires_in", auth.get("expiresIn")?.asLong ?: 3600L)
        }
        sessions(auth).add(token.string("access_token"), token.deepCopy().apply {
            addProperty("phone", phone)
            addProperty("expires_at", System.currentTimeMillis() + token.get("expires_in").asLong * 1000)
        })
        return token
    }

    private fun bearer(request: Request): String? =
        request.headers.entries.firstOrNull { it.key.equals("Authorization", ignoreCase = true) }
            ?.value?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

    private fun refusal(message: String): JsonObject = StubServer.error(message)

    private fun codes(auth: JsonObject): JsonObject = auth.getAsJsonObject("codes") ?: JsonObject().also { auth.add("codes", it) }
    private fun sessions(auth: JsonObject): JsonObject = auth.getAsJsonObject("sessions") ?: JsonObject().also { auth.add("sessions", it) }
    private fun smsBox(auth: JsonObject): JsonArray = auth.getAsJsonArray("sms") ?: JsonArray().also { auth.add("sms", it) }

    private fun JsonObject.string(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.let(JsonElement::getAsString)
}
