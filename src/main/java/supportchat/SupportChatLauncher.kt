package supportchat

import android.content.Context
import android.content.Intent
import edna.chatcenter.ui.visual.activities.ChatActivity
import model.OrderDetailsState

/** Opens the support chat from a screen; [context] may be the application's, so the chat starts as a new task. */
class SupportChatLauncher(val context: Context) {
    fun launch(state: OrderDetailsState) {
        context.startActivity(Intent(context, ChatActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
