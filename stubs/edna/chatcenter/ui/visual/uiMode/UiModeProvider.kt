// Stand-in for the chat SDK's day/night mode helper (the SDK is not served by any registry).
package edna.chatcenter.ui.visual.uiMode

import android.content.Context
import android.content.res.Configuration

class UiModeProvider(private val context: Context) {
    fun isDarkMode(): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
