/*
 * Builds checkout states from an order status in two steps, and mapperMode chooses which step an
 * instance performs. Mode 0 takes an OrderStatus and returns a Single of a Triple holding the
 * status, its payment methods and the saved payment tokens, and it fetches both lists only for an
 * unpaid order. Any other mode takes that Triple paired with a list of stores and maps it to a
 * Confirmed, NotPaid, Cancelled or Unknown state. It uses the formatters, icon mappers and context
 * held by presenter.statusMapper. The error message of the current state in presenter.lifecycle is
 * carried into a rebuilt NotPaid state.
 */
package app.cartpayment.ui

import androidx.core.content.ContextCompat

import android.text.SpannableString
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import app.order.StockType
import app.orders4.Cancelled as CancelledOrder
import app.orders4.Confirmed as ConfirmedOrder
import app.orders4.NotPaid as NotPaidOrder
import app.orders4.OrderStatus
import app.orders4.Polling as PollingOrder
import app.orders4.Unknown as UnknownOrder
import app.payment2.PaymentInfoUiModel
import app.store.Store
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.payment5.PaymentMethod
import app.payment5.PaymentToken
import app.payment5.PaymentType
import receipt.ApprovedReceipt
import receipt.CancelledReceipt
import receipt.NotPaidReceipt
import ru.av.vkusomania.R

class OrderStatusMapper(
    val presenter: SavedPaymentsViewModel,
    val mapperMode: Int
) : Function<Any, Any> {

    override fun apply(value: Any): Any {
        return when (mapperMode) {
            0 -> {
                (value as OrderStatus).let { orderStatus ->
                    if (orderStatus is NotPaidOrder) {
                        val orderCode = orderStatus.orderCode
                        // The two requests are joined with Single.zip, so the Triple is emitted
                        // only after both succeed, and an error from either request fails the
                        // whole Single.
                        val paymentMethods = presenter.getOrderPaymentMethodsUseCase(orderCode)
                        val paymentTokens = presenter.getPaymentTokensUseCase()
                        Single.zip(
                            paymentMethods,
                            paymentTokens
                        ) { methods, tokens -> Triple(orderStatus, methods, tokens) }
                    } else {
                        // Other statuses skip the requests and get empty lists, which keeps the
                        // same Triple shape for the second step.
                        Single.just(Triple(orderStatus, emptyList<Any>(), emptyList<Any>()))
                    }
                }
            }
            else -> {
                (value as Pair<Triple<OrderStatus, List<Any>, List<Any>>, List<Any>>).let { (triple, shops) ->
                    val (orderStatus, paymentMethods, paymentCards) = triple
                    orderStatus.let { status ->
                        val previousHint = presenter.lifecycle.value.let { (it as? NotPaid)?.errorMessage ?: (it as? Loading)?.errorMessage }
                        val statusMapper = presenter.statusMapper
                        when (status) {
                            is ConfirmedOrder -> {
                                val confirmedMapper = statusMapper.confirmedMapper
                                // Stores are matched by comparing their shopIndex with the status
                                // index as text, e.g. a status index 42 matches a store whose
                                // shopIndex is "42". If nothing matches, the result is null.
                                val matchingStore = shops.find { (it as Store).shopIndex == status.shopIndex.toString() } as Store?
                                val topImageUrl = confirmedMapper.iconMapper.iconFor(status)
                                val deliveryDate = confirmedMapper.dateFormat.format(status.startDate)
                                // The start and end times are joined with an en dash, e.g.
                                // 10:00–12:00 when timeFormat prints hours and minutes.
                                val deliveryTime = "${confirmedMapper.timeFormat.format(status.startDate)}\u2013" +
                                    confirmedMapper.timeFormat.format(status.endDate)
                                val pickupAddress = status.deliveryAddress
                                // The info text is built only when the order has a delivery
                                // address; otherwise pickupDeliveryInfoText is null.
                                val pickupDateText: SpannedString? = if (pickupAddress != null) {
                                    val pickupDetails = status.displayPickupDateText ?: ""
                                    val underline = matchingStore != null
                                    val context = confirmedMapper.context
                                    val infoText = context.getString(
                                        R.string.pickup_delivery_info_text,
                                        pickupAddress,
                                        pickupDetails
                                    )
                                    val spannable = SpannableString(infoText)
                                    // The details are found by their position in the formatted
                                    // string, and the accent colour then runs from their first
                                    // character to the end of the text.
                                    val detailsStart = infoText.indexOf(pickupDetails)
                                    val accentColor = ContextCompat.getColor(context, R.color.accent_secondary)
                                    spannable.setSpan(ForegroundColorSpan(accentColor), detailsStart, infoText.length, 17)
                                    // Text before the details is greyed, leaving out the separator in front of them
                                    if (detailsStart > 0) {
                                        val greyColor = ContextCompat.getColor(context, R.color.grey_70)
                                        spannable.setSpan(ForegroundColorSpan(greyColor), 0, detailsStart - 1, 17)
                                    }
                                    if (underline) {
                                        // The details are underlined only when a matching store
                                        // was found, which is the same condition that sets
                                        // isFoundShopWithCurrentAddress and shopIndex below.
                                        spannable.setSpan(UnderlineSpan(), detailsStart, infoText.length, 17)
                                    }
                                    // The spans are copied into an immutable SpannedString for the
                                    // receipt.
                                    SpannedString.valueOf(SpannedString.valueOf(spannable))
                                } else {
                                    null
                                }
                                Confirmed(
                                    receiptViewUiModel = ApprovedReceipt(
                                        deliveryTypeIcon = topImageUrl,
                                        orderNumber = status.orderCode,
                                        deliveryDate = deliveryDate,
                                        deliveryTime = deliveryTime,
                                        pickupDeliveryInfoText = pickupDateText,
                                        isFoundShopWithCurrentAddress = matchingStore != null,
                                        shopIndex = matchingStore?.shopIndex
                                    )
                                )
                            }
                            is NotPaidOrder -> {
                                // An unpaid order without payment methods maps to Unknown instead
                                // of NotPaid.
                                if (paymentMethods.isNotEmpty()) {
                                    val notPaidMapper = statusMapper.notPaidMapper
                                    val topImageUrl = notPaidMapper.iconMapper.iconFor(status)
                                    // SPECIAL_ORDER stock is flagged on the receipt and is also
                                    // passed to paymentInfoMapper.
                                    val isSpecialOrder = status.stockType == StockType.SPECIAL_ORDER
                                    // The decimal point becomes a comma, e.g. a price that prints
                                    // as 1234.5 becomes "1234,5" followed by a space and the
                                    // currency.
                                    val amountText = "${status.totalPrice.toString().replace('.', ',')} ${notPaidMapper.currency}"
                                    val receiptUiModel = NotPaidReceipt(
                                        topImageUrl,
                                        status.secondsToCancel,
                                        status.orderCode,
                                        amountText,
                                        isSpecialOrder
                                    )
                                    // The saved cards go next to the methods into paymentInfoMapper.
                                    @Suppress("UNCHECKED_CAST")
                                    val paymentInfoUiModel = statusMapper.paymentInfoMapper
                                        .map(paymentMethods as List<PaymentMethod>, paymentCards as List<PaymentToken>, isSpecialOrder)
                                    // A freshly mapped NotPaid state always clears the
                                    // proceed-button loading flag that CheckoutEventConsumer sets.
                                    NotPaid(
                                        isProceedButtonLoading = false,
                                        // SberPay pays through its own button, shown while it is the chosen method.
                                        isSberPayButtonVisible = paymentInfoUiModel.paymentMethodUiModel.firstOrNull { it.isSelected }?.type == app.payment2.PaymentMethodType.SBER_PAY,
                                        receiptViewUiModel = receiptUiModel,
                                        paymentInfo = paymentInfoUiModel,
                                        errorMessage = previousHint
                                    )
                                } else {
                                    Unknown(
                                        deliveryTypeIconRes = statusMapper.iconMapper.iconFor(status)
                                    )
                                }
                            }
                            is CancelledOrder -> {
                                val cancelledMapper = statusMapper.cancelledMapper
                                val topImageUrl = cancelledMapper.iconMapper.iconFor(status)
                                // The text is chosen by stockType's ordinal: 0 and 1 give the
                                // delivery text, 2 gives the pickup text, and any other ordinal
                                // throws NoWhenBranchMatchedException.
                                val infoText = when (status.stockType.ordinal) {
                                    0, 1 -> R.string.order_status_order_cancelled_delivery_info_text
                                    2 -> R.string.order_status_order_cancelled_pickup_info_text
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                Cancelled(
                                    receiptViewUiModel = CancelledReceipt(
                                        deliveryTypeIcon = topImageUrl,
                                        orderNumber = status.orderCode,
                                        infoTextRes = infoText
                                    )
                                )
                            }
                            is PollingOrder -> {
                                // Polling and unknown statuses both become Unknown and carry only
                                // an icon from the shared iconMapper.
                                Unknown(
                                    deliveryTypeIconRes = statusMapper.iconMapper.iconFor(status)
                                )
                            }
                            is UnknownOrder -> {
                                Unknown(
                                    deliveryTypeIconRes = statusMapper.iconMapper.iconFor(status)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
