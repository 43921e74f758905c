/*
 * Immutable value holding an order's header data and an untyped item list.
 */
package app.order.ui

data class OrderDetailsUiModel(
    val orderNumber: String,
    val orderDetailsHeaderText: String,
    val isFinished: Boolean,
    val showSupportChatUnreadBadge: Boolean?,
    val detailList: List<Any>
)
