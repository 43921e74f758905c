package receipts

/** A receipt subscription's state as the server sends it (`ReceiptStateNetworkData.status`); written for P13's copywrites. */
enum class ReceiptStatusNetworkData { ACCEPT, DECLINE }
