package combining

import app.order.ui.OrderDetailsUiModel
import app.promo.banner.BannerViewUiModel
import chatstate.SupportChatState
import delivery4.DeliveryType
import io.reactivex.rxjava3.functions.Function4

/** What the order details screen is built from: its banners, the order, the delivery type, the chat's badge. */
data class OrderDetailsData(
    val banners: List<BannerViewUiModel>,
    val details: OrderDetailsUiModel,
    val deliveryType: DeliveryType,
    val supportChat: SupportChatState,
)

/** Joins the order details screen's sources' latest values. */
object OrderDetailsDataCombiner :
    Function4<List<BannerViewUiModel>, OrderDetailsUiModel, DeliveryType, SupportChatState, OrderDetailsData> {
    override fun apply(
        banners: List<BannerViewUiModel>,
        details: OrderDetailsUiModel,
        deliveryType: DeliveryType,
        supportChat: SupportChatState,
    ) = OrderDetailsData(banners, details, deliveryType, supportChat)
}
