package cookies

import android.webkit.CookieManager
import app.cookies.CookieStore
import app.cookies.SharedPreferencesCookieStore
import auth.TokenPreferencesSource
import cookies.store.CookieCache
import cookieutils.cookieKey
import cookieutils.shouldKeepCookie
import pi.i0_2
import pi.w_2
import pi.y_2

class PersistentCookieJar(
    private val tokenPreferencesSource: TokenPreferencesSource,
    private val persistor: CookieStore,
    private val cache: CookieCache,
    private val cookieManager: CookieManager,
) : y_2 {
    init {
        // Restores the cookies saved in shared preferences into the in-memory cache
        val store = persistor as SharedPreferencesCookieStore
        // Every stored preference value must be a JSON string, or the cast fails.
        val savedCookies = store.preferences.all.mapValues { (_, value) ->
            store.serializer.json.fromJson(w_2::class.java, value as String)
        }
        cache.updateCookies(savedCookies.values.toList())
    }

    override fun a(
        url: i0_2,
    ): List<w_2> {
        // Cookies whose f() is below the current time in milliseconds are removed from
        // preferences, and only the rest are returned.
        return cache.cookies.toList().groupBy { cookie ->
            cookie.f() < System.currentTimeMillis()
        }.also {
            it[true]?.let { expired ->
                val store = persistor as SharedPreferencesCookieStore
                val editor = store.preferences.edit()
                expired.map { cookie -> cookieKey(cookie) }.forEach { key ->
                    editor.remove(key)
                }
                // commit writes synchronously, so the removals are stored before the list is
                // returned.
                editor.commit()
            }
        }[false] ?: listOf()
    }

    override fun b(
        url: i0_2,
        cookies: List<w_2>,
    ) {
        // The cache gets every cookie, but only cookies passing shouldKeepCookie are persisted and
        // given to the CookieManager.
        cache.updateCookies(cookies)

        val cookiesToSave = cookies.filter {
            // The flag is true once an access token exists or the request path is exactly /token.
            shouldKeepCookie(it, tokenPreferencesSource.getAccessToken2() != null || url.i().path == "/token")
        }

        persistor.saveCookies(cookiesToSave)
        cookiesToSave.forEach { cookie ->
            val urlString = url.i
            val cookieString = cookie.toString()
            cookieManager.setCookie(urlString, cookieString)
        }
    }
}
