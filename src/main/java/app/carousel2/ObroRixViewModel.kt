package app.carousel2

import androidx.lifecycle.LiveData
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import analytics.ImageLoader2
import analytics.params2.ScreenName
import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import app.delivery.SwitchFunction
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.EventHandler
import app.events8.DispatchLambda
import app.feed.usecase.ProcessorFactory
import app.hybridoffer.usecase.FeedUseCase
import app.lambdas2.ErrorConsumer
import app.main.actions.StateReducerLambda
import app.model2.FavoriteProductAnalytics
import app.model2.Prize
import app.model2.Privilege
import app.model2.Promo
import app.model2.Selectable
import app.nav.BaseViewModel
import app.navigation.ScreenError
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.navigation4.ScreenRoute
import app.network.RequestSettingsProvider
import app.prizes.data.PrizesRepository
import app.prizes.filter.PrizeFilter
import app.prizes.mapper.AnalyticsEventMapper
import roulette5.RouletteHistoryProvider
import app.product.effects.ProductEffectRouter
import app.productcard2.ProductUiFactory
import app.privileges.PrivilegeFunction
import app.privileges.PrivilegesRepository
import app.products.block.ProductsCarouselUiModel
import app.products.block.ProductsLoaded
import app.profile.usecase.CheckProfileQuestionnaireRequiredUseCase
import app.promo.details.EmptyProductsCarouselItem
import app.promo.details.ObroRixProductsCarouselUiModel
import app.promo.details.ObroRixProductsUiModel
import app.promo.mapper.ObroRixMapper
import app.promo.usecase.GetObroRixUseCase
import app.promo.usecase.SubscribeToPromoUseCase
import helpers.NavigationHelper
import app.util.view.ViewUtils2
import app.screen.provider.ScreenProvider
import app.screen.provider.ScreenProviderImpl
import app.story.FeedCombiner
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import loyalty.levels2.LoyaltyLevelMapper
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import concurrent.zip.MappedSingle
import auth2.ProfileProvider
import auth2.SessionProvider
import device.info.FragmentArgsUtil
import io.reactivex.rxjava3.disposables.Disposable
import orderdetail.ProductSync
import privilege.PrivilegeSyncParams
import ru.av.vkusomania.R

class ObroRixViewModel(
    savedStateHandle: SavedStateHandle,
    val navController: ScreenError,
    val arguments: Selectable,
    val getObroRixUseCase: GetObroRixUseCase,
    val getPrivilegeDetailsObroRixUseCase: PrivilegeSyncParams,
    val subscribeToPromoUseCase: SubscribeToPromoUseCase,
    val checkAuthStateUseCase: SessionProvider,
    val authStateUseCase: ProfileProvider,
    val checkProfileQuestionnaireRequiredUseCase: CheckProfileQuestionnaireRequiredUseCase,
    val setSelectedHybridOfferIdsUseCase: FeedUseCase,
    val clearSelectedHybridOfferIdsUseCase: ProcessorFactory,
    val getPrizeDetailsByIdUseCase: RouletteHistoryProvider,
    val reloadMainFeedUseCase: ProcessorFactory,
    val reloadBravoVanUseCase: FeedUseCase,
    getUserThemeUseCase: LoyaltyLevelMapper,
    val getProductByIdsUseCase: ProductSync,
    val syncProductsDataUseCase: FeedCombiner,
    val obroRixMapper: ObroRixMapper,
    val prizeDetailsToObroRixFragmentUiModelMapper: AnalyticsEventMapper,
    val productMapper: ProductUiFactory,
    val errorHandler: ErrorHandler,
    val screenProvider: ScreenProvider,
    context: Context
) : BaseViewModel(), EventHandler, LifecycleHolder<ScreenDescriptor>, Registrar<Effect> {

    val reducerStore = ReducerStore(ViewModelCallback(null, 3))

    val effectStore = ProductEffectRouter()

    val cache = HashMap<Any, Any>()

    var isLoading = false

    val hybridOfferButtonText =
        context.getString(R.string.promo_details_hybrid_offer_button_text)

    var loadDisposable: Disposable? = null

    /**
     * This is non-null only when the stored entry-point value is a FavoriteProductAnalytics, and
     * it decides which screen name is logged below.
     */
    val favoriteEntryPoint = (AnalyticsFieldStore.consume(AnalyticsEvent.FAVORITE_PRODUCT_ENTRY_POINT) as? FavoriteProductAnalytics)

    init {
        if (favoriteEntryPoint != null) {
            ImageLoader2.logEvent(ScreenRoute(ScreenName.FAVORITE_PRODUCT_CARD))
        } else {
            ImageLoader2.logEvent(ScreenRoute(ScreenName.PROMO_CARD))
        }
        // The theme level stream is observed only for selectable arguments. addAction keeps its
        // subscription.
        if (arguments.isSelectable()) {
            NavigationHelper.applySchedulers(getUserThemeUseCase.observeLevels())
                .subscribe(CatalogPromoConsumer(this, 1), ErrorConsumer(29), FragmentArgsUtil.emptyAction)
                .let { addAction(it) }
        }
        // Property initializers run in declaration order before this point, so the stores and
        // hybridOfferButtonText already exist when loading starts.
        loadData()
    }

    fun setState(state: ScreenDescriptor) {
        reducerStore.dispatchState(state)
    }

    /**
     * Consumer 2 runs on subscribe, 3 on each result and 4 on error. The subscription is added to
     * the delegate and kept in loadDisposable for the next reload.
     */
    fun loadData() {
        // Repeated calls, such as from SpecsTab, first drop the previous load from the tracked
        // actions so that only the latest one is kept.
        loadDisposable?.let(::removeAction)
        // Each argument type builds its own stream. All of them end in PromoMapper, with a
        // different kind for each type.
        when (arguments) {
            is Promo -> getObroRixUseCase.getObroRix(arguments.getTitle())
                .map(PromoMapper(this, 1))

            is Prize -> {
                // The prizes are fetched by roulette id, then PrizeFilter narrows them to the
                // prize whose id comes from getTitle().
                val promoId = arguments.rouletteId
                val prizeId = arguments.getTitle()
                (getPrizeDetailsByIdUseCase.repository as PrizesRepository).getPrizes(promoId)
                    .map(PrizeFilter(prizeId, 9))
                    .map(PromoMapper(this, 2))
            }

            is Privilege -> {
                val id = arguments.getTitle()
                val repository =
                    getPrivilegeDetailsObroRixUseCase.repository as PrivilegesRepository
                // The request settings are applied to the raw API call before any mapping stage
                // sees its result.
                val privilegeDetails = ViewUtils2.applyRequestSettings(
                    repository.remoteSource.api.getPrivilegeDetails(id),
                    (repository.requestSettings as RequestSettingsProvider).get()
                )
                // The nested stages run from the inside out: PrivilegeFunction 0, then 1, then 2.
                // switchMap then keeps only the stream for the latest emission.
                MappedSingle(
                    MappedSingle(
                        MappedSingle(privilegeDetails, PrivilegeFunction(repository, 0), 0),
                        PrivilegeFunction(repository, 1),
                        1
                    ),
                    PrivilegeFunction(repository, 2),
                    0
                ).toObservable()
                    .switchMap(SwitchFunction(getPrivilegeDetailsObroRixUseCase, 9))
                    .map(PromoMapper(this, 0))
            }
        }.let(NavigationHelper::withSchedulers)
            .doOnSubscribe(CatalogPromoConsumer(this, 2))
            .subscribe(CatalogPromoConsumer(this, 3), CatalogPromoConsumer(this, 4), FragmentArgsUtil.emptyAction)
            .also { ViewUtils2.addTo(it, getDelegate()) }
            .let { loadDisposable = it }
    }

    companion object {

        // Puts the loaded carousel into product blocks, or an empty block when nothing was loaded.
        @JvmStatic
        fun applyProductsToState(
            obroRixState: DataState,
            productsCarouselUiModel: ProductsCarouselUiModel?
        ): DataState {
            val uiModel =
                obroRixState.uiModel.obroRixItems.map { obroRixItem ->
                    if (obroRixItem !is ObroRixProductsUiModel) return@map obroRixItem

                    // A null carousel and a loaded carousel with no products both become
                    // EmptyProductsCarouselItem, even if the item already held a carousel.
                    if (productsCarouselUiModel == null ||
                        (productsCarouselUiModel is ProductsLoaded
                                && productsCarouselUiModel.products.isEmpty())
                    ) return@map EmptyProductsCarouselItem

                    // An empty placeholder becomes a fresh carousel. An existing carousel keeps
                    // its other fields and swaps only its products.
                    when (obroRixItem) {
                        EmptyProductsCarouselItem -> ObroRixProductsCarouselUiModel(
                            productsUiModel = productsCarouselUiModel
                        )

                        is ObroRixProductsCarouselUiModel -> obroRixItem.copy(
                            productsUiModel = productsCarouselUiModel
                        )
                    }
                }
            // Items that are not product blocks pass through unchanged, and the list keeps its
            // order and size.
            return obroRixState.copy(
                uiModel = obroRixState.uiModel.copy(obroRixItems = uiModel)
            )
        }

        @JvmStatic
        fun observeAuthState(viewModel: ObroRixViewModel) {
            // A failed session lookup goes to ErrorConsumer(28) and does not reach
            // CatalogPromoConsumer.
            NavigationHelper.applySchedulers(viewModel.checkAuthStateUseCase.getSession())
                .subscribe(CatalogPromoConsumer(viewModel, 0), ErrorConsumer(28))
                .let(viewModel::addAction)
        }
    }

    override fun getLifecycle(): LiveData<ScreenDescriptor> {
        return reducerStore.stateHolder.state
    }

    override fun addListener(reducer: (ScreenDescriptor) -> ScreenDescriptor) {
        reducerStore.addListener(reducer)
    }

    /**
     * handle() sends every state-changing action through this method as a reducer lambda.
     */
    override fun removeListener(block: (ScreenDescriptor) -> ScreenDescriptor) {
        reducerStore.removeListener(block)
    }

    override fun register(effect: Effect) {
        // Effects that are not TabPresenter fail this cast with a ClassCastException.
        effectStore.register(effect as TabPresenter)
    }

    override fun getComponent(): EffectFlow = effectStore.getComponent()

    override fun handle(action: Action2) {
        // Actions that are not TabItem fail this cast. The first matching branch wins, so the
        // BaseTab subtypes are handled only inside the BaseTab branch.
        when (val tabItem = action as TabItem) {
            is OnCategoryButtonClicked -> {
                val deepLink = tabItem.button.link
                // When the button has no link, or the link has no value, the click does nothing.
                deepLink?.value?.let { (navController as AppRouter).handleDeepLink(it, false) }
            }
            is LinkClicked -> {
                (navController as AppRouter).handleDeepLink(
                    tabItem.link,
                    false
                )
            }
            is ItemUpdated -> {
                removeListener(DispatchLambda(2, this, tabItem.item))
            }
            is BaseTab -> {
                when (val tab = tabItem) {
                    is OnHybridOfferPartSelected -> {
                        removeListener(
                            StateReducerLambda(this, tab.isChecked, tab.partId, 4)
                        )
                    }
                    is OnCarouselFocusChanged -> {
                        removeListener(DispatchLambda(3, this, tab.partUiModel))
                    }
                    is OnNavigateWithLink -> {
                        NavigationHelper.openLink(
                            navController,
                            tab.link.value
                        )
                    }
                    // OffersTab is accepted but changes nothing.
                    is OffersTab -> Unit
                }
            }
            is MissionClicked -> {
                // The mission id is wrapped in a non-selectable Promo to build the punch cards
                // screen, which is shown as a bottom sheet.
                val screen = (screenProvider as ScreenProviderImpl).createZallaVexScreen(Promo(tabItem.id, false))
                (navController as AppRouter).launch(screen, BottomSheet(showAsBottomSheet = true), false)
            }
            is QuestionsTab -> {
                removeListener(EffectHandler(this, 2))
            }
            is ReviewsTab -> {
                removeListener(EffectHandler(this, 1))
            }
            is SpecsTab -> {
                // This reloads the details, and loadData drops the earlier load subscription
                // first.
                loadData()
            }
        }
    }
}
