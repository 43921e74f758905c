package ru.av.feature.catalog.screens.productcollection.view

import dagger.internal.Preconditions
import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import app.catalog.bindings.BindingFactory
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import app.navigation2.ChainActionWithExit
import app.productcollection2.ProductCollectionComponent
import app.productcollection2.ProductCollectionComponentHolder
import app.events2.EventHandler
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.ui.screen.ProvidesScreenComponent
import app.ui.screen.ScreenComponent
import callbacks.LayoutCallbacks
import collectionclicks.CollectionClickListeners
import components.ComponentInitializer
import delegates.ArgumentsInitializer
import delegates.FragmentStateObserver
import edna.chatcenter.ui.visual.adapters.e_2
import errorbinding.bindErrorHandler
import errors.ErrorHandlerDelegate
import extensions.applyImageAwareCallback
import ru.av.core.viewbindingpropertydelegate.viewBinding
import filters.FilterDependencies
import filters.FilterDependenciesProvider
import menus.MenuItemClickListeners
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.catalog.databinding.FragmentProductCollectionBinding
import ru.av.vkusomania.R
import searchnavigation.SearchNavigation
import searchnavigation.SearchNavigationProvider
import viewtree.GlobalLayoutListener

class ProductCollectionFragment : BaseFragment(layoutId = R.layout.fragment_product_collection),
    ProvidesScreenComponent, FilterDependenciesProvider, SearchNavigationProvider, BottomSheetFragment, ChainActionWithExit {

    private val analyticsTracker = ScreenNavigator(ScreenName.SPECIAL_COLLECTION)

    private lateinit var actionProcessor: EventHandler
    private lateinit var stateProvider: LifecycleHolder
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate
    private lateinit var collectionActionProcessor: EventHandler
    private lateinit var sortActionProcessor: EventHandler
    private lateinit var navController: Marker

    private val screenId = R.id.containerFragmentProductCollection

    /**
     * Built on first access; each cast below throws ClassCastException if it lacks the requested
     * interface.
     */
    private val screenComponent by lazy(ComponentInitializer(this, 17))

    /**
     * Built without locking, so it must only be read on the main thread.
     */
    private val navArguments by lazy(
        LazyThreadSafetyMode.NONE,
        ArgumentsInitializer(14, this, "ru.av.feature.catalog.screens.productcollection.view.KEY_ARGUMENTS")
    )

    private val binding by viewBinding(FragmentProductCollectionBinding::bind, ViewBindingDelegates.emptyCallback)

    /**
     * One component object serves as filter dependencies, search navigation and screen component.
     */
    override fun getFilterDependencies(): FilterDependencies = screenComponent as ProductCollectionComponent

    override fun onBackPressed() {
        analyticsTracker.navigate()
    }

    override fun getSearchNavigation(): SearchNavigation = screenComponent as ProductCollectionComponent

    /**
     * lateinit: reading it before onViewCreated throws UninitializedPropertyAccessException.
     */
    override fun getNextStep(): Marker = navController

    override fun getComponent(): ScreenComponent = screenComponent as ProductCollectionComponent

    override fun getOrder(): Int = screenId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dependencies are taken from the screen component
        with(screenComponent as ProductCollectionComponentHolder) {
            actionProcessor = createCollectionView()
            stateProvider = createCollectionView()

            val activity = productCollectionFragment.childFragmentManager
            Preconditions.checkNotNull(activity)
            val handler = productListSearchProvider.get()
            val errorHandler: ErrorHandlerDelegate = bindErrorHandler(analyticsDependencies, activity, handler)
            errorHandlerDelegate = errorHandler

            collectionActionProcessor = collectionActionProcessorProvider.get()
            sortActionProcessor = sortActionProcessorProvider.get()
            navController = dispatcherProvider.get()

            // Keep after the assignments above: the observer is given the fragment, whose lateinit
            // fields must be set by then.
            stateProvider.state.observe(viewLifecycleOwner, FragmentStateObserver(this@ProductCollectionFragment, 8))
            errorHandlerDelegate.bindErrors(viewLifecycleOwner)
        }

        binding.apply {
            expandableToolbar.apply {
                setNavigationOnClickListener(CollectionClickListeners(this@ProductCollectionFragment, 2))
                // inflateMenu appends to the current menu; it runs once per newly created view, so
                // items are not duplicated.
                inflateMenu(R.menu.menu_search_stub)
                setOnMenuItemClickListener(MenuItemClickListeners(this@ProductCollectionFragment, 20))
            }

            expandableToolbar.applyImageAwareCallback(BindingFactory.navigationFactory)

            tvSort.setOnClickListener(e_2(20, this, sortsRecyclerView))

            // Layout callback for the sorts view, run from the global layout listener
            sortsRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(
                GlobalLayoutListener(sortsRecyclerView, LayoutCallbacks(13, this, sortsRecyclerView))
            )

            primaryButton.setOnClickListener(CollectionClickListeners(this@ProductCollectionFragment, 0))
            secondaryButton.setOnClickListener(CollectionClickListeners(this@ProductCollectionFragment, 1))
        }
    }

    companion object
}
