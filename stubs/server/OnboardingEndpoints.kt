// The stand-in backend's onboarding (OnboardingApi): the data file's "onboarding" steps, with the skip popup and the buttons' texts.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object OnboardingEndpoints : Area {
    override fun register(server: StubServer) {
        val onboarding = server.state.area("onboarding")

        // The steps as kept (the app orders them by position); none when the data file has none.
        server.get("v2/home/onboarding") {
            val answer = onboarding.deepCopy()
            if (!answer.has("steps")) answer.add("steps", JsonArray())
            if (!answer.has("popUp")) answer.add("popUp", JsonObject())
            Response.ok(answer)
        }
    }
}
