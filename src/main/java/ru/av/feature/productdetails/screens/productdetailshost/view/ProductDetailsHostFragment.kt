/*
 * Hosts the product details screen inside its own child container, shown as a bottom sheet. When
 * the view is created, it sets its router, takes the ScreenProvider from the application's root
 * dependencies and launches the details screen into the container if the container is still empty.
 * Back presses go through NavigationHelper with the same router, and onViewReady reports the
 * product card screen.
 */
package ru.av.feature.productdetails.screens.productdetailshost.view

import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import helpers.NavigationHelper
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import app.navigation.products.ProductDetailsScreen
import app.navigation2.AppRouter
import app.navigation2.ChainActionWithExit
import app.navigation2.LocalNavigation
import app.parcel.ProductDetailsScreenArguments
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.settings3.NavigationFactory
import bottomsheet.FragmentHostContract
import rootdeps.RootDependenciesImpl
import rootdeps.RootDependenciesProvider
import kotlin.LazyThreadSafetyMode
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R

internal class ProductDetailsHostFragment : BaseFragment(R.layout.fragment_product_details_host),
    FragmentHostContract, ChainActionWithExit, BottomSheetFragment {

    private val containerId: Int = R.id.container

    private lateinit var screenProvider: ScreenProvider

    private lateinit var navController: Marker

    private val screenTracker = ScreenNavigator(ScreenName.PRODUCT_CARD)

    /** The router of the host's own container, where the details open; it keeps them, so going back from them closes the sheet. */
    private val containerRouter by lazy { AppRouter(NavigationFactory(1)) }

    /**
     * Read from the fragment's arguments on first use. Missing arguments, or no value under the
     * key, throw. NONE skips locking, so access must stay on one thread.
     */
    private val productArguments: ProductDetailsScreenArguments by lazy(LazyThreadSafetyMode.NONE) {
        BundleCompat.getParcelable(requireArguments(), "ru.av.feature.productdetails.screens.view.KEY_PRODUCT_ARGUMENTS", ProductDetailsScreenArguments::class.java)!!
    }

    override fun onBackPressed(): Boolean {
        // Back is always reported as handled, and NavigationHelper decides what to do using the
        // container's router.
        NavigationHelper.navigateBack(getNextStep())
        return true
    }

    override fun onViewReady() {
        screenTracker.navigate()
    }

    override fun getOrder(): Int = containerId

    /**
     * navController is set in onViewCreated; calling this earlier throws, because the lateinit
     * field is still unset.
     */
    override fun getNextStep(): Marker = navController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before getNextStep below, which reads the field.
        navController = containerRouter
        val rootDependencies = (requireContext().applicationContext as RootDependenciesProvider).provideRootDependencies() as RootDependenciesImpl
        // A missing provider fails here with an IllegalStateException that carries this message.
        screenProvider = checkNotNull(rootDependencies.screenProvider) { "no ScreenProvider in the build yet" }

        val router = getNextStep()
        // The screen opens only when the container does not already hold one, so a recreated
        // view keeps the existing one.
        val screen = ProductDetailsScreen(productArguments)
        if (childFragmentManager.findFragmentById(getOrder()) == null) (router as AppRouter).launch(screen, LocalNavigation(), false)
    }
}
