package app.webview.di

import android.provider.Settings
import app.di.MainComponentImpl as ComponentHolder
import javax.inject.Provider

/**
 * Универсальный провайдер идентификаторов.
 * При kind=0 возвращает токен из хранилища токенов, иначе - Android ID устройства.
 */
class IdentifierProvider(
    val components: ComponentHolder,
    val kind: Int
) : Provider<String?> {

    override fun get(): String? {
        val appComponent = components
        // Only kind 0 reads the token, which may be null. Every other value, not just 1, returns
        // the device's Android ID.
        return when (kind) {
            0 -> appComponent.authTokenStorageProvider.get().accessToken
            else -> Settings.Secure.getString(appComponent.application.contentResolver, Settings.Secure.ANDROID_ID)
        }
    }
}
