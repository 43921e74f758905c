package app.dispatch3

import anniversary.details.ErrorConsumer
import app.delivery.SwitchFunction
import app.events2.Action2
import app.events2.CombinedHandler
import helpers.NavigationHelper
import app.order.feature.OrderFeature
import app.order.usecase.ObserveGarreVikUseCase
import app.rx.EventProcessor
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx.disposables.Releasable
import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor
import app.rx.subscribers.Event
import app.ui.text.TransformOperator
import app.util.view.ViewUtils2
import concurrent.zip.MappedSingle

class OrderOptionsViewModel constructor(
    private val bufferChangesAdditionalOptionsProcessor: Processor<Any>,
    val observeGarreVikUseCase: ObserveGarreVikUseCase
) : EventProcessor(), CombinedHandler, Releasable {
    private val disposable = CompositeDisposable()

    /**
     * Subscribers receive the buffer processor's values directly.
     */
    override fun subscribeActual(t: Event) {
        bufferChangesAdditionalOptionsProcessor.subscribe(t)
    }

    // Looks up the feature, applies the change and pushes the result back into the buffer
    fun subscribeToOrderFeatureUpdate(
        orderFeatureCode: String,
        transform: (OrderFeature) -> OrderFeature
    ) {
        val processor = bufferChangesAdditionalOptionsProcessor
        val updatedFeature = MappedSingle(
            MappedSingle(
                MappedSingle(
                    processor.first(emptyList<OrderFeature>()),
                    FeatureListMapper(this, orderFeatureCode, 1),
                    0
                ),
                TransformOperator(transform, 7),
                1
            ),
            SwitchFunction(this, 28),
            0
        )
        // Results go back into the same processor the update read from, so the changed list
        // becomes the buffer's next value.
        val subscription = NavigationHelper.applySchedulers(updatedFeature)
            .subscribe(
                BufferChangesConsumer(processor, 0), ErrorConsumer(7)
            )
        // Tying the subscription to the dispatcher lets dispose() cancel updates still in flight.
        ViewUtils2.addTo(subscription, disposable)
    }

    override fun handle(action: Action2) {
        // Any Action2 that is not an OrderOptionAction fails this cast; subclasses not listed
        // below are ignored.
        val optionAction = action as OrderOptionAction
        when (optionAction) {
            is CommunicationMethodChangedAction ->
                subscribeToOrderFeatureUpdate(
                    optionAction.orderFeatureCode,
                    OrderFeatureFlagUpdater(optionAction, 1)
                )

            is AdditionalOptionProductChanged ->
                subscribeToOrderFeatureUpdate(
                    optionAction.orderFeatureCode,
                    OrderFeatureMapper(optionAction, 1)
                )

            is EarlyDeliveryTimeChangedAction ->
                subscribeToOrderFeatureUpdate(
                    optionAction.orderFeatureCode,
                    EarlyDeliveryUpdater(optionAction, 1)
                )

            is AdditionalOptionProductEnabled ->
                subscribeToOrderFeatureUpdate(
                    optionAction.orderFeatureCode,
                    DeliveryFlagUpdater(optionAction, 1)
                )

            is ReplacementActionChangedAction ->
                subscribeToOrderFeatureUpdate(optionAction.orderFeatureCode, DispatchLambda(optionAction, 2))

            is CommentToOrderChangedAction ->
                subscribeToOrderFeatureUpdate(optionAction.orderFeatureCode, DispatchLambda(optionAction, 1))

            is PassIsRequiredChangedAction ->
                subscribeToOrderFeatureUpdate(optionAction.orderFeatureCode, OrderFeatureSwitchUpdater(optionAction, 1))

            else -> {}
        }
    }

    override fun dispose() =
        disposable.dispose()

    companion object {
        @JvmStatic
        fun findFeature(viewModel: OrderOptionsViewModel, t: List<OrderFeature>, orderFeatureCode: String): OrderFeature? =
            t.firstOrNull { it.orderFeatureCode == orderFeatureCode }

    }
}
