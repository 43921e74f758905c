/*
 * Builds one of several dependencies from four providers, choosing what to build by the integer
 * kind fixed at construction. get() reads each provider, casts its value to the type the chosen
 * constructor expects and returns the new object; kinds 3, 7 and 9 go to createMapController
 * instead, which ties a map fragment's lifecycle and two coordinate mappers to a MapController
 * with a per-kind action handler. Providers must be passed in the chosen constructor's parameter
 * order, since a mismatch only appears as a failed cast when get() runs. The companion functions
 * fix kind at 10 and 4.
 */
package cookies

import addressmap.AddressMapBehavior
import addressmap.MapStateDefaults
import android.content.Context
import android.webkit.CookieManager
import app.http.BaseHttpClient
import app.product6.ProductSyncUseCase
import auth.TokenPreferencesSource
import callbacks.ActionCallback
import app.productcollection2.ComponentProvider
import app.delivery6.DeliveryFormatter
import enterphone.screen.ScreenViewModelFactory
import deliverymap.DeliveryTypesMapBehavior
import app.screen.args.DeliveryTypesHostScreenArguments
import app.story.FeedCombiner
import geo.LocationToPointMapper
import geo.PointToLocationMapper
import instances.InstanceHolder
import network2.UserAgentInterceptor
import java.text.DateFormat
import mapactions.MapActionDelegate
import mapactions.MapActionProcessor
import app.settings3.Marker
import favorites.action.PreOrderLikeActionProcessor
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import repositories.BonusServiceRepository
import repositories.ProductRepository
import repositories.ProductSortRepository
import ru.av.feature.address.map.screens.map.view.AddressMapFragment
import ru.av.feature.deliverytypes.screens.deliverytypeshost.view.DeliveryTypesHostFragment
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import ru.av.feature.mapcontroller.MapController
import ru.av.feature.storelocator.screens.map.view.StoreLocatorMapFragment
import app.screen.provider.ScreenProvider
import security.SecurityConfig
import auth2.SessionProvider
import singletons.SingletonHolder

class FeatureProvider(
    private val firstProvider: bi.a_2<*>,
    private val secondProvider: bi.a_2<*>,
    private val thirdProvider: bi.a_2<*>,
    private val fourthProvider: bi.a_2<*>,
    // Selects which dependency this provider builds
    private val kind: Int,
) : uf.d_2<Any> {

    /**
     * Switches on kind and calls get() on every provider on each call, so each call builds a fresh
     * object from whatever the providers hand out at that moment. Values not listed, such as 10
     * from createWithMapper or any negative number, fall to the ProductUiFactory branch.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> PersistentCookieJar(
                firstProvider.get() as TokenPreferencesSource,
                secondProvider.get() as app.cookies.CookieStore,
                thirdProvider.get() as cookies.store.CookieCache,
                fourthProvider.get() as CookieManager
            )

            1 -> BaseHttpClient(
                firstProvider.get() as Context,
                secondProvider.get() as pi.y_2,
                thirdProvider.get() as SecurityConfig,
                fourthProvider.get() as UserAgentInterceptor
            )

            2 -> app.product.wiring.ProductsInteractor(
                (firstProvider.get() as ProductRepository),
                (secondProvider.get() as ProductSortRepository),
                (thirdProvider.get() as BonusServiceRepository),
                (fourthProvider.get() as FeedCombiner)
            )

            // These three kinds all produce a MapController; createMapController switches on kind
            // again to pick the fragment type and action handler.
            3, 7, 9 -> createMapController()

            // Kinds 4 and 8 both build a PreOrderLikeActionProcessor, but their third and fourth
            // providers differ in type, so each kind calls a different constructor and needs its
            // own provider set.
            4 -> PreOrderLikeActionProcessor(
                (firstProvider.get() as Marker),
                (secondProvider.get() as ScreenProvider),
                (thirdProvider.get() as Context),
                (fourthProvider.get() as DateFormat)
            )

            8 -> PreOrderLikeActionProcessor(
                (firstProvider.get() as Marker),
                (secondProvider.get() as ScreenProvider),
                (thirdProvider.get() as SessionProvider),
                (fourthProvider.get() as ProductSyncUseCase)
            )

            // The last three providers are all cast to DateFormat, so swapping them passes every
            // cast and silently changes which format goes to which parameter.
            5 -> DeliveryFormatter(
                (firstProvider.get() as Context),
                (secondProvider.get() as DateFormat),
                (thirdProvider.get() as DateFormat),
                (fourthProvider.get() as DateFormat)
            )

            // Here the first provider hands out the host fragment instance itself.
            6 -> ScreenViewModelFactory(
                (firstProvider.get() as DeliveryTypesHostFragment),
                (secondProvider.get() as DeliveryTypesHostScreenArguments),
                (thirdProvider.get() as Marker),
                (fourthProvider.get() as ScreenProvider)
            )

            else -> ProductUiFactory(
                (firstProvider.get() as QuantityUnitFactory),
                (secondProvider.get() as ImageMapper),
                (thirdProvider.get() as ProductCardUiModelFactory),
                (fourthProvider.get() as ProductPriceMapper)
            )
        }
    }

    /**
     * Not private and checks kind itself, so a call with any kind other than 3 or 7 builds the
     * store locator controller and casts the providers to match.
     */
    fun createMapController(): MapController {
        return when (kind) {
            3 -> {
                val fragment = firstProvider.get() as AddressMapFragment
                val pointToLocationMapper = secondProvider.get() as PointToLocationMapper
                val locationToPointMapper = thirdProvider.get() as LocationToPointMapper
                val actionProcessor = fourthProvider.get() as MapActionProcessor
                // The fragment supplies both its lifecycle and itself, binding the controller to
                // that fragment; address maps wrap the action processor in a MapActionDelegate
                // with AddressMapBehavior.
                MapController(
                    fragment.lifecycle,
                    fragment,
                    pointToLocationMapper,
                    locationToPointMapper,
                    MapActionDelegate(
                        actionProcessor,
                        AddressMapBehavior(MapStateDefaults, 0)
                    )
                )
            }

            7 -> {
                val fragment = firstProvider.get() as DeliveryTypesMapFragment
                val pointToLocationMapper = secondProvider.get() as PointToLocationMapper
                val locationToPointMapper = thirdProvider.get() as LocationToPointMapper
                val actionProcessor = fourthProvider.get() as MapActionProcessor
                // Same wiring as the address map, but the delegate uses DeliveryTypesMapBehavior.
                MapController(
                    fragment.lifecycle,
                    fragment,
                    pointToLocationMapper,
                    locationToPointMapper,
                    MapActionDelegate(
                        actionProcessor,
                        DeliveryTypesMapBehavior()
                    )
                )
            }

            else -> {
                // Reached for kind 9, and for any other kind when this function is called
                // directly.
                val fragment = firstProvider.get() as StoreLocatorMapFragment
                val pointToLocationMapper = secondProvider.get() as PointToLocationMapper
                val locationToPointMapper = thirdProvider.get() as LocationToPointMapper
                val actionProcessor = fourthProvider.get() as MapActionProcessor
                // Unlike the other two branches, the action processor is wrapped in an
                // ActionCallback rather than a MapActionDelegate.
                MapController(
                    fragment.lifecycle,
                    fragment,
                    pointToLocationMapper,
                    locationToPointMapper,
                    ActionCallback(
                        actionProcessor,
                        8
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Kind 10 lands in get()'s else branch, so provider must yield a QuantityUnitFactory and
         * componentProvider a ProductCardUiModelFactory, with the image and price mappers taken
         * from the shared holders.
         */
        fun createWithMapper(provider: bi.a_2<*>, componentProvider: ComponentProvider): FeatureProvider {
            return FeatureProvider(
                provider,
                InstanceHolder.imageMapperProvider,
                componentProvider,
                SingletonHolder.productPriceMapperProvider,
                10,
            )
        }

        fun createWithFourProviders(
            firstProvider: bi.a_2<*>,
            secondProvider: bi.a_2<*>,
            thirdProvider: bi.a_2<*>,
            fourthProvider: bi.a_2<*>,
        ): FeatureProvider {
            // Kind 4 builds a PreOrderLikeActionProcessor, so the providers must yield a Marker, a
            // ScreenProvider, a Context and a DateFormat in that order.
            return FeatureProvider(
                firstProvider,
                secondProvider,
                thirdProvider,
                fourthProvider,
                4,
            )
        }
    }
}
