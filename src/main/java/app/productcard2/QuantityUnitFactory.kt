/*
 * Turns product quantities into display texts using localized unit strings from the Android
 * Context. createQuantityText is the core: weight quantities in grams switch to kilograms at 1000,
 * and anything else is shown in pieces. formatQuantity, formatWeightKilograms and
 * buildQuantityText all build on it or on the same shared DecimalFormat.
 */
package app.productcard2

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import app.cart.ui.QuantityInUnit
import app.product.Product
import app.product.ProductShort
import app.product.ProductType
import app.ui.text.StyledTextBuilder
import ru.av.vkusomania.R
import java.text.DecimalFormat

class QuantityUnitFactory(
    private val context: Context,
) {
    /**
     * Keeps at most one fractional digit with default half-even rounding, so 1.25 becomes "1.2"
     * and 1.0 becomes "1"; the separator follows the default locale.
     */
    private val decimalFormat = DecimalFormat("0.#")

    fun createQuantityText(
        productType: ProductType,
        quantity: Int,
    ): QuantityInUnit {
        val value: String
        val unit: String
        when (productType) {
            ProductType.WEIGHT -> {
                // For example, 1500 yields "1.5" kilograms, and 999 yields "999" grams.
                if (quantity >= 1000) {
                    value = decimalFormat.format((quantity / 1000f).toDouble())
                    unit = context.getString(R.string.product_quantity_unit_kilograms)
                } else {
                    value = quantity.toString()
                    unit = context.getString(R.string.prooduct_quantity_unit_grams)
                }
            }
            // Every product not sold by weight is counted in pieces.
            else -> {
                value = quantity.toString()
                unit = context.getString(R.string.product_quantity_unit_pieces)
            }
        }
        return QuantityInUnit(value, unit)
    }

    fun formatQuantity(
        product: Product,
        quantity: Int? = null,
        delimiter: String,
    ): CharSequence {
        // Non-weight texts are bolded through StyledTextBuilder, while weight texts return plain.
        val text = createQuantityText(product.productType, quantity ?: product.inCartQuantity)
        val formattedText = text.formatWithDelimiter(delimiter)
        return when (product.productType) {
            ProductType.WEIGHT -> formattedText
            else -> StyledTextBuilder().apply { appendStyled(formattedText, StyleSpan(Typeface.BOLD)) }
        }
    }

    fun formatWeightKilograms(product: Product): String? {
        // This is pieces times grams each, over 1000: 3 pieces of 500 give "1.5" kilograms, and a
        // missing weight gives "0".
        val tmp = product.inCartQuantity * (product.standardWeight ?: 0) / 1000f
        return when (product.productType) {
            ProductType.WEIGHT -> null
            else -> "${decimalFormat.format(tmp)} ${context.getString(R.string.product_quantity_unit_kilograms)}"
        }
    }

    fun buildQuantityText(
        source: ProductShort,
    ): SpannedString {
        // Starts from the minimum step, and for non-weight products appends the standard weight as
        // grams or kilograms after a comma.
        val result = SpannableStringBuilder(createQuantityText(source.productType, source.minStep).formatWithDelimiter(" "))
        if (source.productType != ProductType.WEIGHT) {
            source.standardWeight?.let {
                result.append(", " + createQuantityText(ProductType.WEIGHT, it).formatWithDelimiter(" "))
            }
        }
        return SpannedString(result)
    }
}
