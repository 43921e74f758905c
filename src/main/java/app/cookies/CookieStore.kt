package app.cookies

import okhttp3.Cookie

/** Where the cookie jar keeps the cookies that outlive the process. */
interface CookieStore {

    fun saveCookies(cookies: List<Cookie>)
}
