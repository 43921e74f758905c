package listadapter

import adapter.BaseViewHolder
import android.view.ViewGroup
import app.binding2.BannerViewHolder
import app.binding2.CartEntryViewHolder
import app.binding2.DeliveryInfoViewHolder
import app.binding2.FastDeliveryInfoViewHolder
import app.binding2.MapViewHolder
import app.binding2.OfdButtonViewHolder
import app.binding2.OfflineInfoViewHolder
import app.binding2.OrderActionButtonsHolder
import app.binding2.OrderSummaryHolder
import app.binding2.PackagedOrderViewHolder
import app.binding2.PaymentErrorViewHolder
import app.binding2.ProductsHeaderHolder
import app.events2.EventHandler
import app.order.ui.DeliveryState
import app.order.ui.FastDeliveryInfo
import app.order.ui.OrderDeliveryGeoInfoUiModel
import app.order.ui.OfdButton
import app.order.ui.OfflineState
import app.order.ui.OrderDetailsBannerUiModel
import app.order.ui.OrderDetailsActionsButtons
import app.order.ui.OrderHeaderUiModel
import app.order.ui.PaymentError
import app.order.ui.ProductItem
import app.order.ui.CustomerInStoreItem
import app.order.ui.Summary

/**
 * Makes the holders of the order details' blocks ([kind] is the list it serves: 8, the order details).
 * Of the blocks' holders (app.binding2) an in-store purchase's receipt and its receipt button, and an online
 * order's delivery, payment warning, "I'm in the store" block, products with their header, summary (with its receipt) and action buttons, the order's banners,
 * and an express order's map and express delivery block are in; a list with another block fails loudly.
 */
class OrderDetailsAdapterFactory(val kind: Int) {

    private val types = ArrayList<Class<*>>()

    /** The view type of [item]: one per block class. */
    fun viewType(item: Any): Int = types.indexOf(item.javaClass).takeIf { it >= 0 } ?: types.run { add(item.javaClass); size - 1 }

    fun create(parent: ViewGroup, viewType: Int, actionProcessor: EventHandler): BaseViewHolder =
        when (types[viewType]) {
            OfflineState::class.java -> OfflineInfoViewHolder(parent, actionProcessor)
            OfdButton::class.java -> OfdButtonViewHolder(parent, actionProcessor)
            DeliveryState::class.java -> DeliveryInfoViewHolder(parent, actionProcessor)
            PaymentError::class.java -> PaymentErrorViewHolder(parent, actionProcessor)
            OrderDetailsActionsButtons::class.java -> OrderActionButtonsHolder(parent, actionProcessor)
            Summary::class.java -> OrderSummaryHolder(parent, actionProcessor)
            ProductItem::class.java -> CartEntryViewHolder(parent, actionProcessor)
            OrderHeaderUiModel::class.java -> ProductsHeaderHolder(parent, actionProcessor)
            CustomerInStoreItem::class.java -> PackagedOrderViewHolder(parent, actionProcessor)
            OrderDetailsBannerUiModel::class.java -> BannerViewHolder(parent, actionProcessor)
            OrderDeliveryGeoInfoUiModel::class.java -> MapViewHolder(parent, actionProcessor)
            FastDeliveryInfo::class.java -> FastDeliveryInfoViewHolder(parent, actionProcessor)
            else -> throw IllegalStateException("no holder in the build for the order details' block ${types[viewType].simpleName}")
        }
}
