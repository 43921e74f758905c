/*
 * Hosts a product list screen inside its own container and sets up error display for it, using a
 * component built lazily from the fragment. In onViewCreated the component yields a presenter, and
 * the view model made from it becomes the action processor. The component also supplies the
 * navigation marker, the screen provider and an error delegate tied to the child fragment manager.
 * The product list is launched only into an empty container, and errors are bound to the view
 * lifecycle last. Each time the view is destroyed, an analytics item carrying the arguments'
 * product code is tracked.
 */
package ru.av.feature.cart.screens.replacement.view

import android.os.Bundle
import android.view.View
import analytics.AnalyticsManager
import app.cart.usecase.DeleteFromCartUseCase as ProductCartAdder
import app.catalog.navigation.ProductListScreen
import androidx.fragment.app.Fragment
import dagger.internal.Preconditions
import errorhandling.ErrorHandlerDelegateFactory
import app.effects2.ErrorHandlerBinder
import errors.ErrorHandlerDelegate
import app.events2.EventHandler
import app.settings3.Marker
import app.navigation2.AppRouter
import app.navigation2.ChainActionWithExit
import app.navigation2.LocalNavigation
import productaction.ProductActionItem
import app.screen.args.ProductReplacementArguments2 as ProductReplacementArguments
import app.product2.ReplacementComponent
import app.product2.ProductReplacementComponentImpl as ReplacementComponentImpl
import app.mapping2.ProductListViewModel as ProductReplacementViewModel
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R
import app.ui.screen.ScreenComponent
import screencomponent.ScreenComponentHolder
import app.screen.provider.ScreenProvider
import search.SearchScreen

class ProductReplacementFragment :
    BaseFragment(R.layout.fragment_product_replacement),
    SearchScreen,
    ScreenComponentHolder,
    ChainActionWithExit {

    /**
     * Built on first access from the fragment; the component property and onViewCreated share this
     * one instance.
     */
    private val componentLazy = lazy { ReplacementComponentImpl.create(this) }

    override fun getOrder() = R.id.frameLayoutReplacementContainer

    /**
     * Throws if read before onViewCreated, since viewModel is lateinit.
     */
    override fun provideActionProcessor(): EventHandler = viewModel

    lateinit var navController: Marker

    override fun getNextStep(): Marker = navController

    override val component: ScreenComponent
        get() = componentLazy.value as ReplacementComponent

    /**
     * Unsynchronized lazy keyed by the fragment's qualified class name; it throws if the arguments
     * are missing.
     */
    private val argumentsLazy = lazy(LazyThreadSafetyMode.NONE) {
        readArguments(this, "ru.av.feature.cart.screens.replacement.view.ProductReplacementFragment")
    }
    val screenArguments: ProductReplacementArguments
        get() = argumentsLazy.value as ProductReplacementArguments
    private lateinit var viewModel: ProductReplacementViewModel
    private lateinit var screenProvider: ScreenProvider
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    override fun onDestroyView() {
        // Runs before super.onDestroyView and reads screenArguments, so missing arguments would
        // throw here as well. The view is also destroyed on configuration changes, so the item is
        // tracked then too.
        AnalyticsManager.track(ProductActionItem(screenArguments.productCode, 0))
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val value = componentLazy.value as ReplacementComponentImpl
        val fragment = value.fragment
        val dependencies = value.dependencies
        // The presenter gets the fragment, its params, the httpClientProvider value, a data
        // source, a DeleteFromCartUseCase over the cart repository and the model provider's value;
        // the view model is then derived from it.
        val presenter = ReplacementComponentImpl.createProductReplacementPresenter(
            fragment,
            value.presenterParams,
            value.httpClientProvider.get(),
            value.dataSourceProvider.get(),
            ProductCartAdder(dependencies.cartRepositoryProvider.get()),
            value.modelProvider.get()
        )
        viewModel = ReplacementComponentImpl.provideProductReplacementViewModel(fragment, presenter)
        // A second value from httpClientProvider serves as the navigation marker; the launch below
        // casts it to AppRouter and throws if it is another type.
        navController = value.httpClientProvider.get()
        screenProvider = value.screenProvider
        val childFragmentManager = value.fragment.childFragmentManager
        // Dagger's checkNotNull throws NullPointerException if the manager is null.
        Preconditions.checkNotNull(childFragmentManager)
        // The model provider is read again here, and its value becomes the error handler passed to
        // the delegate.
        val errorHandler = value.modelProvider.get()
        val errorHandlerDelegate = ErrorHandlerDelegateFactory.create(
            value.eventTracker,
            childFragmentManager,
            errorHandler
        )
        this.errorHandlerDelegate = errorHandlerDelegate
        val router = navController
        // The product list screen takes the full screen style flag from the arguments.
        val destination = ProductListScreen(
            screenArguments.isFullScreenStyleEnabled
        )
        // Navigation to the product list starts only when the container does not already hold
        // a screen, so a recreated view keeps the existing one.
        if (childFragmentManager.findFragmentById(getOrder()) == null) {
            val launchModeProvider = LocalNavigation()
            (router as AppRouter).launch(destination, launchModeProvider, false)
        }
        // The cast throws if the delegate is not an ErrorHandlerBinder. Errors are bound to
        // viewLifecycleOwner, not to the fragment itself.
        val binder = this.errorHandlerDelegate as ErrorHandlerBinder
        binder.bindErrors(viewLifecycleOwner)
    }

    /**
     * readArguments throws NullPointerException when the arguments are missing or lack the key,
     * and ClassCastException when the value has another type.
     */
    companion object {
        /** The merged FragmentArgumentProvider's kind 11: the screen's arguments stored under [key]. */
        fun readArguments(fragment: Fragment, key: String): ProductReplacementArguments =
            (fragment.arguments?.get(key)
                ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.deliverytypes.arguments.ProductReplacementArguments")) as ProductReplacementArguments
    }
}
