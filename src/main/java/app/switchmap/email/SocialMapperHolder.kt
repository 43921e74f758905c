/*
 * Wraps a single DiscountView dependency in a holder that has no logic.
 */
package app.switchmap.email

import app.bravelin.DiscountView

class SocialMapperHolder(
    val socialMapper: DiscountView
)
