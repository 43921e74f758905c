/*
 * Builds one of four view models for a fragment from four untyped dependencies, choosing which
 * kind by factoryId. The constructor stores the dependencies. d is called with a key, a class and
 * a handle; it casts each dependency to the type the chosen view model needs and passes the handle
 * first. Ids 0, 1 and 2 pick fixed kinds, and any other id, negative ones included, builds the
 * customer-in-store view model.
 */
package velrozo

import android.content.ClipboardManager
import androidx.lifecycle.a_2
import androidx.lifecycle.f1_2
import androidx.lifecycle.z0_2
import analytics.debug.DebugAnalyticsHolder
import app.checkout.CartRepositoryHolder2
import app.effects2.ErrorHandler
import app.none.ProcessorEventHandler
import app.notification.state.CustomerInStoreViewModel
import app.settings3.Marker
import connections.ConnectionsArguments
import connections2.ConnectionsViewModel
import dratavia.DebugAnalyticsViewModel
import featurelogging.FeatureLogger
import homefeed.HomeFeedHolder
import order.selvodor.CustomerInStoreScreenArguments
import cart.CartViewModel
import ui.connections.ConnectionItemMapper
import mapping.BorderDecoration
import analyticsargs.AnalyticsArguments
import java.text.DateFormat
import ru.av.core.presentation.base.BaseFragment

/**
 * The meaning of each dependency slot depends on factoryId, so callers must order them to match.
 * For example, firstDependency is a Marker for ids 1 and 2 but a DebugAnalyticsHolder for id 0.
 */
class DebugAnalyticsViewModelFactory(
    fragment: BaseFragment,
    val firstDependency: Any,
    val secondDependency: Any,
    val thirdDependency: Any,
    val fourthDependency: Any,
    val factoryId: Int
) :
    a_2(fragment, null) {
    /**
     * key and modelClass are not consulted; the kind returned depends only on factoryId. A
     * dependency of the wrong type throws ClassCastException at its cast, which happens when d
     * runs, not when the factory is built.
     */
    override fun d(
        key: String,
        modelClass: Class<*>,
        handle: z0_2
    ): f1_2 {
        var result: f1_2
        result = when (factoryId) {
            0 -> {
                DebugAnalyticsViewModel(
                    handle,
                    firstDependency as DebugAnalyticsHolder,
                    secondDependency as BorderDecoration,
                    thirdDependency as DateFormat,
                    fourthDependency as ClipboardManager
                )
            }

            1 -> {
                CartViewModel(
                    handle,
                    firstDependency as Marker,
                    secondDependency as ErrorHandler,
                    thirdDependency as CartRepositoryHolder2,
                    fourthDependency as FeatureLogger
                )
            }

            2 -> {
                ConnectionsViewModel(
                    handle,
                    firstDependency as Marker,
                    secondDependency as ConnectionsArguments,
                    thirdDependency as ConnectionItemMapper,
                    fourthDependency as HomeFeedHolder
                )
            }

            else -> {
                CustomerInStoreViewModel(
                    handle,
                    firstDependency as CustomerInStoreScreenArguments,
                    secondDependency as Marker,
                    thirdDependency as AnalyticsArguments,
                    fourthDependency as ProcessorEventHandler
                )
            }
        }

        return result
    }
}
