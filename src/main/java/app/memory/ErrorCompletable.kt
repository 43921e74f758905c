/*
 * Completable source that fails each subscriber immediately with the error given at construction.
 */
package app.memory

import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe

class ErrorCompletable(
    val error: Throwable
    ) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) = emitter.onError(error)
}
