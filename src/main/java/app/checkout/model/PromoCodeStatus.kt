package app.checkout.model

/**
 * The promo code field's status on the checkout screen: nothing typed, a code ready to apply, being
 * applied, accepted by the server, refused, or being taken off again.
 */
enum class PromoCodeStatus {
    EMPTY,
    READY,
    LOADING,
    ACCEPTED,
    ERROR,
    DELETE_LOADING,
}
