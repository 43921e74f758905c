/*
 * Holds a CharSequence as a PaymentMarker. It equals another Text only when the texts' own equals
 * agrees, and it hashes by the text.
 */
package app.payment3

class Text(val text: CharSequence) : PaymentMarker {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Text) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "Text(text=" + text + ")"
    }
}
