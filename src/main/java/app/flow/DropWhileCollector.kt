/*
 * Passes values to the downstream collector only from the first value the predicate rejects
 * onward; once set, the shared flag skips the predicate for every later value.
 */
package app.flow

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

class DropWhileCollector<T>(
    private val seenFlag: Ref.BooleanRef,
    private val downstream: FlowCollector<T>,
    private val predicate: suspend (T) -> Boolean
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (seenFlag.element) {
            downstream.emit(value)
            return
        }

        if (predicate(value)) {
            return
        }

        seenFlag.element = true
        downstream.emit(value)
    }
}
