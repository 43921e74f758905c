/*
 * Produces a value on demand, chosen by mode. Mode 0 treats value as an upstream and calls L on it
 * with a new empty ArrayList and uh.e_2.e. Any other mode clears the barcode view model's scanning
 * flag, passes RequestBarcode to its state subject and returns Done.
 */
package homefeed

import app.barcode.BarcodeViewModel
import app.barcode.RequestBarcode
import results.Done

class ValueSupplier(val value: Any?, val mode: Int) : eh.k_2<Any?> {
    override fun get(): Any? {
        return when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val upstream = value as bh.e_2<Any?>
                upstream.L(ArrayList<Any?>(), uh.e_2.e)
            }
            else -> {
                value as BarcodeViewModel
                value.isScanning.set(false)
                value.stateSubject.c(RequestBarcode)
                Done
            }
        }
    }
}
