/*
 * Checks DeepLinkParserImpl with a resolver that records each deep link and parameter map it is
 * handed and always answers null. Because of that, each test asserts on the recorded list rather
 * than on a screen. One test feeds a catalog query link with four parameters; the other feeds a
 * share path and a catalog path.
 */
package app.deeplink

import android.app.Application
import android.net.Uri
import app.navigation2.ExitPolicy
import app.navigation2.ScreenKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A deep link reaches the resolver as its link type with only the parameters that its screen reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkParserTest {

    /**
     * Filled in call order by the recording resolver and compared as a whole, so an extra or
     * repeated resolve call fails the assertion.
     */
    private val resolved = ArrayList<Pair<DeepLink, Map<DeepLinkParam, String>>>()
    private val parser = DeepLinkParserImpl(
        object : DeepLinkResolver {
            override fun resolve(queryParams: LinkedHashMap<DeepLinkParam, String>, deepLink: DeepLink): Pair<ScreenKey, ExitPolicy>? {
                resolved += deepLink to queryParams
                return null
            }
        },
        SharedUrlParser(),
    )

    @Test
    fun queryLinkKeepsOnlyItsAllowedParameters() {
        // Of the four parameters, only id and condition are expected to reach the resolver for
        // CATALOG; code and utm must be dropped.
        val uri = Uri.parse("appav://app.shop.example${DeepLink.CATALOG.path}?id=42&condition=new&code=7&utm=mail")
        parser.parseQuery(uri, DeepLink.CATALOG)
        assertEquals(listOf(DeepLink.CATALOG to mapOf(DeepLinkParam.ID to "42", DeepLinkParam.CONDITION to "new")), resolved)
    }

    @Test
    fun sharedPathGivesItsIdAndOtherPathsNothing() {
        parser.parsePath(Uri.parse("https://app.shop.example/share/abc"))
        // The catalog path gives null and adds nothing to the recorded list, so the list holds
        // only the share entry.
        assertNull(parser.parsePath(Uri.parse("https://app.shop.example/catalog/abc")))
        assertEquals(listOf(DeepLink.SHARED_URL to mapOf(DeepLinkParam.ID to "abc")), resolved)
    }
}
