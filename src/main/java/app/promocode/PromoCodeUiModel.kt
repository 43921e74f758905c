/*
 * Immutable pair of a promo code string and its state.
 */
package app.promocode

data class PromoCodeUiModel(
    val code: String,
    val state: PromoCodeState
)
