// Stand-in for the chat SDK's logger (the SDK is not served by any registry): writes to logcat.
package edna.chatcenter.core.logger

import android.util.Log

object LoggerEdna {
    private const val TAG = "ChatCenter"

    fun info(message: String) { Log.i(TAG, message) }
    fun info(tag: String, message: String) { Log.i(tag, message) }
    fun warning(message: String) { Log.w(TAG, message) }
    fun error(message: String) { Log.e(TAG, message) }
    fun error(message: String, throwable: Throwable?) { Log.e(TAG, message, throwable) }
    fun error(throwable: Throwable?) { Log.e(TAG, throwable?.message ?: "error", throwable) }
}
