package app.payment.barcode

/** No barcode shown yet, or one hidden while a new one is fetched. */
object Idle : BarcodeResult()

/** Signed out: the barcode is cleared. */
object Cleared : BarcodeResult()
