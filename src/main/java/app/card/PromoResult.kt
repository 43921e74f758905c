package app.card

/** Whether an entered promo code was accepted. */
enum class PromoResult { Success, Failure }
