package receipt.model

/** Whether a receipt copy state is the one for accepting or declining electronic receipts; UNKNOWN when the server names none. */
enum class ReceiptStatus {
    ACCEPT,
    DECLINE,
    UNKNOWN,
}
