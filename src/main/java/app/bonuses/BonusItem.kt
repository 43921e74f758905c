package app.bonuses

import loyalty.card.TransferType

/** A transfer option row of a card's settings (bonuses or stamps to a client, or to charity). */
sealed class BonusItem(val transferType: TransferType) : BonusAction()
