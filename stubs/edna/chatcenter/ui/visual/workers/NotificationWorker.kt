// Stand-in for the chat SDK's notification worker (the SDK is not served by any registry):
// prepares the chat's notification channel.
package edna.chatcenter.ui.visual.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import edna.chatcenter.ui.R

object NotificationWorker {
    fun init(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("edna_chat", context.getString(R.string.ecc_chat_title), NotificationManager.IMPORTANCE_DEFAULT)
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }
}
