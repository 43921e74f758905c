package auth2

/** The session's stored tokens; both null for a guest. */
data class Token(val accessToken: String?, val refreshToken: String?)
