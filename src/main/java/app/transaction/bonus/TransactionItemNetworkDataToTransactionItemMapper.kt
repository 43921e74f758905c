package app.transaction.bonus

/** The item mapper that the bonus mapper is built with; the bonus mapper maps each item itself. */
class TransactionItemNetworkDataToTransactionItemMapper
