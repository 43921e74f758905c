package app.rx.operators

import app.ui.utils.allEmpty
import app.ui.utils.hasError
import io.reactivex.rxjava3.core.Notification
import ru.av.core.kotlin.extensions.ZippedException

/**
 * Zips two notifications: any error gives one error with all errors, all empty gives
 * completion, otherwise the wrapped zipper's result.
 */
class ZipFunction2(wrappedZipper: Function2<*, *, *>): Function2<Notification<*>, Notification<*>, Any> {

  private val zipper = wrappedZipper

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Notification<*>, p2: Notification<*>): Any {
    val observables = arrayOf(p1, p2)
    val list = observables.asList()
    // An error in either notification outranks emptiness; the ZippedException holds only the
    // non-null errors, in argument order.
    if (list.hasError()) {
      val errors = observables.mapNotNull { it.error }
      return Notification.createOnError<Any>(ZippedException(errors))
    } else if (list.allEmpty()) {
      return Notification.createOnComplete<Any>()
    }
    // The !! throws NullPointerException if either notification carries no value here.
    return Notification.createOnNext((zipper as Function2<Any, Any, Any>).invoke(observables[0].value!!, observables[1].value!!))
  }
}
