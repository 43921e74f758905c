/*
 * Holds one processor of cart promo object lists, exposed to Java as a field.
 */
package app.renrovo

import app.processor.Processor

class CartPromoHolder(
    @JvmField val cartPromoObjectsProcessor: Processor<List<CartPromoObject>>
)
