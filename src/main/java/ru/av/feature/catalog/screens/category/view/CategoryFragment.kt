package ru.av.feature.catalog.screens.category.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.navigation.BottomSheetFragment
import categorydi.CategoryComponentImpl as CategoryComponent
import categorydi.CategoryComponentImpl
import app.catalog.navigation.ProductListScreen
import app.catalog.ui.CategoryClickListener
import app.category.CategoryScreenArguments
import app.category.ui.AdditionalOptionUiModel
import app.category.ui.CartViewState
import app.category.ui.CategoryCommand
import app.category.ui.FarmerInfoUiModel
import app.category.ui.CategoryRetryAction
import app.bravelin.BraveLinListener
import app.category.ui.Data as CategoryHeader
import app.category.ui.Error as ErrorUiModel
import app.category.ui.LoadingState
import app.category.ui.ShowAdultSnackbar
import app.category.ui.ShowAgeConfirmation
import app.catalog.ui.CategoryActionCallback
import app.module.Effect
import app.screen.MessageScreenArguments
import bottomsheet.BottomSheetConfig
import com.google.android.material.snackbar.Snackbar
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import androidx.core.content.ContextCompat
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
import app.ui.args.TagViewUiModel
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

    override fun getFilterDependencies(): FilterDependencies = componentLazy.value as CategoryComponent

    override fun getSearchNavigation(): SearchNavigation = componentLazy.value as CategoryComponent

    override val component: ScreenComponent
        get() = componentLazy.value as CategoryComponent

    /**
     * The dimension is read on every access, and `toInt()` truncates, e.g. 84.75 px becomes 84.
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
    val argumentsLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ArgumentsInitializer(12, this, "ru.av.feature.catalog.screens.category.view.KEY_ARGUMENTS")
    )
    internal val binding by viewBinding(FragmentCategoryBinding::bind,
        ViewBindingDelegates.emptyCallback
    )

    /**
     * A retry can arrive before `onViewCreated` has assigned `actionProcessor`; the guard drops it
     * instead of throwing.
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
        // All fields below are assigned before `super.onViewCreated`. Moving that call up would
        // run base setup while these lateinit fields are still unset.
        val component = componentLazy.value
        val fragment = component.fragment
        val childFragmentManager = fragment.childFragmentManager
        // This throws if the child fragment manager is null, before the error delegate is created.
        Preconditions.checkNotNull(childFragmentManager)
        val errorHandler = component.warningEventProvider.get()
        errorHandlerDelegate = bindErrorHandler(component.featureModule, childFragmentManager, errorHandler)

        // `actionProcessor` and `stateProvider` are the same view model, from the fragment's store.
        actionProcessor = component.createCategoryViewModel()

        filtersActionProcessor = component.favoritesRepositoryProvider.get()
        sortingActionProcessor = component.catalogRepositoryProvider.get()
        stateProvider = component.createCategoryViewModel()

        navController = component.httpClientProvider.get()
        // The category's product list opens in its container on each new view.
        (navController as AppRouter).launch(ProductListScreen(false), LocalNavigation(), false)

        super.onViewCreated(view, savedInstanceState)
        // Observers use `viewLifecycleOwner`, so they are removed with the view and registered
        // afresh on the next `onViewCreated` without piling up.
        stateProvider.getLifecycle().observe(viewLifecycleOwner, ::render)
        component.createCategoryViewModel().getComponent().observe(viewLifecycleOwner, ::handleEffect)
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)

        val categoryBinding = binding
        val toolbar = categoryBinding.expandableToolbar
        toolbar.setNavigationIcon(R.drawable.ic_24_arrow_back)
        toolbar.setNavigationOnClickListener { actionProcessor.handle(AdditionalOptionUiModel) }
        toolbar.inflateMenu(R.menu.menu_search_stub)
        toolbar.setOnMenuItemClickListener(::onMenuItemClick)

        // Chip events go to the same `actionProcessor` as the toolbar.
        categoryBinding.chipGroupSubcategories.actionProcessor = actionProcessor
        // The error stub's button looks the category up again.
        categoryBinding.braveLinView.braveLinViewListener = object : BraveLinListener {
            override fun onEmptyStubButtonClick() = onRetryClicked()
        }

        categoryBinding.buttonSort.setOnClickListener(
            CategoryClickListener(this, 0)
        )
        categoryBinding.buttonFilter.setOnClickListener(
            CategoryClickListener(this, 1)
        )
    }

    /** The screen's view is ready: its category is reported to analytics as a screen view, once it is found. */
    override fun trackScreen() {
        actionProcessor.handle(FarmerInfoUiModel)
    }

    /** The menu's search item opens the search. */
    fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search_stub) {
            actionProcessor.handle(CategoryCommand.openScreen)
        }
        return false
    }

    /** Shows the header's state (moved here from the merged `app.catalog.ui.CategoryObserver`, kind 0). */
    fun render(state: CartViewState) {
        // While loading, the list configuration stays visible and the empty stub is
        // hidden. A null title keeps whatever title the toolbar already shows.
        if (state is LoadingState) {
            val bindings = binding
            bindings.chipGroupSubcategories.visibility = View.GONE
            bindings.layoutListConfiguration.visibility = View.VISIBLE
            bindings.cardViewBraveLinView.visibility = View.GONE
            val title = state.title
            if (title != null) {
                bindings.expandableToolbar.setTitle(title)
            }
        } else if (state is CategoryHeader) {
            val binding = binding
            val headerModel: CategoryHeader = state
            binding.expandableToolbar.setTitle(headerModel.title)
            binding.expandableToolbar.visibility = if (headerModel.isToolbarVisible) View.VISIBLE else View.GONE
            binding.chipGroupSubcategories.visibility =
                if (headerModel.subcategoryChips.isNotEmpty()) View.VISIBLE else View.GONE
            val chipViews = binding.chipGroupSubcategories
            // Chips are replaced only when the list differs, so an unchanged header does
            // not rebuild the chip group.
            if (chipViews.chips != headerModel.subcategoryChips) {
                chipViews.chips = headerModel.subcategoryChips
            }
            val configUiModel = headerModel.configUiModel
            // The badge text is the filter count, e.g. "3" for three active filters.
            val tagUiModel = TagViewUiModel(
                configUiModel.filtersCount.toString(),
                requireContext().getColor(R.color.white_100),
                requireContext().getColor(R.color.accent_primary),
                true
            )
            // The badge appears only when at least one filter is set. At 0 it is cleared
            // by passing null.
            binding.filtersView.uiModel = if (configUiModel.filtersCount > 0) tagUiModel else null
            binding.sortTypeText.text = configUiModel.selectedSortTypeName
            binding.layoutListConfiguration.visibility = View.VISIBLE
            binding.cardViewBraveLinView.visibility = View.GONE
        } else if (state is ErrorUiModel) {
            val binding = binding
            val errorUiModel: ErrorUiModel = state
            binding.expandableToolbar.setTitle(getString(errorUiModel.titleResId))
            binding.expandableToolbar.visibility = View.VISIBLE
            binding.chipGroupSubcategories.visibility = View.GONE
            // An error hides the chips and the list configuration and shows only the empty
            // stub under a non-expandable toolbar.
            binding.layoutListConfiguration.visibility = View.GONE
            binding.cardViewBraveLinView.visibility = View.VISIBLE
            val errorTitleRes = errorUiModel.errorTitleRes
            val view = binding.braveLinView
            view.title = if (errorTitleRes != null) getString(errorTitleRes) else null
            val messageRes = errorUiModel.messageRes
            // A message resource takes precedence over the plain message text, which is
            // used only when no resource id is given.
            view.description = if (messageRes != null) getString(messageRes) else errorUiModel.message
            view.icon = ContextCompat.getDrawable(requireContext(), errorUiModel.iconRes)
            val actionTextRes = errorUiModel.actionTextRes
            view.button = if (actionTextRes != null) getString(actionTextRes) else null
        }
        // This runs after every branch, so each state sets the background of both the root
        // and the chip group.
        binding.root.setBackgroundColor(state.backgroundColor)
        binding.chipGroupSubcategories.setBackgroundColor(state.backgroundColor)
    }

    /**
     * The view model's one-off effects (moved here from the merged `app.catalog.ui.CategoryObserver`, its effects
     * branch): the 18+ snack bar and the age confirmation sheet.
     */
    fun handleEffect(effect: Effect) {
        if (effect is ShowAdultSnackbar) {
            // The snack bar's action asks the age again.
            Snackbar.make(binding.coordinatorLayout, R.string.search_not_adult_message_snackbar, 5000)
                .setAction(R.string.search_adult_snackbar_action) { CategoryActionCallback(this, 4).invoke() }
                .show()
        } else {
            // Apart from the snackbar, only ShowAgeConfirmation is accepted. It is matched
            // by equality as a single value, and anything else crashes.
            if (effect != ShowAgeConfirmation) {
                throw NoWhenBranchMatchedException()
            }
            // The sheet is not full screen, can be cancelled and cannot be dragged.
            val sheetConfig = BottomSheetConfig()
            sheetConfig.fullScreen = false
            sheetConfig.isCancelable = true
            sheetConfig.swipeEnabled = false
            val bottomSheet = BaseBottomSheetDialog.newInstance(sheetConfig)
            val createFragmentData = MessageScreenArguments(
                R.string.age_confirmation_dialog_title,
                R.string.age_confirmation_dialog_message,
                R.string.age_confirmation_dialog_positive_button,
                R.string.age_confirmation_dialog_negative_button,
            )
            bottomSheet.setContentFragment(
                MessageFragment.createMessageFragment(
                    createFragmentData, CategoryActionCallback(this, 1), CategoryActionCallback(this, 2)
                )
            )
            // Cancelling the sheet gets its own callback code, separate from the two
            // callbacks handed to the message fragment.
            bottomSheet.onCancelCallback = CategoryActionCallback(this, 3)
            // The sheet is shown through the parent fragment manager under the tag
            // "MessageFragment".
            bottomSheet.showSheet(parentFragmentManager, "MessageFragment")
        }
    }

    companion object
}
