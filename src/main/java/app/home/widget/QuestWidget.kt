package app.home.widget

/**
 * copy() shares the same mutable quests list with the original.
 */
data class QuestWidget(
    override val id: String,
    private val order: Int,
    val quests: ArrayList<Quest>
) : BaseWidget() {
    override fun getOrder(): Int = order
}
