package app.order.ui

import app.cart3.CartEntry
import app.mapping.ResultMapper
import app.productcard2.QuantityUnitFactory

class CartCounterMapper(
        val quantityInUnitFactory: QuantityUnitFactory,
        val cartEntryToCounterViewUiModelMapper: ResultMapper
) {

    /**
     * The only member is a companion function, so it needs no mapper instance.
     */
    companion object {

        fun isLimitReached(cartEntry: CartEntry): Boolean {
            // The limit is reached when the entry is unavailable or at or above
            // maxInCartQuantity. A quantity equal to the maximum counts as reached.
            return !cartEntry.isAvailable || cartEntry.inCartQuantity >= cartEntry.maxInCartQuantity
        }

    }
}
