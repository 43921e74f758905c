package app.checkout.valvato

/** The checkout's bonus offer sheet: loading, or the bonuses the user can spend on the cart. */
sealed class BonusOfferState

/** The offer is being loaded: the sheet shows no amount yet. */
object BonusOfferLoading : BonusOfferState()

/** The [bonuses] the user can spend on the cart now. */
data class BonusOfferData(val bonuses: Int) : BonusOfferState()
