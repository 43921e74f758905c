package app.home.widget

/**
 * Never equal to a QuestWidget with identical fields, because the classes differ.
 */
data class QuestLoyaltyWidget(
    override val id: String,
    private val order: Int,
    val quests: ArrayList<Quest>
) : BaseWidget() {
    override fun getOrder(): Int = order
}
