// The stand-in backend's profile questionnaire (ProfileApi's home/chat_question): the data file's questions, and the
// answers a signed-in user sends, kept with its profile; the answers that name a profile field fill that field.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object QuestionnaireEndpoints : Area {
    override fun register(server: StubServer) {
        val profiles = server.state.area("profile")
        val questions = { server.state.area("questionnaire").getAsJsonArray("questions") ?: JsonArray() }

        // The questions in their order; `hasAnswer` says whether a question takes an answer (the last one only thanks).
        server.get("home/chat_question") { request ->
            ProfileEndpoints.profileOf(server, profiles, request) ?: return@get unauthorized()
            Response.ok(questions().deepCopy())
        }

        // Takes all the answers or none: an unknown question, or an email without an @, is refused.
        server.post("home/chat_question") { request ->
            val profile = ProfileEndpoints.profileOf(server, profiles, request) ?: return@post unauthorized()
            val list = request.body?.takeIf { it.isJsonArray }?.asJsonArray ?: return@post Response.badRequest("Нет ответов")
            val known = questions().map { it.asJsonObject }.associateBy { it.get("id").asString }
            val answers = list.map { it.asJsonObject }
            answers.forEach { answer ->
                val question = known[answer.get("questionId")?.takeIf { !it.isJsonNull }?.asString]
                    ?: return@post Response.badRequest("Вопрос не найден")
                val text = answer.get("answer")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                if (question.get("mappingFieldQuestion")?.asString == "EMAIL" && !text.contains('@')) {
                    return@post Response.badRequest("Неверный адрес почты")
                }
            }
            val kept = profile.getAsJsonObject("answers") ?: JsonObject().also { profile.add("answers", it) }
            answers.forEach { answer ->
                kept.add(answer.get("questionId").asString, answer.get("answer"))
                when (answer.get("mappingFieldQuestion")?.asString) {
                    "FIRST_NAME" -> profile.add("firstName", answer.get("answer"))
                    "MIDDLE_NAME" -> profile.add("middleName", answer.get("answer"))
                    "SEX" -> profile.add("gender", answer.get("answer"))
                    "DATE_OF_BIRTH" -> profile.add("birthDate", answer.get("answer"))
                    "EMAIL" -> profile.add("email", JsonObject().apply { add("email", answer.get("answer")); addProperty("status", "CONFIRMATION_SENT") })
                }
            }
            Response.noContent()
        }
    }

    private fun unauthorized() = Response(401, StubServer.error("Пользователь не авторизован"))
}
