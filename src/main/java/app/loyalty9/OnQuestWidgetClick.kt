/*
 * Quest widget click event identified by questId, logged as OnQuestWidgetClicked.
 */
package app.loyalty9

data class OnQuestWidgetClick(
    val questId: String,
) : ViewModelCallback() {

    override fun toString(): String = "OnQuestWidgetClicked(questId=$questId)"
}
