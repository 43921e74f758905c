package app.category.ui

import loyalty.levels2.LoyaltyLevelMapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.nav.BaseViewModel
import app.catalog.events.FiltersChanged
import app.catalog.events.SortTypeChanged
import app.catalog.navigation.CategoryScreen
import app.chip.ChipClickedAction
import app.events2.Action2
import app.events2.EventHandler
import app.delivery.DeliveryTypeProvider
import domain.CategoryRepository
import app.product.effects.ProductEffectRouter
import app.error3.Logger2
import analytics.AnalyticsManager
import events.CategoryChooseEvent
import category.promo.Category
import chipgroup.ChipUiModel
import anniversary.details.ErrorConsumer
import helpers.NavigationHelper
import device.info.FragmentArgsUtil
import app.settings3.Marker
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.category.CategoryScreenArguments
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import app.callbacks3.ResultConsumer
import app.search.model.CategoryChipUiModel as CategoryChip
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import product.list.config.ProductListConfigUiModel
import app.screen.provider.ScreenProvider
import app.module.Effect
import app.module.Registrar
import screenview.ScreenViewEventMapper
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.processors.BehaviorProcessor
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import ru.av.vkusomania.R
import app.adult.PostUserAdultUseCase
import app.adult.SaveUserAdultUseCase
import app.settings9.AdultSettingsRepository
import catalog.mapping.CatalogRepository
import app.navigation2.BottomSheet
import app.screen.factory2.WarningDeliveryTypeScreen
import delivery4.DeliveryTimeSourceUnavailable
import deliverydata.DeliveryTypeRepositoryImpl
import warnings.WarningDeliveryTypeScreenArguments

/**
 * Builds the category screen state from the category tree and the product list's config stream. Each
 * subscription made here goes through addAction.
 */
class CategoryViewModel(
    @Suppress("UNUSED_PARAMETER")
    savedStateHandle: SavedStateHandle,
    getUserThemeUseCase: LoyaltyLevelMapper,
    getLastSelectedDeliveryTypeUseCase: DeliveryTypeProvider,
    categoryFragmentArguments: CategoryScreenArguments,
    navController: Marker,
    screenProvider: ScreenProvider,
    productListConfigEventAcceptor: ResultConsumer,
    private val productListConfigEventPublisher: ListenerCallback,
    @Suppress("UNUSED_PARAMETER")
    productListPayloadEventPublisher: ProcessorBridge,
    categoryRepository: CategoryRepository,
    categoryToScreenViewEventMapper: ScreenViewEventMapper,
    /** The user's adult-content answer: an alcohol category asks for it before its products show. */
    val settingsRepository: AdultSettingsRepository,
    saveUserAdultUseCase: SaveUserAdultUseCase,
    postUserAdultUseCase: PostUserAdultUseCase,
) : BaseViewModel(),
    EventHandler,
    Registrar<Effect>,
    LifecycleHolder<CartViewState> {

    val categoryFragmentArguments: CategoryScreenArguments
    val categoryRepository: CategoryRepository
    val categoryToScreenViewEventMapper: ScreenViewEventMapper
    val effects: ProductEffectRouter
    /** The delivery type the user chose: an alcohol category opens the delivery type warning while there is none. */
    val lastDeliveryTypeUseCase: DeliveryTypeProvider
    override fun getLifecycle(): LiveData<CartViewState> = store.getLifecycle()
    val navController: Marker
    val postUserAdultUseCase: PostUserAdultUseCase
    val saveUserAdultUseCase: SaveUserAdultUseCase
    /** The category shown, once it is found. */
    val pendingCategorySubject: BehaviorProcessor<Category>
    val productListConfigEventAcceptor: ResultConsumer
    val screenProvider: ScreenProvider
    val store: ReducerStore<CartViewState>

    var adultDialogShown: Boolean = false

    /** The user's theme colour once it is known; a category shown later takes it too. */
    private var themeColor: Int? = null

    init {
        this.lastDeliveryTypeUseCase = getLastSelectedDeliveryTypeUseCase
        this.categoryFragmentArguments = categoryFragmentArguments
        this.saveUserAdultUseCase = saveUserAdultUseCase
        this.postUserAdultUseCase = postUserAdultUseCase
        this.navController = navController
        this.screenProvider = screenProvider
        this.productListConfigEventAcceptor = productListConfigEventAcceptor
        this.categoryRepository = categoryRepository
        this.categoryToScreenViewEventMapper = categoryToScreenViewEventMapper
        this.effects = ProductEffectRouter()
        this.store =
            ReducerStore(LoadingState(null, -15577297))
        // Starts empty (null). The FarmerInfoUiModel action reads from it to build a screen-view
        // event.
        val spendingSub = BehaviorProcessor.create<Category>()
        this.pendingCategorySubject = spendingSub
        load()
        val emptyAction = FragmentArgsUtil.emptyAction
        // The screen and its chip row take the colour of the user's loyalty level.
        val settingsSub =
            NavigationHelper.applySchedulers(getUserThemeUseCase.observeLevels())
        val themeInfoIntent =
            settingsSub.subscribe(
                { theme -> themeColor = theme.themeColor; addListener { state -> state.withThemeColor(theme.themeColor) } },
                ErrorConsumer(20),
                emptyAction,
            )
        this.addAction(themeInfoIntent)
    }

    /**
     * Looks the category up in the tree by its path, then shows it with the list's configuration. Nothing is
     * emitted until both the category and the config stream have produced a value; the config stream
     * starts from the popularity sort. A category that the tree lacks, or a failed load, shows the error.
     */
    fun load() {
        store.dispatchState(LoadingState(null, store.stateHolder.state.value?.themeColor ?: -15577297))
        val category = categoryRepository.fetchCategoriesPage(null)
            .map { blocks ->
                find(blocks.categoryHierarchyData, categoryFragmentArguments.categoryPath)
                    ?: throw NoSuchElementException("Категория ${categoryFragmentArguments.categoryPath} не найдена")
            }
            .doOnSuccess(::trackCategoryChoice)
            .doOnSuccess(pendingCategorySubject::onNext)
            .cache()
        // An alcohol category asks a user who has not confirmed adult content for the age confirmation, once per screen.
        addAction(
            NavigationHelper.applySchedulers(
                category.flatMap { found -> settingsRepository.observeIsAdult().firstOrError().map { adult -> found.isAlcohol == true && !adult } }
            ).subscribe({ ask ->
                if (ask && !adultDialogShown) {
                    adultDialogShown = true
                    effects.register(ShowAgeConfirmation)
                }
            }, { error -> Logger2.e(error) })
        )
        // An alcohol category with no delivery type chosen opens the delivery type warning (the merged `MultiLambda`'s kind 6, moved here).
        addAction(
            NavigationHelper.applySchedulers(
                category.zipWith((lastDeliveryTypeUseCase.deliveryTypeRepository as DeliveryTypeRepositoryImpl).getDeliveryTypes()) { found, type -> found.isAlcohol == true && type == DeliveryTimeSourceUnavailable }
            ).subscribe({ warn ->
                if (warn) (navController as AppRouter).launch(WarningDeliveryTypeScreen(WarningDeliveryTypeScreenArguments(null, true)), BottomSheet(fullScreen = false), false)
            }, { error -> Logger2.e(error) })
        )
        val eventProcessor =
            Flowable.fromPublisher(productListConfigEventPublisher)
        // Product list config stream, starting from the popularity sort
        val defaultWorker =
            eventProcessor.scan(
                ProductListConfigUiModel(
                    0,
                    "По популярности",
                ),
            ) { config, event ->
                when (event) {
                    is SortTypeChanged -> config.copy(selectedSortTypeName = event.sortTypeName)
                    is FiltersChanged -> config.copy(filtersCount = event.filters.sumOf { category -> category.values.count { it.isSelected } })
                    else -> config
                }
            }
        val categoryDataListener =
            Flowable.combineLatest(category.toFlowable(), defaultWorker) { found, configUiModel -> toState(found, configUiModel) }
        // Skips combined values equal to the previous one, so repeated identical states do not
        // trigger the state callback again.
        val updateChipListener =
            categoryDataListener.distinctUntilChanged()
        val loadingAction =
            NavigationHelper.applySchedulers(updateChipListener)
                .subscribe({ state -> store.dispatchState(themeColor?.let(state::withThemeColor) ?: state) }, ::onError)
        this.addAction(loadingAction)
    }

    /** Tells analytics that [category] is chosen (moved here from the merged `EventConsumer`'s last branch). */
    private fun trackCategoryChoice(category: Category) {
        // The event name is built from its level, so level 2 gives "Category_2".
        AnalyticsManager.track(
            CategoryChooseEvent("Category_${category.categoryLevel}", category.name, category.id)
        )
    }

    private fun find(category: Category?, path: String?): Category? {
        if (category == null) return null
        // The list below loads the path as given, so only a category of that path is shown above it.
        if (category.path == path) return category
        return category.subcategories.orEmpty().firstNotNullOfOrNull { find(it, path) }
    }

    /** The header of [category]: its name, its subcategories as chips, the list's sort and filter count. */
    private fun toState(category: Category, configUiModel: ProductListConfigUiModel): CartViewState {
        val subcategories = category.subcategories.orEmpty().filterNotNull().map {
            CategoryChip(it.name, null, it.id, it.path.orEmpty(), it.selected, false, it.condition)
        }
        return Data(
            store.stateHolder.state.value?.themeColor ?: -15577297,
            category.name,
            category.categoryLevel <= 1,
            true,
            subcategories,
            subcategories.map { ChipUiModel(it.id, it.title, null, it.isSelected, it.isCheckable) },
            configUiModel,
            category.categoryLevel,
            category.id,
        )
    }

    private fun onError(error: Throwable) {
        Logger2.e(error)
        store.dispatchState(
            Error(
                store.stateHolder.state.value?.themeColor ?: -15577297, R.string.catalog_title, R.string.category_error_title,
                null, error.message, R.drawable.ic_cart_empty, R.string.retry,
            )
        )
    }

    override fun getComponent() = effects.getComponent()

    /**
     * Actions other than the category's are ignored.
     */
    override fun handle(action: Action2) {
        when (action) {
            // A subcategory's chip opens that subcategory in place of this screen (the merged `MultiLambda`'s
            // branch 9, moved here); a chip with no matching subcategory does nothing.
            is ChipClickedAction -> removeListener { state ->
                val subcategory = (state as? Data)?.subcategories?.firstOrNull { it.id == action.chipUiModel.id }
                if (subcategory != null) {
                    (navController as AppRouter).launch(
                        CategoryScreen(CategoryScreenArguments(subcategory.path)),
                        Navigation(),
                        false,
                    )
                }
            }

            is AdditionalOptionUiModel -> NavigationHelper.navigateBack(navController)

            CategoryRetryAction -> load()

            // The age sheet's answer: posted to the server, then kept. Only an adult answer reloads the catalogue and
            // reopens the category in place of this screen (the merged `DeferredAction`'s kind 0, moved here), so that
            // its products show; a refusal shows the 18+ snack bar, whose action asks again.
            is AdditionalOptionsListUiModel -> {
                val rawCode = action.isAdult
                val inputDataFlow = postUserAdultUseCase(rawCode).andThen(saveUserAdultUseCase(rawCode))
                addAction(
                    NavigationHelper.applySchedulers(inputDataFlow).subscribe({
                        if (rawCode) {
                            addAction(
                                NavigationHelper.applySchedulers((categoryRepository as CatalogRepository).loadCatalog(null))
                                    .subscribe({ }, { error -> Logger2.e(error) })
                            )
                            (navController as AppRouter).launch(CategoryScreen(categoryFragmentArguments), Navigation(replace = true), false)
                        } else {
                            effects.register(ShowAdultSnackbar)
                        }
                    }, { error -> Logger2.e(error) })
                )
            }

            AdultSnackbarActionClicked -> effects.register(ShowAgeConfirmation)

            // Reads the pending category, maps it to a screen-view event and sends it to
            // analytics. Errors go to Logger2 instead.
            FarmerInfoUiModel -> {
                val sub = pendingCategorySubject
                val flowSub = NavigationHelper.applySchedulers(sub.firstOrError())
                // The pending category is converted into a screen-view event by
                // categoryToScreenViewEventMapper.
                val stateFlowSub =
                    Function(categoryToScreenViewEventMapper::map)
                val mapWithUpdate =
                    flowSub.map(stateFlowSub)
                val loadingAction =
                    mapWithUpdate.subscribe(
                        TrackEventFunction::invoke,
                        { error -> Logger2.e(error) },
                    )
                addAction(loadingAction)
            }

            CategoryCommand.openScreen -> {
                val categoryScreenArgs =
                    screenProvider.createScreenAnalyticsScreen("Category_2")
                (navController as AppRouter)
                    .launch(
                        categoryScreenArgs,
                        Navigation(),
                        false,
                    )
            }

            else -> Unit
        }
    }

    override fun register(
        effect: Effect,
    ) {
        effects.register(effect)
    }

    override fun addListener(
        reducer: (CartViewState) -> CartViewState,
    ) {
        store.addListener(reducer)
    }

    override fun removeListener(
        block: (CartViewState) -> Unit,
    ) {
        store
            .removeListener(
                block
            )
    }
}
