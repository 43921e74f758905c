package app.outofstock

import app.events2.CarouselActionHandler
import app.selection.OptionSelected

import androidx.fragment.app.Fragment
import appdependencies.AppComponent
import app.screen.args.OutOfStocksScreenArguments as OutOfStockArgumentsUiModel
import app.contract.AppComponentProvider
import outofstockdi.OutOfStockComponentImpl
import java.util.Locale
import java.util.NoSuchElementException
import ru.av.feature.cart.screens.outofstock.view.OutOfStockFragment

/**
 * Type 0 builds the screen component. Any other type gives the screen's action processor as its handler.
 */
internal class OutOfStockFactoryLambda(
    private val fragment: OutOfStockFragment,
    private val type: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (type) {
            0 -> {
                val args: OutOfStockArgumentsUiModel = fragment.argumentsLazy.value
                // The component comes from the fragment or its parents, then the activity, then the application
                var current: Fragment? = fragment
                var component: Any? = null
                // Walks from this fragment up to its parents. The nearest AppComponent wins, so an
                // inner fragment overrides outer ones.
                while (current != null) {
                    if (current is AppComponent) {
                        component = current
                        break
                    }
                    current = current.parentFragment
                }
                if (component == null) {
                    // The activity is null when the fragment is detached. The lookup then falls
                    // through to the throw below.
                    val activity = fragment.activity
                    component = if (activity is AppComponent) {
                        activity
                    } else {
                        // If the application is not an AppComponentProvider, this cast throws
                        // ClassCastException instead of the NoSuchElementException below. The
                        // message names the missing AppComponent and the canonical fragment class.
                        val provider = activity?.application as AppComponentProvider?
                        provider?.appComponent()
                            ?: throw NoSuchElementException(
                                String.format(
                                    Locale.getDefault(),
                                    "No " + AppComponent::class.java.simpleName + " was found for %s",
                                    OutOfStockFragment::class.java.canonicalName
                                )
                            )
                    }
                }
                // Only an AppComponent reaches this point, because every other path above has
                // already thrown.
                // The graph reads the app's graph through the fragment's application itself.
                component as AppComponent
                OutOfStockComponentImpl(fragment, args)
            }
            // The options sheet's answers, mapped to the screen's events and handed to its action processor.
            else -> CarouselActionHandler(fragment.effectProcessor) { OptionsActionMapper()(it as OptionSelected) }
        }
    }
}
