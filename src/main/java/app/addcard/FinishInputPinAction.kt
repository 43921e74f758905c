/*
 * Action holding the entered pin, which the view model keeps for the next add request. Equality
 * and hash use only the pin.
 */
package app.addcard

public class FinishInputPinAction(
    public val pin: String
) : AddCardAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FinishInputPinAction) return false

        if (pin != other.pin) return false

        return true
    }

    override fun hashCode(): Int {
        return pin.hashCode()
    }

    override fun toString(): String {
        return "FinishInputPin(pin=$pin)"
    }
}
