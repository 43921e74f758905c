package price

import ru.av.vkusomania.R

/** The attributes that the price views read, in the order of the indices they read them by. */
object PriceStyleables {
    @JvmField
    val PriceView = intArrayOf(
        R.attr.priceViewPrice, R.attr.priceViewCurrencyStyle, R.attr.priceViewActualFractionStyle,
        R.attr.priceViewActualPriceStyle, R.attr.priceViewCurrencySymbol, R.attr.priceViewDecimalPartSeparator,
        R.attr.priceViewUseSmallFraction, R.attr.priceViewShowUnitWeight, R.attr.priceViewOverriddenPrice,
        R.attr.priceViewOverriddenFractionStyle, R.attr.priceViewOverriddenPriceStyle, android.R.attr.orientation,
        R.attr.priceViewOrder, R.attr.priceViewShowFractionalPart,
    )

    @JvmField
    val StrikethroughTextView = intArrayOf(R.attr.strikethroughStraight, R.attr.strikethroughColor)
}
