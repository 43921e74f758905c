package app.category.ui

import androidx.lifecycle.LiveData
import profile4.AuthSettingsUseCase
import profile4.ResourceMapper
import profile4.SettingsGateway
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.j1_2
import app.nav.BaseViewModel
import app.catalog.bindings.BindingFactory
import app.product.wiring.DataRepositories
import app.auth5.DispatchingConsumer
import dates.DateUtils2
import app.delivery.DeliveryTypeProvider
import app.dispatch3.DispatchLambda
import domain.CategoryRepository
import app.product.effects.ProductEffectRouter
import anniversary.details.ErrorConsumer
import errors.ErrorHandler
import events.EventBusKeys
import helpers.NavigationHelper
import device.info.FragmentArgsUtil
import events.EventHandler
import kotlin.NoWhenBranchMatchedException
import app.cart6.MultiLambda
import app.error3.Logger2
import app.product6.FunctionMapper
import app.settings3.Marker
import app.navigation2.AppRouter
import app.navigation2.Navigation
import rx.operators.ApplyMapOperator
import io.reactivex.rxjava3.core.Completable
import rx.operators.LoggingObservable
import app.common.SdkModule
import app.category.CategoryScreenArguments
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import app.callbacks3.ResultConsumer
import product.list.config.ProductListConfigUiModel
import reactive.EventProcessor
import order.Observables
import app.screen.provider.ScreenProvider
import app.screen.provider.ScreenProviderImpl
import screenview.ScreenViewEventMapper
import settings.SettingsRepository
import app.module.Registrar
import singles.MappedSingle
import app.theme.mapping.SplashRepository
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import subjects.OrderStateSubject
import loyalty.levels2.LoyaltyLevelMapper
import app.processing3.EventProcessorBridge
import app.cart.TalnoDex

/**
 * Builds the category screen state from the product list payload and config streams. Each
 * subscription made here goes through addAction.
 */
class CategoryViewModel(
    savedStateHandle: SavedStateHandle,
    getUserThemeUseCase: LoyaltyLevelMapper,
    getLastSelectedDeliveryTypeUseCase: DeliveryTypeProvider,
    categoryFragmentArguments: CategoryScreenArguments,
    saveUserAdultUseCase: AuthSettingsUseCase,
    postUserAdultUseCase: SettingsGateway,
    getAllCategoriesUseCase: DataRepositories,
    navController: Marker,
    screenProvider: ScreenProvider,
    productListConfigEventAcceptor: ResultConsumer,
    productListConfigEventPublisher: ListenerCallback,
    productListPayloadEventPublisher: ProcessorBridge,
    errorHandler: ErrorHandler,
    categoryToCategoryFragmentUiModelMapper: ResourceMapper,
    lorvaTroEventPublisher: EventProcessorBridge,
    settingsRepository: SettingsRepository,
    categoryRepository: CategoryRepository,
    categoryToCatalogCategoryChooseEventMapper: EventBusKeys,
    stateWithChipToCategoryChooseEventMapper: EventBusKeys,
    categoryToScreenViewEventMapper: ScreenViewEventMapper,
) : BaseViewModel(),
    EventHandler<CategoryAction>,
    Registrar<ItemsWrapper>,
    LifecycleHolder<ItemType> {

    val categoryFragmentArguments: CategoryScreenArguments
    val categoryRepository: CategoryRepository
    val catalogCategoryChooseEventMapper: EventBusKeys
    val categoryToUiModelMapper: ResourceMapper
    val categoryToScreenViewEventMapper: ScreenViewEventMapper
    val chipCategoryChooseEventMapper: EventBusKeys
    val effects: ProductEffectRouter
    val errorHandler: ErrorHandler
    val lastDeliveryTypeUseCase: DeliveryTypeProvider
    override fun getLifecycle(): LiveData<ItemType> = store.stateHolder.state
    val navController: Marker
    val pendingCategorySubject: OrderStateSubject
    val postUserAdultUseCase: SettingsGateway
    val productListConfigEventAcceptor: ResultConsumer
    val saveUserAdultUseCase: AuthSettingsUseCase
    val screenProvider: ScreenProvider
    val settingsRepository: SettingsRepository
    val store: ReducerStore

    var adultDialogShown: Boolean = false

    init {
        this.lastDeliveryTypeUseCase = getLastSelectedDeliveryTypeUseCase
        this.categoryFragmentArguments = categoryFragmentArguments
        this.saveUserAdultUseCase = saveUserAdultUseCase
        this.postUserAdultUseCase = postUserAdultUseCase
        this.navController = navController
        this.screenProvider = screenProvider
        this.productListConfigEventAcceptor = productListConfigEventAcceptor
        this.errorHandler = errorHandler
        this.categoryToUiModelMapper = categoryToCategoryFragmentUiModelMapper
        this.settingsRepository = settingsRepository
        this.categoryRepository = categoryRepository
        this.catalogCategoryChooseEventMapper = categoryToCatalogCategoryChooseEventMapper
        this.chipCategoryChooseEventMapper = stateWithChipToCategoryChooseEventMapper
        this.categoryToScreenViewEventMapper = categoryToScreenViewEventMapper
        this.effects = ProductEffectRouter()
        this.store =
            ReducerStore(ItemType(null, -15577297))
        // Starts empty (null). The FarmerInfoUiModel action reads from it to build a screen-view
        // event.
        val spendingSub = OrderStateSubject(null)
        this.pendingCategorySubject = spendingSub
        val eventBuses =
            EventProcessor.fromPublisher(productListPayloadEventPublisher)
                .flatMapEvents(DispatchingConsumer(10, categoryFragmentArguments, this))
        val emptyConsumer = FragmentArgsUtil.emptyConsumer
        val emptyAction = FragmentArgsUtil.emptyAction
        val logging =
            LoggingObservable(
                eventBuses,
                NavHost(this, 0),
                emptyConsumer,
                emptyAction,
            )
        val applyObservables = ApplyMapOperator(
            logging,
            SdkModule.defaultFunction,
            0,
        )
        val convertResultsToCatalog = Completable(
            applyObservables,
            FunctionMapper.payloadMapper,
            1,
        )
        val trackCategoryCountsEvent = Completable(
            convertResultsToCatalog,
            FunctionMapper.payloadFilter,
            2,
        )
        val trackPlanoplatnoCategoryCountsEvent =
            Completable(
                trackCategoryCountsEvent,
                FunctionMapper.resultMapper,
                1,
            )
        // Only the first result that gets through the mapping and filtering is used. Later payload
        // events do not reach the combined state.
        val updatedPayloadDelayedLoad =
            trackPlanoplatnoCategoryCountsEvent.take(1L)
        val catalogCategoryWrapped =
            LoggingObservable(
                updatedPayloadDelayedLoad,
                NavHost(this, 4),
                emptyConsumer,
                emptyAction,
            )
        val deliveryWarningWrapped =
            LoggingObservable(
                catalogCategoryWrapped,
                NavHost(this, 5),
                emptyConsumer,
                emptyAction,
            )
        val eventProcessor =
            EventProcessor.fromPublisher(productListConfigEventPublisher)
        // Product list config stream, starting from the popularity sort
        val defaultWorker =
            eventProcessor.scan(
                ProductListConfigUiModel(
                    0,
                    "По популярности",
                ),
                TalnoDex(this, 6),
            )
        // Nothing is emitted until both the payload result and the config stream have produced a
        // value. The config stream emits its seed first.
        val categoryDataListener =
            DateUtils2.combine(deliveryWarningWrapped, defaultWorker)
        // Skips combined values equal to the previous one, so repeated identical pairs do not
        // trigger the state callback again.
        val updateChipListener =
            categoryDataListener.distinctUntilChanged()
        val loadingAction =
            Observables.subscribeObservable(
                NavigationHelper.applySchedulers(updateChipListener),
                ProfileScreenState(this, 2),
                DispatchLambda(this, 10),
                2,
            )
        this.addAction(loadingAction)
        val settingsSub =
            NavigationHelper.applySchedulers(getUserThemeUseCase.observeLevels())
        val themeInfoIntent =
            settingsSub.subscribe(
                NavHost(this, 1),
                ErrorConsumer(20),
                emptyAction,
            )
        this.addAction(themeInfoIntent)
        // Delivery warning events go to NavHost kind 3, and errors go to ErrorConsumer(22).
        val subscribeWarnings = NavigationHelper.applySchedulers(
            EventProcessor.fromPublisher(lorvaTroEventPublisher)
        )
        val updateLastDeliveryUseCase =
            subscribeWarnings.subscribe(
                NavHost(this, 3),
                ErrorConsumer(22),
                emptyAction,
            )
        this.addAction(updateLastDeliveryUseCase)
    }

    override fun getComponent() = effects.getComponent()

    /**
     * Any CategoryAction not listed below throws NoWhenBranchMatchedException.
     */
    override fun handle(action: CategoryAction) {
        when (action) {
            is ChipClickedAction -> removeListener(MultiLambda(9, action, this))

            is AdditionalOptionUiModel -> NavigationHelper.navigateBack(navController)

            CategoryCommand.openScreen -> {
                val screenProvImpl =
                    screenProvider as ScreenProviderImpl
                val categoryScreenArgs =
                    screenProvImpl.createScreenAnalyticsScreen("Category_2")
                val navSheet = Navigation(false, false, null, 15)
                (navController as AppRouter)
                    .launch(
                        categoryScreenArgs,
                        navSheet,
                        false,
                        emptyArray(),
                    )
            }

            // These actions are accepted but intentionally do nothing.
            CategoryCommand.noOp,
            CategoryCommand.secondNoOp,
            is MarkdownInfoItemUiModel,
            is LinkedProductsUiModel,
            -> {}

            CategoryCommand.emitEffect -> effects.register(BaseQuestViewHolder)

            is AdditionalOptionsListUiModel -> {
                val rawCode = action.isAdult
                val settingsRepoMeth = postUserAdultUseCase.settingsRepository
                val impl =
                    settingsRepoMeth as SplashRepository
                val chainedDataSource =
                    impl.settingsNetworkSource.api
                val updatedDataSource =
                    chainedDataSource.postUserAdult(rawCode)
                // The local save runs only after postUserAdult completes. If the network call
                // fails, nothing is saved and the error goes to logError.
                val inputDataFlow =
                    updatedDataSource
                        .andThen(saveUserAdultUseCase.execute(rawCode))
                // On success, DeferredAction kind 0 receives isAdult as its flag, so only an adult
                // answer reloads the catalog and reopens the screen.
                val loadingAction =
                    Observables.subscribeCompletable(
                        NavigationHelper.applySchedulers(inputDataFlow),
                        BindingFactory.logError,
                        DeferredAction(rawCode, this, 0),
                    )
                addAction(loadingAction)
            }

            // Reads the pending category, maps it to a screen-view event and sends it to
            // analytics. Errors go to Logger2 instead.
            FarmerInfoUiModel -> {
                val sub = pendingCategorySubject
                val flowSub = NavigationHelper.applySchedulers(sub)
                // The pending category is converted into a screen-view event by
                // categoryToScreenViewEventMapper.
                val stateFlowSub =
                    j1_2(categoryToScreenViewEventMapper, 7)
                val mapWithUpdate =
                    MappedSingle(flowSub, stateFlowSub, 0)
                val loadingAction =
                    Observables.subscribeSingle(
                        mapWithUpdate,
                        ProfileScreenState(Logger2, 3),
                        TrackEventFunction,
                    )
                addAction(loadingAction)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun register(
        effect: ItemsWrapper,
    ) {
        effects.register(effect)
    }

    override fun addListener(
        reducer: (ItemType) -> ItemType,
    ) {
        store.addListener(reducer)
    }

    override fun removeListener(
        block: (ItemType) -> Unit,
    ) {
        store
            .removeListener(
                block
            )
    }
}
