/*
 * Logs any throwable it receives from an RxJava stream through Logger2.e. The index given at
 * construction only picks a branch of the when, and every branch, including else, makes the same
 * call. Errors are therefore logged the same way whichever index the instance was built with.
 */
package app.search3

import app.error3.Logger2
import io.reactivex.rxjava3.functions.Consumer

class ErrorConsumer(
    private val index: Int
) : Consumer<Throwable> {
    override fun accept(had: Throwable) {
        // Whatever the index, including values outside 0 to 25, the throwable reaches Logger2.e.
        when (index) {
            1 -> Logger2.e(had)
            2 -> Logger2.e(had)
            3 -> Logger2.e(had)
            0 -> Logger2.e(had)
            4 -> Logger2.e(had)
            5 -> Logger2.e(had)
            6 -> Logger2.e(had)
            7 -> Logger2.e(had)
            8 -> Logger2.e(had)
            9 -> Logger2.e(had)
            10 -> Logger2.e(had)
            11 -> Logger2.e(had)
            12 -> Logger2.e(had)
            13 -> Logger2.e(had)
            14 -> Logger2.e(had)
            18 -> Logger2.e(had)
            19 -> Logger2.e(had)
            20 -> Logger2.e(had)
            21 -> Logger2.e(had)
            22 -> Logger2.e(had)
            23 -> Logger2.e(had)
            24 -> Logger2.e(had)
            25 -> Logger2.e(had)
            15 -> Logger2.e(had)
            16 -> Logger2.e(had)
            17 -> Logger2.e(had)
            else -> Logger2.e(had)
        }
    }
}
