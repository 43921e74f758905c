/*
 * Builds dependency objects on demand. Each ComponentFactory holds seven positional slots and an
 * integer type. Each call to get() pulls a value from every slot the chosen branch uses, casts it
 * to that branch's constructor parameter and returns the built object. Types 13, 15 and 16 go
 * through createViewModel, which calls one of the companion's screen helpers to wrap the values in
 * a ScreenViewModelFactory. The DependencyModule constructor fixes type 17, which lands in get()'s
 * final fallback branch, and createSharedFactory is a shortcut that produces a type 12 instance.
 */
package app.di4

import android.content.Context
import androidx.lifecycle.h1_2
import app.anniversary.di.ScreenViewModelFactory
import app.appconfig.ConfigHolder
import app.bonustimer.BonusTimerProvider
import app.bootstrap.ServiceDependencies
import app.button.ButtonMapperHolder
import app.cart.effect.EffectFlowProvider
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.cart4.CartPresenter
import app.catalog.sort.SortUiModelMapper
import app.checkout2.CheckoutDependencies
import app.comment.CommentForCourierFeatureMapperHolder
import app.comment.CommentForCourierMapperHolder
import app.comment.CommentOrderFeatureMapperHolder
import app.comment.CommentOrderMapperHolder
import app.communication.CommunicationMethodMapperHolder
import app.config.ConfigProvider
import app.context.ContextProvider
import app.delivery4.DeliveryDatesMapper
import app.dispatch2.ItemsWrapper
import app.dispatch2.StoreCartMapper
import app.dispatch2.StoreDetailsMapper
import app.dispatch2.StoreFeatureMapper
import app.dispatch2.StoreRepository
import app.earlydelivery.EarlyDeliveryTimeFeatureMapperHolder
import app.earlydelivery.EarlyDeliveryTimeMapperHolder
import app.effects2.ErrorHandler
import app.factory4.ObserveSortsUseCase
import app.http.AuthHttpClient
import app.initializer.AppInitializer
import app.inject.provider.Provider2
import app.inject.supplier.Supplier
import loyalty.levels2.LoyaltyLevelMapper
import app.mapper.DomainMapper
import app.mapper.ValidityMapperHolder
import app.mapper.ValidityResultMapper
import app.markdown.MarkdownInfoItemUiModel
import app.model2.StorySlidesScreenArguments
import app.module.EffectFlow
import app.quamevik.ReplacementMapperHolder
import app.quamevik.ReplacementActionMapperHolder
import ordermapping.OrderFeatureMapper
import ordermapping.OrderNetworkMapper
import app.passrequired.PassIsRequiredFeatureMapperHolder
import app.passrequired.PassIsRequiredMapperHolder
import ei.DependencyModule
import app.payment3.AuthHandler
import app.payment3.BnplMarker
import app.payment3.BnplViewModel
import app.payment3.CardListState
import app.payment3.CreateOtpEffect
import app.payment3.DynatraceUtil
import app.payment3.FraudMonResultHandler
import app.payment3.FraudMonReviewViewModel
import app.payment3.LinksTitleLoader
import app.payment3.MetricUtil
import app.payment3.OrderViewModel
import app.payment3.OtpViewModel
import app.payment3.PaymentRouter
import app.payment3.PaymentStateSink
import app.payment3.ResponseHolder
import app.payment3.SPayInitializer
import app.payment3.SPayInteractor
import app.payment3.SPayRepository
import app.payment3.SPaySdkReducer
import app.payment3.SPayStorageViewModel
import app.payment3.SdkStateHandler
import app.payment3.ServiceProvider
import app.payment3.SessionCleaner
import app.payment3.ThirdPartyProvider
import app.payment3.UserProfileViewModel
import processing.delegate.StoriesPagingEventAcceptor
import app.processor.bridge.SortingEventAcceptor
import app.product.mapper.DateFormatHolder
import app.product.mapper.ProductDetailsMapper
import app.product.mapper.ProductLiteCartMapper
import app.product.mapper.TimeSlotNetworkDataMapper
import app.product4.AdditionalOptionOrderFeatureHolder
import app.product4.AdditionalOptionsMapperHolder
import app.product6.ProductRepositoryWrapper
import app.product6.ProductUpdateUseCase
import app.providers.BonusHolder
import app.providers.BonusProfileProvider
import app.screen.provider.ScreenProvider
import app.screentimer.ScreenTimerProvider
import app.security.SecurityConfig
import app.session.SessionPolicy
import app.settings3.Marker
import app.settings8.AppSettings
import smscode2.CodeEntryStateProvider
import sorting.SortingFragmentArguments
import stores.StoreCollection
import app.stores.StoresApiHolder
import app.story.holder.GetStorySlidesUseCase
import app.story.holder.MarkStorySlideAsViewedUseCase
import app.tasks3.FilterProcessorHolder
import app.timer.TimerMapperHolder
import timeslots.mapping.TimeSlotRepository
import timeslots.state.TimeslotsHolder
import app.trace.TracePolicy
import com.google.crypto.tink.internal.t_2
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.perf.session.SessionManager
import java.text.DateFormat
import network2.BearerTokenInterceptor
import network2.TokenAuthenticator
import network2.TokenRefreshInterceptor
import network2.UserAgentInterceptor
import ru.av.feature.catalog.screens.favorites.view.FavoritesFragment
import ru.av.feature.sorting.screens.sorting.view.SortingFragment
import ru.av.feature.stories.screens.talmetor.view.StorySlidesFragment

/**
 * Implements Supplier by dispatching on type. The slots are positional, so what a slot must yield
 * depends entirely on type: first is a MarkdownInfoItemUiModel for type 0 but a Context for type
 * 8. Nothing is cached here, so every get() call asks the slot providers again, and whether two
 * results share objects depends on those providers.
 */
class ComponentFactory : Supplier<Any?> {
    // Selects which object get() builds from the stored providers.
    val type: Int
    /**
     * Slots first through sixth are read by every branch of get() and createViewModel. If a slot
     * yields the wrong type for the current branch, the cast at the read fails with
     * ClassCastException.
     */
    val first: Provider2
    val second: Provider2
    val third: Provider2
    val fourth: Provider2
    val fifth: Provider2
    val sixth: Provider2
    // A Provider2 for every type but 17, where it holds the DependencyModule.
    val seventh: Any

    /**
     * Builds the type 17 instance, whose get() falls into the SPayInteractor branch. provider and
     * thirdPartyProvider are stored in the Provider2 slots first and sixth, and provider1 to
     * provider4 fill second to fifth.
     */
    constructor(
        dependencyModule: DependencyModule,
        provider: ServiceProvider,
        provider1: Provider2,
        provider2: Provider2,
        provider3: Provider2,
        provider4: Provider2,
        thirdPartyProvider: ThirdPartyProvider
    ) {
        type = 17
        // seventh holds a non-Provider2 value here, so no branch that casts seventh to Provider2
        // may be reached with this instance. The fallback branch used by type 17 never reads
        // seventh.
        seventh = dependencyModule
        first = provider
        second = provider1
        third = provider2
        fourth = provider3
        fifth = provider4
        sixth = thirdPartyProvider
    }

    /**
     * provider through provider6 fill first through seventh in order, and type picks the branch in
     * get(). Nothing checks the range of type, and get() treats every value outside 0 to 16 the
     * same as 17.
     */
    constructor(
        provider: Provider2,
        provider1: Provider2,
        provider2: Provider2,
        provider3: Provider2,
        provider4: Provider2,
        provider5: Provider2,
        provider6: Provider2,
        type: Int
    ) {
        this.type = type
        first = provider
        second = provider1
        third = provider2
        fourth = provider3
        fifth = provider4
        sixth = provider5
        seventh = provider6
    }

    companion object {
        /**
         * Builds a type 12 factory, so get() returns a CartPresenter. provider to provider4 become
         * first to fifth and must yield a CartItemFactory, AddToCartUseCase, ScreenProvider,
         * Marker and Context. t_2.q fills sixth, which that branch casts to DateFormat, and
         * provider5 fills seventh and must yield an EffectFlow.
         */
        @JvmStatic
        fun createSharedFactory(
            provider: Provider2,
            provider1: Provider2,
            provider2: Provider2,
            provider3: Provider2,
            provider4: Provider2,
            provider5: EffectFlowProvider
        ): ComponentFactory {
            // Read from a static field rather than passed in, so each shared factory's sixth slot
            // comes from the same place.
            val dateFormatProvider = t_2.q
            return ComponentFactory(provider, provider1, provider2, provider3, provider4, dateFormatProvider, provider5, 12)
        }

        /**
         * Used by createViewModel for type 13. All seven arguments reach ScreenViewModelFactory in
         * the same order they are declared here.
         */
        @JvmStatic
        fun createFavoritesPresenter(
            fragment: FavoritesFragment,
            navController: Marker,
            screenProvider: ScreenProvider,
            clearFavoritesProductsUseCase: ProductRepositoryWrapper,
            restoreFavoriteProductsUseCase: ProductUpdateUseCase,
            errorHandler: ErrorHandler,
            getUserThemeUseCase: LoyaltyLevelMapper
        ): ScreenViewModelFactory {
            val factory = ScreenViewModelFactory(
                fragment,
                navController,
                screenProvider,
                clearFavoritesProductsUseCase,
                restoreFavoriteProductsUseCase,
                errorHandler,
                getUserThemeUseCase
            )
            return factory
        }

        /**
         * Used by createViewModel for type 15. observeSortsUseCase is passed before
         * sortingEventAcceptor, the reverse of this method's parameter order. The call also
         * appends a trailing 6, making it an eight-argument call where the other two helpers make
         * seven-argument calls.
         */
        @JvmStatic
        fun createSortingPresenter(
            fragment: SortingFragment,
            productDetailsUiModelMapper: SortUiModelMapper,
            sortingEventAcceptor: SortingEventAcceptor,
            observeSortsUseCase: ObserveSortsUseCase,
            navController: Marker,
            sortingFragmentArguments: SortingFragmentArguments,
            errorHandler: ErrorHandler
        ): ScreenViewModelFactory {
            val sortingPresenter = ScreenViewModelFactory(
                fragment,
                productDetailsUiModelMapper,
                observeSortsUseCase,
                sortingEventAcceptor,
                navController,
                sortingFragmentArguments,
                errorHandler,
                6
            )
            return sortingPresenter
        }

        /**
         * Used by createViewModel for every type other than 13 and 15, which get() reaches with
         * 16. The order changes on the way in: markStorySlideAsViewedUseCase and
         * storiesPagingEventAcceptor go before screenArguments and slidesMapper.
         */
        @JvmStatic
        fun createStorySlidesPresenter(
            fragment: StorySlidesFragment,
            navigator: Marker,
            getStorySlidesUseCase: GetStorySlidesUseCase,
            screenArguments: StorySlidesScreenArguments,
            slidesMapper: ButtonMapperHolder,
            markStorySlideAsViewedUseCase: MarkStorySlideAsViewedUseCase,
            storiesPagingEventAcceptor: StoriesPagingEventAcceptor
        ): ScreenViewModelFactory {
            val factory = ScreenViewModelFactory(
                fragment,
                navigator,
                getStorySlidesUseCase,
                markStorySlideAsViewedUseCase,
                storiesPagingEventAcceptor,
                screenArguments,
                slidesMapper
            )
            return factory
        }
    }

    /**
     * Tests type against 0 to 16 with nested inequality checks. Each of those values has its own
     * else branch, and every other value falls to the innermost SPayInteractor branch. For
     * example, type 7 passes the checks for 0 to 6, fails i != 7 and returns an OrderNetworkMapper
     * built from all seven slots. Kotlin evaluates arguments left to right, so within a branch the
     * slot providers are called first to seventh.
     */
    override fun get(): Any {
        val i = type
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                if (i != 6) {
                                    if (i != 7) {
                                        if (i != 8) {
                                            if (i != 9) {
                                                if (i != 10) {
                                                    if (i != 11) {
                                                        if (i != 12) {
                                                            if (i != 13) {
                                                                if (i != 14) {
                                                                    if (i != 15) {
                                                                        if (i != 16) {
                                                                            // Fallback for any type outside 0 to 16, including
                                                                            // 17. It reads only first through sixth, so a
                                                                            // DependencyModule held in seventh is never cast.
                                                                            // The six values are resolved here in slot order
                                                                            // before the constructor runs.
                                                                            val sPayRepository = first.get() as SPayRepository
                                                                            val sPaySdkReducer = second.get() as SPaySdkReducer
                                                                            val sPayDataContract = third.get() as PaymentStateSink
                                                                            val sPayStorage = fourth.get() as PaymentRouter
                                                                            val featuresHandler = fifth.get() as ResponseHolder
                                                                            val fraudMonResultHandler = sixth.get() as FraudMonResultHandler
                                                                            // The resolved values are passed in a different
                                                                            // order from the slots: third, second, first,
                                                                            // fourth, sixth, then fifth.
                                                                            return SPayInteractor(
                                                                                sPayDataContract,
                                                                                sPaySdkReducer,
                                                                                sPayRepository,
                                                                                sPayStorage,
                                                                                fraudMonResultHandler,
                                                                                featuresHandler
                                                                            )
                                                                        } else {
                                                                            // Type 16: createViewModel sees neither 13 nor 15
                                                                            // and builds the story slides factory.
                                                                            return this.createViewModel();
                                                                        }
                                                                    } else {
                                                                        // Type 15: createViewModel builds the sorting screen
                                                                        // factory.
                                                                        return this.createViewModel();
                                                                    }
                                                                } else {
                                                                    // Type 14. seventh must yield a Long that is unboxed
                                                                    // here, so a null or any other type fails at the
                                                                    // cast.
                                                                    return CodeEntryStateProvider(
                                                                        first.get() as TimerMapperHolder,
                                                                        second.get() as ScreenTimerProvider,
                                                                        third.get() as Marker,
                                                                        fourth.get() as BonusProfileProvider,
                                                                        fifth.get() as BonusHolder,
                                                                        sixth.get() as BonusTimerProvider,
                                                                        (seventh as Provider2).get() as Long
                                                                    );
                                                                }
                                                            } else {
                                                                // Type 13: createViewModel builds the favorites
                                                                // screen factory.
                                                                return this.createViewModel();
                                                            }
                                                        } else {
                                                            // Type 12, the kind createSharedFactory creates,
                                                            // where sixth is its static DateFormat source.
                                                            return CartPresenter(
                                                                first.get() as CartItemFactory,
                                                                second.get() as AddToCartUseCase,
                                                                third.get() as ScreenProvider,
                                                                fourth.get() as Marker,
                                                                fifth.get() as Context,
                                                                sixth.get() as DateFormat,
                                                                (seventh as Provider2).get() as EffectFlow
                                                            );
                                                        }
                                                    } else {
                                                        // Type 11. first must yield a Context, second a
                                                        // ContextProvider and third a SecurityConfig. The
                                                        // remaining slots supply the three interceptors and
                                                        // the authenticator in slot order.
                                                        return AuthHttpClient(
                                                            first.get() as Context,
                                                            second.get() as ContextProvider,
                                                            third.get() as SecurityConfig,
                                                            fourth.get() as UserAgentInterceptor,
                                                            fifth.get() as BearerTokenInterceptor,
                                                            sixth.get() as TokenRefreshInterceptor,
                                                            (seventh as Provider2).get() as TokenAuthenticator
                                                        );
                                                    }
                                                } else {
                                                    // Type 10. Here first is a CheckoutDependencies,
                                                    // second a DateFormatHolder and third a
                                                    // TimeslotsHolder. The last four slots carry the
                                                    // mappers, ending with the TimeSlotNetworkDataMapper
                                                    // in seventh.
                                                    return TimeSlotRepository(
                                                        first.get() as CheckoutDependencies,
                                                        second.get() as DateFormatHolder,
                                                        third.get() as TimeslotsHolder,
                                                        fourth.get() as ProductDetailsMapper,
                                                        fifth.get() as ProductLiteCartMapper,
                                                        sixth.get() as DeliveryDatesMapper,
                                                        (seventh as Provider2).get() as TimeSlotNetworkDataMapper
                                                    );
                                                }
                                            } else {
                                                // Type 9. first must yield a StoreCollection and
                                                // second a StoresApiHolder. The other slots supply
                                                // the filter holder, the wrapper and the store
                                                // mappers.
                                                return StoreRepository(
                                                    first.get() as StoreCollection,
                                                    second.get() as StoresApiHolder,
                                                    third.get() as FilterProcessorHolder,
                                                    fourth.get() as StoreFeatureMapper,
                                                    fifth.get() as ItemsWrapper,
                                                    sixth.get() as StoreDetailsMapper,
                                                    (seventh as Provider2).get() as StoreCartMapper
                                                );
                                            }
                                        } else {
                                            // Type 8. first must yield a Context, followed by the
                                            // service, settings and config values and then the two
                                            // validity mappers. seventh supplies the DomainMapper.
                                            return AppInitializer(
                                                first.get() as Context,
                                                second.get() as ServiceDependencies,
                                                third.get() as AppSettings,
                                                fourth.get() as ConfigHolder,
                                                fifth.get() as ValidityMapperHolder,
                                                sixth.get() as ValidityResultMapper,
                                                (seventh as Provider2).get() as DomainMapper
                                            );
                                        }
                                    } else {
                                        // Type 7. The first six slots are feature mapper holders,
                                        // while seventh yields a DateFormat.
                                        return OrderNetworkMapper(
                                            first.get() as AdditionalOptionOrderFeatureHolder,
                                            second.get() as CommentOrderFeatureMapperHolder,
                                            third.get() as ReplacementActionMapperHolder,
                                            fourth.get() as EarlyDeliveryTimeFeatureMapperHolder,
                                            fifth.get() as PassIsRequiredFeatureMapperHolder,
                                            sixth.get() as CommentForCourierFeatureMapperHolder,
                                            (seventh as Provider2).get() as DateFormat
                                        );
                                    }
                                } else {
                                    // Type 6. Here the seven slots carry the order mapper holders,
                                    // with seventh holding the early delivery one.
                                    return OrderFeatureMapper(
                                        first.get() as ReplacementMapperHolder,
                                        second.get() as CommentOrderMapperHolder,
                                        third.get() as CommentForCourierMapperHolder,
                                        fourth.get() as AdditionalOptionsMapperHolder,
                                        fifth.get() as PassIsRequiredMapperHolder,
                                        sixth.get() as CommunicationMethodMapperHolder,
                                        (seventh as Provider2).get() as EarlyDeliveryTimeMapperHolder
                                    );
                                }
                            } else {
                                // Type 5. second to fourth repeat the PaymentStateSink,
                                // SPaySdkReducer and PaymentRouter used by the other payment
                                // branches, in a branch-specific slot order.
                                return UserProfileViewModel(
                                    first.get() as DynatraceUtil,
                                    second.get() as PaymentStateSink,
                                    third.get() as SPaySdkReducer,
                                    fourth.get() as PaymentRouter,
                                    fifth.get() as AuthHandler,
                                    sixth.get() as SPayStorageViewModel,
                                    (seventh as Provider2).get() as BnplMarker
                                );
                            }
                        } else {
                            // Type 4. Unlike types 3 and 5, PaymentRouter sits in fourth and
                            // SPaySdkReducer in fifth.
                            return OrderViewModel(
                                first.get() as DynatraceUtil,
                                second.get() as PaymentStateSink,
                                third.get() as ResponseHolder,
                                fourth.get() as PaymentRouter,
                                fifth.get() as SPaySdkReducer,
                                sixth.get() as AuthHandler,
                                (seventh as Provider2).get() as CardListState
                            );
                        }
                    } else {
                        // Type 3. Here PaymentRouter is third and SPaySdkReducer fourth, the
                        // reverse of type 5.
                        return BnplViewModel(
                            first.get() as DynatraceUtil,
                            second.get() as PaymentStateSink,
                            third.get() as PaymentRouter,
                            fourth.get() as SPaySdkReducer,
                            fifth.get() as ResponseHolder,
                            sixth.get() as AuthHandler,
                            (seventh as Provider2).get() as LinksTitleLoader
                        );
                    }
                } else {
                    // Type 2. fifth to seventh carry the SDK state handler, the OTP effect and the
                    // initializer.
                    return OtpViewModel(
                        first.get() as DynatraceUtil,
                        second.get() as PaymentStateSink,
                        third.get() as SPaySdkReducer,
                        fourth.get() as PaymentRouter,
                        fifth.get() as SdkStateHandler,
                        sixth.get() as CreateOtpEffect,
                        (seventh as Provider2).get() as SPayInitializer
                    );
                }
            } else {
                // Type 1. first yields a MetricUtil where types 2 to 5 use a DynatraceUtil, and
                // AuthHandler moves to seventh.
                return FraudMonReviewViewModel(
                    first.get() as MetricUtil,
                    second.get() as PaymentStateSink,
                    third.get() as SessionCleaner,
                    fourth.get() as SPaySdkReducer,
                    fifth.get() as PaymentRouter,
                    sixth.get() as ResponseHolder,
                    (seventh as Provider2).get() as AuthHandler
                );
            }
        } else {
            // Type 0. second and fourth are both cast to ConfigProvider, so two separate slots
            // supply values of the same type to different parameters.
            return PerformanceTracker(
                first.get() as MarkdownInfoItemUiModel,
                second.get() as ConfigProvider,
                third.get() as TracePolicy,
                fourth.get() as ConfigProvider,
                fifth.get() as RemoteConfigManager,
                sixth.get() as SessionPolicy,
                (seventh as Provider2).get() as SessionManager
            );
        }
    }

    /**
     * Serves types 13, 15 and 16. It reads the same seven slots as get() but casts them to the
     * parameters of the chosen helper: 13 picks favorites, 15 picks sorting and any other type
     * picks story slides. It only works on instances whose slots were filled for one of those
     * three types.
     */
    fun createViewModel(): h1_2 {
        var viewModel: h1_2
        if (type != 13) {
            if (type != 15) {
                viewModel = createStorySlidesPresenter(
                    first.get() as StorySlidesFragment,
                    second.get() as Marker,
                    third.get() as GetStorySlidesUseCase,
                    fourth.get() as StorySlidesScreenArguments,
                    fifth.get() as ButtonMapperHolder,
                    sixth.get() as MarkStorySlideAsViewedUseCase,
                    (seventh as Provider2).get() as StoriesPagingEventAcceptor
                )
            } else {
                viewModel = createSortingPresenter(
                    first.get() as SortingFragment,
                    second.get() as SortUiModelMapper,
                    third.get() as SortingEventAcceptor,
                    fourth.get() as ObserveSortsUseCase,
                    fifth.get() as Marker,
                    sixth.get() as SortingFragmentArguments,
                    (seventh as Provider2).get() as ErrorHandler
                )
            }
        } else {
            viewModel = createFavoritesPresenter(
                first.get() as FavoritesFragment,
                second.get() as Marker,
                third.get() as ScreenProvider,
                fourth.get() as ProductRepositoryWrapper,
                fifth.get() as ProductUpdateUseCase,
                sixth.get() as ErrorHandler,
                (seventh as Provider2).get() as LoyaltyLevelMapper
            )
        }
        return viewModel
    }
}
