/*
 * Maps a cart item and alert text to an alert model whose color and visibility flag an exceeded
 * limit.
 */
package app.productcard2

import app.cart3.CartItem
import app.counter.ui.AlertTextUiModel
import ru.av.vkusomania.R

class ProductCounterLimitMapper {

    fun toCounterUiModel(source: CartItem, alertText: String): AlertTextUiModel {
        // A limit of 0 never flags: count 5 exceeds limit 3, but not limit 0.
        val isCtLimitExceeded = source.count() > source.limit() && source.limit() != 0

        return AlertTextUiModel(
            alertText = alertText,
            textColorRes = if (isCtLimitExceeded) R.color.counter_count_limit_exceeded else R.color.counter_count_default,
            isAlertTextVisible = isCtLimitExceeded
        )
    }
}
