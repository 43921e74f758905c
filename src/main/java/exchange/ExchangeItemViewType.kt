package exchange

/** The rows of the bonus exchange list, in the order of their holders in the merged adapter. */
enum class ExchangeItemViewType { ALERT, INPUT, INFO, RATE, INPUT_PIN }
