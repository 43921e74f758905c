/*
 * Transforms the incoming error stream: applyRange runs it with a fresh p2_2 and
 * RetryPredicates.ALL, then y applies MappingFunction.BACKOFF_DELAY with e_2.a as both size
 * arguments.
 */
package app.rx.operators

import app.common.MappingFunction
import app.ui.utils.applyRange
import bh.e_2
import rx.operators.p2_2
import kotlin.jvm.functions.Function1

class ErrorRepeatFunction: Function1<e_2<Throwable>, e_2<*>> {

  override fun invoke(errors: e_2<Throwable>): e_2<*> {
    // Overflow guard of the range the errors are combined with
    if (0L + 4 > Int.MAX_VALUE) {
      throw IllegalArgumentException("Integer overflow")
    }
    val range = p2_2()
    val bufferSize = e_2.a
    return errors.applyRange(range, RetryPredicates.ALL).y(MappingFunction.BACKOFF_DELAY, false, bufferSize, bufferSize)
  }

  companion object {
    /**
     * A static field, so Java callers share one instance; the class holds no state.
     */
    @JvmField
    val instance = ErrorRepeatFunction()
  }
}
