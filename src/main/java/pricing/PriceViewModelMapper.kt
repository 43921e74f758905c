package pricing

import app.common3.Price
import app.price.ui.PriceUiModel
import app.price.ui.PriceValue

/** The price view's model of a domain price: its actual and overridden price and their weight steps. */
object PriceViewModelMapper : PriceMapper {
    override fun Price.mapToViewModel() = PriceUiModel(
        PriceValue(actualPrice), overriddenPrice?.let(::PriceValue), weightStep?.let(::PriceValue),
        overriddenWeightStep?.let(::PriceValue),
    )
}
