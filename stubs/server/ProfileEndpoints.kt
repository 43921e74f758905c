// The stand-in backend's profile endpoints (ProfileApi): the signed-in user's profile, email, subscriptions and points,
// kept per phone (the questionnaire is QuestionnaireEndpoints'). A profile starts from the data file's defaults at the phone's first sign-in.
package server

import com.google.gson.JsonObject

object ProfileEndpoints : Area {
    private val editable = listOf("firstName", "middleName", "birthDate", "gender", "avatar")

    override fun register(server: StubServer) {
        val area = server.state.area("profile")

        server.get("profile/user") { request ->
            val profile = profileOf(server, area, request) ?: return@get unauthorized()
            Response.ok(profile)
        }

        // Takes the fields that the user edits; the phone, ids and subscriptions stay as they are.
        server.put("profile/user") { request ->
            val profile = profileOf(server, area, request) ?: return@put unauthorized()
            val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject ?: return@put Response.badRequest("Нет данных профиля")
            editable.forEach { name -> body.get(name)?.let { profile.add(name, it) } }
            Response.ok(profile)
        }

        // A new email waits for confirmation; the same confirmed email stays confirmed.
        server.put("profile/email") { request ->
            val profile = profileOf(server, area, request) ?: return@put unauthorized()
            val email = request.body?.takeIf { it.isJsonObject }?.asJsonObject?.get("email")?.takeIf { !it.isJsonNull }?.asString
            if (email.isNullOrBlank() || !email.contains('@')) return@put Response.badRequest("Неверный адрес почты")
            val old = profile.get("email")?.takeIf { it.isJsonObject }?.asJsonObject
            val status = if (old?.get("email")?.asString == email && old.get("status")?.asString == "CONFIRMED") "CONFIRMED" else "CONFIRMATION_SENT"
            profile.add("email", JsonObject().apply { addProperty("email", email); addProperty("status", status) })
            Response.ok(JsonObject().apply {
                addProperty("message", if (status == "CONFIRMED") "Email подтверждён" else "Письмо для подтверждения отправлено на $email")
            })
        }

        server.get("profile/user/points") { request ->
            val profile = profileOf(server, area, request) ?: return@get unauthorized()
            Response.ok(MainCardEndpoints.pointsOf(server, AuthEndpoints.phoneOf(server, request)!!, profile) ?: JsonObject())
        }

        // The electronic receipts' copy: the texts per email status and per choice (mail@mail.ru stands for the address).
        server.get("setting/self/init_receipt_subscription") { request ->
            profileOf(server, area, request) ?: return@get unauthorized()
            Response.ok(area.getAsJsonObject("receiptCopywrite"))
        }

        subscription(server, area, "setting/self/subscription/email", "emailSubscription")
        subscription(server, area, "setting/self/subscription/sms", "smsSubscription")
        subscription(server, area, "setting/self/receipt_subscription", "receiptSubscription")
    }

    private fun subscription(server: StubServer, area: JsonObject, path: String, field: String) {
        server.post(path) { request ->
            val profile = profileOf(server, area, request) ?: return@post unauthorized()
            val enable = request.body?.takeIf { it.isJsonObject }?.asJsonObject?.get("enable")
                ?: return@post Response.badRequest("Не указано, включить ли настройку")
            profile.addProperty(field, enable.asBoolean)
            Response.noContent()
        }
    }

    /** The profile of the bearer's phone, made from the defaults at its first use; null for no valid bearer. */
    fun profileOf(server: StubServer, area: JsonObject, request: Request): JsonObject? {
        val phone = AuthEndpoints.phoneOf(server, request) ?: return null
        val users = area.getAsJsonObject("users") ?: JsonObject().also { area.add("users", it) }
        return users.getAsJsonObject(phone) ?: (area.getAsJsonObject("defaults")?.deepCopy() ?: JsonObject()).apply {
            addProperty("phoneNumber", "+$phone")
            addProperty("memberId", "M$phone")
            addProperty("clientId", "C$phone")
            users.add(phone, this)
        }
    }

    private fun unauthorized() = Response(401, StubServer.error("Пользователь не авторизован"))
}
