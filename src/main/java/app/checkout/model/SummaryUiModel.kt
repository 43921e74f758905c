/*
 * Carries a checkout summary's price lines as PriceUiModel values, with optional stamp fields, an
 * integer bonus count and expanded and validity flags, so it can be saved in a Bundle.
 */
package app.checkout.model

import android.os.Parcelable
import app.price.ui.PriceUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SummaryUiModel(
    val totalValue: PriceUiModel,
    val summaryValue: PriceUiModel,
    val saleValue: PriceUiModel,
    val deliveryValue: PriceUiModel,
    val stampsInRub: PriceUiModel?,
    val stamps: PriceUiModel?,
    val bonusesInRub: PriceUiModel,
    val bonuses: Int?,
    val expanded: Boolean,
    val isValid: Boolean
): UiModelBase(), Parcelable {

    /**
     * The key is the class's simple name, so every instance shares one key and any two summaries
     * match as the same item.
     */
    override val diffKey: Any
        get() = SummaryUiModel::class.java.simpleName
}
