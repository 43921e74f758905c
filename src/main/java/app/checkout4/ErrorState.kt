/*
 * A CheckoutState variant wrapping a throwable, whose toString prints it as Error(throwable=...).
 */
package app.checkout4

data class ErrorState(val throwable: Throwable) : CheckoutState() {
    override fun toString(): String {
        return "Error(throwable=" + this.throwable + ")";
    }

}
