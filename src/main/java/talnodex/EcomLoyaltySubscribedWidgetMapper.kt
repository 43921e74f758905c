/*
 * Bundles a button mapper with the subscribed-object mapper as private fields.
 */
package talnodex

import app.mapper4.ButtonMapper

class EcomLoyaltySubscribedWidgetMapper(
    private val buttonMapper: ButtonMapper,
    private val ecomLoyaltySubscribedObjectMapper: EcomLoyaltySubscribedObjectMapper
)
