/*
 * Logs any Throwable it receives through Logger2.e and returns Unit.
 */
package app.statistics3

import app.error3.Logger2

// Ссылка для логирования
class ErrorReporterRef() : Function1<Throwable, Unit> {

	override fun invoke(p1: Throwable) {
		Logger2.e(p1)
		return
	}
}
