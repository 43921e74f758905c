package app.ecomloyalty

import app.content.Link
import app.events2.Action2

/** A tap on a subscribed loyalty programme's card: the link it opens. */
data class EcomLoyaltySubscribedClicked(val link: Link) : Action2
