// Stand-in for the chat SDK's theme components (the SDK is not served by any registry).
package edna.chatcenter.ui.visual.uiStyle.settings.components

import android.content.Context

class ChatComponents(val context: Context)
