/*
 * Carries a mutable ArrayList of quest content items, imported under the alias Quest.
 */
package app.home.widget

import quest.QuestWidgetContent as Quest

data class QuestLoyaltyWidget(
    override val id: String,
    override val order: Int,
    val quests: ArrayList<Quest>
) : BaseWidget() {
}
