/*
 * Keeps OkHttp cookies in an in-memory cache backed by shared preferences and mirrors kept ones
 * into the WebView cookie manager. Construction fills the cache from saved cookies, loadForRequest
 * drops expired entries from preferences and returns live matching ones, and saveFromResponse
 * caches every cookie but persists and mirrors only those shouldKeepCookie accepts.
 */
package cookies

import android.webkit.CookieManager
import app.cookies.CookieStore
import app.cookies.SharedPreferencesCookieStore
import auth.TokenPreferencesSource
import cookies.store.CookieStore as CookieCache
import network4.shouldKeepCookie
import network4.urlKey
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class PersistentCookieJar(
    val tokenPreferencesSource: TokenPreferencesSource,
    val persistor: CookieStore,
    val cache: CookieCache,
    private val cookieManager: CookieManager,
) : CookieJar {
    init {
        // Restores the cookies saved in shared preferences into the in-memory cache
        val store = persistor as SharedPreferencesCookieStore
        // Every preference value is read as a JSON string and parsed into a Cookie with the
        // serializer's Gson.
        val savedCookies = store.sharedPreferences.all.mapValues { (_, value) ->
            store.cookieSerializer.gson.fromJson(value as String, Cookie::class.java)
        }
        cache.updateCookies(savedCookies.values.toList())
    }

    override fun loadForRequest(
        url: HttpUrl,
    ): List<Cookie> {
        // Cookies whose expiry is below the current time in milliseconds are removed from
        // preferences, and only the rest that match the request URL are returned.
        return cache.cookies.toList().groupBy { cookie ->
            cookie.expiresAt < System.currentTimeMillis()
        }.also {
            // Expired cookies are removed from preferences by their urlKey, and commit writes
            // synchronously before the live cookies are returned.
            it[true]?.let { expired ->
                val store = persistor as SharedPreferencesCookieStore
                val editor = store.sharedPreferences.edit()
                expired.map { cookie -> cookie.urlKey() }.forEach { key ->
                    editor.remove(key)
                }
                editor.commit()
            }
        }[false].orEmpty().filter { it.matches(url) }
    }

    override fun saveFromResponse(
        url: HttpUrl,
        cookies: List<Cookie>,
    ) {
        cache.updateCookies(cookies)

        val cookiesToSave = cookies.filter {
            // shouldKeepCookie gets true once an access token is stored or when the response comes
            // from the /token path.
            it.shouldKeepCookie(tokenPreferencesSource.accessToken != null || url.encodedPath == "/token")
        }

        persistor.saveCookies(cookiesToSave)
        // Each kept cookie is also set in the WebView CookieManager under the full request URL.
        cookiesToSave.forEach { cookie ->
            val urlString = url.toString()
            val cookieString = cookie.toString()
            cookieManager.setCookie(urlString, cookieString)
        }
    }
}
