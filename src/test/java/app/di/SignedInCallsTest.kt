package app.di

import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import server.AuthEndpoints
import tokens.TokenRequestParams

/** The app graph's Retrofit (AuthHttpClient) after sign-in: a signed-in call carries the session's token and is answered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SignedInCallsTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun aFavouriteIsKeptOnTheServerForTheSignedInUser() {
        val graph = (RuntimeEnvironment.getApplication() as App).mainComponent.component() as MainComponentImpl
        // Sign-in as the code screen does it: the SMS code for the session's tokens, kept in the graph's storage.
        val api = graph.tokenRequestApiProvider.get()
        api.requestTokenExtended(TokenRequestParams("79990001122")).blockingGet()
        val code = Regex("(\\d{4})").find(AuthEndpoints.smsBox(standIn.server).last().asJsonObject.get("message").asString)!!.value
        val token = api.requestToken(TokenRequestParams("79990001122", code)).blockingGet()
        graph.authTokenStorageProvider.get().accessToken = token.accessToken

        graph.productRepositoryProvider.get().setFavorite("1002", true).blockingAwait()

        val favourites = standIn.server.state.area("catalog").getAsJsonObject("favorites").getAsJsonArray("79990001122")
        assertEquals("1002", favourites.single().asString)
    }
}
