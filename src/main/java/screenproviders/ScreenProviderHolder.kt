package screenproviders

import app.screen.provider.ScreenProvider

/** Hands out the app's screen keys (the root graph's ScreenProvider). */
fun interface ScreenProviderHolder {
    fun get(): ScreenProvider
}
