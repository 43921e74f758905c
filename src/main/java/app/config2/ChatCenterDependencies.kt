package app.config2

import dagger.Lazy
import edna.chatcenter.core.main.ChatCenterUIListener
import edna.chatcenter.ui.visual.ChatConfig
import edna.chatcenter.ui.visual.core.ChatCenterUI
import thememapping.ThemeMapper

/**
 * What App's chat start takes from the main component (ServiceProvider's selector 2): the chat's
 * config and UI, each built when first asked for, the theme mapper and the listener of the chat's
 * events.
 */
class ChatCenterDependencies(
    val chatConfigLazy: Lazy<ChatConfig?>,
    val chatCenterUILazy: Lazy<ChatCenterUI?>,
    val themeMapper: ThemeMapper,
    val chatCenterListener: ChatCenterUIListener,
)
