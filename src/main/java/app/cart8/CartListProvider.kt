/*
 * Acts as a no-argument function that yields one of three values for a cart product list fragment,
 * chosen by tag. Tag 0 walks up the fragment's parent chain, then to its activity and the
 * application, first to reach an AppComponent and then to find a CartHost, and builds a
 * CartProductListComponent from that host's cart view model. Any other tag reads a bottom padding
 * dimension from the fragment's resources instead.
 */
package app.cart8

import androidx.fragment.app.Fragment

import java.util.Locale
import java.util.NoSuchElementException

import cartdependencies.CartDependencies

import carthost.CartHost

import cartlist.CartProductListComponent

import appdependencies.AppComponent

import app.contract.AppComponentProvider

import ru.av.feature.cart.screens.cart.view.CartFragment
import ru.av.feature.cart.screens.cartproductlist.view.CartProductListFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.R

class CartListProvider(val fragment: CartProductListFragment, val tag: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (tag) {
            0 -> {
                // Looks for the component in the fragment hierarchy, then the activity, then the application.
                var current: Fragment? = fragment
                var componentHost: Any? = null
                // Each pass tests the current fragment and then steps to its parentFragment; once
                // the chain runs past the top-level fragment, current is null and the search falls
                // back to the activity.
                while (true) {
                    if (current == null) {
                        val activity = fragment.activity
                        componentHost = activity
                        if (componentHost !is AppComponent) {
                            // A null activity gives a null provider and so the exception below; an
                            // application that is not an AppComponentProvider, or a provider that
                            // is not App, makes the cast throw ClassCastException instead.
                            val provider = activity?.application as AppComponentProvider?
                            componentHost = if (provider != null) (provider as App).provideComponent() else null
                            if (componentHost == null) {
                                throw NoSuchElementException(
                                    String.format(
                                        Locale.getDefault(),
                                        "No ${AppComponent::class.java.simpleName} was found for %s",
                                        CartProductListFragment::class.java.canonicalName,
                                    )
                                )
                            }
                        }
                        break
                    }
                    if (current is AppComponent) {
                        componentHost = current
                        break
                    }
                    current = current.parentFragment
                }
                (componentHost as AppComponent).cartDependencies.value as CartDependencies

                var currentParent: Fragment? = fragment
                var cartHost: Any? = null
                // Same walk as above with CartHost as the target; the nearest fragment in the
                // chain that implements it wins before the activity is considered.
                while (true) {
                    if (currentParent == null) {
                        val activity = fragment.activity
                        cartHost = activity
                        if (cartHost !is CartHost) {
                            val provider = activity?.application as AppComponentProvider?
                            cartHost = if (provider != null) (provider as App).provideComponent() else null
                            // Here the application component is accepted only if it is itself a
                            // CartHost, so a non-null component of another type still ends in the
                            // exception.
                            if (cartHost !is CartHost) {
                                throw NoSuchElementException(
                                    String.format(
                                        Locale.getDefault(),
                                        "No ${CartHost::class.java.simpleName} was found for %s",
                                        CartProductListFragment::class.java.canonicalName,
                                    )
                                )
                            }
                        }
                        break
                    }
                    if (currentParent is CartHost) {
                        cartHost = currentParent
                        break
                    }
                    currentParent = currentParent.parentFragment
                }
                // The host found must be a CartFragment specifically; any other CartHost makes
                // this cast throw ClassCastException.
                CartProductListComponent((cartHost as CartFragment).cartViewModel)
            }
            // Any tag other than 0 or 1, negatives included, takes the padding without
            // recommendations.
            1 -> fragment.resources.getDimensionPixelSize(R.dimen.cart_list_bottom_padding_with_recommended)
            else -> fragment.resources.getDimensionPixelSize(R.dimen.cart_list_bottom_padding_without_recommended)
        }
}
