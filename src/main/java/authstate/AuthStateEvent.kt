package authstate

/** Told to the sign-in state's listeners when the session is lost and the user is signed out. */
object AuthStateEvent
