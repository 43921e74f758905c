/*
 * Transfer action carrying the raw amount text, which the view model parses.
 */
package app.lambdas2

internal data class PointsValueChangedAction(val value: String) : TransferAction() {
    override fun toString(): String = "PointsValueChanged(value=$value)"
}
