/*
 * Builds one dependency per get() call, chosen by a fixed index. Indices 0 to 7 create API objects
 * from an ApiFactory, index 8 builds a ServiceStub that carries access-token credentials, and the
 * remaining indices each construct a repository or mapper from two inputs. Every branch reads
 * primaryProvider first and secondaryProvider second, then casts each value to the type that
 * branch expects, so the two providers wired for an index must match that branch. Nothing is
 * cached in this class; every get() call asks both providers again. Some results feed other
 * indices, for example the AlertMappers from index 19 is the second input of index 18.
 */
package app.di.providers

import app.settings9.AdultSettingsRepository
import app.address.geocode.AddressMapper
import app.address.geocode.AddressRepository
import app.analytics3.AnalyticsRepository
import analytics6.AnalyticsEventSender
import api.BearerTokenApi
import api.ProfileApi
import api.RegionApi
import api.SearchSuggestApi
import api.SettingApi
import api.ShopApi
import api.TransactionHistoryApi
import api.TrustedHostsApi
import app.config2.ConfigDependencies
import app.settings8.AppSettings
import app.auth.AuthCallCredentials
import app.cart.UnavailableProductsRepository
import app.cart.mapping.BonusMappers
import app.cart.mapping.CartEntryMapper
import app.cart.mapping.ErrorMapper
import app.cart.mapping.ProductEntryMapper
import catalog.mapping.CategoryBlocksMapper
import catalog.mapping.PromoCollectionMapper
import catalog.mapping.TuCategoryMapper
import checks.Preconditions
import config.AppConfigProvider
import delivery.mapper.AreaDisplayMapper
import delivery.mapper.DeliveryTypeMapper
import app.format2.PriceFormatter
import geocode.GeocodeRepository
import imagemapping.DescriptionMapper
import imagemapping.ImageNetworkDataToImageMapper
import imagemapping.OptimizedImageMapper
import inject.Supplier
import network.ApiFactory
import app.outofstock2.OutOfStockApiHolder
import preorder.PreorderBannersHolder
import app.banner.preorder.PreorderBannerDataSource
import app.banner.preorder.PreorderBannerMappers
import app.product4.ProductMapper
import app.product5.ProductMapperHolder
import productmapping.PageInfoMapper
import productmapping.ProductLabelMapper
import productmapping.ProductShortMapper
import provider.Provider2
import receipt.AlertMapper
import app.switchmap.email.AlertMappers
import receipt.ConfirmationMapper
import receipt.ReceiptEmailStateMapper
import app.switchmap.email.ReceiptMappers
import rpc.CallOptions
import rpc.ManagedRpcChannel
import settingscache.SettingsMemorySource
import app.proto.rewards.ServiceStub
import stubbase.ChannelAndOptions
import app.mapper4.BackgroundStyleMapper
import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.product.mapper.TimeMapperHolder
import talnodex.CategoryLinkMapper
import talnodex.CharityWidgetMapper
import talnodex.DeliveryBlockWidgetMapper
import talnodex.EcomLoyaltySubscribedObjectMapper
import talnodex.EcomLoyaltySubscribedWidgetMapper
import talnodex.PromoMapper
import talnodex.QuestWidgetMapper
import talnodex.SpecialProductsMapper
import talnodex.StampsWidgetMapper

/**
 * The index is fixed at construction, so one instance always builds the same kind of object. The
 * two providers are typed only as Provider2, so their real types are checked only by the casts
 * inside get().
 */
class SwitchingProvider(val primaryProvider: Provider2, val secondaryProvider: Provider2, val index: Int) : Supplier {
  /**
   * Returns Any, so the caller must cast the result to the type its index produces. If a provider
   * yields the wrong type, the failure is a ClassCastException here, not an error at wiring time.
   */
  override fun get(): Any {
    // Indices 0 through 28 each have their own branch. Any other value, including a negative one,
    // falls through to the else branch.
    when (index) {
      0 -> {
        val apiFactory = primaryProvider.get() as ApiFactory
        val appConfigProvider = secondaryProvider.get() as AppConfigProvider
        // This cast only checks that the config provider is a ConfigDependencies and throws
        // ClassCastException if it is not. The base URL below comes from the shared
        // ConfigDependencies.DEFAULT_SECOND, not from this instance.
        appConfigProvider as ConfigDependencies
        // Every API built by indices 0 to 7 reads this same base URL, so changing DEFAULT_SECOND
        // moves all eight of them together.
        val baseUrl = ConfigDependencies.DEFAULT_SECOND.baseUrl
        val api = apiFactory.retrofitProvider.forUrl(baseUrl).create(SearchSuggestApi::class.java) as SearchSuggestApi
        Preconditions.checkNotNull(api)
        return api
      }
      // Indices 1 to 7 repeat the index 0 steps with the same base URL and differ only in the API
      // interface passed to create. Index 5 just keeps the bound factory result in a local before
      // calling create.
      1 -> {
        val apiFactory = primaryProvider.get() as ApiFactory
        val appConfigProvider = secondaryProvider.get() as AppConfigProvider
        appConfigProvider as ConfigDependencies
        val baseUrl = ConfigDependencies.DEFAULT_SECOND.baseUrl
        val api = apiFactory.retrofitProvider.forUrl(baseUrl).create(ProfileApi::class.java) as ProfileApi
        Preconditions.checkNotNull(api)
        return api
      }
      2 -> {
        val apiFactory = primaryProvider.get() as ApiFactory
        val appConfigProvider = secondaryProvider.get() as AppConfigProvider
        appConfigProvider as ConfigDependencies
        val baseUrl = ConfigDependencies.DEFAULT_SECOND.baseUrl
        val api = apiFactory.retrofitProvider.forUrl(baseUrl).create(RegionApi::class.java) as RegionApi
        Preconditions.checkNotNull(api)
        return api
      }
      3 -> {
        val apiFactory = primaryProvider.get() as ApiFactory
        val appConfigProvider = secondaryProvider.get() as AppConfigProvider
        appConfigProvider as ConfigDependencies
        val baseUrl = ConfigDependencies.DEFAULT_SECOND.baseUrl
        val api = apiFactory.retrofitProvider.forUrl(baseUrl).create(SettingApi::class.java) as SettingApi
        Preconditions.checkNotNull(api)
        return api
      }
      4 -> {
        val apiFactory = primaryProvider.get() as ApiFactory
        val appConfigProvider = secondaryProvider.get() as AppConfigProvider
        appConfigProvider as ConfigDependencies
        val baseUrl = ConfigDependencies.DEFAULT_SECOND.baseUrl
        val api = apiFactory.retrofitProvider.forUrl(baseUrl).create(ShopApi::class.java) as ShopApi
        Preconditions.checkNotNull(api)
        return api
      }
      5 -> {
        val tokenApiFactory = primaryProvider.get() as ApiFactory
        val appConfigProvider = secondaryProvider.get() as AppConfigProvider
        appConfigProvider as ConfigDependencies
        val tokenRetrofit = tokenApiFactory.retrofitProvider.forUrl(ConfigDependencies.DEFAULT_SECOND.baseUrl)
        val api = tokenRetrofit.create(BearerTokenApi::class.java) as BearerTokenApi
        Preconditions.checkNotNull(api)
        return api
      }
      6 -> {
        val apiFactory = primaryProvider.get() as ApiFactory
        val appConfigProvider = secondaryProvider.get() as AppConfigProvider
        appConfigProvider as ConfigDependencies
        val baseUrl = ConfigDependencies.DEFAULT_SECOND.baseUrl
        val api = apiFactory.retrofitProvider.forUrl(baseUrl).create(TransactionHistoryApi::class.java) as TransactionHistoryApi
        Preconditions.checkNotNull(api)
        return api
      }
      7 -> {
        val apiFactory = primaryProvider.get() as ApiFactory
        val appConfigProvider = secondaryProvider.get() as AppConfigProvider
        appConfigProvider as ConfigDependencies
        val baseUrl = ConfigDependencies.DEFAULT_SECOND.baseUrl
        val api = apiFactory.retrofitProvider.forUrl(baseUrl).create(TrustedHostsApi::class.java) as TrustedHostsApi
        Preconditions.checkNotNull(api)
        return api
      }
      // Unlike the API indices, this one needs a ManagedRpcChannel from the primary provider and
      // AuthCallCredentials from the secondary.
      8 -> {
        val channel = primaryProvider.get() as ManagedRpcChannel
        val accessTokenCallCredentials = secondaryProvider.get() as AuthCallCredentials
        val defaultOptions = CallOptions.DEFAULT
        // A first stub is built with CallOptions.DEFAULT and read back through its
        // ChannelAndOptions view. That gives the channel and the options that the credentials are
        // layered onto.
        val stub: ChannelAndOptions = ServiceStub(channel, defaultOptions)
        // Rebuilds the stub with the access-token credentials added to its call options.
        val builder = CallOptions.toBuilder(stub.callOptions)
        builder.credentials = accessTokenCallCredentials
        val callOptions = CallOptions(builder)
        // The returned stub shares the first stub's channel but uses the new options that carry
        // the credentials. The first stub is then dropped.
        return ServiceStub(stub.channel, callOptions)
      }
      // From here on, every branch passes the two provided objects straight to a constructor,
      // primary value first. The constructor's parameter order must therefore match the provider
      // order.
      9 -> {
        val geocodeRepository = primaryProvider.get() as GeocodeRepository
        val addressMapper = secondaryProvider.get() as AddressMapper
        return AddressRepository(geocodeRepository, addressMapper)
      }
      10 -> {
        val settingsMemorySource = primaryProvider.get() as SettingsMemorySource
        val appSettings = secondaryProvider.get() as AppSettings
        return AdultSettingsRepository(settingsMemorySource, appSettings)
      }
      11 -> {
        val analyticsRepository = primaryProvider.get() as AnalyticsRepository
        val priceFormatter = secondaryProvider.get() as PriceFormatter
        return AnalyticsEventSender(analyticsRepository, priceFormatter)
      }
      12 -> {
        val preorderBannersHolder = primaryProvider.get() as PreorderBannersHolder
        val preorderBannerMappers = secondaryProvider.get() as PreorderBannerMappers
        return PreorderBannerDataSource(preorderBannersHolder, preorderBannerMappers)
      }
      13 -> {
        val outOfStockApiHolder = primaryProvider.get() as OutOfStockApiHolder
        val productMapperHolder = secondaryProvider.get() as ProductMapperHolder
        return UnavailableProductsRepository(outOfStockApiHolder, productMapperHolder)
      }
      14 -> {
        val errorMapper = primaryProvider.get() as ErrorMapper
        val productEntryMapper = secondaryProvider.get() as ProductEntryMapper
        return BonusMappers(errorMapper, productEntryMapper)
      }
      15 -> {
        val productShortMapper = primaryProvider.get() as ProductShortMapper
        val pageInfoMapper = secondaryProvider.get() as PageInfoMapper
        return CartEntryMapper(productShortMapper, pageInfoMapper)
      }
      16 -> {
        val imageNetworkDataToImageMapper = primaryProvider.get() as ImageNetworkDataToImageMapper
        val productLabelMapper = secondaryProvider.get() as ProductLabelMapper
        return ProductMapper(imageNetworkDataToImageMapper, productLabelMapper)
      }
      17 -> {
        val tuCategoryMapper = primaryProvider.get() as TuCategoryMapper
        val promoCollectionMapper = secondaryProvider.get() as PromoCollectionMapper
        return CategoryBlocksMapper(tuCategoryMapper, promoCollectionMapper)
      }
      // The secondary provider must yield an AlertMappers, which is the type index 19 constructs,
      // so this index depends on an object of that type.
      18 -> {
        val receiptEmailStateMapper = primaryProvider.get() as ReceiptEmailStateMapper
        val alertMappers = secondaryProvider.get() as AlertMappers
        return ReceiptMappers(receiptEmailStateMapper, alertMappers)
      }
      // Produces the AlertMappers type that index 18 takes as its second input.
      19 -> {
        val alertMapper = primaryProvider.get() as AlertMapper
        val confirmationMapper = secondaryProvider.get() as ConfirmationMapper
        return AlertMappers(alertMapper, confirmationMapper)
      }
      20 -> {
        val areaDisplayMapper = primaryProvider.get() as AreaDisplayMapper
        val timeMapperHolder = secondaryProvider.get() as TimeMapperHolder
        return DeliveryTypeMapper(areaDisplayMapper, timeMapperHolder)
      }
      21 -> {
        val colorPair = primaryProvider.get() as ColorPairMapper
        val optimizedImage = secondaryProvider.get() as OptimizedImageMapper
        return CharityWidgetMapper(colorPair, optimizedImage)
      }
      // Unlike the other widget mappers, this branch takes its OptimizedImageMapper from the
      // primary provider instead of the secondary one.
      22 -> {
        val imageMapper = primaryProvider.get() as OptimizedImageMapper
        val descriptionMapper = secondaryProvider.get() as DescriptionMapper
        return DeliveryBlockWidgetMapper(imageMapper, descriptionMapper)
      }
      // Takes the same two input types as index 21, a ColorPairMapper then an
      // OptimizedImageMapper, but constructs a different mapper.
      23 -> {
        val colorPairMapper = primaryProvider.get() as ColorPairMapper
        val optimizedImageMapper = secondaryProvider.get() as OptimizedImageMapper
        return EcomLoyaltySubscribedObjectMapper(colorPairMapper, optimizedImageMapper)
      }
      // Its second input has the type that index 23 constructs, EcomLoyaltySubscribedObjectMapper.
      24 -> {
        val buttonMapper = primaryProvider.get() as ButtonMapper
        val objectMapper = secondaryProvider.get() as EcomLoyaltySubscribedObjectMapper
        return EcomLoyaltySubscribedWidgetMapper(buttonMapper, objectMapper)
      }
      // Indices 25, 27 and 28 take identical inputs, a ButtonMapper then an OptimizedImageMapper,
      // and differ only in the class they construct.
      25 -> {
        val buttonMapper = primaryProvider.get() as ButtonMapper
        val imageMapper = secondaryProvider.get() as OptimizedImageMapper
        return CategoryLinkMapper(buttonMapper, imageMapper)
      }
      26 -> {
        val colorPairMapper = primaryProvider.get() as ColorPairMapper
        val imageMapper = secondaryProvider.get() as OptimizedImageMapper
        return QuestWidgetMapper(colorPairMapper, imageMapper)
      }
      27 -> {
        val buttonMapper = primaryProvider.get() as ButtonMapper
        val imageMapper = secondaryProvider.get() as OptimizedImageMapper
        return PromoMapper(buttonMapper, imageMapper)
      }
      28 -> {
        val buttonMapper = primaryProvider.get() as ButtonMapper
        val imageMapper = secondaryProvider.get() as OptimizedImageMapper
        return SpecialProductsMapper(buttonMapper, imageMapper)
      }
      else -> {
        // Reached by index 29 and by any index outside 0 to 28; for example, 30 or -1 also return
        // a StampsWidgetMapper. Such an index is not rejected and fails only if the casts fail.
        // Here the ButtonMapper comes second, the reverse of indices 24, 25, 27 and 28.
        val backgroundStyleMapper = primaryProvider.get() as BackgroundStyleMapper
        val buttonMapper = secondaryProvider.get() as ButtonMapper
        return StampsWidgetMapper(backgroundStyleMapper, buttonMapper)
      }
    }
  }
}
