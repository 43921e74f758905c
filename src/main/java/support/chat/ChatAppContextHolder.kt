package support.chat

import android.content.Context

/** The application context that the support chat's screen is started from. */
class ChatAppContextHolder(val context: Context)
