// Stand-in for the chat SDK's logger settings (the SDK is not served by any registry).
package edna.chatcenter.core.logger

import android.content.Context

class ChatLoggerConfig(
    val context: Context,
    val logFileName: String? = null,
    val logFileSizeKb: Int = 50,
    val logLevel: Int = 0,
    val logDirectory: String? = null,
    val logFilesCount: Int = 26,
    val customLogger: Any? = null,
)
