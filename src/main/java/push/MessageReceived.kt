/*
 * Wraps a received Firebase RemoteMessage as a push action for handling.
 */
package push

import com.google.firebase.messaging.RemoteMessage

data class MessageReceived(val message: RemoteMessage) : PushAction()
