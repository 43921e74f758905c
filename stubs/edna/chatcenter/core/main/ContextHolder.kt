// Stand-in for the chat SDK's context holder (the SDK is not served by any registry).
package edna.chatcenter.core.main

import android.content.Context

object ContextHolder {
    lateinit var context: Context
}
