package ru.av.feature.catalog.screens.category.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import app.catalog.bindings.BindingFactory
import app.navigation.BottomSheetFragment
import screen.factory.CategoryComponent
import screen.factory.CategoryComponentImpl
import categoryevents.RetryEvent
import app.cart6.MultiLambda
import app.catalog.ui.AppBarOffsetListener
import app.catalog.ui.CategoryClickListener
import app.catalog.ui.CategoryFragmentAction
import app.catalog.ui.CategoryObserver
import dagger.internal.Preconditions
import effects.EffectsPublisher
import effects.effects
import device.info.ClipboardVibratorUtils
import app.effects2.ErrorHandlerBinder
import errors.ErrorHandlerDelegate
import app.events2.EventHandler
import events.MappedEventHandler
import filters.FilterDependencies
import filters.FilterDependenciesProvider
import listeners.LayoutChangeListener
import menulisteners.MenuItemClickHandler
import app.settings3.Marker
import app.navigation2.ChainActionWithExit
import app.observers2.FragmentArgumentProvider
import results.ResultScreen
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.catalog.databinding.FragmentCategoryBinding
import ru.av.vkusomania.R
import app.ui.screen.ScreenComponent
import screencomponent.ScreenComponentHolder
import searchnav.SearchNavigation
import searchnav.SearchNavigationProvider
import app.store3.LifecycleHolder
import app.dispatch3.DispatchLambda
import viewutils.InsetsUtils
import ru.av.core.viewbindingpropertydelegate.viewBinding

internal class CategoryFragment : BaseFragment(R.layout.fragment_category),
    ScreenComponentHolder,
    SearchNavigationProvider,
    FilterDependenciesProvider,
    ChainActionWithExit,
    ResultScreen,
    BottomSheetFragment {

    companion object

    override val order = R.id.coordinatorLayout

    override val filterComponent: FilterDependencies
        get() = componentLazy.value as CategoryComponent

    override val searchNavigation: SearchNavigation
        get() = componentLazy.value as CategoryComponent

    override val component: ScreenComponent
        get() = componentLazy.value as CategoryComponent

    /**
     * The dimension is read on every access, and `toInt()` truncates, e.g. 84.75 px becomes 84.
     */
    override val spacing: Int get() = resources.getDimension(R.dimen.spacings_32).toInt()

    override lateinit var navController: Marker

    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate
    lateinit var actionProcessor: EventHandler
    private lateinit var filterActionProcessor: EventHandler
    private lateinit var sortActionProcessor: EventHandler
    private lateinit var stateProvider: LifecycleHolder
    private lateinit var effectsPublisher: EffectsPublisher
    private var toolbarAnimator: ValueAnimator? = null
    private var menuAnimator: Animator? = null

    private val componentLazy = lazy(CategoryFragmentAction(this, 0))
    private val argumentsLazy = lazy(
        LazyThreadSafetyMode.NONE,
        FragmentArgumentProvider(12, this, "ru.av.feature.catalog.screens.category.view.KEY_ARGUMENTS")
    )
    private val binding: FragmentCategoryBinding by viewBinding(BindingFactory(14),
        ViewBindingDelegates.emptyCallback
    )

    /**
     * A retry can arrive before `onViewCreated` has assigned `actionProcessor`; the guard drops it
     * instead of throwing.
     */
    override fun onRetryClicked() {
        if (::actionProcessor.isInitialized) {
            actionProcessor.handle(RetryEvent)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // All fields below are assigned before `super.onViewCreated`. Moving that call up would
        // run base setup while these lateinit fields are still unset.
        val component = componentLazy.value as CategoryComponentImpl
        val fragment = component.fragment
        val childFragmentManager = fragment.childFragmentManager
        // This throws if the child fragment manager is null, before the error delegate is created.
        Preconditions.checkNotNull(childFragmentManager)
        val errorHandler = component.warningEventProvider.get()
        val delegate = ClipboardVibratorUtils.create(
            component.featureModule,
            childFragmentManager,
            errorHandler
        )
        errorHandlerDelegate = delegate

        // `actionProcessor`, `stateProvider` and `effectsPublisher` each come from a separate
        // `createCategoryViewModel()` call.
        actionProcessor = component.createCategoryViewModel()

        filterActionProcessor = component.favoritesRepositoryProvider.get()
        sortActionProcessor = component.catalogRepositoryProvider.get()
        stateProvider = component.createCategoryViewModel()

        navController = component.httpClientProvider.get()
        effectsPublisher = component.createCategoryViewModel()

        super.onViewCreated(view, savedInstanceState)
        // Observers use `viewLifecycleOwner`, so they are removed with the view and registered
        // afresh on the next `onViewCreated` without piling up.
        stateProvider.state.observe(
            viewLifecycleOwner,
            CategoryObserver(this, 0)
        )
        val effects = effectsPublisher.effects
        effects.observe(
            viewLifecycleOwner,
            CategoryObserver(this, 1)
        )
        (errorHandlerDelegate as ErrorHandlerBinder).bindErrors(viewLifecycleOwner)

        val categoryBinding = binding
        // Insets go separately to the menu layout and the app bar, each with its own inset rule.
        InsetsUtils.applyInsets(categoryBinding.layoutMenu, BindingFactory.menuInsets)
        InsetsUtils.applyInsets(categoryBinding.appbar, BindingFactory.appBarInsets)
        val toolbar = categoryBinding.expandableToolbar
        toolbar.setNavigationOnClickListener(CategoryClickListener(this, 2))
        toolbar.inflateMenu(R.menu.menu_search_stub)
        toolbar.setOnMenuItemClickListener(MenuItemClickHandler(this, 19))
        // Toolbar events pass through `DispatchLambda`, which holds the binding, before reaching
        // `actionProcessor`.
        toolbar.setActionProcessor(
            MappedEventHandler(actionProcessor, DispatchLambda(categoryBinding, 11))
        )

        val contentBinding = binding
        contentBinding.appbar.addOnOffsetChangedListener(AppBarOffsetListener(this, 0))
        val chipGroup = contentBinding.expandableChipGroup
        // The chip group reports layout changes back to the fragment.
        chipGroup.addOnLayoutChangeListener(LayoutChangeListener(this, 2))
        // Chip events are mapped by `chipGroupActionMapper` before reaching the same
        // `actionProcessor` as the toolbar and filter bar.
        chipGroup.setActionProcessor(
            MappedEventHandler(actionProcessor, BindingFactory.chipGroupActionMapper)
        )
        contentBinding.filterBar.setActionProcessor(
            MappedEventHandler(actionProcessor, MultiLambda(10, contentBinding, this))
        )

        categoryBinding.buttonSort.setOnClickListener(
            CategoryClickListener(this, 0)
        )
        categoryBinding.buttonFilter.setOnClickListener(
            CategoryClickListener(this, 1)
        )
    }
}
