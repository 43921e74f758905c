package selrolin

import app.events2.Action2

/** A tap on the exchange screen's link to the partner's account page. */
data class ExchangeLinkClicked(val url: String) : Action2
