package ru.av.feature.cart.screens.replacement.view

import android.os.Bundle
import android.view.View
import analytics.AnalyticsManager
import app.component.AppComponentProvider
import app.cart.usecase.ProductCartAdder
import app.catalog.navigation.ProductListScreen
import dagger.internal.Preconditions
import app.addresses2.ScreenDispatchLambda
import device.info.ClipboardVibratorUtils
import app.effects2.ErrorHandlerBinder
import errors.ErrorHandlerDelegate
import app.events2.EventHandler
import app.settings3.Marker
import app.navigation2.AppRouter
import app.navigation2.ChainActionWithExit
import app.navigation2.LocalNavigation
import app.observers2.FragmentArgumentProvider
import app.payment3.ServiceProvider
import productaction.ProductActionItem
import replacementargs.ProductReplacementArguments
import app.product2.ReplacementComponent
import app.product2.ReplacementComponentImpl
import replacementviewmodel.ProductReplacementViewModel
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R
import app.ui.screen.ScreenComponent
import screencomponent.ScreenComponentHolder
import app.screen.provider.ScreenProvider
import search.SearchScreen
import app.searchhistory.SearchHistoryFactory

class ProductReplacementFragment :
    BaseFragment(R.layout.fragment_product_replacement),
    SearchScreen,
    ScreenComponentHolder,
    ChainActionWithExit {

    private val componentLazy = lazy(ScreenDispatchLambda(this, 13))

    override val order = R.id.frameLayoutReplacementContainer

    /**
     * This returns the lateinit `viewModel`, so reading it before `onViewCreated` throws
     * `UninitializedPropertyAccessException`.
     */
    override val actionProcessor: EventHandler
        get() = viewModel

    override lateinit var navController: Marker

    /**
     * The same lazy value is cast to `ReplacementComponentImpl` in `onViewCreated`, so the factory
     * must return that concrete type.
     */
    override val component: ScreenComponent
        get() = componentLazy.value as ReplacementComponent

    private val argumentsLazy = lazy(
        LazyThreadSafetyMode.NONE,
        FragmentArgumentProvider(
            11,
            this,
            "ru.av.feature.cart.screens.replacement.view.ProductReplacementFragment"
        )
    )
    val arguments: ProductReplacementArguments
        get() = argumentsLazy.value as ProductReplacementArguments
    private lateinit var viewModel: ProductReplacementViewModel
    private lateinit var screenProvider: ScreenProvider
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    override fun onDestroyView() {
        // This runs on every view destruction, before `super`, and reads `productId` from the
        // fragment arguments, which must still be present.
        AnalyticsManager.track(ProductActionItem(arguments.productId, 0))
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Every dependency below is resolved from this single component instance.
        val value = componentLazy.value as ReplacementComponentImpl
        val fragment = value.fragment
        val dependencies = value.dependencies as AppComponentProvider
        val presenter = ServiceProvider.createProductReplacementPresenter(
            fragment,
            value.presenterParams,
            value.httpClientProvider.get(),
            value.dataSourceProvider.get(),
            ProductCartAdder(dependencies.provideClock()),
            value.modelProvider.get()
        )
        viewModel = SearchHistoryFactory.provideProductReplacementViewModel(fragment, presenter)
        // `navController` comes from the same `httpClientProvider` that supplied the presenter's
        // argument above.
        navController = value.httpClientProvider.get()
        screenProvider = dependencies.provideScreenProvider()
        val childFragmentManager = value.fragment.childFragmentManager
        // This throws if the child fragment manager is null, before the error delegate is built
        // with it.
        Preconditions.checkNotNull(childFragmentManager)
        val errorHandler = value.modelProvider.get()
        val errorHandlerDelegate = ClipboardVibratorUtils.create(
            value.eventTracker,
            childFragmentManager,
            errorHandler
        )
        this.errorHandlerDelegate = errorHandlerDelegate
        // `navController` must be an `AppRouter`; the cast below fails otherwise.
        val router = navController
        val destination = ProductListScreen(
            arguments.isReplacementMode
        )
        // Navigation to the product list starts on every `onViewCreated`, including when the view
        // is recreated.
        val launchModeProvider = LocalNavigation()
        (router as AppRouter).launch(destination, launchModeProvider, false)
        // Errors are bound to the view lifecycle, so the binding ends when the view is destroyed.
        val binder = this.errorHandlerDelegate as ErrorHandlerBinder
        binder.bindErrors(viewLifecycleOwner)
    }
}
