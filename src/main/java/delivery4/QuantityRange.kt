/*
 * Pairs an IntRange with a limit; a plain class, so equality is by reference.
 */
package delivery4

class QuantityRange(
    val range: IntRange,
    val limit: Int
)
