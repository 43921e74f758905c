/*
 * Wires by hand the object graph behind the loyalty feed screen and hands it to the fragment's
 * view model store. createViewModel takes repositories from the AppComponent reached through the
 * external dependencies and wraps each in a use case or provider. It then builds the widget, punch
 * and card mappers and the card action handlers, and passes all of them in order to
 * LoyaltyFeedViewModelFactory for ViewModelProvider to use. The navigator and error handler sit in
 * DoubleCheck providers, so every get() on one component returns the same instance. Instances come
 * from the companion create(fragment), after which createViewModel and
 * createStatusItemClickProcessor can be called.
 */
package app.bravovan.di

import androidx.lifecycle.ViewModelProvider
import dagger.internal.DoubleCheck
import javax.inject.Provider
import app.contract.AppComponent
import app.loyalty9.LoyaltyViewModel
import app.barcode.BarcodeViewModel
import app.screen.api.ScreenApiImpl
import app.cart.ui2.DeliveryTimeFormatter
import device.info.ClipboardVibratorUtils
import device.info.NavigationFactories
import checks.NullChecks
import auth2.ProfileProvider
import auth2.SessionProvider
import app.bonus.FetchBonusAccountUseCase
import app.delivery.DeliveryTypeInfoProvider
import app.loyalty.usecase.LoyaltyFeedUseCase
import app.loyalty.usecase.ObserveLoyaltyLevelsUseCase
import app.loyalty.usecase.ReloadLoyaltyLevelsUseCase
import app.loyalty.LoyaltyStateSource
import loyalty.levels2.LoyaltyLevelMapper
import app.effects2.ErrorHandler
import errorhandling.api.ErrorHandlingDependencies
import errorhandling.ErrorHandlerDelegateFactory as ErrorHandlerFactory
import feed.items.FeedItemMapper
import feed.items.SectionMapper
import app.levelcard.mapping.FamilyMemberItemMapper
import app.card.action.CardActionHandler
import app.module.EffectObserver
import bravovan.api.LoyaltyFeedExternalDependencies
import bravovan.api.LoyaltyFeedExternalDependenciesImpl
import bravovan.mapping.BannerWidgetMapper
import bravovan.mapping.HeaderWidgetMapper
import bravovan.mapping.PunchWidgetMapper
import loyaltyhost.api.HostDependencies
import loyaltyhost.di.HostComponent
import loyaltyhost.di.HostComponentImpl
import loyaltystatus.LoyaltyStatusItemClickProcessorDelegate
import points.LoyaltyLevelToLevelCardUiModelMapper
import app.loyalty9.LoyaltyCardMapper
import app.bonus.mapper.BonusAccountToCardMapper
import app.loyalty.status.LoyaltyStatusViewUIModelMapper
import app.navigation2.AppRouter
import profile4.ProfileRepositoryHolder
import profile4.ProfileConfigProvider
import app.loyalty9.PunchCardUiModelMapper
import app.deeplink.ModelMappersKt
import app.deeplink.ConvertersKt
import mapping.PunchCostTagMapper
import mapping.ComponentMapper
import uimappers.ButtonUiModelMapper
import ru.av.feature.bravovan.screens.feed.view.LoyaltyFeedFragment
import mapper.style.StyledTextMapper
import mapping.CardItemMapper
import comparisonmapping.ComparisonMapper
import buttonmapping.ButtonMapper
import app.deeplink.ModelMappers
import dates.DateFormats
import widgets.WidgetMapperSet
import widgets.decoration.WidgetDecorationMapper
import widgets.feed.LoyaltyFeedWidgetMapper

/**
 * Both methods downcast with as: dependencies must be a LoyaltyFeedExternalDependenciesImpl, and
 * createViewModel also needs dependencyProvider to be a HostComponentImpl. Any other
 * implementation fails with ClassCastException when a method runs, not at construction.
 * dateTimeQuery is used only to build the error handler.
 */
public class LoyaltyFeedComponent(
    val dateTimeQuery: ErrorHandlingDependencies,
    val dependencies: LoyaltyFeedExternalDependencies,
    dependencyProvider: HostComponent,
    val fragment: LoyaltyFeedFragment,
) : LoyaltyFeedDependencies {

    /**
     * Keeps the host component under its HostDependencies supertype; createViewModel casts it back
     * to HostComponentImpl to reach getNavigator().
     */
    val dependencyProvider: HostDependencies = dependencyProvider

    /**
     * DoubleCheck keeps the first result, so the routers taken twice in createViewModel and once
     * in each createStatusItemClickProcessor call are one AppRouter for this component's lifetime;
     * a new component gets a new router.
     */
    var navigatorProvider: Provider<AppRouter> =
        DoubleCheck.provider(NavigationFactories.navigatorFactory)

    /**
     * Memoized the same way; the handler is built from dateTimeQuery on the first get(), which
     * happens inside createViewModel.
     */
    var errorHandlerProvider: Provider<ErrorHandler> =
        DoubleCheck.provider(ErrorHandlerFactory.create(dateTimeQuery))

    // Builds the feed view model and stores it in the fragment's view model store.
    public fun createViewModel(): LoyaltyViewModel {
        // The cast is needed because context(), screenApi and appComponent are read from the
        // concrete class; screenApi and appComponent are in turn cast to ScreenApiImpl and
        // AppComponent below.
        val outerDeps = dependencies as LoyaltyFeedExternalDependenciesImpl

        val context = outerDeps.context()

        val fragment = this@LoyaltyFeedComponent.fragment

        val navController = navigatorProvider.get()

        val screenApi = outerDeps.screenApi

        val screenProvider = (screenApi as ScreenApiImpl).screenProvider()
        NullChecks.requireFromComponent(screenProvider)

        val appComponent = outerDeps.appComponent as AppComponent

        val loyaltyFeedRepository = appComponent.loyaltyFeedRepository()
        NullChecks.requireFromComponent(loyaltyFeedRepository)

        val feedAuthRepository = appComponent.authRepository()
        NullChecks.requireFromComponent(feedAuthRepository)

        // Each use case below fetches and checks its own repository with a new AppComponent call
        // instead of reusing an earlier local, so the auth repository, feature source, bonus and
        // profile repositories are each requested several times.
        val useCase = LoyaltyFeedUseCase(loyaltyFeedRepository, feedAuthRepository)

        // One mapper a kind of feed block: offers, punch cards (the punch screens' card mapper,
        // PunchCostTagMapper(4) as its cost tag mapper), the charity and stamps banners, roulette.
        val buttonMapper = ButtonMapper()

        val headerWidgetMapper = HeaderWidgetMapper(FeedItemMapper(StyledTextMapper(), ModelMappers()))

        // PunchCostTagMapper gets 4 here, for the feed's punch widgets, and 0 for
        // punchCardUiMapper below, so the two punch paths are configured differently. The single
        // ButtonMapper instance is shared by the item mapper and its ComparisonMapper.
        val itemMapper = CardItemMapper(
            PunchCostTagMapper(4),
            buttonMapper,
            ComparisonMapper(buttonMapper),
            StyledTextMapper(),
        )

        val punchWidgetMapper = PunchWidgetMapper(itemMapper)

        val bannerWidgetMapper = BannerWidgetMapper(StyledTextMapper())

        val sectionMapper = SectionMapper(StyledTextMapper())

        // Every StyledTextMapper in these four mappers is a separate instance, including the one
        // nested inside FeedItemMapper for the header.
        val widgetMappers = WidgetMapperSet(
            headerWidgetMapper,
            punchWidgetMapper,
            bannerWidgetMapper,
            sectionMapper,
        )

        // This is the only feed-widget object the factory receives; the set and its mappers reach
        // the view model only through it.
        val loyaltyFeedWidgetMapper = LoyaltyFeedWidgetMapper(widgetMappers, WidgetDecorationMapper())

        // This ComponentMapper is a separate instance from the one passed to the factory next. The
        // comparison mapper in punchWidgetMapper maps the other way (ComparisonMapper).
        val punchCardUiMapper = PunchCardUiModelMapper(
            PunchCostTagMapper(0),
            ConvertersKt(),
            ComponentMapper(ButtonUiModelMapper),
        )

        val punchComparisonUiMapper = ComponentMapper(ButtonUiModelMapper)

        val errorHandler = errorHandlerProvider.get()

        val loyaltyAuthRepository = appComponent.authRepository()
        NullChecks.requireFromComponent(loyaltyAuthRepository)
        val loyaltyFeatureSource = appComponent.featureSource()
        NullChecks.requireFromComponent(loyaltyFeatureSource)
        val loyaltyBonusRepository = appComponent.bonusRepository()
        NullChecks.requireFromComponent(loyaltyBonusRepository)

        // Combines the auth, feature and bonus repositories, each from its own AppComponent call.
        val getLoyaltyDataUseCase = LoyaltyStateSource(
            loyaltyAuthRepository,
            loyaltyFeatureSource,
            loyaltyBonusRepository,
        )

        val checkAuthRepository = appComponent.authRepository()
        NullChecks.requireFromComponent(checkAuthRepository)

        val checkAuthStateUseCase = SessionProvider(checkAuthRepository)

        val themeFeatureSource = appComponent.featureSource()
        NullChecks.requireFromComponent(themeFeatureSource)

        val getUserThemeUseCase = LoyaltyLevelMapper(themeFeatureSource)

        val bonusRepository = appComponent.bonusRepository()
        NullChecks.requireFromComponent(bonusRepository)

        val fetchBonusAccountUseCase = FetchBonusAccountUseCase(bonusRepository)

        val pointsRepository = appComponent.userProfileRepository()
        NullChecks.requireFromComponent(pointsRepository)

        val getUserPointsUseCase = ProfileConfigProvider(pointsRepository)

        val fetchPointsRepository = appComponent.userProfileRepository()
        NullChecks.requireFromComponent(fetchPointsRepository)

        val fetchUserPointsUseCase = ProfileRepositoryHolder(fetchPointsRepository)

        val deliveryTypeRepository = appComponent.deliveryTypeRepository()
        NullChecks.requireFromComponent(deliveryTypeRepository)

        val observeSelectedDeliveryTypeUseCase = DeliveryTypeInfoProvider(deliveryTypeRepository)

        val levelsFeatureSource = appComponent.featureSource()
        NullChecks.requireFromComponent(levelsFeatureSource)

        val observeLoyaltyLevelsUseCase = ObserveLoyaltyLevelsUseCase(levelsFeatureSource)

        val reloadFeatureSource = appComponent.featureSource()
        NullChecks.requireFromComponent(reloadFeatureSource)

        val reloadLoyaltyLevelsUseCase = ReloadLoyaltyLevelsUseCase(reloadFeatureSource)

        // Both formats are fetched on each createViewModel call and used only by the delivery time
        // formatter below.
        val stringMonthFormat = DateFormats.stringMonthFormat()

        val timeOnlyFormat = DateFormats.timeOnlyFormat()

        val selectedDeliveryToDeliveryMethodViewStateMapper = DeliveryTimeFormatter(
            stringMonthFormat,
            timeOnlyFormat,
            outerDeps.context(),
            2,
        )

        val bonusAccountToLoyaltyCardMapper = LoyaltyCardMapper(
            BonusAccountToCardMapper(),
            LoyaltyStatusViewUIModelMapper(ConvertersKt()),
        )

        // The card action handler gets its own screen provider, while cardNavController is the
        // same memoized AppRouter as navController.
        val cardScreenProvider = (screenApi as ScreenApiImpl).screenProvider()
        NullChecks.requireFromComponent(cardScreenProvider)

        val cardNavController = navigatorProvider.get()

        // Clipboard manager and vibrator are obtained from outerDeps.context() for the card
        // actions.
        val clipboardManager = ClipboardVibratorUtils.clipboardManager(outerDeps.context())

        val vibrator = ClipboardVibratorUtils.vibrator(outerDeps.context())

        // The only place the host component is used, after casting the HostDependencies field back
        // to HostComponentImpl.
        val navigationEvents = (dependencyProvider as HostComponentImpl).getNavigator()
        NullChecks.requireFromComponent(navigationEvents)

        // First of two status click delegates: this one is owned by CardActionHandler, and the
        // second, built below, goes straight to the factory. Each createStatusItemClickProcessor
        // call builds a new delegate and SessionProvider but shares the memoized router.
        val statusItemClickProcessorDelegate = createStatusItemClickProcessor()

        val loyaltyCardActionProcessorDelegate = CardActionHandler(
            cardScreenProvider,
            cardNavController,
            clipboardManager,
            vibrator,
            navigationEvents,
            statusItemClickProcessorDelegate,
        )

        val observeDynamicBarcodeUseCase = appComponent.observeDynamicBarcodeUseCaseProvider.get()
        NullChecks.requireFromComponent(observeDynamicBarcodeUseCase)

        // A separate instance from the one inside CardActionHandler; it fills the factory's
        // loyaltyStatusItemClickProcessorDelegate slot.
        val loyaltyStatusItemClickProcessorDelegate = createStatusItemClickProcessor()

        val levelCardsMapper = FamilyMemberItemMapper(outerDeps.context(), 13)

        // outerDeps.context() fills both constructor parameters.
        val loyaltyLevelToLevelCardUiModelMapper = LoyaltyLevelToLevelCardUiModelMapper(
            outerDeps.context(),
            outerDeps.context(),
        )

        val authRepository = appComponent.authRepository()
        NullChecks.requireFromComponent(authRepository)

        // Becomes the factory's authStateUseCase, distinct from the SessionProvider passed as
        // checkAuthStateUseCase.
        val authStateUseCase = ProfileProvider(authRepository)

        val cardOpenEventMapper = ModelMappersKt()

        // Arguments are positional and must follow the factory's constructor order. The card
        // action and status delegates both arrive as CombinedHandler, so swapping them would still
        // compile and give each delegate the other's role.
        val factory = LoyaltyFeedViewModelFactory(
            fragment,
            context,
            navController,
            screenProvider,
            useCase,
            checkAuthStateUseCase,
            getLoyaltyDataUseCase,
            observeSelectedDeliveryTypeUseCase,
            getUserThemeUseCase,
            fetchBonusAccountUseCase,
            getUserPointsUseCase,
            fetchUserPointsUseCase,
            observeDynamicBarcodeUseCase,
            observeLoyaltyLevelsUseCase,
            reloadLoyaltyLevelsUseCase,
            loyaltyFeedWidgetMapper,
            punchCardUiMapper,
            punchComparisonUiMapper,
            bonusAccountToLoyaltyCardMapper,
            selectedDeliveryToDeliveryMethodViewStateMapper,
            errorHandler,
            loyaltyCardActionProcessorDelegate,
            loyaltyStatusItemClickProcessorDelegate,
            levelCardsMapper,
            cardOpenEventMapper,
            loyaltyLevelToLevelCardUiModelMapper,
            authStateUseCase,
        )

        // The fragment's store scopes the view model to the fragment. If a LoyaltyViewModel is
        // already stored, ViewModelProvider returns it and never uses the factory, so everything
        // built above is then discarded.
        val owner = this@LoyaltyFeedComponent.fragment.viewModelStore

        val viewModel = ViewModelProvider(owner, factory)[LoyaltyViewModel::class.java]
        NullChecks.requireFromProvides(viewModel)

        return viewModel
    }

    /**
     * create needs an attached fragment, because requireActivity() throws IllegalStateException
     * otherwise. The anonymous ErrorHandlingDependencies overrides nothing, and each component
     * gets its own newly built HostComponentImpl.
     */
    companion object {
        /** The feed's graph for [fragment], over the app it runs in. */
        fun create(fragment: LoyaltyFeedFragment): LoyaltyFeedComponent = LoyaltyFeedComponent(
            object : ErrorHandlingDependencies {},
            LoyaltyFeedExternalDependenciesImpl(fragment.requireActivity().application),
            HostComponentImpl(EffectObserver(1)),
            fragment,
        )
    }

    /**
     * Builds a new status click delegate on each call, from a fresh auth repository wrapped in
     * SessionProvider, a fresh screen provider and the shared memoized router. It relies on the
     * same downcasts of dependencies as createViewModel.
     */
    public fun createStatusItemClickProcessor(): LoyaltyStatusItemClickProcessorDelegate {
        val outerDeps = dependencies as LoyaltyFeedExternalDependenciesImpl

        val authRepository = (outerDeps.appComponent as AppComponent).authRepository()
        NullChecks.requireFromComponent(authRepository)

        val checkAuthStateUseCase = SessionProvider(authRepository)

        val screenProvider = (outerDeps.screenApi as ScreenApiImpl).screenProvider()
        NullChecks.requireFromComponent(screenProvider)

        val navController = navigatorProvider.get()

        return LoyaltyStatusItemClickProcessorDelegate(checkAuthStateUseCase, screenProvider, navController)
    }
}
