/*
 * Result variant holding only an optional dialog configuration, with no barcode.
 */
package app.payment.barcode

data class NotConfigured(
    val dialogConfig: DialogConfig?
) : BarcodeResult()
