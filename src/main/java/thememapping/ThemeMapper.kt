package thememapping

import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.ui.visual.uiStyle.settings.ChatTheme
import edna.chatcenter.ui.visual.uiStyle.settings.components.ChatComponents

/** Makes the support chat's theme from the app's resources (the context the chat SDK holds). */
class ThemeMapper {
    fun map(): ChatTheme = ChatTheme(ChatComponents(ContextHolder.context))
}
