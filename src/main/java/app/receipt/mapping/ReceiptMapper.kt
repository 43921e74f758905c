/*
 * Turns order and offer data into UI models for offers, receipts and the cart's unpaid-order
 * alert. One class stores two untyped dependencies, and each mapping method casts them to the pair
 * it needs, so the caller must use the matching constructor: (TagMapper, IconMapper) for offers,
 * (PriceMapper, OrderInfoFormatter) for receipts, (Context, SimpleDateFormat) for the cart alert.
 * The receipt path first converts the order's prices, then builds a list of header, product lines,
 * payment summary, bonus and stamp items, and wraps everything in one summary. Nothing changes
 * after construction.
 */
package app.receipt.mapping

import analytics.CustomEventMapper
import android.content.Context
import app.offers.parcel.ShortOffer as ShortOfferModel
import app.order.DeliveryType
import app.order.ui.OrderInfoFormatter
import app.order.ui.AggregatedOrderReceiptItem
import app.order.ui.Summary as OrderSummary
import app.order3.OfflineOrderDetails
import app.order3.OnlineOrderDetails
import app.order3.OrderDetails
import app.order3.PaymentType
import app.price.ui.PriceUiModel
import app.receipt.model.BonusItem
import app.receipt.model.BonusSpend
import app.receipt.model.BonusesGet
import app.receipt.model.Discount
import app.receipt.model.Header
import app.receipt.model.Payment
import app.receipt.model.Product
import app.receipt.model.StampsGet
import app.receipt.model.StampsSpend
import app.receipt.model.Summary
import comparison.ComparisonMapper
import ecommerce.ECommerceEventMapper
import family.FamilyMemberItemMapper
import featuretoggle.IsFeatureToggleEnabledUseCase
import icons.IconMapper
import links.LinkMapper
import offer.model.ShortOffer
import pricing.PriceMapper
import punchcard.PunchCardMapper
import roulette.RouletteWheelViewUiModelMapper
import ru.av.vkusomania.R
import tags.TagMapper
import timeslots.SlotsRepositoryContract
import java.text.SimpleDateFormat
import app.cart3.UnpaidOrder
import app.navigation2.CartSnapshot
import app.parcel2.CartAlertType
import app.parcel2.CartAlertUiModel
import ui.CountDownTimerUiModel
import ui.NavigationHostLifecycle

/**
 * Holds two dependencies; their actual types depend on the constructor used.
 */
class ReceiptMapper {
    /**
     * Set from the first constructor argument and read only through casts in the mapping methods.
     * A cast throws ClassCastException when the instance was built with a constructor of a
     * different pair.
     */
    @JvmField
    val primaryMapper: Any

    /**
     * Set from the second constructor argument, under the same cast rule as primaryMapper. For
     * example, toProductModel needs an IconMapper here, so an instance built with (TagMapper,
     * LinkMapper) fails in that method.
     */
    @JvmField
    val secondaryMapper: Any

    constructor(customEventMapper: CustomEventMapper, eCommerceEventMapper: ECommerceEventMapper) {
        primaryMapper = customEventMapper
        secondaryMapper = eCommerceEventMapper
    }

    /**
     * This is the pair that toProductModel casts to.
     */
    constructor(tagMapper: TagMapper, iconMapper: IconMapper) {
        primaryMapper = tagMapper
        secondaryMapper = iconMapper
    }

    /**
     * This is the pair that toReceiptModel casts to.
     */
    constructor(priceMapper: PriceMapper, orderDetailsToReceiptItemsMapper: OrderInfoFormatter) {
        primaryMapper = priceMapper
        secondaryMapper = orderDetailsToReceiptItemsMapper
    }

    constructor(punchCardMapper: PunchCardMapper, comparisonMapper: ComparisonMapper) {
        primaryMapper = punchCardMapper
        secondaryMapper = comparisonMapper
    }

    constructor(familyMemberItemMapper: FamilyMemberItemMapper, takeMySelfItemMapper: ECommerceEventMapper) {
        primaryMapper = familyMemberItemMapper
        secondaryMapper = takeMySelfItemMapper
    }

    constructor(timeSlotsRepository: SlotsRepositoryContract, isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase) {
        primaryMapper = timeSlotsRepository
        secondaryMapper = isFeatureToggleEnabledUseCase
    }

    constructor(tagMapper: TagMapper, linkMapper: LinkMapper) {
        primaryMapper = tagMapper
        secondaryMapper = linkMapper
    }

    constructor(rouletteWheelViewUiModelMapper: RouletteWheelViewUiModelMapper, commonDateTimeFormat: SimpleDateFormat) {
        primaryMapper = rouletteWheelViewUiModelMapper
        secondaryMapper = commonDateTimeFormat
    }

    /**
     * This is the pair that toCartAlert casts to.
     */
    constructor(context: Context, timerDateFormat: SimpleDateFormat) {
        primaryMapper = context
        secondaryMapper = timerDateFormat
    }

    /**
     * Copies the offer's plain fields and converts icon and tag inside the IconMapper and
     * TagMapper extension scopes. Only the primary background image URL is kept, and it is null
     * when the offer has none.
     */
    fun toProductModel(shortOffer: ShortOffer) = ShortOfferModel(
        id = shortOffer.id,
        header = shortOffer.header,
        textAboveHeader = shortOffer.textAboveHeader,
        textBelowHeader = shortOffer.textBelowHeader,
        icon = with(secondaryMapper as IconMapper) { shortOffer.icon.toDomain() },
        tag = with(primaryMapper as TagMapper) { shortOffer.tag.mapToSpannableContainerModel() },
        backgroundImageUrl = shortOffer.backgroundImageUrl?.primary,
        backgroundColor = shortOffer.backgroundColor,
        loyaltyType = shortOffer.loyaltyType,
        subscribed = shortOffer.subscribed
    )

    /**
     * Маппит [OrderDetails] в [OrderSummary]
     */
    fun toReceiptModel(order: OrderDetails): OrderSummary {
        // The cast runs before any mapping, so a wrong constructor fails at once.
        val priceMapper = primaryMapper as PriceMapper
        val totalPrice = with(priceMapper) { order.totalPrice.mapToViewModel() }
        val orderSum = with(priceMapper) { order.orderSum.mapToViewModel() }
        // A missing discount or delivery cost becomes a zero price, while spendBonusPoints stays
        // null when there is no redemption sum.
        val orderDiscount = with(priceMapper) { order.totalDiscountSum?.mapToViewModel() } ?: PriceUiModel(0.0)
        val payedWithBonusPoints = PriceUiModel(order.totalRedemptions)
        val spendBonusPoints = order.redemptionSum?.actualPrice
        val deliveryCost = with(priceMapper) { order.deliveryCost?.mapToViewModel() } ?: PriceUiModel(0.0)
        val dateFormatter: OrderInfoFormatter = secondaryMapper as OrderInfoFormatter
        // Inside these with blocks, names such as context, dateFormat, dateOperation, code and
        // shiftNumber resolve against the formatter and order receivers.
        val receiptItems = with(dateFormatter) {
            // An order without positions yields no receipt items at all, not even the header or
            // summary.
            if (order.positions.isNotEmpty()) {
                // listOfNotNull drops only the stamp items whose counts are null. Header,
                // products, summary and both bonus blocks are always present for a non-empty
                // order.
                listOfNotNull<AggregatedOrderReceiptItem<*>>(
                    with(order) {
                        // Online orders that are not pickup show a fixed online label instead of a
                        // shop name. Offline and pickup orders use shopName, or an empty string
                        // when it is null.
                        val shopName = if (order is OnlineOrderDetails && order.deliveryType != DeliveryType.PICKUP) {
                            context.getString(R.string.order_tab_online_label)
                        } else {
                            order.shopName.orEmpty()
                        }
                        // dateTime is null when the order has no operation date.
                        val dateTime = dateOperation?.let { dateFormat.format(it) }
                        val visitDate = order.cashNumber
                        Header(shopName, dateTime, visitDate, code, shiftNumber)
                    },

                    *order.positions.map { product ->
                        with(product) {
                            // Each position becomes one product line. Every discount is cast to
                            // app.order3.Discount, so any other element type throws. The position
                            // sum and discount sum are wrapped as prices.
                            Product(
                                posNumber,
                                name,
                                price.actualPrice,
                                amount,
                                discounts.map { it as app.order3.Discount; Discount(it.discountType, PriceUiModel(it.discountSum.actualPrice)) },
                                PriceUiModel(-1.0),
                                PriceUiModel(posSum.actualPrice),
                                PriceUiModel(discountSum.actualPrice),
                                false,
                            )
                        }
                    }.toTypedArray(),

                    Summary(
                        PaymentType.values().mapNotNull { type ->
                            order.payments?.find { it.paymentType == type }?.paySum?.let {
                                // Payments appear in PaymentType declaration order, not in the
                                // order's own sequence. Only the first payment of each type
                                // counts, and types with no payment or a null paySum are skipped.
                                // For example, payments BONUS 100 then CASH 50 give cash 50
                                // followed by bonus 100.
                                val messageRes = when (type) {
                                    PaymentType.CASH -> R.string.receipt_summary_payed_by_cash_label
                                    PaymentType.MASTER_CARD -> R.string.receipt_summary_payed_by_card_label
                                    PaymentType.AV_GIFT -> R.string.receipt_summary_payed_by_gift_card_label
                                    PaymentType.BONUS -> R.string.receipt_summary_payed_by_bonus_points_label
                                    PaymentType.GIFT -> R.string.receipt_summary_payed_as_gift_label
                                    PaymentType.AEROFLOT -> R.string.receipt_summary_payed_by_mile_aeroflot_label
                                    PaymentType.VOICE_AUTH -> R.string.receipt_summary_payed_by_voice_auth_label
                                    PaymentType.QR_PAY -> R.string.receipt_summary_payed_by_qr_pay_label
                                    PaymentType.AV_PAY -> R.string.receipt_summary_payed_by_av_pay_label
                                    // Because this when is an expression over the enum, a new
                                    // PaymentType constant will not compile until it gets a branch
                                    // here.
                                    PaymentType.UNDEFINED -> R.string.receipt_summary_payed_by_undefined_label
                                }
                                Payment(messageRes, PriceUiModel(it.toDouble()))
                            }
                        },
                    ),

                    BonusesGet(
                        PriceUiModel(order.accruals.sumOf { it.amount }),
                        order.accruals.map { BonusItem(it.name, PriceUiModel(it.amount)) },
                    ),

                    BonusSpend(
                        PriceUiModel(order.redemptionSum?.actualPrice ?: 0.0),
                        order.redeemRate?.toDouble() ?: 0.0,
                    ),

                    order.stampsAccrual?.let { StampsGet(PriceUiModel(it.toDouble())) },
                    order.stampsRedemption?.let { StampsSpend(PriceUiModel(it.toDouble())) },
                )
            } else {
                emptyList()
            }
        }

        // expanded is true only for offline orders, so online receipts start collapsed.
        return OrderSummary(
            totalPrice = totalPrice,
            orderSum = orderSum,
            orderDiscount = orderDiscount,
            payedWithBonusPoints = payedWithBonusPoints,
            spendBonusPoints = spendBonusPoints,
            deliveryCost = deliveryCost,
            orderReceiptItems = receiptItems,
            expanded = order is OfflineOrderDetails,
        )
    }

    /**
     * Requires the (Context, timer format) constructor: the cart list's alert of an unpaid order, its title followed by
     * the time left to pay it, which ticks while the cart is in front (RESUMED), and its action opening the order to pay.
     */
    fun toCartAlert(unpaidOrder: UnpaidOrder, navigationHostState: CartSnapshot): CartAlertUiModel {
        val context = primaryMapper as Context
        // Only a RESUMED cart lets the timer tick; every other snapshot state pauses it.
        val lifecycle = if (navigationHostState == CartSnapshot.RESUMED) NavigationHostLifecycle.RESUMED else NavigationHostLifecycle.PAUSED
        // The order id both fills the title's format argument and is passed on as unpaidOrderId.
        // The countdown runs to cancelSystemEndTime using the stored timer format.
        return CartAlertUiModel(
            title = context.getString(R.string.cart_alert_unpaid_order_title, unpaidOrder.orderId),
            titleIconResId = R.drawable.ic_24_alert,
            tint = R.color.order_status_unpaid,
            isShowArrowRightIcon = true,
            type = CartAlertType.UnpaidOrder,
            unpaidOrderId = unpaidOrder.orderId,
            actionLabel = R.string.cart_alert_unpaid_order_action,
            countDownTimerUiModel = CountDownTimerUiModel(secondaryMapper as SimpleDateFormat, lifecycle, unpaidOrder.cancelSystemEndTime),
        )
    }
}
