package app.screen.api

import app.screen.provider.ScreenProvider
import rootdeps.RootDependenciesImpl

/** The app's screen keys as a feature's graph reads them: the root graph's [ScreenProvider], looked up at each call. */
class ScreenApiImpl(app: () -> Any) {
    private val screens = RootDependenciesImpl.lazyScreenProvider(app)

    fun screenProvider(): ScreenProvider = screens
}
