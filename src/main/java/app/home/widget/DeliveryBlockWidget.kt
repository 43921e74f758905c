/*
 * Holds a delivery block widget whose content is an untyped list.
 */
package app.home.widget

data class DeliveryBlockWidget(
    override val id: String,
    override val order: Int,
    val content: List<Any>
) : BaseWidget()
