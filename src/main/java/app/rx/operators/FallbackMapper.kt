package app.rx.operators

import bh.t_2
import eh.i_2
import kotlin.jvm.functions.Function0

class FallbackMapper constructor(val kind: Int, fallbackSupplier: Function0<*>?): i_2<Any, Any?> {

  private val fallbackSupplier: Function0<*>? = fallbackSupplier

  override fun apply(objects: Any): Any? {
    when (kind) {
      0 -> run {
        val error = objects as Throwable
        // Only NoSuchElementException is swapped for the supplier's value; other errors, or a null
        // supplier, go to t_2.e.
        if (fallbackSupplier != null && error is NoSuchElementException) {
          return fallbackSupplier.invoke()
        } else return t_2.e(error)
      }
      else -> run {
        // A non-String input throws ClassCastException, and the supplier must be non-null here.
        objects as String
        return fallbackSupplier!!.invoke()
      }
    }
  }
}
