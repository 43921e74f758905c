package app.loyalty3

/** The details of a promo with a header: an offer, a news item, a favourite product, a hybrid offer, a promo code. */
abstract class PromoType : ContentDetails() {

    abstract val header: String?
}
