/*
 * Maps a list of feed widgets into a deferred result, with the path chosen by mode. In mode 0 it
 * takes the first LastOrderWidget, updates the order history repository with whether that order is
 * active, and returns the result of calling q on that update with the list. Any other mode loads
 * the stored auth token and passes it to oh.g_2 with a WidgetListFunction over the list.
 */
package homefeed

import app.home.widget.LastOrderWidget
import app.order.DeliveryType
import app.order.OrderStatus
import app.orders.OrderHistoryRepositoryImpl
import auth.data.AuthRepositoryImpl
import interactors.HomeFeedInteractor
import mappers.WidgetListFunction

class FeedWidgetsMapper(
    val source: HomeFeedInteractor,
    val mode: Int,
) : eh.i_2<Any?, Any?> {

    fun mapWidgets(list: List<*>): bh.x_2<*> {
        when (mode) {
            0 -> {
                val orderHistoryHolder = source.orderHistoryHolder
                val lastOrderWidget = list.filterIsInstance<LastOrderWidget>().firstOrNull()
                val repository = orderHistoryHolder.orderHistoryRepository as OrderHistoryRepositoryImpl
                val completable = if (lastOrderWidget != null) {
                    // An order counts as active only for express delivery whose status is not
                    // delivered, cancelled or cancelling; with no such widget it is marked
                    // inactive.
                    val isActive = lastOrderWidget.deliveryType == DeliveryType.EXPRESS_DELIVERY &&
                            lastOrderWidget.orderStatus !in setOf(
                        OrderStatus.DELIVERED, OrderStatus.CANCELLED, OrderStatus.CANCELLING
                    )
                    repository.updateActiveOrder(isActive)
                } else {
                    repository.updateActiveOrder(false)
                }
                return completable.q(list)
            }
            else -> {
                val storedToken = (source.authRepository as AuthRepositoryImpl).loadStoredToken()
                val mapper = WidgetListFunction(list, 2)
                return oh.g_2(storedToken, mapper, 1)
            }
        }
    }

    override fun apply(widgets: Any?): Any? {
        return when (mode) {
            0 -> mapWidgets(widgets as List<*>)
            else -> mapWidgets(widgets as List<*>)
        }
    }
}
