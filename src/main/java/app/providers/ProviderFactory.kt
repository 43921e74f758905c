/*
 * Builds an object chosen by the integer id fixed at construction, from one injected dependency.
 * Each get call reads dependency.get() again and casts the value to the type that branch expects,
 * so the id and the dependency's value type must match, or the cast throws ClassCastException. Ids
 * 0 to 24 and 27 wrap the value in a new object on every call. Ids 25, 26 and 28, and every id
 * without its own branch, go through the two event-bus helpers, which return the dependency's own
 * value after passing it to ya.d_2.h.
 */
package app.providers

import android.content.Context
import app.addresses.model.MapHolder
import app.callbacks3.ListenerCallback
import app.callbacks3.ResultConsumer
import app.cards.CardRepositoryWrapper
import app.carousel.CarouselConstants
import app.cart.ui2.CartContextHolder
import app.cart7.CartEntryActionHandler
import app.dispatch3.OrderOptionsViewModel
import app.distance.ConfigDependency
import app.distance.DistanceUnitMapper
import app.distance.PrecisionMapperHolder
import app.events2.CarouselActionHandler
import app.favorites.FavoritesResources
import app.orderfeature.OrderFeatureMapper
import app.orders.OrderFeatureProvider
import app.orders.OrderRepositoryConsumer
import app.orders.OrderRepositoryHolder
import app.orders.OrderRepositoryProvider
import app.product2.CartConstants
import app.product2.ProductListConfigConsumer
import app.product6.ProductFetchUseCase
import app.product6.ProductFilterRepository
import app.product6.ProductFilterUseCase
import app.product6.ProductRepositoryConsumer
import app.product6.ProductRepositoryHolder
import app.product6.ProductRepositoryWrapper
import app.product6.ProductSortUseCase
import app.product6.ProductSyncUseCase
import app.product6.ProductUpdateUseCase
import app.search3.SearchProductsInStocksRelay
import cart.ui.state.CartViewModel
import events.EventProcessor
import favorites.action.CancelFavoriteActionProcessor
import java.text.DateFormat
import loyalty.BonusRepository
import loyalty.CardRepository
import orders.OrderRepository
import processing.ProcessorDelegate
import products.BonusServiceRepository
import products.ProductRepository
import products.ProductSortRepository
import ru.av.feature.mapcontroller.MapController
import ui.model2.DateFormatHolder
import viewmodel.factory.ViewModelKeys

/**
 * id is tested in get and again inside each helper, so the helpers give id-specific results only
 * for 25 and 26.
 */
class ProviderFactory(
  val dependency: bi.a_2<*>,
  val id: Int
) : uf.d_2<Any> {

  /**
   * Shortcuts for three ids: 21 yields CancelFavoriteActionProcessor, 3 yields
   * ProductRepositoryHolder and 8 yields ProductFetchUseCase.
   */
  companion object {
    @JvmStatic
    fun ofFeature21(
      dependency: bi.a_2<*>
    ): ProviderFactory {
      return ProviderFactory(dependency, 21)
    }

    @JvmStatic
    fun ofFeature3(
      dependency: bi.a_2<*>
    ): ProviderFactory {
      return ProviderFactory(dependency, 3)
    }

    @JvmStatic
    fun ofFeature8(
      dependency: bi.a_2<*>
    ): ProviderFactory {
      return ProviderFactory(dependency, 8)
    }
  }

  /**
   * Nothing is cached, so two calls with id 0 return two separate ConversionProvider instances,
   * each wrapping whatever dependency.get() returned at that call.
   */
  override fun get(): Any {
    return when (id) {
      0 -> ConversionProvider(dependency.get() as BonusRepository)
      1 -> BonusHolder(dependency.get() as BonusRepository)
      2 -> CardRepositoryWrapper(dependency.get() as CardRepository)
      3 -> ProductRepositoryHolder(dependency.get() as ProductRepository)
      4 -> ProductRepositoryWrapper(dependency.get() as ProductRepository)
      5 -> ProductFilterRepository(dependency.get() as ProductRepository)
      6 -> ProductFilterUseCase(dependency.get() as BonusServiceRepository)
      7 -> ProductSortUseCase(dependency.get() as ProductSortRepository)
      8 -> ProductFetchUseCase(dependency.get() as ProductRepository)
      9 -> ProductUpdateUseCase(dependency.get() as ProductRepository)
      10 -> ProductSyncUseCase(dependency.get() as ProductRepository)
      11 -> OrderRepositoryProvider(dependency.get() as OrderRepository)
      12 -> OrderRepositoryHolder(dependency.get() as OrderRepository)
      13 -> OrderFeatureProvider(dependency.get() as OrderRepository)
      14 -> OrderRepositoryConsumer(dependency.get() as OrderRepository)
      // The dependency must be an OrderFeatureMapper, passed as the features use case, and the
      // first argument is built from an empty list.
      15 -> {
        val observeOrderFeaturesUseCase = dependency.get() as OrderFeatureMapper
        OrderOptionsViewModel(
          xh.b_2.X(emptyList<Any>()),
          observeOrderFeaturesUseCase
        )
      }
      16 -> MapHolder(dependency.get() as MapController)
      17 -> ProcessorDelegate(dependency.get() as EventProcessor)
      18 -> PrecisionMapperHolder(dependency.get() as ConfigDependency)
      19 -> DistanceUnitMapper(dependency.get() as Context)
      20 -> DateFormatHolder(dependency.get() as DateFormat)
      21 -> CancelFavoriteActionProcessor(dependency.get() as ProductRepositoryConsumer)
      22 -> CartContextHolder(dependency.get() as Context)
      23 -> CartEntryActionHandler(dependency.get() as CartContextHolder)
      // The dependency must be a CartViewModel, and the handler also receives the shared
      // ViewModelKeys.key.
      24 -> {
        val viewModel = dependency.get() as CartViewModel
        val config = CarouselConstants.defaultConfig
        CarouselActionHandler(
          viewModel,
          ViewModelKeys.key
        )
      }
      // Ids 25 and 28 share this helper, which tells them apart by id: 25 casts the value to
      // ProductListConfigConsumer and 28 casts it to SearchProductsInStocksRelay.
      25 -> provideProductListEventBus()
      // Id 26 and every id without its own branch (negative, or 29 and above) come here, and only
      // 26 takes the ProductListConfigConsumer branch.
      26 -> provideSearchEventBus()
      27 -> FavoritesResources(dependency.get() as Context)
      28 -> provideProductListEventBus()
      else -> provideSearchEventBus()
    }
  }

  /**
   * Returns the dependency's value itself, not a new object, after passing it to ya.d_2.h, and
   * callers see it as a ListenerCallback.
   */
  fun provideSearchEventBus(): ListenerCallback {
    return when (id) {
      26 -> {
        val searchEventBus = dependency.get() as ProductListConfigConsumer
        val config = CartConstants.defaultConfig
        ya.d_2.h(searchEventBus)
        searchEventBus
      }
      else -> {
        val searchEventBus = dependency.get() as SearchProductsInStocksRelay
        ya.d_2.h(searchEventBus)
        searchEventBus
      }
    }
  }

  /**
   * Mirrors provideSearchEventBus, but the special id is 25 and callers see the result as a
   * ResultConsumer.
   */
  fun provideProductListEventBus(): ResultConsumer {
    return when (id) {
      25 -> {
        val searchEventBus = dependency.get() as ProductListConfigConsumer
        val config = CartConstants.defaultConfig
        ya.d_2.h(searchEventBus)
        searchEventBus
      }
      else -> {
        val searchEventBus = dependency.get() as SearchProductsInStocksRelay
        ya.d_2.h(searchEventBus)
        searchEventBus
      }
    }
  }
}
