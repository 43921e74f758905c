/*
 * Keeps the buffered list of changed order features in a BehaviorProcessor, exposes that list as a
 * Flowable, and turns each order option action into an update of it. handle picks an updater for
 * the action. subscribeToOrderFeatureUpdate then reads the current list, finds the feature by code
 * (loading the features when it is missing), applies the updater and pushes the merged list back
 * into the processor, so subscribers see every new list. Each update subscription is held in one
 * CompositeDisposable, which dispose clears.
 */
package app.dispatch3

import anniversary.details.ErrorConsumer
import app.events2.Action2
import app.events2.CombinedHandler
import helpers.NavigationHelper
import app.order.feature.OrderFeature
import app.orderfeature.OrderFeatureMapper as ObserveOrderFeaturesUseCase
import app.order.feature.ReplacementActionOrderFeature
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import org.reactivestreams.Subscriber
import app.util.view.ViewUtils2
import app.rx.operators.ValueBox
import concurrent.zip.MappedSingle

class OrderOptionsViewModel constructor(
    private val bufferChangesAdditionalOptionsProcessor: BehaviorProcessor<Any>,
    val observeOrderFeaturesUseCase: ObserveOrderFeaturesUseCase
) : Flowable<Any>(), CombinedHandler {
    private val disposable = CompositeDisposable()

    /**
     * Subscribers attach straight to the processor, so each one gets the latest buffered list, if
     * there is one, followed by every later list.
     */
    override fun subscribeActual(t: Subscriber<in Any>) {
        bufferChangesAdditionalOptionsProcessor.subscribe(t)
    }

    // Looks up the feature, applies the change and pushes the result back into the buffer
    fun subscribeToOrderFeatureUpdate(
        orderFeatureCode: String,
        transform: (Any?) -> Any?
    ) {
        val processor = bufferChangesAdditionalOptionsProcessor
        // The stages run in order: take the current buffer or an empty list, box the matching
        // feature, apply transform (a null return errors the chain), then merge into a fresh read
        // of the buffer, where a changed B' with code y turns [B(y), A(x)] into [A(x), B'].
        val updatedFeature = MappedSingle(
            MappedSingle(
                MappedSingle(
                    processor.first(emptyList<OrderFeature>()),
                    FeatureListMapper(this, orderFeatureCode, 1),
                    0
                ),
                io.reactivex.rxjava3.functions.Function<Any, Any> { transform(it)!! },
                1
            ),
            io.reactivex.rxjava3.functions.Function<Any, Any> { withChanged(it as ValueBox<*>) },
            0
        )
        // The merged list becomes the processor's next value, while failures go to ErrorConsumer
        // and leave the buffer as it was.
        val subscription = NavigationHelper.applySchedulers(updatedFeature)
            .subscribe(
                { features -> processor.onNext(features) }, ErrorConsumer(7)
            )
        // The subscription is held here so dispose can cancel updates still in flight; once
        // disposed, the composite disposes any later subscription as soon as it is added.
        ViewUtils2.addTo(subscription, disposable)
    }

    /**
     * Actions of other subtypes are ignored, and any action that is not an OrderOptionAction fails
     * the cast.
     */
    override fun handle(action: Action2) {
        val optionAction = action as OrderOptionAction
        when (optionAction) {
            is ReplacementActionChangedAction ->
                subscribeToOrderFeatureUpdate(optionAction.orderFeatureCode, replacementChosen(optionAction))

            is PassIsRequiredChangedAction ->
                subscribeToOrderFeatureUpdate(optionAction.orderFeatureCode, OrderFeatureSwitchUpdater(optionAction, 1))

            is CommunicationMethodChangedAction ->
                subscribeToOrderFeatureUpdate(optionAction.orderFeatureCode, OrderFeatureFlagUpdater(1, optionAction))

            is EarlyDeliveryTimeChangedAction ->
                subscribeToOrderFeatureUpdate(optionAction.orderFeatureCode, EarlyDeliveryUpdater(1, optionAction))

            is AdditionalOptionProductChanged ->
                subscribeToOrderFeatureUpdate(optionAction.orderFeatureCode, app.dispatch3.OrderFeatureMapper(1, optionAction))

            is AdditionalOptionProductEnabled ->
                subscribeToOrderFeatureUpdate(optionAction.orderFeatureCode, DeliveryFlagUpdater(1, optionAction))

            is CommentToOrderChangedAction ->
                subscribeToOrderFeatureUpdate(optionAction.orderFeatureCode, CommentToOrderUpdater(1, optionAction))

            else -> {}
        }
    }

    override fun dispose() =
        disposable.dispose()

    override fun isDisposed(): Boolean = disposable.isDisposed

    /**
     * The changes buffered so far with [changed] (the changed feature, when found) in place of its earlier change, or
     * added after them (the merged SwitchFunction kind 28, moved here).
     */
    private fun withChanged(changed: ValueBox<*>): io.reactivex.rxjava3.core.Single<List<OrderFeature>> =
        bufferChangesAdditionalOptionsProcessor.first(emptyList<OrderFeature>()).map { buffered ->
            val feature = changed.value as OrderFeature? ?: return@map buffered as List<OrderFeature>
            (buffered as List<OrderFeature>).filterNot { it.featureCode == feature.featureCode } + feature
        }

    /**
     * The chosen replacement option (the radio button's id is its option's code's hash) as the added option (the
     * merged DispatchLambda kind 2's update, moved here).
     */
    private fun replacementChosen(action: ReplacementActionChangedAction): (Any?) -> Any? = { box ->
        ValueBox(((box as ValueBox<*>).value as? ReplacementActionOrderFeature)?.let { replacement ->
            val selectedOptionNavId = replacement.options
                ?.firstOrNull { it.optionCodeNav.hashCode() == action.actionNavIdHas }
                ?.optionCodeNav ?: ""
            // When no option's code hash matches the action's id, the selected id falls back to
            // the empty string. A boxed value that is not a ReplacementActionOrderFeature becomes
            // an empty box, which leaves the buffer unchanged.
            replacement.copy(featureIsAdded = true, selectedOptionNavId = selectedOptionNavId)
        })
    }

    companion object {
        /**
         * Returns the first feature with the code, or null when none has it.
         */
        @JvmStatic
        fun findFeature(viewModel: OrderOptionsViewModel, t: List<OrderFeature>, orderFeatureCode: String): OrderFeature? =
            t.firstOrNull { it.featureCode == orderFeatureCode }

    }
}
