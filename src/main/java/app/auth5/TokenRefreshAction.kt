package app.auth5

import analytics.AnalyticsManager
import app.cookies.SharedPreferencesCookieStore
import app.error3.Logger2
import network4.shouldKeepCookie

class TokenRefreshAction(
    val owner: AuthRepository,
    val id: Int
) : eh.a_2 {
    override fun run() {
        // id 0 clears token preferences only; id 1 is a full sign-out; any other id persists
        // cookies.
        when (id) {
            0 -> {
                val sessionStore =  owner.tokenPreferences
                sessionStore.clear()
            }

            1 -> {
                fun removeAllCookies() {
                    val cookieJar = owner.cookieJar

                    // Clear from memory
                    cookieJar.cookieCache.cookies.clear()

                    // Clear from disk
                    val editor = (cookieJar.persistor as SharedPreferencesCookieStore).sharedPreferences.edit()
                    editor.clear()
                    // commit() writes synchronously, so the cookies are off disk before the user
                    // reset below runs.
                    editor.commit()
                }
                owner.tokenPreferences.clear()
                removeAllCookies()

                // Null custom key and user id stop later logs and analytics being tied to the
                // signed-out user.
                Logger2.setCustomKey(null)

                AnalyticsManager.userProperties = AnalyticsManager.userProperties.copy(isAuthorized = false)
                AnalyticsManager.setUserId(userId = null)

            }

            else -> {
                fun persistLastSessionCookie() {
                    val mCookieCache = owner.cookieJar.cookieCache
                    val tokenStorage = owner.cookieJar.tokenStorage
                    val cookieCacheStore = owner.cookieJar.persistor


                    // toList() snapshots the cache first; which cookies are kept depends on
                    // whether an access token is present.
                    val cookiesToSave = mCookieCache.cookies.toList()
                        .filter { cookie ->
                            cookie.shouldKeepCookie(tokenStorage.accessToken2 != null)
                        }

                    cookieCacheStore.saveCookies(cookiesToSave)
                }
                persistLastSessionCookie()
            }
        }
    }

}
