package td

import okhttp3.Cookie

/** Makes the cookies that the web pages are given (CookieSetterCallback), each scoped to [host]; a missing value is empty. */
class CookieFactory {
    fun createCookie(name: String, value: String?, host: String): Cookie =
        Cookie.Builder().name(name).value(value.orEmpty()).domain(host).build()
}
