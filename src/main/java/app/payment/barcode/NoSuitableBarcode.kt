/*
 * Result variant holding only an optional dialog configuration, with no barcode.
 */
package app.payment.barcode

data class NoSuitableBarcode(
    val dialogConfig: DialogConfig?,
) : BarcodeResult()
