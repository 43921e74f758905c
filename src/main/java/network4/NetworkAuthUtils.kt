/*
 * OkHttp helpers that add a bearer header, pull a code suffix out of error bodies, key cookies by
 * scheme, domain and name, and decide which cookies to keep.
 */
package network4

import okhttp3.Cookie
import okhttp3.Request
import okhttp3.ResponseBody

val sessionCookieNames = listOf("JSESSIONID", "ROUTEID")

fun Request.addAuthHeader(accessToken: String): Request =
    with(newBuilder()) {
        header("Authorization", "Bearer $accessToken")
        build()
    }

@Suppress("MagicNumber")
fun ResponseBody.extractErrorCode(): String? {
    val bodyStr = string()
    // Captures the text after the first dot of the code value, so "code": "auth.token.expired"
    // yields "token.expired"; returns null when nothing matches.
    return Regex(
        "\"code\"\\s*:\\s*\".+?\\.(.+?)\"",
    ).find(bodyStr, 0)?.groups?.get(1)?.value
}

fun Cookie.urlKey(): String {
    // Key joins scheme and domain with '|' before the name.
    val scheme = if (secure) "https" else "http"
    return "$scheme://${domain}|${name}"
}

fun Cookie.shouldKeepCookie(keepSessionCookies: Boolean): Boolean =
    persistent ||
        (keepSessionCookies && sessionCookieNames.contains(name))
