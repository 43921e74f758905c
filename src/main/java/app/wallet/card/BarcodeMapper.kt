package app.wallet.card

/** The dynamic barcode's mapper that BarcodeCardMapper holds for the partner cards' repository. */
class BarcodeMapper
