package auth2

/** Whether a session is signed in: it is, while an access token is stored. */
data class UserState(val isAuthorized: Boolean)
