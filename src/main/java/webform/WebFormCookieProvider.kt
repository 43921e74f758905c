/*
 * Bundles the cookie factory, the app config and two identifier providers that
 * CookieSetterCallback reads. Both providers are exposed as a Provider of nullable String, so
 * either one may yield no value.
 */
package webform

import javax.inject.Provider
import config.AppConfigProvider
import td.CookieFactory
import app.webview.di.IdentifierProvider

class WebFormCookieProvider(
    val cookieFactory: CookieFactory,
    accessTokenProvider: IdentifierProvider,
    androidIdProvider: IdentifierProvider,
    val appConfig: AppConfigProvider,
) {
    val accessTokenProvider: Provider<String?> = accessTokenProvider
    val androidIdProvider: Provider<String?> = androidIdProvider
}
