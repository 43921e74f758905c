/*
 * Widget data with an id, a title and a mutable list of quest contents.
 */
package widget

import quest.QuestWidgetContent as Quest

data class QuestWidget(
    val id: String,
    val title: String,
    val quests: ArrayList<Quest>
) : Widget()
