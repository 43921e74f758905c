// Stand-in for the chat SDK's push handling (the SDK is not served by any registry): a chat push
// carries an operator's message; it goes into the chat and shows a notification that opens it.
// Push tokens go to the stand-in chat server for the current user.
package edna.chatcenter.ui.visual

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.ChatServer
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.activities.ChatActivity
import kotlinx.coroutines.flow.MutableStateFlow

class ChatCenterPushMessageHelper {

    private fun clientId(): String? = LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)?.instance?.identifier

    fun setInternalFcmToken(token: String) { register(token) }

    fun setInternalHcmToken(token: String) { register(token) }

    private fun register(token: String) {
        val client = clientId() ?: return
        ChatServer.registerPushToken(client, token)
        LoggerEdna.info("Push token registered for the chat user")
    }

    fun handlePushMessage(data: Map<String, String>) {
        handlePushMessage(ContextHolder.context, Bundle().apply { data.forEach { (key, value) -> putString(key, value) } })
    }

    fun handlePushMessage(bundle: Bundle) { handlePushMessage(ContextHolder.context, bundle) }

    /** Takes the operator's message of a chat push into the chat and notifies the user. */
    fun handlePushMessage(context: Context, bundle: Bundle) {
        val text = bundle.getString(KEY_MESSAGE) ?: bundle.getString(KEY_TEXT) ?: return
        val client = clientId() ?: return
        val stored = ChatServer.answer(client, text, System.currentTimeMillis())
        val phrase = ConsultPhrase(stored.messageId, text, stored.timeStamp, consultName = bundle.getString(KEY_OPERATOR))
        LocatorContext.locator.resolveInstanceOrNull(ChatUpdateProcessor::class)?.instance?.postNewMessage(phrase)
        showNotification(context, phrase)
    }

    private fun showNotification(context: Context, phrase: ConsultPhrase) {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.ecc_chat_title), NotificationManager.IMPORTANCE_DEFAULT)
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
        val intent = Intent(context, ChatActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.sym_action_chat)
            .setContentTitle(phrase.consultName ?: context.getString(R.string.ecc_operator))
            .setContentText(phrase.text)
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()
        try {
            manager.notify(NOTIFICATION_ID, notification)
        } catch (e: SecurityException) {
            LoggerEdna.error("No permission to notify", e)
        }
    }

    companion object {
        const val KEY_MESSAGE = "message"
        const val KEY_TEXT = "text"
        const val KEY_OPERATOR = "operatorName"
        private const val CHANNEL_ID = "edna_chat"
        private const val NOTIFICATION_ID = 7312

        val fcmTokenStateFlow = MutableStateFlow<String?>(null)
        val hcmTokenStateFlow = MutableStateFlow<String?>(null)
        val pushBundleStateFlow = MutableStateFlow<Bundle?>(null)
    }
}
