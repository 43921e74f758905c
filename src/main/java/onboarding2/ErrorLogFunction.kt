/*
 * Logs any throwable through Logger2.e; every kind value, listed or not, takes the same call.
 */
package onboarding2

import app.error3.Logger2

class ErrorLogFunction(private val kind: Int) : (Throwable) -> Unit {

  override fun invoke(throwable: Throwable) {
    when (kind) {
      0 -> Logger2.e(throwable)
      1 -> Logger2.e(throwable)
      2 -> Logger2.e(throwable)
      else -> Logger2.e(throwable)
    }
  }
}
