package pricing

import app.common3.Price
import app.price.ui.PriceUiModel

/**
 * Maps a price of the domain to the price view's model.
 */
interface PriceMapper {
    fun Price.mapToViewModel(): PriceUiModel
}
