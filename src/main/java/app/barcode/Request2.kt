package app.barcode

/** What the barcode's stream is asked to do. */
sealed class Request2

/** Generate (or regenerate) the dynamic barcode. */
object RequestBarcode : Request2()

/** The barcode is no longer shown: generation stops. */
object BarcodeHidden : Request2()
