package bonusofferactions

import app.events2.Action2

/** The bonus offer's accept button: spend the bonuses on the cart. */
object BonusOfferButtonClicked : Action2
