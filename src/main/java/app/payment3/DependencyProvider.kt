/*
 * Builds one of thirty objects, chosen by the fixed providerIndex, from the values the four
 * injected factories supply. Each get() call asks every factory for one value in first-to-fourth
 * order, casts each value to the type that branch expects and passes them to a constructor. The
 * factories wired for an index must therefore yield exactly those types, or the cast throws
 * ClassCastException. Indexes 0 to 6 assemble payment-flow handlers and view models, index 7
 * builds a network channel from config, security, user agent and Context values, and indexes 8 to
 * 28 plus the else branch assemble mappers and repositories.
 */
package app.payment3

import android.content.Context
import android.net.Uri
import app.subscription.AnniversaryProgressMapper
import app.subscription.ContentMapper
import appconfig.DefaultAppConfigProvider
import cardoverview.CardBalanceMapper
import cardoverview.CardOverviewMapper
import app.switchmap.loyalty.CardOverviewMappers
import app.soltatro.CartMapper
import cartpromo.CartPromoRepository
import cartpromoapi.CartPromoApi
import cartpromomapping.CartPromoMapper
import cartstorage.CartStorage
import checkoutapi.CheckoutApi
import checkoutcache.CheckoutCache
import checkout.data.CheckoutDataSources
import commonmapping.CompositePriceToPriceMapper
import commonmapping.ImageNetworkDataToImageMapper
import commonmapping.OptimizedImageMapper
import config.AppConfigProvider
import app.content2.ButtonValidityImageMapper
import app.content2.CarouselStampMapper
import app.content2.DetailMapper
import app.content2.IconTagValidityMapper
import featuretoggles.FeatureToggleRepository
import formatting.DateFormatter
import formatting.PriceFormatter
import java.net.URI
import java.net.URISyntaxException
import java.text.DateFormat
import java.util.concurrent.Executor
import loyaltylevels.LoyaltyLevelsRepository
import loyaltymapping.LoyaltyLevelMapper
import app.loyalty8.LoyaltyLevelPreferencesSource
import app.loyalty.levels.LoyaltyLevelsSaver
import app.mapper4.BackgroundStyleMapper
import app.mapper4.ButtonMapper
import app.mapper4.CarouselStampProductsMapper
import app.mapper4.ColorPairMapper
import mapper.LabelMapper
import app.mapper4.PairMapper
import app.coupon.PromoBannerMapper
import app.coupon.ShortOfferMapper
import io.offers.mapping.OfferTypeMapper
import app.orders2.AccrualMapper
import app.orders2.DeliveryTypeMapper
import app.orders2.OrderDetailsMappers
import orders.OrderItemsMapper
import app.orders2.OrderMapper
import app.orders2.OrderPositionMapper
import app.orders2.OrderStatusMapper
import orders.OrderTotalsMapper
import orders.PaymentDetailsMapper
import app.payment4.PaymentApiHolder
import app.payment.PaymentRepository
import paymentmapper.PaymentMappers
import paymentmapper.PaymentMethodMapper
import paymentmapping.PaymentResultMapper
import app.prefs.PreferencesProvider
import app.product.card.ProductCardMapper
import productdata.ProductRepository
import productmapping.ProductLabelMapper
import productmapping.ProductTypeMapper
import app.product5.ProductMappers
import app.profile3.ProfileApiHolder
import talnodex.RouletteMapper
import app.search6.SearchAssistantRepository
import product.ProductDataSource
import product.ProductSearchDataSource
import searchmapping.SearchResultMapper
import searchmapping.SearchSuggestionMapper
import security.SecurityConfig
import security.SslSecurityConfig
import settingsapi.SettingsApiHolder
import delivery.mapper.WorkTimeFormatter
import app.dispatch2.RegionMapper
import app.dispatch2.StoreFeatureMapper
import app.dispatch2.StoreNetworkDataToStoreFeatureMapper
import app.dispatch2.StoreTypeMapper
import app.talmetor.ViewedStorySlideRepository
import app.stories3.StoryGroupSource
import storymapping.ViewedStorySlidePreferenceMapper
import storymapping.ViewedStorySlideToPreferenceMapper
import data.theme.ThemeItemMapper
import app.toggle.FeatureToggleStore
import togglemapping.FeatureToggleListMapper
import togglemapping.FeatureToggleMapper
import network2.UserAgentProvider
import walletcard.CardImageMapper
import app.wallet.card.CardMapperSet

/**
 * Creates the dependency selected by [providerIndex] from the four given providers.
 */
internal class DependencyProvider(
    private val firstFactory: bi.a_2<*>,
    private val secondFactory: bi.a_2<*>,
    private val thirdFactory: bi.a_2<*>,
    private val fourthFactory: bi.a_2<*>,
    private val providerIndex: Int,
) : uf.d_2<Any> {
    /**
     * The result is typed Any, so callers must cast it to the class built for their index. Any
     * exception thrown by a factory's get() passes straight out of this call.
     */
    override fun get(): Any {
        // Any providerIndex outside 0..28, negative values included, reaches the else branch, so
        // an unexpected index yields a ViewedStorySlideRepository rather than throwing.
        return when (providerIndex) {
            // Index 0 reads the DynatraceUtil from the first factory but passes it last, after
            // sink, reducer and router.
            0 -> {
                val dynatraceUtil = firstFactory.get() as DynatraceUtil
                val paymentStateSink = secondFactory.get() as PaymentStateSink
                val reducer = thirdFactory.get() as SdkStateReducer
                val router = fourthFactory.get() as PaymentRouter
                CountdownTimerHandler(paymentStateSink, reducer, router, dynatraceUtil)
            }

            // Unlike index 0, index 1 expects a MetricUtil first, takes the router from the third
            // factory and the reducer from the fourth, and passes all four in factory order.
            1 -> {
                PaymentOutcomeViewModel(
                    firstFactory.get() as MetricUtil,
                    secondFactory.get() as PaymentStateSink,
                    thirdFactory.get() as PaymentRouter,
                    fourthFactory.get() as SdkStateReducer,
                )
            }

            2 -> {
                val dynatraceUtil = firstFactory.get() as DynatraceUtil
                val paymentStateSink = secondFactory.get() as PaymentStateSink
                val reducer = thirdFactory.get() as SdkStateReducer
                val router = fourthFactory.get() as PaymentRouter
                OrderScreenViewModel(paymentStateSink, reducer, router, dynatraceUtil)
            }

            // Index 3 swaps the last two factories relative to index 0, so the router comes from
            // the third and the reducer from the fourth. The constructor still receives sink,
            // reducer, router, DynatraceUtil.
            3 -> {
                val dynatraceUtil = firstFactory.get() as DynatraceUtil
                val paymentStateSink = secondFactory.get() as PaymentStateSink
                val router = thirdFactory.get() as PaymentRouter
                val reducer = fourthFactory.get() as SdkStateReducer
                OtpTimerViewModel(paymentStateSink, reducer, router, dynatraceUtil)
            }

            // Index 4 takes a CardListSource first and the PaymentStateSink from the fourth
            // factory, the last position rather than the second used by the other payment
            // branches.
            4 -> {
                StorageViewModel(
                    firstFactory.get() as CardListSource,
                    secondFactory.get() as PaymentRouter,
                    thirdFactory.get() as SdkStateReducer,
                    fourthFactory.get() as PaymentStateSink,
                )
            }

            // Index 5 is the only payment branch with a DataStatus, taken from the third factory,
            // and it has no router.
            5 -> {
                StatusViewModel(
                    firstFactory.get() as DynatraceUtil,
                    secondFactory.get() as PaymentStateSink,
                    thirdFactory.get() as DataStatus,
                    fourthFactory.get() as SdkStateReducer,
                )
            }

            6 -> {
                val dynatraceUtil = firstFactory.get() as DynatraceUtil
                val paymentStateSink = secondFactory.get() as PaymentStateSink
                val reducer = thirdFactory.get() as SdkStateReducer
                val router = fourthFactory.get() as PaymentRouter
                // Indexes 0, 2 and 6 read their factories in the same roles and pass the same
                // argument order, so the index alone decides which of the three classes is built.
                OutcomeAwareReducer(paymentStateSink, reducer, router, dynatraceUtil)
            }

            7 -> {
                // gRPC channel to the configured server address
                val appConfigProvider = firstFactory.get() as AppConfigProvider
                // The other three inputs must be a SecurityConfig, a UserAgentProvider and an
                // Android Context, in that factory order.
                val securityConfig = secondFactory.get() as SecurityConfig
                val userAgentProvider = thirdFactory.get() as UserAgentProvider
                val context = fourthFactory.get() as Context
                // The config provider must be the concrete DefaultAppConfigProvider, otherwise
                // this cast throws ClassCastException. Only the host and port of serverUrl are
                // used afterwards, so its scheme and path play no part.
                val uri = Uri.parse((appConfigProvider as DefaultAppConfigProvider).config.serverUrl)
                val host = uri.host
                // Android's Uri reports -1 when the URL has no explicit port.
                val port = uri.port
                jg.j_2.M
                hg.r1_2.a
                val authority = try {
                    // Rebuilding a java.net.URI from only host and port yields the authority
                    // string, so host h with port 443 gives h:443. With port -1 no port is
                    // appended.
                    URI(null, null, host, port, null, null, null).authority
                } catch (e: URISyntaxException) {
                    // A host or port that java.net.URI rejects is rethrown as
                    // IllegalArgumentException carrying both values, with the original exception
                    // as its cause.
                    throw IllegalArgumentException("Invalid host or port: $host $port", e)
                }
                val ioDispatcher = ci.v0_2.c
                // The as? cast yields null when the dispatcher is not a ci.i1_2, and the elvis
                // then wraps the dispatcher in ci.u0_2, so an Executor is obtained either way.
                val executorDispatcher = ioDispatcher as? ci.i1_2
                val executor: Executor = executorDispatcher?.c0() ?: ci.u0_2(ioDispatcher)
                // The builder is created for the computed authority and given that executor as its
                // transport executor.
                val channelBuilder = jg.j_2(authority).transportExecutor(executor)
                // Passes the provider's user agent to the builder before the channel is produced.
                channelBuilder.L(userAgentProvider.userAgent)
                channelBuilder.H = 1
                // Only an SslSecurityConfig installs its SSL socket factory on the builder. Any
                // other SecurityConfig leaves those builder settings unchanged here.
                if (securityConfig is SslSecurityConfig) {
                    channelBuilder.sslSocketFactory(securityConfig.sslSocketFactory()).F =
                        edna.chatcenter.core.imageLoaderCore.a_2(5)
                }
                // The configured builder is wrapped together with the Context, and the value e()
                // returns is what get() yields for index 7.
                val androidChannelBuilder = fg.c_2(channelBuilder)
                androidChannelBuilder.B = context
                androidChannelBuilder.e()
            }

            // From here on, each branch passes the four values to its constructor in factory
            // order, except where a branch comment says otherwise.
            8 -> {
                ProductMappers(
                    firstFactory.get() as ProductLabelMapper,
                    secondFactory.get() as CompositePriceToPriceMapper,
                    thirdFactory.get() as ImageNetworkDataToImageMapper,
                    fourthFactory.get() as ProductTypeMapper,
                )
            }

            // Indexes 9, 10, 11, 22, 25 and 27 and the else branch build repositories or data
            // sources, so each depends on its four collaborators being resolvable through the
            // factories at call time.
            9 -> {
                CartPromoRepository(
                    firstFactory.get() as CartPromoApi,
                    secondFactory.get() as CartStorage,
                    thirdFactory.get() as CartPromoMapper,
                    fourthFactory.get() as ProductRepository,
                )
            }

            // Index 10 needs a PriceFormatter from the third factory alongside the checkout API,
            // cart mapper and cache.
            10 -> {
                CheckoutDataSources(
                    firstFactory.get() as CheckoutApi,
                    secondFactory.get() as CartMapper,
                    thirdFactory.get() as PriceFormatter,
                    fourthFactory.get() as CheckoutCache,
                )
            }

            // Index 11 pairs a settings API holder and a toggle store with two toggle mappers, one
            // for single toggles and one for lists.
            11 -> {
                FeatureToggleRepository(
                    firstFactory.get() as SettingsApiHolder,
                    secondFactory.get() as FeatureToggleStore,
                    thirdFactory.get() as FeatureToggleMapper,
                    fourthFactory.get() as FeatureToggleListMapper,
                )
            }

            // Indexes 12 and 14 take exactly the same four types in the same order, so swapping
            // their indexes would build the wrong mapper without any cast failing.
            12 -> {
                RouletteMapper(
                    firstFactory.get() as BackgroundStyleMapper,
                    secondFactory.get() as ColorPairMapper,
                    thirdFactory.get() as ButtonMapper,
                    fourthFactory.get() as OptimizedImageMapper,
                )
            }

            // Index 13 matches 12 and 14 in its first three inputs and differs only in the fourth,
            // an AnniversaryProgressMapper instead of an OptimizedImageMapper.
            13 -> {
                ContentMapper(
                    firstFactory.get() as BackgroundStyleMapper,
                    secondFactory.get() as ColorPairMapper,
                    thirdFactory.get() as ButtonMapper,
                    fourthFactory.get() as AnniversaryProgressMapper,
                )
            }

            14 -> {
                ThemeItemMapper(
                    firstFactory.get() as BackgroundStyleMapper,
                    secondFactory.get() as ColorPairMapper,
                    thirdFactory.get() as ButtonMapper,
                    fourthFactory.get() as OptimizedImageMapper,
                )
            }

            // Indexes 15 and 16 both start with ColorPairMapper and end with OfferTypeMapper.
            // Index 16 takes the image mapper second and the background style mapper third.
            15 -> {
                ShortOfferMapper(
                    firstFactory.get() as ColorPairMapper,
                    secondFactory.get() as LabelMapper,
                    thirdFactory.get() as OptimizedImageMapper,
                    fourthFactory.get() as OfferTypeMapper,
                )
            }

            16 -> {
                PromoBannerMapper(
                    firstFactory.get() as ColorPairMapper,
                    secondFactory.get() as OptimizedImageMapper,
                    thirdFactory.get() as BackgroundStyleMapper,
                    fourthFactory.get() as OfferTypeMapper,
                )
            }

            // Index 17 reads the label, color pair, pair and image mappers from factories one to
            // four, but passes the image mapper first to the constructor.
            17 -> {
                val labelMapper = firstFactory.get() as LabelMapper
                val colorPairMapper = secondFactory.get() as ColorPairMapper
                val pairMapper = thirdFactory.get() as PairMapper
                val imageMapper = fourthFactory.get() as OptimizedImageMapper
                IconTagValidityMapper(imageMapper, labelMapper, colorPairMapper, pairMapper)
            }

            // Index 18 keeps factory order, and its ColorPairMapper comes from the fourth factory,
            // unlike indexes 15, 16, 19 and 20, which take it from the first.
            18 -> {
                ButtonValidityImageMapper(
                    firstFactory.get() as ButtonMapper,
                    secondFactory.get() as PairMapper,
                    thirdFactory.get() as OptimizedImageMapper,
                    fourthFactory.get() as ColorPairMapper,
                )
            }

            // Index 19's fourth input must be a java.text.DateFormat instance, otherwise the cast
            // fails.
            19 -> {
                DetailMapper(
                    firstFactory.get() as ColorPairMapper,
                    secondFactory.get() as ButtonMapper,
                    thirdFactory.get() as OptimizedImageMapper,
                    fourthFactory.get() as DateFormat,
                )
            }

            // No branch of this class builds the CarouselStampProductsMapper that index 20 needs
            // from its third factory.
            20 -> {
                CarouselStampMapper(
                    firstFactory.get() as ColorPairMapper,
                    secondFactory.get() as PairMapper,
                    thirdFactory.get() as CarouselStampProductsMapper,
                    fourthFactory.get() as OptimizedImageMapper,
                )
            }

            // Index 21 combines card overview, card set, card image and card balance mappers in
            // factory order.
            21 -> {
                CardOverviewMappers(
                    firstFactory.get() as CardOverviewMapper,
                    secondFactory.get() as CardMapperSet,
                    thirdFactory.get() as CardImageMapper,
                    fourthFactory.get() as CardBalanceMapper,
                )
            }

            // Index 22 takes both a LoyaltyLevelsSaver and a LoyaltyLevelPreferencesSource, with
            // the profile API holder first.
            22 -> {
                LoyaltyLevelsRepository(
                    firstFactory.get() as ProfileApiHolder,
                    secondFactory.get() as LoyaltyLevelsSaver,
                    thirdFactory.get() as LoyaltyLevelPreferencesSource,
                    fourthFactory.get() as LoyaltyLevelMapper,
                )
            }

            // Index 23 groups order position, accrual, status and payment details mappers in
            // factory order.
            23 -> {
                OrderDetailsMappers(
                    firstFactory.get() as OrderPositionMapper,
                    secondFactory.get() as AccrualMapper,
                    thirdFactory.get() as OrderStatusMapper,
                    fourthFactory.get() as PaymentDetailsMapper,
                )
            }

            // Index 24 needs the DateFormatter from the formatting package as its third input, not
            // the java.text.DateFormat that index 19 uses.
            24 -> {
                OrderMapper(
                    firstFactory.get() as DeliveryTypeMapper,
                    secondFactory.get() as OrderItemsMapper,
                    thirdFactory.get() as DateFormatter,
                    fourthFactory.get() as OrderTotalsMapper,
                )
            }

            // Index 25 needs PaymentMappers together with a separate PaymentMethodMapper and
            // PaymentResultMapper, none of which is built by this provider.
            25 -> {
                PaymentRepository(
                    firstFactory.get() as PaymentApiHolder,
                    secondFactory.get() as PaymentMappers,
                    thirdFactory.get() as PaymentMethodMapper,
                    fourthFactory.get() as PaymentResultMapper,
                )
            }

            // Index 26 uses the same four types as index 17 but reads the color pair mapper first
            // and the label mapper second. Like index 17, it passes the image mapper first.
            26 -> {
                val colorPairMapper = firstFactory.get() as ColorPairMapper
                val labelMapper = secondFactory.get() as LabelMapper
                val pairMapper = thirdFactory.get() as PairMapper
                val imageMapper = fourthFactory.get() as OptimizedImageMapper
                ProductCardMapper(imageMapper, labelMapper, colorPairMapper, pairMapper)
            }

            // Index 27 alternates sources and mappers: product source, suggestion mapper, search
            // source, result mapper.
            27 -> {
                SearchAssistantRepository(
                    firstFactory.get() as ProductDataSource,
                    secondFactory.get() as SearchSuggestionMapper,
                    thirdFactory.get() as ProductSearchDataSource,
                    fourthFactory.get() as SearchResultMapper,
                )
            }

            // Index 28 is the last explicit case, so index 29 and above go to the else branch.
            28 -> {
                StoreFeatureMapper(
                    firstFactory.get() as WorkTimeFormatter,
                    secondFactory.get() as RegionMapper,
                    thirdFactory.get() as StoreTypeMapper,
                    fourthFactory.get() as StoreNetworkDataToStoreFeatureMapper,
                )
            }

            else -> {
                // Reached by every index not matched above. Its inputs must still be a
                // PreferencesProvider, a StoryGroupSource and the two slide preference mappers, in
                // this order.
                ViewedStorySlideRepository(
                    firstFactory.get() as PreferencesProvider,
                    secondFactory.get() as StoryGroupSource,
                    thirdFactory.get() as ViewedStorySlideToPreferenceMapper,
                    fourthFactory.get() as ViewedStorySlidePreferenceMapper,
                )
            }
        }
    }
}
