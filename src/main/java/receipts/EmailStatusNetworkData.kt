package receipts

/** The receipt e-mail's state as the server sends it (`ReceiptEmailStateNetworkData`); written for P13's copywrites. */
enum class EmailStatusNetworkData { EMAIL_CONFIRMED, EMAIL_IS_EMPTY, EMAIL_NOT_CONFIRMED }
