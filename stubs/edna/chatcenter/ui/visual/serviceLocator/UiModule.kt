// Stand-in for the chat SDK's UI services (the SDK is not served by any registry).
package edna.chatcenter.ui.visual.serviceLocator

import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.serviceLocator.core.Module
import edna.chatcenter.core.serviceLocator.core.toService
import edna.chatcenter.ui.visual.ChatCenterPushMessageHelper
import edna.chatcenter.ui.visual.markdown.LinksHighlighter
import edna.chatcenter.ui.visual.uiMode.UiModeProvider
import edna.chatcenter.ui.visual.utils.UiFileUtils
import edna.chatcenter.ui.visual.utils.UrlUtils
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric

val uiSLModule: Module
    get() = Module(
        toService { ChatCenterPushMessageHelper() },
        toService { UiFileUtils() },
        toService { UiModeProvider(ContextHolder.context) },
        toService { UrlUtils() },
        toService { LinksHighlighter() },
        toService { ViewFabric(ContextHolder.context) },
    )
