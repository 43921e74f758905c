/*
 * Result variant carrying the scanned barcode text and an optional dialog.
 */
package app.payment.barcode

data class BarcodeScanned(
    val currentBarcode: String,
    val dialogConfig: DialogConfig?,
) : BarcodeResult()
