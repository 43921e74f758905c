package support.chat

import android.content.Context

/** The context that the support chat's logger and UI are built with. */
class ChatContextHolder(val context: Context)
