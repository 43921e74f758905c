package model

import app.events2.Action2
import app.parcel2.CartEntryUiModel
import orderinfo.OrderInfoArguments

/** What the order details screen's views send to its view model: any action, matched by type. */
typealias OrderDetailsAction = Action2

/** The screen's actions that carry nothing: back, retry after an error, the support chat, the stores' map, repeating the order. */
enum class OrderDetailsSimpleAction : Action2 { BACK, RETRY, SUPPORT_CHAT_CLICKED, OPEN_STORE_LOCATOR, REPEAT_ORDER }

/** The order's action buttons' extra button. */
object OrderDetailsExtraAction : Action2

/** A tap on one of the order's products (its row, its cart and favourite buttons). */
sealed class ProductAction(val item: CartEntryUiModel) : Action2

class AddToCartClicked(item: CartEntryUiModel) : ProductAction(item)
class RemoveFromCartClicked(item: CartEntryUiModel) : ProductAction(item)
class AddToFavoritesClicked(item: CartEntryUiModel) : ProductAction(item)
class RemoveFromFavoritesClicked(item: CartEntryUiModel) : ProductAction(item)
class ProductClicked(item: CartEntryUiModel) : ProductAction(item)
class ProductCardClicked(item: CartEntryUiModel) : ProductAction(item)

/** The offline order's block: opens the offline orders' page. */
object OfflineOrderClicked : Action2

/** A link in the order's texts. */
data class LinkClicked(val url: String) : Action2

/** The order's status row: opens the order's status screen. */
data class OrderStatusClicked(val orderId: String) : Action2

/** One order of a joint order: opens its own details. */
data class OrderInfoClicked(val info: OrderInfoArguments) : Action2

/** The packed pick-up order's "I'm in the store" button: the store of the order [orderCode] is told that its customer came. */
data class CustomerInStoreClicked(val orderCode: String) : Action2
