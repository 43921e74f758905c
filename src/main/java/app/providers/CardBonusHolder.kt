/*
 * Holds a card repository and a bonus repository, both fixed references.
 */
package app.providers

import loyalty.BonusRepository
import loyalty.CardRepository

class CardBonusHolder(
  val repository: CardRepository,
  val bonusRepository: BonusRepository
)
