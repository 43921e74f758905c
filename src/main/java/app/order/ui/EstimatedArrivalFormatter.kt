/*
 * Builds the bold black estimated-arrival text for an order from its eta in the plural resource.
 */
package app.order.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.orders4.OrderDeliveryGeoInfo
import ru.av.vkusomania.R

/**
 * Форматирует расчетное время доставки (eta) для отображения
 */
class EstimatedArrivalFormatter(private val context: Context) {

    /**
     * Returns null when info is null or eta is 0 or less. Otherwise eta picks the plural form and
     * also fills the format argument.
     */
    fun buildEstimatedArrivalText(info: OrderDeliveryGeoInfo?): SpannableString? {
        return info
            ?.takeIf { it.eta > 0 }
            ?.let { deliveryGeoInfo ->
                context.resources.getQuantityString(
                    R.plurals.order_details_estimated_time_arrival,
                    deliveryGeoInfo.eta,
                    deliveryGeoInfo.eta
                )
            }?.let {
                SpannableString(it)
                    .apply {
                        // Both spans run from offset 14 to the end. setSpan throws if the
                        // formatted text is shorter than 14 characters.
                        setSpan(StyleSpan(Typeface.BOLD), 14, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        setSpan(ForegroundColorSpan(Color.BLACK), 14, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
            }
    }
}
