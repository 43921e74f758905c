package ru.av.feature.productdetails.screens.productdetailshost.view

import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import helpers.NavigationHelper
import app.fenvatix.FragmentArgument
import app.di.component.ComponentHolder
import app.di.component.ComponentHost
import app.di.dependencies.DependencyContainer
import app.di.factories.FeatureFactory
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import app.navigation.products.ProductDetailsScreen
import app.navigation2.AppRouter
import app.navigation2.ChainActionWithExit
import app.navigation2.LocalNavigation
import app.parcel.ProductDetailsScreenArguments
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import bottomsheet.FragmentHostContract
import kotlin.LazyThreadSafetyMode
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R

/**
 * Hosts the product details screen in its own container and opens it when the view is created.
 */
internal class ProductDetailsHostFragment : BaseFragment(R.layout.fragment_product_details_host),
    FragmentHostContract, ChainActionWithExit, BottomSheetFragment {

    private val containerId: Int = R.id.container

    private lateinit var screenProvider: ScreenProvider

    private lateinit var navController: Marker

    private val screenTracker = ScreenNavigator(ScreenName.PRODUCT_CARD)

    private val component: ComponentHost by lazy(FeatureFactory(this, 16))

    /**
     * NONE mode uses no locking, so this must be read from one thread. The only read shown is in
     * onViewCreated.
     */
    private val productArguments: ProductDetailsScreenArguments by lazy(
        LazyThreadSafetyMode.NONE,
        FragmentArgument(16, this, "ru.av.feature.productdetails.screens.view.KEY_PRODUCT_ARGUMENTS")
    )

    /**
     * Back is always consumed here and handed to the local navController.
     */
    override fun onBackPressed(): Boolean {
        NavigationHelper.navigateBack(getNextStep())
        return true
    }

    override fun trackScreen() {
        screenTracker.navigate()
    }

    override fun getOrder(): Int = containerId

    override fun getNextStep(): Marker = navController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // navController is lateinit. Calling getNextStep or onBackPressed before this line throws
        // UninitializedPropertyAccessException.
        val holder = component as ComponentHolder
        navController = holder.navControllerProvider.get()
        screenProvider = (holder.container as DependencyContainer).provideScreenProvider()

        val router = getNextStep()
        // A new screen is opened each time the view is created, including when the view is
        // recreated.
        val screen = ProductDetailsScreen(productArguments)
        (router as AppRouter).launch(screen, LocalNavigation(), false)
    }
}
