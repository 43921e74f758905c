/*
 * Sums the item amounts; a null list gives null and an empty list gives 0.
 */
package app.payment3

class BnplSumLambda(private val items: List<AmountItem>?) {
    operator fun invoke(): Long? {
        val list = items ?: return null
        return list.sumOf { it.amount }
    }
}
