/*
 * Clears session data and persists cookies for a TokenRepositoryImpl, with the id choosing the
 * work that run does. Id 0 clears only the token preferences. Id 1 is a full sign-out that also
 * wipes cookies from memory and disk, and resets the logging key and the analytics user. Any other
 * id saves the session cookies that should be kept.
 */
package app.auth5

import analytics.AnalyticsManager
import app.cookies.SharedPreferencesCookieStore
import app.error3.Logger2
import network4.shouldKeepCookie
import tokenstorage.TokenRepositoryImpl

class TokenRefreshAction(
    val owner: TokenRepositoryImpl,
    val id: Int
) : io.reactivex.rxjava3.functions.Action {
    override fun run() {
        when (id) {
            0 -> {
                val sessionStore =  owner.tokenPreferences
                sessionStore.clear()
            }

            1 -> {
                fun removeAllCookies() {
                    val cookieJar = owner.cookieJar

                    // Clear from memory
                    cookieJar.cache.cookies.clear()

                    // Clear from disk
                    val editor = (cookieJar.persistor as SharedPreferencesCookieStore).sharedPreferences.edit()
                    // commit writes the cleared preferences synchronously, so the disk store is
                    // already empty when run returns.
                    editor.clear()
                    editor.commit()
                }
                owner.tokenPreferences.clear()
                removeAllCookies()

                Logger2.setCustomKey(null)

                AnalyticsManager.setUserState(AnalyticsManager.getUserState().copy(isAuthorized = false))
                AnalyticsManager.setUserId(userId = null)

            }

            else -> {
                fun persistLastSessionCookie() {
                    val mCookieCache = owner.cookieJar.cache
                    val tokenStorage = owner.cookieJar.tokenPreferencesSource
                    val cookieCacheStore = owner.cookieJar.persistor


                    // toList copies the cache first; whether each cookie is kept depends on
                    // whether an access token is currently stored.
                    val cookiesToSave = mCookieCache.cookies.toList()
                        .filter { cookie ->
                            cookie.shouldKeepCookie(tokenStorage.accessToken != null)
                        }

                    cookieCacheStore.saveCookies(cookiesToSave)
                }
                persistLastSessionCookie()
            }
        }
    }

}
