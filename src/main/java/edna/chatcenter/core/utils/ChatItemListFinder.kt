package edna.chatcenter.core.utils

import edna.chatcenter.core.models.ChatItem

internal class ChatItemListFinder {

    /**
     * Возвращает индекс в списке

     * @param list - лист, в котором ищем
     * @param chatItem - то, что ищем
     * @return - = -1, если не нашли, иначе порядковый номер
     */
    fun indexOf(list: List<ChatItem>, chatItem: ChatItem): Int {
        // Matches by isTheSameItem, not equals, and returns the first match.
        list.forEachIndexed { index, item ->
            if (item?.isTheSameItem(chatItem) == true) {
                return index
            }
        }
        return -1
    }

    /**
     * Возвращает индекс в списке

     * @param list - лист, в котором ищем
     * @param chatItem - то, что ищем
     * @return - = -1, если не нашли, иначе порядковый номер
     */
    fun lastIndexOf(list: List<ChatItem>, chatItem: ChatItem): Int {
        // The iterator starts past the end, so previous() walks from the last element.
        val iterator = list.listIterator(list.size)
        while (iterator.hasPrevious()) {
            val item = iterator.previous()
            if (item?.isTheSameItem(chatItem) == true) {
                // After previous(), nextIndex() is the index of the element just returned.
                return iterator.nextIndex()
            }
        }
        return -1
    }

}
