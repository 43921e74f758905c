/*
 * Holds a BarcodeMapper as its only dependency and defines no mapping logic itself.
 */
package app.wallet.card

class BarcodeCardMapper(
    val barcodeMapper: BarcodeMapper,
)
