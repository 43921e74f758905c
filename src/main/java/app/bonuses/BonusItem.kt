package app.bonuses

import loyalty.card.TransferType

/** A transfer option row of a card's settings (bonuses or stamps to a client, or to charity). */
abstract class BonusItem(val transferType: TransferType) : BonusAction()
