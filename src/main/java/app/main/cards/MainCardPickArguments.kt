package app.main.cards

import java.io.Serializable
import loyalty.card.Card

/**
 * The main card pick's arguments: the user's loyalty cards (each card is Serializable, as this is).
 */
data class MainCardPickArguments(
  val cards: List<Card>,
) : Serializable
