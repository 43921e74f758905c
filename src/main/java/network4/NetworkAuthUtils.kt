package network4

import pi.d1_2
import pi.t0_2
import pi.u0_2
import pi.w_2

val sessionCookieNames = listOf("JSESSIONID", "ROUTEID")

fun u0_2.addAuthHeader(accessToken: String): u0_2 =
    with(t0_2(this)) {
        d("Authorization", "Bearer $accessToken")
        b()
    }

@Suppress("MagicNumber")
fun d1_2.extractErrorCode(): String? {
    val bodyStr = m()
    // Captures text after the first dot in "code": "auth.token.expired" gives "token.expired"; no
    // match gives null.
    return Regex(
        "\"code\"\\s*:\\s*\".+?\\.(.+?)\"",
    ).find(bodyStr, 0)?.groups?.get(1)?.value
}

fun w_2.urlKey(): String {
    // Key joins scheme and e() with '|' before g().
    val scheme = if (i()) "https" else "http"
    return "$scheme://${e()}|${g()}"
}

fun w_2.shouldKeepCookie(keepSessionCookies: Boolean): Boolean =
    h() ||
        (keepSessionCookies && sessionCookieNames.contains(g()))
