package receipts

/** A receipt subscription's state as the server sends it (`ReceiptStateNetworkData.status`). */
enum class ReceiptStatusNetworkData { ACCEPT, DECLINE }
