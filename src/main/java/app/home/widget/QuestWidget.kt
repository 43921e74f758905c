/*
 * Same fields as QuestLoyaltyWidget, but as a separate data class its equals never matches one.
 */
package app.home.widget

import quest.QuestWidgetContent as Quest

data class QuestWidget(
    override val id: String,
    override val order: Int,
    val quests: ArrayList<Quest>
) : BaseWidget() {
}
