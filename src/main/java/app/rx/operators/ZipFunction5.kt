/*
 * Zips five notifications for a CardsScreenItemsBuilder: an error in any gives one ZippedException
 * holding all their errors in argument order, all empty gives completion, and otherwise the
 * builder is called as a Function5 with the five values.
 */
package app.rx.operators

import app.cards.action.CardsScreenItemsBuilder
import app.ui.utils.allEmpty
import app.ui.utils.hasError
import io.reactivex.rxjava3.core.Notification
import ru.av.core.kotlin.extensions.ZippedException

class ZipFunction5(wrappedZipper: CardsScreenItemsBuilder): Function5<Notification<*>, Notification<*>, Notification<*>, Notification<*>, Notification<*>, Any> {

  /**
   * Holds the builder as a Function5; invoke casts it to take and return Any.
   */
  private val zipper: Function5<*, *, *, *, *, *>

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Notification<*>,
                      p2: Notification<*>,
                      p3: Notification<*>,
                      p4: Notification<*>,
                      p5: Notification<*>): Any {
    val observables = arrayOf(p1, p2, p3, p4, p5)
    val list = observables.asList()
    // The error check runs first, so errors win over emptiness.
    return if (list.hasError()) {
      val errors = observables.mapNotNull { it.error }
      Notification.createOnError<Any>(ZippedException(errors))
    } else if (list.allEmpty()) {
      Notification.createOnComplete<Any>()
    } else {
      Notification.createOnNext((zipper as Function5<Any, Any, Any, Any, Any, Any>).invoke(observables[0].value!!,
              observables[1].value!!,
              observables[2].value!!,
              observables[3].value!!,
              observables[4].value!!))
    }
  }

  init {
    zipper = wrappedZipper
  }
}
