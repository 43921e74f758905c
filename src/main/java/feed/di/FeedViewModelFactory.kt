/*
 * Creates MainFeedViewModel instances bound to a FeedFragment's saved state. The constructor
 * stores each feed dependency, and create passes the SavedStateHandle first and then every stored
 * dependency in declaration order. Two of them, stateHolder and sectionRepository, are constructor
 * parameters that are exposed again as properties typed CombinedHandler.
 */
package feed.di

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.addresses.usecases.AddressFilterUseCase
import app.addresses.usecases.RepositoryHolder
import app.barcode.BarcodeViewModel
import app.card.action.CardActionHandler
import app.cart.ui2.DeliveryTimeFormatter
import app.checkout.CartRepositoryHolder
import app.common.html.HtmlNodeVisitor
import app.crashreport.ComponentRegistry
import app.deeplink.ModelMappersKt
import app.delivery.DeliveryTypeInfoProvider
import app.delivery9.DeliverySelectionPresenter
import app.effects2.ErrorHandler
import app.events2.CombinedHandler
import app.location.RegionInfoUseCase
import app.location.RegionsUseCase
import app.loyalty.LoyaltyStateSource
import app.main.actions.MainFeedViewModel
import app.mapping2.LoyaltyCardProcessorDelegate
import app.none.ProcessorEventHandler
import app.processor.wrapper.ProcessorWrapper
import app.processors.EventProcessorAdapter
import app.productcard2.ProductUiFactory
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.story.FeedCombiner
import app.tutorial2.TutorialVisibilityStore
import auth2.ProfileProvider
import auth2.SessionProvider
import app.cart.usecase.CartSnapshotSource
import decoration.BorderDecoration
import family.invite.DeclineFamilyInviteUseCase
import family.invite.FamilyInviteUseCase
import featuretoggle.IsFeatureToggleEnabledUseCase
import filters.FilterValueMapper
import homefeed.RepositoryBundle
import location.delegate.LocationViewModelDelegate
import loyalty.levels2.LoyaltyLevelMapper
import orderdetail.ProductSync
import processing.ProcessorFactory
import profile4.ProfileConfigProvider
import ru.av.feature.feed.screens.feed.view.FeedFragment
import survey.ui.ButtonTextProvider
import survey.ui.SurveyMapper
import survey.usecase.SetSurveyUseCase
import survey.usecase.SurveyUseCase
import xh.b_2

/**
 * The fragment is the SavedStateRegistryOwner for the handles given to create, and null means no
 * default arguments seed them.
 */
class FeedViewModelFactory(
    fragment: FeedFragment,
    val router: Marker,
    val interactor: ScreenProvider,
    val settingsRepository: LoyaltyLevelMapper,
    val resourceProvider: ComponentRegistry,
    val analyticsSender: RepositoryBundle,
    val feedFilterInteractor: FamilyInviteUseCase,
    val feedRecommendationInteractor: DeclineFamilyInviteUseCase,
    val adsInteractor: LoyaltyStateSource,
    val feedSortInteractor: ProfileConfigProvider,
    val bannerInteractor: DeliveryTypeInfoProvider,
    val stickerInteractor: TutorialVisibilityStore,
    val promoInteractor: SurveyUseCase,
    val offerInteractor: SetSurveyUseCase,
    val geoInteractor: AddressFilterUseCase,
    val locationInteractor: RepositoryHolder,
    val cartInteractor: BarcodeViewModel,
    val favoritesInteractor: BorderDecoration,
    val userInteractor: ProductSync,
    val searchInteractor: SessionProvider,
    val paymentInteractor: FeedCombiner,
    val notificationInteractor: ProcessorWrapper,
    val trackingRepository: ProcessorFactory,
    val profileInteractor: ProfileProvider,
    val catalogInteractor: RegionInfoUseCase,
    val widgetInteractor: RegionsUseCase,
    val contentRepository: ProcessorFactory,
    val experimentInteractor: HtmlNodeVisitor,
    val mapper: SurveyMapper,
    val configInteractor: ModelMappersKt,
    val sessionProvider: DeliveryTimeFormatter,
    val errorHandler: ProductUiFactory,
    val logger: ButtonTextProvider,
    val dispatcherProvider: FilterValueMapper,
    val eventAcceptor: ProcessorEventHandler,
    val eventBus: EventProcessorAdapter,
    stateHolder: CardActionHandler,
    val actionMapper: b_2,
    val sectionInteractor: ErrorHandler,
    sectionRepository: LoyaltyCardProcessorDelegate,
    val bundleProvider: DeliverySelectionPresenter,
    val firstItems: List<*>,
    val secondItems: List<*>,
    val footerProvider: LocationViewModelDelegate,
    val timeTracker: CartRepositoryHolder,
    val paginationHandler: CartSnapshotSource,
    val linkBuilder: IsFeatureToggleEnabledUseCase,
) : AbstractSavedStateViewModelFactory(fragment, null) {

    // The parameter is a CardActionHandler, so this assignment compiles only because that type is
    // a CombinedHandler; the property then hides the parameter's own type.
    val stateHolder: CombinedHandler = stateHolder

    // Same pattern as stateHolder: a LoyaltyCardProcessorDelegate is stored and exposed as a
    // CombinedHandler.
    val sectionRepository: CombinedHandler = sectionRepository

    // The key and modelClass are not consulted, so every request yields a MainFeedViewModel cast
    // to T. Arguments are positional and must match that constructor's order; swapping two of the
    // same type, such as trackingRepository and contentRepository or firstItems and secondItems,
    // would still compile.
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = MainFeedViewModel(
        handle,
        router,
        interactor,
        settingsRepository,
        resourceProvider,
        analyticsSender,
        feedFilterInteractor,
        feedRecommendationInteractor,
        adsInteractor,
        feedSortInteractor,
        bannerInteractor,
        stickerInteractor,
        promoInteractor,
        offerInteractor,
        geoInteractor,
        locationInteractor,
        cartInteractor,
        favoritesInteractor,
        userInteractor,
        searchInteractor,
        paymentInteractor,
        notificationInteractor,
        trackingRepository,
        profileInteractor,
        catalogInteractor,
        widgetInteractor,
        contentRepository,
        experimentInteractor,
        mapper,
        configInteractor,
        sessionProvider,
        errorHandler,
        logger,
        dispatcherProvider,
        eventAcceptor,
        eventBus,
        stateHolder,
        actionMapper,
        sectionInteractor,
        sectionRepository,
        bundleProvider,
        firstItems,
        secondItems,
        footerProvider,
        timeTracker,
        paginationHandler,
        linkBuilder,
    ) as T
}
