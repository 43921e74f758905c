package anniversary.details

import app.error3.Logger2
import io.reactivex.rxjava3.functions.Consumer

class ErrorConsumer(private val kind: Int) : Consumer<Throwable> {
  /**
   * No state changes and nothing is rethrown.
   */
  override fun accept(param: Throwable) {
    // Every kind reports the error the same way
    Logger2.error(param)
  }
}
