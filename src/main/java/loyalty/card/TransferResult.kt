/*
 * Carries the message and optional amount of a transfer outcome, compared by value.
 */
package loyalty.card

class TransferResult(
    val message: String,
    val amount: Double?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferResult) return false

        if (message != other.message) return false
        if (amount != other.amount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        // A null amount adds 0, so the hash then equals 31 * message.hashCode().
        result = 31 * result + (amount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TransferResult(message=$message, amount=$amount)"
    }

}
