/*
 * Groups the dynamic barcodes issued for one card number; like DynamicBarcode it is not
 * Serializable.
 */
package loyalty.card

import java.util.ArrayList

class DynamicBarcodeList(
    val cardNumber: String,
    val barcodes: ArrayList<DynamicBarcode>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicBarcodeList) return false

        if (cardNumber != other.cardNumber) return false
        // ArrayList equality is pairwise and ordered, delegating to DynamicBarcode.equals, so the
        // same barcodes in another order differ, while two empty lists are equal.
        if (barcodes != other.barcodes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cardNumber.hashCode()
        result = 31 * result + barcodes.hashCode()
        return result
    }

    override fun toString(): String {
        return "DynamicBarcodeList(" +
                "cardNumber=$cardNumber, " +
                "barcodes=$barcodes)"
    }

}
