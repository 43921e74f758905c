package promo.details

/**
 * Product action carrying the barcode text to copy; non-null.
 */
data class CopyBarcode(val barcode: String) : ProductAction()
