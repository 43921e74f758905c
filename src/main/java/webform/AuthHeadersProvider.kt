/*
 * Wraps an identifier provider and keeps it privately typed as a Provider of nullable String.
 */
package webform

import javax.inject.Provider
import app.webview.di.IdentifierProvider

class AuthHeadersProvider(
    accessTokenProvider: IdentifierProvider,
) {
    private val accessTokenProvider: Provider<String?> = accessTokenProvider
}
