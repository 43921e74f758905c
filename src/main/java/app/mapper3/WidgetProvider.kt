/*
 * Builds one of ten object types on demand from nine providers, with caseIndex choosing which
 * constructor get calls. Each get pulls a value from every provider in turn, casts it to the type
 * at that constructor position and passes it by position, so the providers must be supplied in
 * exactly that order. Each call runs a constructor and so returns a new instance, though the
 * dependencies inside it are whatever the providers return. Indexes 0 to 8 pick a fixed type, any
 * other index builds ProductListPresenter, and the create factory fixes the index at 3.
 */
package app.mapper3

import android.content.Context
import app.callbacks3.ListenerCallback
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.cart.usecase.CartProductSync
import app.content2.ContentDetailsMapper
import app.content2.ProductsCarouselMapper
import app.delivery.DeliveryTypeInfoProvider
import app.disposables.EffectsHolder
import app.effects2.ErrorHandler
import app.events2.CombinedHandler
import app.events2.EventHandler
import app.favorites.FavoritesProductListViewModel
import app.favorites.FavoritesResources
import app.loyalty.feed2.LoyaltyFeedMapperHolder
import app.mapping2.LoyaltyCardProcessorDelegate
import app.mapping2.ProductListActionHandler
import app.memory.ProductRepository
import app.module.EffectFlow
import app.privileges.PrivilegesRepository
import app.product.card.ProductCardMapperHolder
import app.product.favorites.ProductFavoritesRepository
import app.product.wiring.ProductsInteractor
import app.product6.ProductSyncDependencies
import app.product8.ProductsSource
import app.productcard2.ProductUiFactory
import app.productlist.ProductListPresenter
import app.productlist.ProductListStateMapper
import app.profile4.ProfileRepository
import app.screen.args.ProductReplacementArguments2
import app.screen.provider.ScreenProvider
import app.search3.ProductListActionProcessor
import app.searchhistory.SearchHistoryFactory
import app.settings3.Marker
import app.settings9.AdultSettingsRepository
import app.bridge.ProcessorBridge
import app.story.FeedCombiner
import app.store3.LifecycleHolder
import auth2.ProfileProvider
import auth2.SessionProvider
import supportchat.SupportChatPushInitializer
import providers.Provider2
import c0.r0_2
import favorites.action.ProductCardActionDispatcher
import pushmapping.RemoteMessageToNotificationDataMapper
import deliverytype.DeliveryTypeRepository
import java.text.DateFormat
import filterparams.FilterParamPublisher
import notifications.NotificationConfig
import notifications.NotificationManagerHolder
import productmapping.ItemType
import productmapping.ProductDetailMappers
import productmapping.ProductListMappers
import productmapping.ProductListMappersWithImage
import productmapping.ProductQueryMapper
import productmapping.ProductShortMapper
import push.PushActionHandler
import hybridoffers.HybridOfferDetailsMemorySource
import sessionsetup.AnalyticsLogger
import sessionsetup.AuthTokenHolder
import factories.Supplier
import featuretoggle.IsFeatureToggleEnabledUseCase

/**
 * The nine providers are held untyped as Provider2<*>, so a value of the wrong type surfaces only
 * when get runs, as a ClassCastException on the cast for that slot.
 */
class WidgetProvider(
    val firstProvider: Provider2<*>,
    val secondProvider: Provider2<*>,
    val thirdProvider: Provider2<*>,
    val fourthProvider: Provider2<*>,
    val fifthProvider: Provider2<*>,
    val sixthProvider: Provider2<*>,
    val seventhProvider: Provider2<*>,
    val eighthProvider: Provider2<*>,
    val ninthProvider: Provider2<*>,
    val caseIndex : Int
) : Supplier<Any> {
    /**
     * Returns Any, so callers cast the result to the type their caseIndex selects. Arguments are
     * evaluated from first to ninth provider, so a provider that throws stops the later ones from
     * being read.
     */
    override fun get(): Any {
        // Example: caseIndex 2 builds a ProductRepository, while caseIndex 9 or -1 falls to the
        // else branch and builds a ProductListPresenter.
        when (caseIndex) {
            // Builds this package's HomeWidgetMappers, whose slot order is offers, news, punch
            // cards, charity, coupons, stamps, roulette, quest, then bonus spend.
            0 -> return HomeWidgetMappers(
                firstProvider.get() as LoyaltyFeedMapperHolder,      //  : LoyaltyFeedMapperHolder
                secondProvider.get() as NewsMapperHolder,            //  : NewsMapperHolder
                thirdProvider.get() as PunchCardsMapper,             //  : PunchCardsMapper
                fourthProvider.get() as TagAndImageMapper,           //  : TagAndImageMapper
                fifthProvider.get() as CouponsMapperHolder,          //  : CouponsMapperHolder
                sixthProvider.get() as StampsMapperHolder,           //  : StampsMapperHolder
                seventhProvider.get() as RouletteMapper,             //  : RouletteMapper
                eighthProvider.get() as QuestWidgetMapperHolder,     //  : QuestWidgetMapperHolder
                ninthProvider.get() as ButtonAndBonusSpendMapper     //  : ButtonAndBonusSpendMapper
            )
            // DeliveryTypeRepository sits in the eighth slot here but in the ninth for
            // ProductRepository, so a provider cannot be reused by position across cases.
            1 -> return PrivilegesRepository(
                firstProvider.get() as ProfileRepository,            //  : ProfileRepository
                secondProvider.get() as ProductCardMapperHolder,     //  : ProductCardMapperHolder
                thirdProvider.get() as ContentDetailsMapper,         //  : ContentDetailsMapper
                fourthProvider.get() as ProductsCarouselMapper,      //  : ProductsCarouselMapper
                fifthProvider.get() as ProductsSource,               //  : ProductsSource
                sixthProvider.get() as AdultSettingsRepository,      //  : AdultSettingsRepository
                seventhProvider.get() as ProductShortMapper,         //  : ProductShortMapper
                eighthProvider.get() as DeliveryTypeRepository,      //  : DeliveryTypeRepository
                ninthProvider.get() as HybridOfferDetailsMemorySource //  : HybridOfferDetailsMemorySource
            )
            // ProductRepository shares ProductsSource and ProductShortMapper with case 1, but at
            // slots one and three instead of five and seven.
            2 -> return ProductRepository(
                firstProvider.get() as ProductsSource,               //  : ProductsSource
                secondProvider.get() as ProductFavoritesRepository,  //  : ProductFavoritesRepository
                thirdProvider.get() as ProductShortMapper,           //  : ProductShortMapper
                fourthProvider.get() as ProductListMappers,          //  : ProductListMappers
                fifthProvider.get() as ProductListMappersWithImage,  //  : ProductListMappersWithImage
                sixthProvider.get() as ItemType,                     //  : ItemType
                seventhProvider.get() as ProductQueryMapper,         //  : ProductQueryMapper
                eighthProvider.get() as ProductDetailMappers,        //  : ProductDetailMappers
                ninthProvider.get() as DeliveryTypeRepository        //  : DeliveryTypeRepository
            )
            // All nine slots are cast to CombinedHandler, so the handlers differ only by position.
            // Swapping two providers still passes every cast and changes which handler fills which
            // parameter without any error. Cases 5, 6, 7 and the default take this type as a
            // dependency.
            3 -> return ProductCardActionDispatcher(
                firstProvider.get() as CombinedHandler,
                secondProvider.get() as CombinedHandler,
                thirdProvider.get() as CombinedHandler,
                fourthProvider.get() as CombinedHandler,
                fifthProvider.get() as CombinedHandler,
                sixthProvider.get() as CombinedHandler,
                seventhProvider.get() as CombinedHandler,
                eighthProvider.get() as CombinedHandler,
                ninthProvider.get() as CombinedHandler
            )
            // LoyaltyCardProcessorDelegate takes Context and DateFormat from the sixth and seventh
            // slots, whereas case 5 takes them from the second and ninth.
            4 -> return LoyaltyCardProcessorDelegate(
                firstProvider.get() as CartItemFactory,              //  : CartItemFactory
                secondProvider.get() as AddToCartUseCase,            //  : AddToCartUseCase
                thirdProvider.get() as ScreenProvider,               //  : ScreenProvider
                fourthProvider.get() as Marker,                      //  : Marker
                fifthProvider.get() as EventHandler,
                sixthProvider.get() as Context,                      //  : Context
                seventhProvider.get() as DateFormat,                 //  : DateFormat
                eighthProvider.get() as ProductReplacementArguments2,
                ninthProvider.get() as EffectFlow
            )
            // This case, like cases 6, 7 and the default, takes a ProcessorBridge, Context,
            // ProductUiFactory and ProductCardActionDispatcher, each at a slot of its own.
            5 -> return ProductListActionHandler(
                firstProvider.get() as ProcessorBridge,
                secondProvider.get() as Context,                     //  : Context
                thirdProvider.get() as CartProductSync,              //  : CartProductSync
                fourthProvider.get() as SessionProvider,             //  : SessionProvider
                fifthProvider.get() as ProductUiFactory,             //  : ProductUiFactory
                sixthProvider.get() as ListenerCallback,
                seventhProvider.get() as ProductCardActionDispatcher, //  : ProductCardActionDispatcher
                eighthProvider.get() as ErrorHandler,                //  : ErrorHandler
                ninthProvider.get() as DateFormat                    //  : DateFormat
            )
            // This is the only case taking ProductSyncDependencies, FavoritesResources and
            // LifecycleHolder, and it puts ProcessorBridge second rather than first.
            6 -> return FavoritesProductListViewModel(
                firstProvider.get() as ProductSyncDependencies,      //  : ProductSyncDependencies
                secondProvider.get() as ProcessorBridge,
                thirdProvider.get() as Context,                      //  : Context
                fourthProvider.get() as ProductUiFactory,            //  : ProductUiFactory
                fifthProvider.get() as ProductCardActionDispatcher,  //  : ProductCardActionDispatcher
                sixthProvider.get() as FavoritesResources,           //  : FavoritesResources
                seventhProvider.get() as LifecycleHolder,            //  : LifecycleHolder
                eighthProvider.get() as ErrorHandler,                //  : ErrorHandler
                ninthProvider.get() as DeliveryTypeInfoProvider      //  : DeliveryTypeInfoProvider
            )
            // ProductListActionProcessor is the only case that takes ProfileProvider and
            // FeedCombiner.
            7 -> return ProductListActionProcessor(
                firstProvider.get() as ProcessorBridge,
                secondProvider.get() as Context,                     //  : Context
                thirdProvider.get() as ProductUiFactory,             //  : ProductUiFactory
                fourthProvider.get() as ProfileProvider,             //  : ProfileProvider
                fifthProvider.get() as ProductCardActionDispatcher,  //  : ProductCardActionDispatcher
                sixthProvider.get() as EventHandler,
                seventhProvider.get() as FeedCombiner,               //  : FeedCombiner
                eighthProvider.get() as ListenerCallback,
                ninthProvider.get() as DeliveryTypeRepository        //  : DeliveryTypeRepository
            )
            // PushActionHandler is the only case with no Context and no product dependency.
            8 -> return PushActionHandler(
                firstProvider.get() as NotificationConfig,           //  : NotificationConfig
                secondProvider.get() as NotificationManagerHolder,
                thirdProvider.get() as AuthTokenHolder,              //  : AuthTokenHolder
                fourthProvider.get() as EffectsHolder,               //  : EffectsHolder
                fifthProvider.get() as RemoteMessageToNotificationDataMapper, //  : RemoteMessageToNotificationDataMapper
                sixthProvider.get() as AnalyticsLogger,              //  : AnalyticsLogger
                seventhProvider.get() as r0_2,                       //  : NotificationManagerCompat
                eighthProvider.get() as SupportChatPushInitializer,  //  : SupportChatPushInitializer
                ninthProvider.get() as IsFeatureToggleEnabledUseCase //  : IsFeatureToggleEnabledUseCase
            )
            else -> return ProductListPresenter(
                firstProvider.get() as ProcessorBridge,
                secondProvider.get() as Context,                     //  : Context
                thirdProvider.get() as ProductCardActionDispatcher,  //  : ProductCardActionDispatcher
                fourthProvider.get() as ProductsInteractor,          //  : ProductsInteractor
                fifthProvider.get() as SessionProvider,              //  : SessionProvider
                sixthProvider.get() as ProductUiFactory,             //  : ProductUiFactory
                seventhProvider.get() as FilterParamPublisher,
                eighthProvider.get() as ListenerCallback,
                ninthProvider.get() as ProductListStateMapper        //  : ProductListStateMapper
            )
        }

    }


    /**
     * create takes eight providers plus a SearchHistoryFactory, which fills the ninth slot and so
     * must itself be a Provider2.
     */
    companion object {
        /**
         * JvmStatic exposes create as a static method to Java callers.
         */
        @JvmStatic
        fun create(
            firstProvider: Provider2<*>,
            secondProvider: Provider2<*>,
            thirdProvider: Provider2<*>,
            fourthProvider: Provider2<*>,
            fifthProvider: Provider2<*>,
            sixthProvider: Provider2<*>,
            seventhProvider: Provider2<*>,
            eighthProvider: Provider2<*>,
            searchHistoryFactory: SearchHistoryFactory
        ): WidgetProvider {
            // The index is fixed at 3, so every supplier from create builds a
            // ProductCardActionDispatcher, and its get casts the searchHistoryFactory's value to
            // CombinedHandler like the other eight.
            return WidgetProvider(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider, seventhProvider, eighthProvider, searchHistoryFactory, 3)
        }
    }
}
