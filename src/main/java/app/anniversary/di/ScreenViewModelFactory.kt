/*
 * Holds one screen's view model inputs in five untyped slots plus a navigation marker and an
 * integer kind. It builds that screen's view model when the AndroidX saved-state factory calls
 * create. The typed constructors fix kind and fill the slots exactly as the matching create branch
 * reads them. The two generic constructors take kind from the caller, who must order the arguments
 * to match. Slots are cast back only inside create, so a mismatch shows up as a ClassCastException
 * when the view model is first requested, not at construction.
 */
package app.anniversary.di

import about.AboutAppViewModel
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.actions.AnniversaryViewModel
import anniversaryui.AnniversaryInfoToUiModelMapper
import anniversaryusecases.GetSubscribedAnniversaryDetailsUseCase
import anniversaryusecases.TakePrizeUseCase
import appinfo.AppInfoProvider
import appinfodata.AppInfo
import app.button.ButtonMapperHolder
import app.providers.CardBonusProvider
import app.bonus.network.ConfirmBonusProductsNetworkData
import cardbonusscreen.CardBonusViewModel
import cards.ButtonTextProvider
import app.providers.CardRepositoryHolderJ
import catalog.FiltersScreenProvider
import app.factory4.ObserveSortsUseCase
import app.effects2.ErrorHandler
import app.processing3.EventProcessorBridge
import favorites.FavoritesInteractor
import favorites.FavoritesMapper
import app.favorites.FavoritesViewModel
import app.filter.mvi.FilterViewModel
import filterpublishers.FilterParamPublisher
import filterpublishers.SelectedFiltersEventPublisher
import filtersearch.FilterSearchScreenArguments
import app.filter.ui.FilterCategoryMapper
import filtervalues.FilterValueMapper
import app.levels2.LevelsScreenArguments
import linkedproducts.LinkedProductsUiModel
import app.settings3.Marker
import registry.StateRegistryOwner
import results.ActionResult
import rootnavigation.RootNavigation
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.aboutapp.screens.aboutapp.view.AboutAppFragment
import ru.av.feature.filters.screens.search.view.FiltersSearchFragment
import ru.av.feature.warningdeliverytype.screens.splash.view.WarningDeliveryTypeFragment
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import searchscreen.SearchScreen
import app.processor.bridge.SortingEventAcceptor
import sorting.presentation.SortingViewModel
import app.catalog.sort.SortUiModelMapper
import app.dialog.StoriesViewModel
import processing.delegate.StoriesPagingEventAcceptor
import story.holder.StoryRepositoryHolderB
import story.holder.StoryRepositoryHolderC
import talmetor.StorySlidesPaginator
import app.model2.StorySlidesScreenArguments
import storyslidesscreen.StorySlidesViewModel
import warnings.WarningDeliveryTypeScreenArguments
import app.events7.WarningDeliveryViewModel
import warningerrors.ErrorActions

/**
 * Creates the view model of one screen; [kind] selects which one.
 */
class ScreenViewModelFactory : AbstractSavedStateViewModelFactory {

    /**
     * The five dependency slots are typed Any? so one class can carry any screen's inputs. What
     * each slot holds depends on kind; the matching branch in create is the only place that
     * defines it.
     */
    val dependency0: Any?
    val dependency1: Any?
    val dependency2: Any?
    val dependency3: Any?
    val dependency4: Any?
    val navController: Marker
    /**
     * Selects the branch in create: 0 anniversary, 1 about app, 2 favorites, 3 filter, 4 card
     * bonus, 5 story slides, 6 sorting, 7 stories. Any other value selects warning delivery.
     */
    val kind: Int

    /**
     * This is a generic constructor for a BaseFragment owner, passing null default arguments to
     * the superclass. The error handler always lands in dependency4, so it only suits kinds whose
     * branch casts dependency4 to ErrorHandler: 0, 2, 4, 5 and 6.
     */
    constructor(
        fragment: BaseFragment,
        dependency0: Any?,
        dependency1: Any?,
        navController: Marker,
        dependency2: Any?,
        dependency3: Any?,
        errorHandler: ErrorHandler,
        kind: Int,
    ) : super(fragment, null) {
        this.kind = kind
        this.dependency0 = dependency0
        this.dependency1 = dependency1
        this.navController = navController
        this.dependency2 = dependency2
        this.dependency3 = dependency3
        this.dependency4 = errorHandler
    }

    /**
     * Fixes kind 1. The context, event acceptor, app info provider, clipboard manager and action
     * result fill dependency0 to dependency4 in that order.
     */
    constructor(
        fragment: AboutAppFragment,
        context: Context,
        navController: Marker,
        eventAcceptor: SortingEventAcceptor,
        appInfoProvider: AppInfoProvider,
        clipboardManager: ClipboardManager,
        actionResult: ActionResult,
    ) : super(fragment, null) {
        this.kind = 1
        this.dependency0 = context
        this.navController = navController
        this.dependency1 = eventAcceptor
        this.dependency2 = appInfoProvider
        this.dependency3 = clipboardManager
        this.dependency4 = actionResult
    }

    /**
     * Fixes kind 3. The slot order follows FilterViewModel's own parameter order, so branch 3
     * reads dependency0 to dependency4 straight through.
     */
    constructor(
        fragment: FiltersSearchFragment,
        args: FilterSearchScreenArguments,
        categoryMapper: FilterCategoryMapper,
        filterParamPublisher: FilterParamPublisher,
        selectedFiltersEventPublisher: SelectedFiltersEventPublisher,
        screenProvider: FiltersScreenProvider,
        navController: Marker,
    ) : super(fragment, null) {
        this.kind = 3
        this.dependency0 = args
        this.dependency1 = categoryMapper
        this.dependency2 = filterParamPublisher
        this.dependency3 = selectedFiltersEventPublisher
        this.dependency4 = screenProvider
        this.navController = navController
    }

    /**
     * Fixes kind 7 for any saved-state registry owner. The slots follow the parameter order that
     * StoriesViewModel expects after the marker.
     */
    constructor(
        owner: StateRegistryOwner,
        navController: Marker,
        storyRepositoryHolderB: StoryRepositoryHolderB,
        storyRepositoryHolderC: StoryRepositoryHolderC,
        pagingEventAcceptor: StoriesPagingEventAcceptor,
        buttonTextProvider: ButtonTextProvider,
        buttonMapperHolder: ButtonMapperHolder,
    ) : super(owner, null) {
        this.kind = 7
        this.navController = navController
        this.dependency0 = storyRepositoryHolderB
        this.dependency1 = storyRepositoryHolderC
        this.dependency2 = pagingEventAcceptor
        this.dependency3 = buttonTextProvider
        this.dependency4 = buttonMapperHolder
    }

    /**
     * Fixes kind 2. The error handler goes to dependency4 and the event acceptor to dependency3,
     * so branch 2 reads dependency4 before dependency3 to restore the view model's parameter
     * order.
     */
    constructor(
        owner: StateRegistryOwner,
        navController: Marker,
        screenProvider: ScreenProvider,
        favoritesInteractor: FavoritesInteractor,
        favoritesMapper: FavoritesMapper,
        errorHandler: ErrorHandler,
        eventAcceptor: SortingEventAcceptor,
    ) : super(owner, null) {
        this.kind = 2
        this.navController = navController
        this.dependency0 = screenProvider
        this.dependency1 = favoritesInteractor
        this.dependency2 = favoritesMapper
        this.dependency4 = errorHandler
        this.dependency3 = eventAcceptor
    }

    /**
     * A fully generic constructor that accepts any kind and any slot contents. For example, kind 6
     * needs SortUiModelMapper, ObserveSortsUseCase, EventProcessorBridge, the marker,
     * SearchScreen, ErrorHandler and then 6, in that argument order.
     */
    constructor(
        owner: StateRegistryOwner,
        dependency0: Any?,
        dependency1: Any?,
        dependency2: Any?,
        navController: Marker,
        dependency3: Any?,
        dependency4: Any?,
        kind: Int,
    ) : super(owner, null) {
        this.kind = kind
        this.dependency0 = dependency0
        this.dependency1 = dependency1
        this.dependency2 = dependency2
        this.navController = navController
        this.dependency3 = dependency3
        this.dependency4 = dependency4
    }

    /**
     * The key and modelClass are ignored, and the result is chosen by kind alone. The unchecked
     * cast to T does not compare against modelClass, so callers must request the class that their
     * kind builds.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        when (kind) {
            // The slots are filled by AnniversaryViewModelProvider through the first constructor,
            // in the order cast here.
            0 -> {
                return AnniversaryViewModel(
                    handle,
                    dependency0 as GetSubscribedAnniversaryDetailsUseCase,
                    dependency1 as AnniversaryInfoToUiModelMapper,
                    navController,
                    dependency2 as LevelsScreenArguments,
                    dependency3 as TakePrizeUseCase,
                    dependency4 as ErrorHandler,
                ) as T
            }

            1 -> {
                val context = dependency0 as Context
                val eventAcceptor = dependency1 as SortingEventAcceptor
                // The cast's result is discarded. It only asserts dependency2's type and throws if
                // the slot is null or of another type.
                dependency2 as AppInfoProvider
                // The app info instance is read but not passed on.
                val appInfo = AppInfo.INSTANCE
                val clipboardManager = dependency3 as ClipboardManager
                val actionResult = dependency4 as ActionResult
                return AboutAppViewModel(
                    context,
                    handle,
                    navController,
                    eventAcceptor,
                    clipboardManager,
                    actionResult,
                ) as T
            }

            // dependency4 is read before dependency3 because constructor 219 stored the error
            // handler and the event acceptor in swapped slots.
            2 -> {
                return FavoritesViewModel(
                    handle,
                    navController,
                    dependency0 as ScreenProvider,
                    dependency1 as FavoritesInteractor,
                    dependency2 as FavoritesMapper,
                    dependency4 as ErrorHandler,
                    dependency3 as SortingEventAcceptor,
                ) as T
            }

            3 -> {
                return FilterViewModel(
                    handle,
                    dependency0 as FilterSearchScreenArguments,
                    dependency1 as FilterCategoryMapper,
                    dependency2 as FilterParamPublisher,
                    dependency3 as SelectedFiltersEventPublisher,
                    dependency4 as FiltersScreenProvider,
                    navController,
                ) as T
            }

            // No typed constructor fixes kind 4, so the slots come from a generic constructor in
            // exactly this cast order.
            4 -> {
                return CardBonusViewModel(
                    handle,
                    dependency0 as CardRepositoryHolderJ,
                    dependency1 as CardBonusProvider,
                    dependency2 as ConfirmBonusProductsNetworkData,
                    navController,
                    dependency3 as FilterValueMapper,
                    dependency4 as ErrorHandler,
                ) as T
            }

            5 -> {
                return StorySlidesViewModel(
                    handle,
                    dependency0 as StorySlidesScreenArguments,
                    dependency1 as LinkedProductsUiModel,
                    navController,
                    dependency2 as StorySlidesPaginator,
                    dependency3 as LifecycleHolder,
                    dependency4 as ErrorHandler,
                ) as T
            }

            6 -> {
                return SortingViewModel(
                    handle,
                    dependency0 as SortUiModelMapper,
                    dependency1 as ObserveSortsUseCase,
                    dependency2 as EventProcessorBridge,
                    navController,
                    dependency3 as SearchScreen,
                    dependency4 as ErrorHandler,
                ) as T
            }

            7 -> {
                return StoriesViewModel(
                    handle,
                    navController,
                    dependency0 as StoryRepositoryHolderB,
                    dependency1 as StoryRepositoryHolderC,
                    dependency2 as StoriesPagingEventAcceptor,
                    dependency3 as ButtonTextProvider,
                    dependency4 as ButtonMapperHolder,
                ) as T
            }

            else -> {
                // dependency0 must be the warning fragment itself. If no root navigation
                // controller is found, the safe call yields null and that null next step is passed
                // to the view model.
                val nextStep = RootNavigation.findRootNavigationController(
                    dependency0 as WarningDeliveryTypeFragment,
                )?.getNextStep()

                return WarningDeliveryViewModel(
                    handle,
                    dependency1 as Context,
                    dependency2 as WarningDeliveryTypeScreenArguments,
                    navController,
                    nextStep,
                    dependency3 as ScreenProvider,
                    dependency4 as ErrorActions,
                ) as T
            }
        }
    }
}
