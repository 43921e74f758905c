/*
 * Serializable promo code state: optional code, active flag and optional error text.
 */
package app.cart3

import java.io.Serializable

data class PromoCode(
    val code: String?,
    val isActive: Boolean,
    val error: String?
): Serializable
