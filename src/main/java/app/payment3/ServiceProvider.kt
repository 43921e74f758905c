/*
 * Builds one of many objects from injected providers, choosing by a caseId set once at
 * construction. Each instance holds five Provider2 slots plus extraProvider; get() switches on
 * caseId, asks each slot for its value, casts it to the type that case expects and passes the
 * results to a constructor. Cases 12, 14, 15 and 16 go through createProvider(), which builds
 * screen factories through the companion helpers, and every caseId outside 0 to 16 builds
 * SPayRepositoryImpl. The slot order given at construction must match the case, or a cast fails
 * when get() runs.
 */
package app.payment3

import androidx.lifecycle.h1_2
import app.callbacks3.ResultConsumer
import app.card3.CardRepository
import app.cart.mapping.CartEntryMapper
import app.cart.mapping.OrderingInformationMapper
import app.cart.mapping.TimeSlotMapper
import app.cart.usecase.ProductCartAdder
import app.soltatro.CartMapper
import app.soltatro.LabelMapperHolder
import app.content2.CompositeItemMapper
import app.content2.FavoriteProductMapper
import app.content2.FavoriteProductPartMapper
import app.effects2.ErrorHandler
import app.exchange.ExchangeScreenArguments
import app.loyalty.mapping.PartnerCardRepository
import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.mapper4.ColorSchemeMapper
import app.mapper4.PairMapper
import app.mapper4.SourceItemMapper
import ui.model2.DateFormatHolder
import app.model2.FamilyMemberInfoScreenArgs
import ordermapping.OrderFeatureMapper
import app.product6.ProductFetchUseCase
import app.product6.ProductRepositoryHolder
import app.providers.BonusRepositoryProvider
import app.providers.ConversionProvider
import app.providers.ProviderFactory
import app.repository.RepositoryBundle
import app.screen.args.ProductReplacementArguments2
import app.screen.provider.ScreenProvider
import auth2.SessionProvider
import app.settings3.Marker
import app.status.mapping.BonusNetworkMapper
import app.status.mapping.FamilyInvitationMapper
import app.status.mapping.InvitationRequestMapper
import app.status.mapping.PermissionsBonusMapper
import app.verification.ResendCodeTimer
import app.wallet.card.BarcodeCardMapper
import app.wallet.card.CardAuthDependencies
import app.wallet.card.CardTypeMapper
import app.wallet.card.PrivilegeCardMapper
import auth.AuthRepository
import catalog.OldCompositePriceToPriceMapper
import catalog.OptimizedImageMapper
import ei.DependencyModule
import nornetra.BarcodesProcessorHolder
import eventbus.DefaultEventBusKeys
import events.EventBusKeys
import factory.Supplier
import family.card.FamilyCardApiHolder
import family3.FamilyCardsViewModel
import familyinfo.ArgToFamilyMemberInfoStateMapper
import favorites.action.FavoriteActionHandler
import features.FeatureSource
import invitations.RevokeInvitationUseCase
import familymembers.FamilyMembersHolder
import missions.MissionsViewModelFactory
import notifications.NotificationTokenRepository
import profile.ProfileRepository
import provider.Provider2
import app.module.Registrar
import ru.av.feature.auth.screens.auth.view.AuthFragment
import ru.av.feature.cart.screens.replacement.view.ProductReplacementFragment
import ru.av.feature.loyalty.screens.exchange.view.ExchangeFragment
import ru.av.feature.loyalty.screens.family.member.view.FamilyMemberInfoFragment
import sdkevents.EventSource
import security.SecurityRepository
import settings.SettingsRepository

// caseId selects which object get() builds from the six providers
class ServiceProvider private constructor(
    val caseId: Int
) : Supplier {
    /**
     * Both secondary constructors assign all six fields and the primary constructor is private, so
     * a read never hits an uninitialized lateinit; private set keeps the wiring unchanged after
     * construction.
     */
    lateinit var firstProvider: Provider2
        private set
    lateinit var secondProvider: Provider2
        private set
    lateinit var thirdProvider: Provider2
        private set
    lateinit var fourthProvider: Provider2
        private set
    lateinit var fifthProvider: Provider2
        private set
    /**
     * Typed Any because it holds either a Provider2, from the general constructor, or a
     * DependencyModule, from the caseId 17 constructor; each branch casts it to what that branch
     * needs.
     */
    lateinit var extraProvider: Any
        private set

    /**
     * Pins caseId to 17, which no listed case matches, so get() takes its else branch and builds
     * SPayRepositoryImpl. extraProvider stores the DependencyModule itself rather than a
     * Provider2, so only that else branch fits this instance; SPayDataSourceProvider and
     * ModuleFactory are accepted into Provider2 fields because they are Provider2 types.
     */
    constructor(
        dependency: DependencyModule,
        firstProvider: SPayDataSourceProvider,
        secondProvider: Provider2,
        thirdProvider: Provider2,
        fourthProvider: ModuleFactory,
        fifthProvider: ModuleFactory
    ) : this(17) {
        this.extraProvider = dependency
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
        this.fifthProvider = fifthProvider
    }

    /**
     * General form: caseId picks the branch, and the six providers must be passed in the slot
     * order that branch reads; for caseId 5, for example, the first slot must yield a
     * PaymentStateSink and extraProvider an SPaySdkReducer.
     */
    constructor(
        firstProvider: Provider2,
        secondProvider: Provider2,
        thirdProvider: Provider2,
        fourthProvider: Provider2,
        fifthProvider: Provider2,
        extraProvider: Provider2,
        caseId: Int
    ) : this(caseId) {
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
        this.fifthProvider = fifthProvider
        this.extraProvider = extraProvider
    }

    /**
     * Builds the screen-level objects: 12 gives the auth factory, 14 product replacement, 15
     * exchange, and every other caseId lands in the family member info branch; get() forwards 12,
     * 14, 15 and 16 here. Each branch reads all six slots in order, casts them, and hands them to
     * a companion helper or straight to MissionsViewModelFactory, whose instance is returned as
     * the h1_2 result. Because createProvider() is public, calling it directly on an instance
     * meant for another case still runs the family member info casts.
     */
    fun createProvider(): h1_2 {
        return when (caseId) {
            // Auth screen: the slots yield the fragment, Marker, ScreenProvider, ResendCodeTimer,
            // DateFormatHolder and, from extraProvider, ErrorHandler, in that order.
            12 -> {
                val fragment = firstProvider.get() as AuthFragment
                val navController = secondProvider.get() as Marker
                val screenProvider = thirdProvider.get() as ScreenProvider
                val requestSmsCodeUseCase = fourthProvider.get() as ResendCodeTimer
                val timerValueToTimerMapper = fifthProvider.get() as DateFormatHolder
                val errorHandler = (extraProvider as Provider2).get() as ErrorHandler
                createAuthPresenter(
                    fragment,
                    navController,
                    screenProvider,
                    requestSmsCodeUseCase,
                    timerValueToTimerMapper,
                    errorHandler
                )
            }

            // Product replacement: arguments come from the second slot and the ResultConsumer from
            // the fourth, before createProductReplacementPresenter reorders them for the factory.
            14 -> {
                val fragment = firstProvider.get() as ProductReplacementFragment
                val arguments = secondProvider.get() as ProductReplacementArguments2
                val navigator = thirdProvider.get() as Marker
                val productListConfigEventAcceptor = fourthProvider.get() as ResultConsumer
                val deleteFromCartUseCase = fifthProvider.get() as ProductCartAdder
                val errorHandler = (extraProvider as Provider2).get() as ErrorHandler
                createProductReplacementPresenter(
                    fragment,
                    arguments,
                    navigator,
                    productListConfigEventAcceptor,
                    deleteFromCartUseCase,
                    errorHandler
                )
            }

            // Exchange: unlike the other branches it calls MissionsViewModelFactory directly,
            // passing values in slot order followed by 3; the auth helper passes no trailing
            // number, replacement passes 2 and family member info passes 4.
            15 -> {
                val fragment = firstProvider.get() as ExchangeFragment
                val getExchangeRateUseCase = secondProvider.get() as ConversionProvider
                val convertBonusesUseCase = thirdProvider.get() as BonusRepositoryProvider
                val navController = fourthProvider.get() as Marker
                val arguments = fifthProvider.get() as ExchangeScreenArguments
                val errorHandler = (extraProvider as Provider2).get() as ErrorHandler
                MissionsViewModelFactory(
                    fragment, getExchangeRateUseCase,
                    convertBonusesUseCase, navController, arguments, errorHandler, 3
                )
            }

            else -> {
                // Reached for 16 via get(), and for any caseId other than 12, 14 or 15 when
                // createProvider() is called directly; the casts below then decide whether the
                // call succeeds.
                val fragment = firstProvider.get() as FamilyMemberInfoFragment
                val navController = secondProvider.get() as Marker
                val arg = thirdProvider.get() as FamilyMemberInfoScreenArgs
                val argToFamilyMemberInfoStateMapper = fourthProvider.get() as ArgToFamilyMemberInfoStateMapper
                val revokeInvitationUseCase = fifthProvider.get() as RevokeInvitationUseCase
                val errorHandler = (extraProvider as Provider2).get() as ErrorHandler
                createFamilyMemberInfoPresenter(
                    fragment,
                    navController,
                    arg,
                    argToFamilyMemberInfoStateMapper,
                    revokeInvitationUseCase,
                    errorHandler
                )
            }
        }
    }

    /**
     * Every call asks the relevant providers again instead of caching a result, so whether callers
     * share instances depends on the providers themselves. Each branch reads its dependencies in
     * slot order, first through fifth and then extraProvider; a provider that yields the wrong
     * type throws ClassCastException here rather than at construction.
     */
    override fun get(): Any {
        when (caseId) {
            // Order screen loader from two card-list use cases, the base view model,
            // PaymentStateSink, PaymentRouter and CardListState.
            0 -> {
                val orderIdUseCase = firstProvider.get() as GetListOfCardsWithOrderIdUseCase
                val purchaseUseCase = secondProvider.get() as GetListOfCardsWithPurchaseUseCase
                val baseViewModel = thirdProvider.get() as SPayBaseViewModel
                val paymentStateSink = fourthProvider.get() as PaymentStateSink
                val paymentRouter = fifthProvider.get() as PaymentRouter
                val cardListState = (extraProvider as Provider2).get() as CardListState
                return OrderScreenLoader(
                    orderIdUseCase, purchaseUseCase, baseViewModel,
                    paymentStateSink, paymentRouter, cardListState
                )
            }

            // Here PaymentRouter sits in the third slot, the reducer in the fourth and
            // ResponseHolder in the fifth, while extraProvider supplies LinksTitleLoader.
            1 -> {
                val dynatraceUtil = firstProvider.get() as DynatraceUtil
                val paymentStateSink = secondProvider.get() as PaymentStateSink
                val paymentRouter = thirdProvider.get() as PaymentRouter
                val reducer = fourthProvider.get() as SPaySdkReducer
                val responseHolder = fifthProvider.get() as ResponseHolder
                val linksTitleLoader = (extraProvider as Provider2).get() as LinksTitleLoader
                return OrderBnplViewModel(
                    dynatraceUtil, paymentStateSink, paymentRouter,
                    reducer, responseHolder, linksTitleLoader
                )
            }

            // Cases 2 and 4 read identical slot types in identical order and differ only in the
            // class constructed, so one provider set can back both with only caseId changed.
            2 -> {
                val metricUtil = firstProvider.get() as MetricUtil
                val paymentStateSink = secondProvider.get() as PaymentStateSink
                val sessionCleaner = thirdProvider.get() as SessionCleaner
                val reducer = fourthProvider.get() as SPaySdkReducer
                val paymentRouter = fifthProvider.get() as PaymentRouter
                val cardListState = (extraProvider as Provider2).get() as CardListState
                return HelpersViewModel(
                    metricUtil, paymentStateSink, sessionCleaner,
                    reducer, paymentRouter, cardListState
                )
            }

            // Uses similar dependencies to case 1 but placed differently: the reducer comes from
            // the third slot and PaymentRouter from extraProvider. Case 1's providers used with
            // caseId 3 would hand the PaymentRouter in slot three to the SPaySdkReducer cast,
            // which fails unless that object is both.
            3 -> {
                val dynatraceUtil = firstProvider.get() as DynatraceUtil
                val paymentStateSink = secondProvider.get() as PaymentStateSink
                val reducer = thirdProvider.get() as SPaySdkReducer
                val cardListState = fourthProvider.get() as CardListState
                val responseHolder = fifthProvider.get() as ResponseHolder
                val paymentRouter = (extraProvider as Provider2).get() as PaymentRouter
                return BnplViewModel3(
                    dynatraceUtil, paymentStateSink, reducer,
                    cardListState, responseHolder, paymentRouter
                )
            }

            // Builds NoMatchingCardsViewModel from the same slot layout as case 2.
            4 -> {
                val metricUtil = firstProvider.get() as MetricUtil
                val paymentStateSink = secondProvider.get() as PaymentStateSink
                val sessionCleaner = thirdProvider.get() as SessionCleaner
                val reducer = fourthProvider.get() as SPaySdkReducer
                val paymentRouter = fifthProvider.get() as PaymentRouter
                val cardListState = (extraProvider as Provider2).get() as CardListState
                return NoMatchingCardsViewModel(
                    metricUtil, paymentStateSink, sessionCleaner,
                    reducer, paymentRouter, cardListState
                )
            }

            // SDK view model; PaymentStateSink comes first here, DynatraceUtil second, and
            // extraProvider supplies the reducer.
            5 -> {
                val paymentStateSink = firstProvider.get() as PaymentStateSink
                val dynatraceUtil = secondProvider.get() as DynatraceUtil
                val sdkStore = thirdProvider.get() as SdkStore
                val authHandler = fourthProvider.get() as AuthHandler
                val eventSource = fifthProvider.get() as EventSource
                val reducer = (extraProvider as Provider2).get() as SPaySdkReducer
                return SdkViewModel(paymentStateSink, dynatraceUtil, sdkStore, authHandler, eventSource, reducer)
            }

            // Cart mapper built from six sub-mappers, with OrderFeatureMapper supplied by
            // extraProvider.
            6 -> {
                val priceMapper = firstProvider.get() as OldCompositePriceToPriceMapper
                val orderingInformationMapper = secondProvider.get() as OrderingInformationMapper
                val timeSlotMapper = thirdProvider.get() as TimeSlotMapper
                val cartEntryMapper = fourthProvider.get() as CartEntryMapper
                val labelMapperHolder = fifthProvider.get() as LabelMapperHolder
                val orderFeatureMapper = (extraProvider as Provider2).get() as OrderFeatureMapper
                return CartMapper(
                    priceMapper, orderingInformationMapper, timeSlotMapper,
                    cartEntryMapper, labelMapperHolder, orderFeatureMapper
                )
            }

            // Cases 7 and 8 share the first three slot types and the OptimizedImageMapper in
            // extraProvider; case 7 takes ButtonMapper from slot four, case 8 from slot five.
            7 -> {
                val colorSchemeMapper = firstProvider.get() as ColorSchemeMapper
                val colorPairMapper = secondProvider.get() as ColorPairMapper
                val pairMapper = thirdProvider.get() as PairMapper
                val buttonMapper = fourthProvider.get() as ButtonMapper
                val sourceItemMapper = fifthProvider.get() as SourceItemMapper
                val optimizedImageMapper = (extraProvider as Provider2).get() as OptimizedImageMapper
                return CompositeItemMapper(
                    colorSchemeMapper, colorPairMapper, pairMapper,
                    buttonMapper, sourceItemMapper, optimizedImageMapper
                )
            }

            // Slot four here must yield FavoriteProductPartMapper where case 7 expects
            // ButtonMapper, so the two cases cannot reuse one provider set.
            8 -> {
                val colorSchemeMapper = firstProvider.get() as ColorSchemeMapper
                val colorPairMapper = secondProvider.get() as ColorPairMapper
                val pairMapper = thirdProvider.get() as PairMapper
                val favoriteProductPartMapper = fourthProvider.get() as FavoriteProductPartMapper
                val buttonMapper = fifthProvider.get() as ButtonMapper
                val optimizedImageMapper = (extraProvider as Provider2).get() as OptimizedImageMapper
                return FavoriteProductMapper(
                    colorSchemeMapper, colorPairMapper, pairMapper,
                    favoriteProductPartMapper, buttonMapper, optimizedImageMapper
                )
            }

            // Partner card repository built from a card repository, barcode processing and card
            // mappers.
            9 -> {
                val cardRepository = firstProvider.get() as CardRepository
                val barcodesProcessorHolder = secondProvider.get() as BarcodesProcessorHolder
                val cardTypeMapper = thirdProvider.get() as CardTypeMapper
                val privilegeCardMapper = fourthProvider.get() as PrivilegeCardMapper
                val cardAuthDependencies = fifthProvider.get() as CardAuthDependencies
                val barcodeCardMapper = (extraProvider as Provider2).get() as BarcodeCardMapper
                return PartnerCardRepository(
                    cardRepository, barcodesProcessorHolder, cardTypeMapper,
                    privilegeCardMapper, cardAuthDependencies, barcodeCardMapper
                )
            }

            // Family cards view model built from the card API holder, the members holder and four
            // mappers.
            10 -> {
                val familyCardApiHolder = firstProvider.get() as FamilyCardApiHolder
                val familyMembersHolder = secondProvider.get() as FamilyMembersHolder
                val invitationRequestMapper = thirdProvider.get() as InvitationRequestMapper
                val familyInvitationMapper = fourthProvider.get() as FamilyInvitationMapper
                val permissionsBonusMapper = fifthProvider.get() as PermissionsBonusMapper
                val bonusNetworkMapper = (extraProvider as Provider2).get() as BonusNetworkMapper
                return FamilyCardsViewModel(
                    familyCardApiHolder, familyMembersHolder, invitationRequestMapper,
                    familyInvitationMapper, permissionsBonusMapper, bonusNetworkMapper
                )
            }

            // Bundles six repositories, with FeatureSource in the second slot, into one
            // RepositoryBundle.
            11 -> {
                val authRepository = firstProvider.get() as AuthRepository
                val featureSource = secondProvider.get() as FeatureSource
                val notificationTokenRepository = thirdProvider.get() as NotificationTokenRepository
                val settingsRepository = fourthProvider.get() as SettingsRepository
                val profileRepository = fifthProvider.get() as ProfileRepository
                val securityRepository = (extraProvider as Provider2).get() as SecurityRepository
                return RepositoryBundle(
                    authRepository, featureSource, notificationTokenRepository,
                    settingsRepository, profileRepository, securityRepository
                )
            }

            // Delegates to createProvider(), whose own switch on the same caseId selects the auth
            // branch.
            12 -> return createProvider()
            // The one case whose companion factory, createCaseProvider, pins caseId; its first
            // slot yields the Marker used as navController and extraProvider yields the Registrar.
            13 -> {
                val navController = firstProvider.get() as Marker
                val screenProvider = secondProvider.get() as ScreenProvider
                val sessionProvider = thirdProvider.get() as SessionProvider
                val productFetchUseCase = fourthProvider.get() as ProductFetchUseCase
                val productRepositoryHolder = fifthProvider.get() as ProductRepositoryHolder
                val registrar = (extraProvider as Provider2).get() as Registrar
                return FavoriteActionHandler(
                    navController, screenProvider, sessionProvider,
                    productFetchUseCase, productRepositoryHolder, registrar
                )
            }

            // 14, 15 and 16 each re-enter createProvider(), which picks product replacement,
            // exchange and family member info respectively.
            14 -> return createProvider()
            15 -> return createProvider()
            16 -> return createProvider()

            else -> {
                // Catches caseId 17 from the DependencyModule constructor and any other unlisted
                // value, so extraProvider must be a DependencyModule on this path. The other five
                // slots feed SPayRepositoryImpl; the fourth and fifth both yield ErrorMapper and
                // are passed in that order, so swapping them is not caught by any cast.
                val dependency = extraProvider as DependencyModule
                val sPayDataSource = firstProvider.get() as SPayDataSource
                val sPayDataContract = secondProvider.get() as PaymentStateSink
                val metricUtil = thirdProvider.get() as MetricUtil
                val networkErrorHandler = fourthProvider.get() as ErrorMapper
                val apiResponseErrorHandler = fifthProvider.get() as ErrorMapper
                return SPayRepositoryImpl(
                    sPayDataSource, sPayDataContract, metricUtil,
                    networkErrorHandler, apiResponseErrorHandler
                )
            }
        }
    }

    companion object {

        /**
         * Returns an instance pinned to caseId 13, the FavoriteActionHandler branch; the fifth
         * slot is declared ProviderFactory, which the constructor accepts because it is a
         * Provider2.
         */
        @JvmStatic
        fun createCaseProvider(
            firstProvider: Provider2,
            secondProvider: Provider2,
            thirdProvider: Provider2,
            fourthProvider: Provider2,
            fifthProvider: ProviderFactory,
            extraProvider: Provider2
        ): ServiceProvider =
            ServiceProvider(
                firstProvider,
                secondProvider,
                thirdProvider,
                fourthProvider,
                fifthProvider,
                extraProvider,
                13
            )

        /**
         * Passes its six inputs to MissionsViewModelFactory in parameter order with no trailing
         * number.
         */
        @JvmStatic
        fun createAuthPresenter(
            fragment: AuthFragment,
            navController: Marker,
            screenProvider: ScreenProvider,
            requestSmsCodeUseCase: ResendCodeTimer,
            timerValueToTimerMapper: DateFormatHolder,
            errorHandler: ErrorHandler,
        ): MissionsViewModelFactory =
            MissionsViewModelFactory(
                fragment,
                navController,
                screenProvider,
                requestSmsCodeUseCase,
                timerValueToTimerMapper,
                errorHandler
            )

        /**
         * Reorders inputs for the factory: the ResultConsumer goes second and the arguments third,
         * then 2 is appended.
         */
        @JvmStatic
        fun createProductReplacementPresenter(
            fragment: ProductReplacementFragment,
            arguments: ProductReplacementArguments2,
            navigator: Marker,
            productListConfigEventAcceptor: ResultConsumer,
            deleteFromCartUseCase: ProductCartAdder,
            errorHandler: ErrorHandler,
        ): MissionsViewModelFactory {
            val eventBusKeys: EventBusKeys = DefaultEventBusKeys
            return MissionsViewModelFactory(
                fragment, productListConfigEventAcceptor, arguments,
                navigator, deleteFromCartUseCase, errorHandler, 2,
            )
        }

        /**
         * Passes its inputs in parameter order and appends 4.
         */
        @JvmStatic
        fun createFamilyMemberInfoPresenter(
            fragment: FamilyMemberInfoFragment,
            navController: Marker,
            arg: FamilyMemberInfoScreenArgs,
            argToFamilyMemberInfoStateMapper: ArgToFamilyMemberInfoStateMapper,
            revokeInvitationUseCase: RevokeInvitationUseCase,
            errorHandler: ErrorHandler,
        ): MissionsViewModelFactory =
            MissionsViewModelFactory(
                fragment, navController, arg,
                argToFamilyMemberInfoStateMapper, revokeInvitationUseCase, errorHandler, 4,
            )
    }
}
