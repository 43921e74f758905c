/*
 * Maps a feature list in one of two ways chosen by kind. Kind 0 keeps the features that fit the
 * context's current filter mode. Any other kind turns the list into a CompletableConcatMap that
 * runs the context's orderFeatureHolder, through a CaseDispatcher, over each feature in list
 * order.
 */
package app.dispatch3

import app.checkout.dispatch.CaseDispatcher
import app.order.feature.OrderFeature
import app.rx.completables.CompletableConcatMap
import app.rx.functions.Mapper
import app.rx.sources.IterableSource
import device.info.RxUtils
import java.util.Objects

class FeatureFilterMapper: Mapper<Any, Any> {
    var contextProvider: ContextProvider
    // 0 filters the features by mode, any other value saves the changed features
    private var kind: Int

    override fun apply(t: Any): Any {
        when (kind) {
            0 -> {
                val features = t as List<OrderFeature>
                val orderFeatureFilter = contextProvider.featureFilter
                val filterMode = orderFeatureFilter.mode
                // A feature that is neither free nor paid passes both modes; for features [free,
                // paid, neither], Paid keeps [paid, neither] and Free keeps [free, neither].
                return when (filterMode) {
                    FeatureFilterMode.Paid -> features.filter {
                        !it.isFree
                    }

                    FeatureFilterMode.Free -> features.filter {
                        !it.isPaid
                    }
                }
            }

            else -> {
                val orderFeatures = t as List<OrderFeature>
                val updateUseCase = contextProvider.orderFeatureHolder
                Objects.requireNonNull(orderFeatures, "source is null")
                val fromIterable = IterableSource(orderFeatures, 1)
                val transform = CaseDispatcher(updateUseCase, 21)
                RxUtils.verifyPositive(2, "capacityHint")
                return CompletableConcatMap(fromIterable, transform, 1, 1)
            }

        }
    }

    constructor(contextProvider: ContextProvider, kind: Int) {
        this.kind = kind
        this.contextProvider = contextProvider
    }
}
