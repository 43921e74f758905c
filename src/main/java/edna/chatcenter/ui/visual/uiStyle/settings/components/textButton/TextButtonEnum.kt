package edna.chatcenter.ui.visual.uiStyle.settings.components.textButton

/**
 * Options for choosing TextButtonViewSelector in different places in app
 */

enum class TextButtonEnum {
    /**
     * Each value needs its own branch in TextButtonViewSelector.get, whose when is exhaustive.
     */
    ALLOW_PERMISSION,
    CLOSE_PERMISSION_DIALOG,
    RETRY_CHAT_INIT
}
