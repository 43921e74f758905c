/*
 * Holds a progress label with its current and maximum amounts.
 */
package anniversary

data class AvAnniversaryProgress(
    val text: String,
    val currentAmount: Int,
    val maxAmount: Int,
    ) {
}
