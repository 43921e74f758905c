package app.payment.barcode

/** The result of reading a payment barcode. */
abstract class BarcodeResult
