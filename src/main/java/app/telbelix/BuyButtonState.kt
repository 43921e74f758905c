package app.telbelix

/** The buy button of the attempts' purchase: [DEFAULT] while it can be tapped, [LOADING] while a purchase runs. */
enum class BuyButtonState { DEFAULT, LOADING }
