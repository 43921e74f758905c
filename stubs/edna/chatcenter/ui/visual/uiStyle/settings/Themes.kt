// Stand-in for the chat SDK's themes (the SDK is not served by any registry): the light and the
// dark theme of the chat, each built from its components.
package edna.chatcenter.ui.visual.uiStyle.settings

import edna.chatcenter.ui.visual.uiStyle.settings.components.ChatComponents

class ChatTheme(val components: ChatComponents)

data class UIThemes(val theme: ChatTheme?, val darkTheme: ChatTheme?)
