/*
 * Returns the chat items the controller's database gives for arguments 0 and -1.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatItem

internal fun loadItemsFromDbDef(controller: ChatController): List<ChatItem> {
    return controller.database.getChatItems(0, -1)
}
