package receipts

/** The receipt e-mail's state as the server sends it (`ReceiptEmailStateNetworkData`). */
enum class EmailStatusNetworkData { EMAIL_CONFIRMED, EMAIL_IS_EMPTY, EMAIL_NOT_CONFIRMED }
