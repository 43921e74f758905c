package app.wallet.card

/** The Aeroflot card's mapper that CardMapperSet holds; BonusStepMapper's kind 0 builds the card itself. */
class AeroflotCardMapper
