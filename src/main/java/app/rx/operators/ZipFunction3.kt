package app.rx.operators

import app.ui.utils.allEmpty
import app.ui.utils.hasError
import bh.l_2
import kotlin.jvm.functions.Function3
import ru.av.core.kotlin.extensions.ZippedException

class ZipFunction3(wrappedZipper: Function3<*, *, *, *>): Function3<l_2<*>, l_2<*>, l_2<*>, Any> {

  private val zipper: Function3<*, *, *, *>

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: l_2<*>, p2: l_2<*>, p3: l_2<*>): Any {
    val observables = arrayOf(p1, p2, p3)
    val list = observables.asList()
    // Errors outrank emptiness; ZippedException collects the non-null errors of all three, in
    // argument order.
    return if (list.hasError()) {
      val errors = observables.mapNotNull { it.c() }
      l_2.a<Any>(ZippedException(errors))
    } else if (list.allEmpty()) {
      l_2.b
    } else {
      // Each d() must be non-null, or !! throws.
      l_2.b((zipper as Function3<Any, Any, Any, Any?>).invoke(observables[0].d()!!, observables[1].d()!!, observables[2].d()!!))
    }
  }

  init {
    zipper = wrappedZipper
  }
}
