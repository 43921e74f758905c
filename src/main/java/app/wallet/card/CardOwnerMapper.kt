package app.wallet.card

/** The family card owner's mapper that FamilyCardMapper holds; BonusStepMapper's kind 0 maps the owner itself. */
class CardOwnerMapper
