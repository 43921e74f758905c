package screens

import app.deeplink.DeepLinkParserImpl
import app.deeplink.DeepLinkResolver
import app.deeplink.SharedUrlParser
import app.navigation2.DeepLinkParser
import app.screen.provider.ScreenProvider
import javax.inject.Provider

/**
 * The navigation graph that the screens' components read: the app's screen keys and the deep link
 * parser, which reads a link's screen key through [resolver].
 */
class ScreenProviderHolder(private val screens: ScreenProvider, private val resolver: DeepLinkResolver) {

    fun screenProvider(): ScreenProvider = screens

    val deepLinkParserProvider: Provider<DeepLinkParser> =
        Provider { DeepLinkParserImpl(resolver, SharedUrlParser()) }
}
