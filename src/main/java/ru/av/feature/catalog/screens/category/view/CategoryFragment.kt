/*
 * Shows a category screen: a toolbar with back and search, subcategory chips, sort and filter
 * buttons, and a child product list launched into its container. A component built lazily from the
 * fragment and its arguments supplies the error delegate, the view model and the other processors,
 * and it also serves as the filter dependencies and the search navigation. onViewCreated assigns
 * these before calling super, then observes the view model's state and component streams with
 * CategoryObserver, binds errors to the view lifecycle and attaches the listeners. Toolbar, chip,
 * menu, retry and tracking events go to actionProcessor.
 */
package ru.av.feature.catalog.screens.category.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.navigation.BottomSheetFragment
import categorydi.CategoryComponentImpl as CategoryComponent
import categorydi.CategoryComponentImpl
import app.catalog.navigation.ProductListScreen
import app.catalog.ui.CategoryClickListener
import app.catalog.ui.CategoryObserver
import app.category.CategoryScreenArguments
import app.category.ui.AdditionalOptionUiModel
import app.category.ui.CartViewState
import app.category.ui.CategoryCommand
import app.category.ui.FarmerInfoUiModel
import app.category.ui.CategoryRetryAction
import app.bravelin.BraveLinListener
import dagger.internal.Preconditions
import errorhandling.ErrorHandlerDelegateFactory.provideErrorHandlerDelegate as bindErrorHandler
import errors.ErrorHandlerDelegate
import app.events2.EventHandler
import filters.FilterDependencies
import filters.FilterDependenciesProvider
import app.settings3.Marker
import app.navigation2.AppRouter
import app.navigation2.ChainActionWithExit
import app.navigation2.LocalNavigation
import common.ArgumentsInitializer
import host.ResultScreen
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.FragmentCategoryBinding
import ru.av.vkusomania.R
import app.ui.screen.ScreenComponent
import screencomponent.ScreenComponentHolder
import searchnavigation.SearchNavigation
import searchnavigation.SearchNavigationProvider
import app.store3.LifecycleHolder
import ru.av.core.viewbindingpropertydelegate.viewBinding

internal class CategoryFragment : BaseFragment(R.layout.fragment_category),
    ScreenComponentHolder,
    SearchNavigationProvider,
    FilterDependenciesProvider,
    ChainActionWithExit,
    ResultScreen,
    BottomSheetFragment {

    override fun getOrder(): Int = R.id.containerFragmentCategory

    /**
     * The component itself provides the filter dependencies and the search navigation, so either
     * call builds it on first use, and building it needs the arguments.
     */
    override fun getFilterDependencies(): FilterDependencies = componentLazy.value as CategoryComponent

    override fun getSearchNavigation(): SearchNavigation = componentLazy.value as CategoryComponent

    override val component: ScreenComponent
        get() = componentLazy.value as CategoryComponent

    /**
     * The spacings_32 dimension in pixels, truncated to a whole number by toInt.
     */
    override val bottom: Int get() = resources.getDimension(R.dimen.spacings_32).toInt()

    lateinit var navController: Marker

    override fun getNextStep(): Marker = navController

    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate
    lateinit var actionProcessor: EventHandler
    lateinit var filtersActionProcessor: EventHandler
    lateinit var sortingActionProcessor: EventHandler
    lateinit var stateProvider: LifecycleHolder<CartViewState>

    /** The screen's graph, built on first access (the merged `CategoryFragmentAction` kind 0). */
    private val componentLazy = lazy { CategoryComponentImpl(this, argumentsLazy.value as CategoryScreenArguments) }
    /**
     * Unsynchronized lazy read by componentLazy, so the component cannot be built without the
     * arguments stored under this key.
     */
    val argumentsLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ArgumentsInitializer(12, this, "ru.av.feature.catalog.screens.category.view.KEY_ARGUMENTS")
    )
    internal val binding by viewBinding(FragmentCategoryBinding::bind,
        ViewBindingDelegates.emptyCallback
    )

    /**
     * Ignored until onViewCreated sets actionProcessor, so a click before then does nothing.
     */
    fun onRetryClicked() {
        if (::actionProcessor.isInitialized) {
            actionProcessor.handle(CategoryRetryAction)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Reading the lazy here builds the component from the arguments, before
        // super.onViewCreated runs.
        val component = componentLazy.value
        val fragment = component.fragment
        val childFragmentManager = fragment.childFragmentManager
        Preconditions.checkNotNull(childFragmentManager)
        val errorHandler = component.warningEventProvider.get()
        errorHandlerDelegate = bindErrorHandler(component.featureModule, childFragmentManager, errorHandler)

        // `actionProcessor` and `stateProvider` are the same view model, from the fragment's store.
        actionProcessor = component.createCategoryViewModel()

        // Filter and sorting events go to the values of these two repository providers, not to
        // actionProcessor.
        filtersActionProcessor = component.favoritesRepositoryProvider.get()
        sortingActionProcessor = component.catalogRepositoryProvider.get()
        stateProvider = component.createCategoryViewModel()

        // The navigation marker is a value from httpClientProvider; the launch below casts it to
        // AppRouter and throws if it is another type.
        navController = component.httpClientProvider.get()
        // The category's product list opens in its container once: a new view (back from a screen that replaced the tabs)
        // keeps the list it holds, whose presenter a new list's would dispose of.
        if (childFragmentManager.findFragmentById(getOrder()) == null) (navController as AppRouter).launch(ProductListScreen(false), LocalNavigation(), false)

        // super runs only after the fields above are set, so they are initialized while it runs.
        super.onViewCreated(view, savedInstanceState)
        stateProvider.getLifecycle().observe(
            viewLifecycleOwner,
            CategoryObserver(this, 0)
        )
        // The second observer, passed as a reference to onChanged, follows the view model's
        // getComponent stream, not its state.
        component.createCategoryViewModel().getComponent().observe(
            viewLifecycleOwner,
            CategoryObserver(this, 1)::onChanged
        )
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)

        val categoryBinding = binding
        val toolbar = categoryBinding.expandableToolbar
        toolbar.setNavigationIcon(R.drawable.ic_24_arrow_back)
        // A navigation icon click sends AdditionalOptionUiModel to actionProcessor.
        toolbar.setNavigationOnClickListener { actionProcessor.handle(AdditionalOptionUiModel) }
        toolbar.inflateMenu(R.menu.menu_search_stub)
        // Menu clicks go through onMenuItemClick below.
        toolbar.setOnMenuItemClickListener(::onMenuItemClick)

        // Chip events go to the same `actionProcessor` as the toolbar.
        categoryBinding.chipGroupSubcategories.actionProcessor = actionProcessor
        // The error stub's button looks the category up again.
        categoryBinding.braveLinView.braveLinViewListener = object : BraveLinListener {
            override fun onEmptyStubButtonClick() = onRetryClicked()
        }

        // The sort and filter buttons share CategoryClickListener, told apart only by the index
        // passed.
        categoryBinding.buttonSort.setOnClickListener(
            CategoryClickListener(this, 0)
        )
        categoryBinding.buttonFilter.setOnClickListener(
            CategoryClickListener(this, 1)
        )
    }

    /** The screen's view is ready: its category is reported to analytics as a screen view, once it is found. */
    override fun trackScreen() {
        // Throws if called before onViewCreated has set actionProcessor, unlike onRetryClicked,
        // which checks first.
        actionProcessor.handle(FarmerInfoUiModel)
    }

    /** The menu's search item opens the search. */
    fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search_stub) {
            actionProcessor.handle(CategoryCommand.openScreen)
        }
        // Returns false for every item, including search, so the click is never reported as
        // consumed.
        return false
    }

    companion object
}
