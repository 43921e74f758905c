/*
 * Renders one or two prices in a row, either horizontally or vertically: the actual price and,
 * when the model has one, an overridden price that is struck through. In init, layout attributes
 * fill the display settings and an initial model, and every later assignment to uiModel rebuilds
 * the texts. setupUiModel asks buildPriceText for a styled builder for each price, arranges them
 * by order, and hands them to two strike-capable text views from the binding, deciding which one
 * is visible and which one is struck. buildPriceText joins the integer part, an optional fraction,
 * the currency symbol and an optional per-weight suffix, each with its own text appearance.
 */
package ru.av.widgets.priceview

import android.content.Context
import android.text.Spannable
import android.text.style.RelativeSizeSpan
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import helpers.NavigationHelper
import java.util.Locale
import price.PriceOrder
import price.PriceStyleables
import app.price.ui.PriceUiModel
import app.price.ui.PriceValue
import price.SuperscriptFractionSpan
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ViewPriceBinding
import app.ui.text.StyledTextBuilder

class PriceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Display settings start from resource defaults and are overwritten in init when the XML sets
     * the matching attribute. They are read only while a model is rendered, so changing one later
     * has no effect until uiModel is assigned again.
     */
    var currencySymbol: String = context.getString(R.string.priceView_default_currencySymbol)
    var decimalPartSeparator = context.getString(R.string.price_view_default_decimal_part_separator)
    var order: PriceOrder = PriceOrder.ACTUAL_TO_OVERRIDDEN
    var useSmallFraction: Boolean = true
    var showUnitWeight: Boolean = true

    @StyleRes
    var actualPriceStyle = R.style.TextAppearance_ActualPriceDefault
    @StyleRes
    var actualFractionStyle = R.style.TextAppearance_ActualPriceFractionalPartDefault
    /**
     * Fraction style for the overridden price when useSmallFraction is on; it has no attribute and
     * cannot be set from outside.
     */
    @StyleRes
    private val overriddenFractionSmallStyle = R.style.TextAppearance_OverriddenPriceFractionalPartSmall
    @StyleRes
    var overriddenPriceStyle = R.style.TextAppearance_OverriddenPriceDefault
    @StyleRes
    var currencyStyle = R.style.TextAppearance_ActualPriceCurrencyDefault
    @StyleRes
    var overriddenFractionStyle = R.style.TextAppearance_OverriddenPriceFractionalPartDefault

    /**
     * Assigning a model renders it at once; assigning null stores null but leaves the texts
     * currently on screen.
     */
    var uiModel: PriceUiModel? = null
        set(value) {
            field = value
            value?.let(::setupUiModel)
        }

    var showFractionalPart: Boolean = true

    /**
     * Inflated with this layout as parent. It is declared above init because init assigns uiModel,
     * whose setter uses the binding, and initializers run in declaration order.
     */
    private val binding = ViewPriceBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Indices refer to the attributes of PriceStyleables.PriceView
        context.obtainStyledAttributes(attrs, PriceStyleables.PriceView, 0, defStyleAttr).apply {
            // The default 0 is LinearLayout.HORIZONTAL.
            orientation = getInt(11, 0)
            currencySymbol =
                getString(4) ?: currencySymbol
            // The enum attribute is read as an ordinal and used as an index into values(),
            // defaulting to the first constant; a value outside the enum would throw.
            order = PriceOrder.values()[getInt(
                12,
                PriceOrder.values()[0].ordinal
            )]
            useSmallFraction =
                getBoolean(6, useSmallFraction)
            showUnitWeight = getBoolean(7, showUnitWeight)
            decimalPartSeparator =
                getString(5) ?: decimalPartSeparator
            actualPriceStyle = getResourceId(
                3,
                actualPriceStyle
            )
            currencyStyle = getResourceId(
                1,
                currencyStyle
            )
            actualFractionStyle = getResourceId(
                2,
                actualFractionStyle
            )
            overriddenPriceStyle = getResourceId(
                10,
                overriddenPriceStyle
            )
            overriddenFractionStyle = getResourceId(
                9,
                overriddenFractionStyle
            )
            // Assigning through the setter renders at once with the settings read above. An
            // overridden price of 0 in XML is treated as absent, so only the actual price is
            // shown; for example, 0 stays null while 129.9 is kept.
            uiModel = PriceUiModel(
                actualPrice = getFloat(0, 0f).toDouble(),
                overriddenPrice = getFloat(8, 0f)
                    .takeIf { it != 0f }
                    ?.toDouble()
            )

            showFractionalPart = getBoolean(13, true)
            recycle()
        }
    }

    /**
     * The actual text is always built, the overridden one only when the model has it; the
     * overridden text never gets the currency or the per-weight suffix.
     */
    private fun setupUiModel(price: PriceUiModel) = with(price) {
        val actualPriceText = buildPriceText(
            realPrice = actualPrice,
            useSmallFraction = useSmallFraction,
            priceStyle = actualPriceStyle,
            fractionStyle = actualFractionStyle,
            hideCurrency = false,
            perWeightDivider = perWeightDividerEnabled,
            currencyEnabled = currencyEnabled,
        )
        val overriddenPriceText = overriddenPrice?.let {
            buildPriceText(
                realPrice = it,
                useSmallFraction = useSmallFraction,
                priceStyle = overriddenPriceStyle,
                fractionStyle = if (useSmallFraction) overriddenFractionSmallStyle else overriddenFractionStyle,
                hideCurrency = true,
                perWeightDivider = false,
                currencyEnabled = currencyEnabled,
            )
        }
        // Holds one entry when there is no overridden price and two when there is one, placed
        // according to order.
        val texts = mutableListOf<StyledTextBuilder>().also {
            when (order) {
                PriceOrder.ACTUAL_TO_OVERRIDDEN -> {
                    it.add(actualPriceText)
                    if (overriddenPriceText != null) it.add(overriddenPriceText)
                }
                PriceOrder.OVERRIDDEN_TO_ACTUAL -> {
                    if (overriddenPriceText != null) it.add(overriddenPriceText)
                    it.add(actualPriceText)
                }
            }
        }

        // With one price, the model decides whether and how textViewOne is struck, and textViewTwo
        // is hidden with its strike cleared.
        if (texts.size == 1) {
            binding.textViewOne.price = texts[0]
            binding.textViewOne.addStrike = isActualPriceStrike
            binding.textViewOne.straightStrike = isStraightStrike

            binding.textViewTwo.addStrike = false
            binding.textViewTwo.visibility = View.GONE
        }

        if (texts.size == 2) {
            binding.textViewOne.price = texts[0]
            binding.textViewTwo.price = texts[1]

            binding.textViewOne.visibility = View.VISIBLE
            binding.textViewTwo.visibility = View.VISIBLE

            // Only the overridden price is struck; clear a strike left from a previous model
            binding.textViewOne.addStrike = false
            binding.textViewTwo.addStrike = false
            // The struck view is the one holding the overridden price: the second for
            // ACTUAL_TO_OVERRIDDEN, the first for OVERRIDDEN_TO_ACTUAL.
            when (order) {
                PriceOrder.ACTUAL_TO_OVERRIDDEN -> binding.textViewTwo.addStrike = true
                PriceOrder.OVERRIDDEN_TO_ACTUAL -> binding.textViewOne.addStrike = true
            }
        }
    }

    fun buildPriceText(
        realPrice: PriceValue,
        useSmallFraction: Boolean,
        @StyleRes priceStyle: Int,
        @StyleRes fractionStyle: Int,
        hideCurrency: Boolean,
        perWeightDivider: Boolean,
        currencyEnabled: Boolean,
    ): StyledTextBuilder =
        StyledTextBuilder().apply {
            val realPartText = NavigationHelper.formatIntegerPart(realPrice.realPart)
            appendStyled(
                text = realPartText,
                span = TextAppearanceSpan(context, priceStyle)
            )

            // With showFractionalPart off, the price shows only its integer part plus the optional
            // currency and suffix.
            if (showFractionalPart) {
                val fractionalPart = realPrice.fractionalPart
                // Small mode appends a space and the two-digit fraction under
                // SuperscriptFractionSpan. Normal mode appends the separator in the price style
                // and the fraction in the fraction style, so a fraction of 5 gives the separator
                // followed by 05.
                if (useSmallFraction) {
                    context.obtainStyledAttributes(fractionStyle, intArrayOf(android.R.attr.textSize))
                        .also {
                            append(" ")
                            appendStyled(formatTwoDigits(fractionalPart), SuperscriptFractionSpan())
                            it.recycle()
                        }
                    // Applies the fraction style from the end of the integer part to the current
                    // end, covering the space and the fraction but nothing appended afterwards.
                    setSpan(
                        TextAppearanceSpan(context, fractionStyle), realPartText.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    appendStyled(decimalPartSeparator, TextAppearanceSpan(context, priceStyle))
                    appendStyled(formatTwoDigits(fractionalPart), TextAppearanceSpan(context, fractionStyle))
                }
            }

            // The currency follows a space and uses the price style passed in for the integer
            // part.
            if (!hideCurrency && currencyEnabled) {
                append(" ")
                appendStyled(
                    text = currencySymbol,
                    span = TextAppearanceSpan(context, priceStyle)
                )
            }

            // The suffix is built separately so that its 0.75 relative size covers only the slash
            // and the weight symbol before it is appended.
            if (perWeightDivider && currencyEnabled) {
                val unitWeight = StyledTextBuilder().apply {
                    val weightSymbol = "/${context.getString(R.string.priceView_default_weightSymbol)}"
                    appendStyled(
                        text = weightSymbol,
                        span = TextAppearanceSpan(context, priceStyle)
                    )
                    setSpan(RelativeSizeSpan(0.75f), 0, weightSymbol.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                append(unitWeight)
            }
        }

    companion object {
        /**
         * Pads to at least two digits using the default locale: 5 becomes 05, 45 stays 45, and 123
         * keeps all three digits.
         */
        fun formatTwoDigits(value: Int) = String.format(Locale.getDefault(), "%02d", value)
    }
}
