/*
 * A widget entry made of an id, an integer order and its content.
 */
package bonus.widget

data class BonusSpendWidgetItem(
    val id: String,
    val order: Int,
    val content: BonusSpendWidgetItemContent
)
