/*
 * Promo item click event identified by promoId, logged as OnPromoItemClicked.
 */
package app.loyalty9

data class OnPromoItemClick(
    val promoId: String,
) : ViewModelCallback() {

    override fun toString(): String = "OnPromoItemClicked(promoId=$promoId)"
}
