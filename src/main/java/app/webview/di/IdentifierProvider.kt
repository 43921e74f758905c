package app.webview.di

import android.provider.Settings
import app.contract.AppComponentImpl
import app.di.AppComponentHolder
import app.di.ComponentHolder
import app.provider.ValueProvider
import app.token.TokenRepository

/**
 * Универсальный провайдер идентификаторов.
 * При kind=0 возвращает токен из [TokenRepository], иначе - Android ID устройства.
 */
class IdentifierProvider(
    val components: ComponentHolder,
    val kind: Int
) : ValueProvider<String?> {

    override fun get(): String? {
        val appComponent = (components as AppComponentHolder).appComponent as AppComponentImpl
        // Only kind 0 reads the token, which may be null. Every other value, not just 1, returns
        // the device's Android ID.
        return when (kind) {
            0 -> (appComponent.tokenRepositoryProvider.get() as TokenRepository).token
            else -> Settings.Secure.getString(appComponent.context.contentResolver, Settings.Secure.ANDROID_ID)
        }
    }
}
