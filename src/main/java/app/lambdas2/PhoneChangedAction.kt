/*
 * Transfer action carrying the entered phone and whether its input is filled.
 */
package app.lambdas2

internal data class PhoneChangedAction(val extractedPhone: String, val isFilled: Boolean) :
    TransferAction() {
    override fun toString(): String = "PhoneChanged(extractedPhone=$extractedPhone, isFilled=$isFilled)"
}
