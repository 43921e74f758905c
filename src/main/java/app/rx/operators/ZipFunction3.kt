/*
 * Zips three notifications into one: an error in any gives one ZippedException holding every
 * error, all empty gives completion, and otherwise the wrapped zipper is called with the three
 * values.
 */
package app.rx.operators

import app.ui.utils.allEmpty
import app.ui.utils.hasError
import io.reactivex.rxjava3.core.Notification
import ru.av.core.kotlin.extensions.ZippedException

class ZipFunction3(wrappedZipper: Function3<*, *, *, *>): Function3<Notification<*>, Notification<*>, Notification<*>, Any> {

  private val zipper: Function3<*, *, *, *>

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Notification<*>, p2: Notification<*>, p3: Notification<*>): Any {
    val observables = arrayOf(p1, p2, p3)
    val list = observables.asList()
    // The error check runs before the emptiness check, so errors win.
    return if (list.hasError()) {
      // mapNotNull keeps only the notifications that carry an error, in argument order.
      val errors = observables.mapNotNull { it.error }
      Notification.createOnError<Any>(ZippedException(errors))
    } else if (list.allEmpty()) {
      Notification.createOnComplete<Any>()
    } else {
      Notification.createOnNext((zipper as Function3<Any, Any, Any, Any>).invoke(observables[0].value!!, observables[1].value!!, observables[2].value!!))
    }
  }

  init {
    zipper = wrappedZipper
  }
}
