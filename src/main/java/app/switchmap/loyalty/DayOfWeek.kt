package app.switchmap.loyalty

/** The transfer type mapper that TransferMapper holds; toTransfer maps the type itself. */
class DayOfWeek
