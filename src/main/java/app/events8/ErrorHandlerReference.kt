/*
 * With i 0, casts the receiver to the questionnaire view model and shows the error along with
 * InvokeAction 0, which reloads the questionnaire; any other i only logs it.
 */
package app.events8

import app.error3.Logger2

class ErrorHandlerReference(private val receiver:Any, private val i: Int) : kotlin.Function1<Throwable, Unit> {
        override fun invoke(p1: Throwable): Unit = when (i) {
                else -> handleError(p1)
        }
        private fun handleError(e: Throwable) = when (i) {
                0 -> (receiver as ProfileQuestionnaireViewModel).let { it.errorHandler.showError(e, InvokeAction(it, 0)) }
                else -> Logger2.error(e)
        }
}
