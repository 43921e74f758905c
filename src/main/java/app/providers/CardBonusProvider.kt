/*
 * Holds a card repository and a bonus repository, both fixed references.
 */
package app.providers

import loyalty.BonusRepository
import loyalty.CardRepository

class CardBonusProvider(
  val cardRepository: CardRepository,
  val bonusRepository: BonusRepository
)
