package cart.ui

import app.events2.CarouselActionHandler
import androidx.fragment.app.Fragment
import appdependencies.AppComponent
import app.config.ConfigHolder
import app.cart5.CartComponent
import components.ComponentProvider
import dimens.dpToPx
import providerholder.ProviderHolder
import ru.av.feature.cart.screens.cart.view.CartFragment
import java.util.Locale

/**
 * Looks for a [T] among the fragment and its parents, then the hosting activity,
 * and finally the application's main component.
 */
private inline fun <reified T : Any> CartFragment.findHost(): T =
    generateSequence<Fragment>(this) { it.parentFragment }.filterIsInstance<T>().firstOrNull()
        ?: activity.let { host -> host as? T ?: (host?.application as ComponentProvider?)?.mainComponent as? T }
        ?: throw NoSuchElementException(
            String.format(
                Locale.getDefault(),
                "No " + T::class.java.simpleName + " was found for %s",
                CartFragment::class.java.canonicalName,
            )
        )

/**
 * Lazy value factory for [CartFragment]: modes 0 and 2 give offsets in pixels,
 * mode 1 builds the [CartComponent], any other mode builds the options action handler.
 */
internal class CartDependencyProvider(
    private val fragment: CartFragment,
    private val index: Int,
) : () -> Any {

    // Only mode 0 gets 16 dp; every other mode gets 8 dp. requireContext throws when the fragment
    // is not attached.
    private fun size(): Int = when (index) {
        0 -> 16.dpToPx(fragment.requireContext()).toInt()
        else -> 8.dpToPx(fragment.requireContext()).toInt()
    }

    override fun invoke(): Any = when (index) {
        0 -> size()
        // Each lookup tries the fragment and its parents, then the activity, then the
        // application's main component, and throws NoSuchElementException when none provides the
        // type.
        1 -> CartComponent(
            fragment.findHost<AppComponent>().appFeaturesComponent,
            fragment.findHost<ProviderHolder>().providerHolder,
            fragment.findHost<ConfigHolder>().configHolder,
            fragment,
        )
        2 -> size()
        else -> CarouselActionHandler(
            fragment.actionProcessor,
            CartStateRenderer(fragment.optionsActionMapper, 1),
        )
    }
}
