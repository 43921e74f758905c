package app.checkout.valvato

/** The checkout's bonus offer sheet: loading, or the bonuses the user can spend on the cart. */
sealed class ValvaToState

/** The offer is being loaded: the sheet shows no amount yet. */
object ValvaToLoading : ValvaToState()

/** The [bonuses] the user can spend on the cart now. */
data class ValvaToData(val bonuses: Int) : ValvaToState()
