/*
 * Carries the id of a clicked quest widget as a FeedAction; two clicks with the same questId are
 * equal and hash alike.
 */
package app.main.actions

class QuestWidgetClicked(val questId: String) : FeedAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestWidgetClicked) {
            return false
        }

        if (questId != other.questId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int = questId.hashCode()

    override fun toString(): String = "OnQuestWidgetClicked(questId=$questId)"
}
