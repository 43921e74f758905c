/*
 * Runs a full sign-in and sign-out against the class-rule server, using objects taken from the
 * app's own dependency graph. The test asks for an SMS code and reads it from the server's SMS
 * box. It trades the code for a token pair and writes that pair into token storage. Then it logs
 * out and checks three things: storage is empty, the auth state is unauthorized, and the server
 * refuses the old pair with 401.
 */
package app.logout

import androidx.test.core.app.ApplicationProvider
import app.auth3.AuthToken
import app.di.MainComponentImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import server.AuthEndpoints
import tokens.TokenRequestParams

/** Log out through the app's graph: the server forgets the session, the device its tokens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LogoutUseCaseTest {

    /**
     * The server is a class rule, so it starts once and serves every test in the class, while
     * appReset below is a per-test rule.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun revokesTheSessionAndDropsItsTokens() {
        val graph = ApplicationProvider.getApplicationContext<App>().mainComponent.component() as MainComponentImpl
        val api = graph.tokenRequestApiProvider.get()
        api.requestTokenExtended(TokenRequestParams("79990007788")).blockingGet()
        val sms = AuthEndpoints.smsBox(standIn.server).last().asJsonObject.get("message").asString
        // The code is the first run of four digits after a colon and optional spaces in the last
        // SMS message, e.g. "Code: 1234" gives "1234". The `!!` fails the test if no such code is
        // found.
        val token = api.requestToken(TokenRequestParams("79990007788", Regex(":\\s*(\\d{4})").find(sms)!!.groupValues[1])).blockingGet()
        val storage = graph.authTokenStorageProvider.get()
        // The request above only returns the pair, and the test stores access, refresh and expiry
        // itself. The authorized-state assertion below depends on these writes.
        storage.accessToken = token.accessToken
        storage.refreshToken = token.refreshToken
        storage.expiresIn = token.expiresIn
        val session = graph.authRepositoryProvider.get()
        assertTrue(session.authState.value!!.isAuthorized)

        // blockingAwait waits for the Completable and rethrows its error, so a failing logout
        // fails the test here.
        graph.logoutUseCaseProvider.get().logout().blockingAwait()

        assertNull(storage.accessToken)
        assertNull(storage.refreshToken)
        assertFalse(session.authState.value!!.isAuthorized)
        // The server no longer knows the old pair: revoking it again is refused.
        val again = runCatching { session.tokenService.revokeToken(AuthToken(token.accessToken, token.refreshToken, token.expiresIn)) }
        // If the second revoke succeeded, exceptionOrNull is null and the cast throws, so the test
        // fails either way unless the server answers 401.
        assertEquals(401, (again.exceptionOrNull() as HttpException).code())
    }
}
