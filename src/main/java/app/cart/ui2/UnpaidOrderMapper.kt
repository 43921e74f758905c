/*
 * Builds the UI model for an order that is waiting for payment. mapUnpaidOrder picks delivery or
 * pickup texts from string resources by delivery type and collects one product image per entry. It
 * formats the sum with priceFormat and pairs the cancel end time with a countdown timer model.
 * priceFormat is set up once in init and reused for every order, while the timer format is passed
 * through unchanged.
 */
package app.cart.ui2

import android.content.Context
import app.cart3.UnpaidOrder
import app.enums.ProductImageUiModel
import app.navigation2.CartSnapshot
import app.orders.UnpaidOrderDeliveryType
import app.unpaidorder.UnpaidOrderUiModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import ru.av.vkusomania.R
import ui.CountDownTimerUiModel
import ui.NavigationHostLifecycle

class UnpaidOrderMapper(
    private val context: Context,
    private val timerDateFormat: SimpleDateFormat) {

    /**
     * The pattern 0.00 always prints two decimals, and init adds grouping by threes.
     */
    private val priceFormat: DecimalFormat = DecimalFormat("0.00")

    init {

        // Only the grouping separator is overridden, so the decimal mark comes from the default
        // locale. Example: 12345.5 formats as 12 345.50 where that locale uses a dot.
        val symbols = DecimalFormatSymbols().apply {
            groupingSeparator = ' '
        }
        priceFormat.groupingSize = 3
        priceFormat.isGroupingUsed = true
        priceFormat.decimalFormatSymbols = symbols
    }

    fun mapUnpaidOrder(unpaidOrder: UnpaidOrder, navigationHostState: CartSnapshot) : UnpaidOrderUiModel {

        // DELIVERY_OUT_OF_ZONE shares every text with DELIVERY. Each of these when expressions
        // lists all three types, so a new type leaves them non-exhaustive until it is handled.
        val title = when (unpaidOrder.deliveryType) {
            UnpaidOrderDeliveryType.DELIVERY, UnpaidOrderDeliveryType.DELIVERY_OUT_OF_ZONE -> context.resources.getString(R.string.unpiad_order_title_delivery)
            UnpaidOrderDeliveryType.PICKUP -> context.resources.getString(R.string.unpiad_order_title_pickup)
        }
        val description = when (unpaidOrder.deliveryType) {
            UnpaidOrderDeliveryType.DELIVERY, UnpaidOrderDeliveryType.DELIVERY_OUT_OF_ZONE -> context.resources.getString(R.string.unpiad_order_description_delivery)
            UnpaidOrderDeliveryType.PICKUP -> context.resources.getString(R.string.unpiad_order_description_pickup)
        }

        val images: MutableList<ProductImageUiModel> = mutableListOf()
        // Entries without images get an empty URL. Both sizes are read from dimension resources
        // and cut to whole pixels for every entry.
        unpaidOrder.entries.forEach { unpaidOrderEntry ->
            val imageUrl = unpaidOrderEntry.images.firstOrNull()?.url ?: ""
            val imageSize = context.resources.getDimension(R.dimen.unpaid_order_image_size).toInt()
            val imagePaddingRight = context.resources.getDimension(R.dimen.spacings_12).toInt()
            images.add(ProductImageUiModel(unpaidOrderEntry.code, imageUrl, imageSize, imagePaddingRight))
        }

        val orderId = unpaidOrder.orderId
        val orderTitle =  context.resources.getString(R.string.unpiad_order_title, unpaidOrder.orderId)
        // The currency symbol follows the formatted number after one space.
        val orderPrice = priceFormat.format(unpaidOrder.orderSum.amount) + " " + context.getString(R.string.priceView_default_currencySymbol)
        // productsCount is printed as a number and used only to choose the plural form; for
        // example, 3 gives 3 followed by the plural form for three.
        val productsCountTitle = unpaidOrder.productsCount.toString() + " " + context.resources.getQuantityString(R.plurals.unpiad_order_goods, unpaidOrder.productsCount)

        val buttonText = when (unpaidOrder.deliveryType) {
            UnpaidOrderDeliveryType.DELIVERY, UnpaidOrderDeliveryType.DELIVERY_OUT_OF_ZONE -> context.resources.getString(R.string.unpiad_order_button_delivery)
            UnpaidOrderDeliveryType.PICKUP -> context.resources.getString(R.string.unpiad_order_button_pickup)
        }

        val messageTitle = when (unpaidOrder.deliveryType) {
            UnpaidOrderDeliveryType.DELIVERY, UnpaidOrderDeliveryType.DELIVERY_OUT_OF_ZONE -> context.resources.getString(R.string.unpiad_order_cancelled_title_delivery)
            UnpaidOrderDeliveryType.PICKUP -> context.resources.getString(R.string.unpiad_order_cancelled_title_pickup)
        }
        val messageDescription = when (unpaidOrder.deliveryType) {
            UnpaidOrderDeliveryType.DELIVERY, UnpaidOrderDeliveryType.DELIVERY_OUT_OF_ZONE -> context.resources.getString(R.string.unpiad_order_cancelled_description_delivery)
            UnpaidOrderDeliveryType.PICKUP -> context.resources.getString(R.string.unpiad_order_cancelled_description_pickup)
        }
        val messageButton = context.resources.getString(R.string.unpiad_order_cancelled_dialog_button)


        val isExpired = unpaidOrder.isCancelled
        // Any snapshot other than RESUMED gives the countdown a paused lifecycle.
        val lifecycle = when (navigationHostState) {
            CartSnapshot.RESUMED -> NavigationHostLifecycle.RESUMED
            else -> NavigationHostLifecycle.PAUSED
        }
        val countDownTimer = CountDownTimerUiModel(timerDateFormat, lifecycle, unpaidOrder.cancelSystemEndTime)
        // The arguments are positional, so their order must match the UnpaidOrderUiModel
        // constructor.
        return UnpaidOrderUiModel(title, description, images, orderId, orderTitle, orderPrice, productsCountTitle, buttonText, messageTitle,
            messageDescription, messageButton, isExpired, countDownTimer)

    }

}
