package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatItem

/**
 * Predicate which returns `true` when the list is empty, when its first item is
 * older than `dateTimestamp`, or when the item with the desired `uuid` is found in it.
 */
internal class SearchResultsPredicate(
    val dateTimestamp: Long,
    val controller: ChatController,
    val uuid: String,
) : (List<ChatItem>) -> Boolean {
    /**
     * Order matters: the isEmpty check keeps first() from throwing on an empty list.
     */
    override fun invoke(elements: List<ChatItem>): Boolean =
        elements.isEmpty() ||
            elements.first().timeStamp < dateTimestamp ||
            controller.getItemPositionByUuid(elements, uuid) >= 0
}
