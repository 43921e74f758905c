package app.processor.wrapper

import io.reactivex.rxjava3.processors.BehaviorProcessor

/** Whether the age question is open: asked when a request needs it, closed once it is answered. */
class AgeConfirmationEventAcceptor {
    val isRequested: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)

    fun onAgeConfirmationRequested() = isRequested.onNext(true)

    fun onAgeConfirmed() = isRequested.onNext(false)
}
