package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.visual.controllers.ChatController

/**
 * Always returns the controller given at construction, never building a new one.
 */
internal class ChatControllerProvider(private val newController: ChatController) : () -> ChatController {
    override fun invoke(): ChatController {
        return newController
    }
}
