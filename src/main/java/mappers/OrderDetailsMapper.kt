/*
 * Turns combined order data into the order details ContentState: banners lead the list, followed
 * by the detail entries, plus order number, header and chat badge.
 */
package mappers

import app.events4.ContentState
import app.navigation5.NavigationBarUiModel
import app.order.ui.BaseUiModel
import app.order.ui.OrderDetailsBannerUiModel
import combining.OrderDetailsData
import model.OrderDetailsState

/** The order details screen's content: the order's banners, then its blocks, in the [themeColor]. */
class OrderDetailsMapper(private val themeColor: Int) {

    fun map(data: OrderDetailsData): OrderDetailsState {
        val details = data.details
        // Ids come from position, as "banner_0", "banner_1" and so on.
        val banners = data.banners.mapIndexed { index, banner -> OrderDetailsBannerUiModel("banner_$index", banner) }
        // filterIsInstance drops detail entries that aren't BaseUiModel.
        return ContentState(
            themeColor,
            banners + details.detailList.filterIsInstance<BaseUiModel>(),
            details.orderNumber,
            NavigationBarUiModel(title = details.orderDetailsHeaderText),
            data.supportChat.showUnreadBadge,
        )
    }
}
