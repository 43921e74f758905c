package app.cartpayment.mapper

import android.content.Context
import androidx.annotation.DrawableRes
import app.order.StockType
import app.orders4.OrderStatus
import app.payment2.PaymentInfoUiModel
import app.payment2.PaymentMethodType
import app.payment2.PaymentMethodUiModel
import app.payment5.PaymentMethod
import app.payment5.PaymentToken
import app.payment5.PaymentType
import java.text.DateFormat
import ru.av.vkusomania.R
import app.payment2.PaymentToken as PaymentTokenUiModel

/**
 * What the order status view model maps a placed order's status with (OrderStatusMapper reads its
 * parts): the icon of the order's delivery kind, the confirmed, not paid and cancelled receipts'
 * mappers and the payment list's.
 */
class SavedPaymentsStateMapper(
    val iconMapper: DeliveryTypeIconMapper,
    val confirmedMapper: ConfirmedReceiptMapper,
    val notPaidMapper: NotPaidReceiptMapper,
    val cancelledMapper: CancelledReceiptMapper,
    val paymentInfoMapper: PaymentInfoMapper,
)

/** The receipt's icon of an order's delivery kind: the shop for a picked up order, the van else. */
class DeliveryTypeIconMapper {
    @DrawableRes
    fun iconFor(status: OrderStatus): Int =
        if (status.stockType == StockType.PICKUP) R.drawable.ic_order_pickup else R.drawable.ic_order_delivery
}

/** A confirmed order's receipt: its delivery day and hours in these formats, its pickup text from [context]'s strings. */
class ConfirmedReceiptMapper(
    val iconMapper: DeliveryTypeIconMapper,
    val dateFormat: DateFormat,
    val timeFormat: DateFormat,
    val context: Context,
)

/** A not paid order's receipt: its total in [currency]. */
class NotPaidReceiptMapper(val iconMapper: DeliveryTypeIconMapper, val currency: String)

/** A cancelled order's receipt. */
class CancelledReceiptMapper(val iconMapper: DeliveryTypeIconMapper)

/**
 * The payment list of a not paid order: a row per method the server offers for it (the first one
 * selected), the user's saved cards under the saved-method row, the first of them selected.
 */
class PaymentInfoMapper {

    fun map(methods: List<PaymentMethod>, tokens: List<PaymentToken>, isSpecialOrder: Boolean): PaymentInfoUiModel =
        PaymentInfoUiModel(
            paymentMethodUiModel = methods.mapIndexed { index, method ->
                val isSavedMethod = method.type == PaymentType.SAVED_METHOD
                PaymentMethodUiModel(
                    // The row's id is its radio button's view id in the list, so it starts at 1.
                    id = index + 1,
                    paymentCode = method.paymentCode,
                    tokenId = method.tokenId,
                    name = method.name.orEmpty(),
                    iconResId = if (method.type == PaymentType.SBER_PAY) R.drawable.ic_sber_pay else null,
                    alertButtonIcon = if (isSavedMethod) R.drawable.ic_24_info else null,
                    warningResId = null,
                    warningIconResId = null,
                    savedTokens = if (isSavedMethod) tokens.mapIndexed { tokenIndex, token -> token.toUiModel(tokenIndex == 0) } else null,
                    isOfflinePayment = method.type == PaymentType.CASH,
                    isSelected = index == 0,
                    type = PaymentMethodType.valueOf(method.type.name),
                )
            },
            isSpecialOrder = isSpecialOrder,
            isEnabledOtherPaymentsMethods = false,
            isVisibleOtherPaymentMethods = false,
        )

    private fun PaymentToken.toUiModel(selected: Boolean) = PaymentTokenUiModel(
        tokenId = tokenId,
        methodPaymentToken = paymentMethod.tokenId,
        tokenTypeIconResId = R.drawable.ic_24_info,
        paymentSystemIconResId = null,
        cardName = cardName,
        bankName = bankName,
        shortCardNumber = shortCardNumber,
        isSelected = selected,
        differentiableId = tokenId,
    )
}
