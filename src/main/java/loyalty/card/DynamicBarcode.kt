/*
 * Pairs a barcode number with the start and expiration dates of its validity, compared by value;
 * unlike most neighbouring types it does not implement Serializable.
 */
package loyalty.card

import java.util.Date

class DynamicBarcode(
    val number: String,
    val startDate: Date,
    val expirationDate: Date,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicBarcode) return false

        if (number != other.number) return false
        // Date equality compares the millisecond instant, so two dates created separately for the
        // same moment match.
        if (startDate != other.startDate) return false
        if (expirationDate != other.expirationDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = number.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + expirationDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "DynamicBarcode(" +
                "number=$number, " +
                "startDate=$startDate, " +
                "expirationDate=$expirationDate)"
    }

}
