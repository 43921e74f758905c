package app.rx.operators

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class FallbackMapper constructor(val kind: Int, fallbackSupplier: (() -> Any?)?): Function<Any, Any> {

  private val fallbackSupplier: (() -> Any?)? = fallbackSupplier

  override fun apply(objects: Any): Any {
    when (kind) {
      0 -> run {
        val error = objects as Throwable
        // Only NoSuchElementException is swapped for the supplier's value; other errors, or a null
        // supplier, are rethrown.
        if (fallbackSupplier != null && error is NoSuchElementException) {
          return fallbackSupplier.invoke()!!
        } else return Single.error<Any>(error)
      }
      else -> run {
        // A non-String input throws ClassCastException, and the supplier must be non-null here.
        objects as String
        return fallbackSupplier!!.invoke()!!
      }
    }
  }
}
