package warnings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.product.Product

/**
 * Аргументы экрана предупреждения о типе доставки
 */
@Parcelize
data class WarningDeliveryTypeScreenArguments(
    val product: Product?,
    val isAlcoholCategory: Boolean?
) : Parcelable
