package app.rx.operators

import app.common.MappingFunction
import app.ui.utils.applyRange
import io.reactivex.rxjava3.core.Flowable
import rx.operators.p2_2
import kotlin.jvm.functions.Function1

class ErrorRepeatFunction: Function1<Flowable<Throwable>, Flowable<*>> {

  override fun invoke(errors: Flowable<Throwable>): Flowable<*> {
    // Overflow guard of the range the errors are combined with
    if (0L + 4 > Int.MAX_VALUE) {
      throw IllegalArgumentException("Integer overflow")
    }
    val range = p2_2()
    val bufferSize = Flowable.bufferSize()
    // Only errors matching RetryPredicates.ALL pass through; each is mapped with BACKOFF_DELAY,
    // and Flowable.bufferSize() is used for both size arguments.
    return errors.applyRange(range, RetryPredicates.ALL).y(MappingFunction.BACKOFF_DELAY, false, bufferSize, bufferSize)
  }

  companion object {
    @JvmField
    val instance = ErrorRepeatFunction()
  }
}
