package app.rx.operators

import app.cards.action.CardsScreenItemsBuilder
import app.ui.utils.allEmpty
import app.ui.utils.hasError
import bh.l_2
import kotlin.jvm.functions.Function5
import ru.av.core.kotlin.extensions.ZippedException

/**
 * Same rules as ZipFunction2 over five notifications: any error yields one combined error, all
 * empty yields completion.
 */
class ZipFunction5(wrappedZipper: CardsScreenItemsBuilder): Function5<l_2<*>, l_2<*>, l_2<*>, l_2<*>, l_2<*>, Any> {

  private val zipper: Function5<*, *, *, *, *, *>

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: l_2<*>,
                      p2: l_2<*>,
                      p3: l_2<*>,
                      p4: l_2<*>,
                      p5: l_2<*>): Any {
    val observables = arrayOf(p1, p2, p3, p4, p5)
    val list = observables.asList()
    // A single failing notification out of five is enough to turn the whole result into an error.
    return if (list.hasError()) {
      val errors = observables.mapNotNull { it.c() }
      l_2.a<Any>(ZippedException(errors))
    } else if (list.allEmpty()) {
      l_2.b
    } else {
      // Values are passed in argument order; any missing one makes !! throw NullPointerException.
      l_2.b((zipper as Function5<Any, Any, Any, Any, Any, Any?>).invoke(observables[0].d()!!,
              observables[1].d()!!,
              observables[2].d()!!,
              observables[3].d()!!,
              observables[4].d()!!))
    }
  }

  init {
    zipper = wrappedZipper
  }
}
