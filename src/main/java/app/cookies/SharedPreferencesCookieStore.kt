/*
 * Persists cookies to SharedPreferences, one string entry per cookie, keyed by its urlKey() and
 * holding the cookie as Gson JSON; when two cookies share a key, the later one in the list wins.
 */
package app.cookies

import android.content.SharedPreferences
import network4.urlKey
import okhttp3.Cookie
import serialization.GsonHolder

class SharedPreferencesCookieStore(
    val sharedPreferences: SharedPreferences,
    val cookieSerializer: GsonHolder,
) : CookieStore {

    override fun saveCookies(cookies: List<Cookie>) {
        val editor = sharedPreferences.edit()

        val allCookies = cookies.map { cookie ->
            cookie.urlKey() to cookieSerializer.gson.toJson(cookie)
        }

        allCookies.forEach {
            editor.putString(it.first, it.second)
        }

        // commit() writes synchronously, so the caller waits until the whole batch is stored.
        editor.commit()
    }
}
