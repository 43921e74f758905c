package app.paging

import app.delivery.SwitchFunction
import app.ui.text.TransformOperator
import device.info.FragmentArgsUtil
import events.Event
import mapping.StateMapper
import observable.EventProcessor
import observers.CallbackObserver
import relay.RelayAction
import rx.operators.CallbackObservable
import rx.operators.MappedObservable
import rx.operators.OperatorSubscriber
import subjects.Builder
import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor

class PagingStateSource(actionPublisher: EventProcessor, pageFetcher: (PagingEvent) -> Unit) : EventProcessor() {

    /**
     * Seeded with Empty(null), so a state exists before any action arrives.
     */
    val stateSubject = Processor.createDefault<LoadingState>(Empty(null))
    val requestSubject = Processor.create<PagingState>()
    val resultSubject = Builder.create<PagingResult>()
    /**
     * Subscribed while the object is being built. CancelFunction disposes this single shared
     * subscription.
     */
    val actionSubscription = actionPublisher.subscribe(
        SwitchFunction(this, 9),
        SwitchFunction(requestSubject, 10),
        RelayAction(requestSubject, 20)
    ) as CallbackObserver?

    init {
        // Page requests are fetched and their results fed back as actions
        resultSubject.asObservable()
            .flatMap(TransformOperator(pageFetcher, 5))
            .subscribeObserver(requestSubject)

        val actions = requestSubject.asObservable()
        val terminateAction = ActionRunnable(0)
        val noOp = FragmentArgsUtil.NO_OP
        val terminateCallback = SwitchFunction(terminateAction, 0)
        val callbacks = CallbackObservable(actions, noOp, terminateCallback, terminateAction)
        val mapper = StateMapper(this, 3)
        // Actions are mapped to LoadingState values and pushed into stateSubject, which all
        // subscribers read.
        MappedObservable(callbacks, mapper, 1).subscribeObserver(stateSubject)
    }

    /**
     * Every subscriber reads the same stateSubject. Cancelling any one subscriber disposes the
     * shared action subscription for all of them.
     */
    override fun subscribeActual(subscriber: Event) =
        stateSubject.asObservable().subscribeObserver(OperatorSubscriber(subscriber, CancelFunction(this)))

}
