package app.mainscreen

import android.content.Context
import auth2.UserState

/** The main screen's state pieces built from its streams. */
object TextMappingFunctions {

    /** Whether the user is signed in, as the main screen shows it. */
    @Suppress("UNUSED_PARAMETER")
    fun buildProfileState(authState: UserState, context: Context): Boolean = authState.isAuthorized
}
