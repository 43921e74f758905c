package app.switchmap.loyalty

/** The exchange info mapper that the bonus repository holds; BonusStepMapper's kind 3 maps it. */
class ExchangeDataMapper
