/*
 * Sums the steps' amounts, giving null for a null list and zero for an empty one.
 */
package app.payment3

class SumAmountsLambda : suspend (List<BnplGraphStep>?) -> Long? {

    override suspend fun invoke(amounts: List<BnplGraphStep>?): Long? {
        return amounts?.sumOf { it.amount }
    }
}
