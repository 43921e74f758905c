/*
 * One Supplier covers thirty different dependencies: providerIndex, fixed at construction, selects
 * what get() builds. Each call reads a value from the three providers, casts each one to the type
 * that branch expects and passes them to a constructor. A provider that yields the wrong type
 * therefore fails with ClassCastException only when get() runs. Since the same three providers
 * feed every branch, what they supply must match the argument types of the chosen index. Indices 0
 * through 28 have their own branches, and any other value builds a PartnerRepository.
 */
package app.payment3

import app.settings9.AdultSettingsRepository
import android.content.Context
import app.api.ApiHolder
import app.api.holder.CheckoutApis
import app.mapper4.BackgroundStyleMapper
import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.mapper4.ColorSchemeMapper
import app.mapper4.PairMapper
import basemapping.TextDescriptionMapper
import app.mapper4.TextFieldMapper
import app.mapper4.TextPositionMapper
import app.buttons.ButtonMapperHolder
import app.cart.OrderFeaturesRepository
import product.replacement.CartRepository
import app.cart.mapping.BonusAvailabilityMapper
import app.cart.mapping.BonusMapper
import app.cart.mapping.ButtonTagMappers
import app.cart.mapping.ProductEntryMapper
import catalog.CatalogApiHolder
import catalog.mapping.CatalogRepository
import catalog.mapping.CategoryBlocksMapper
import app.chat.CategoriesHolder
import com.google.gson.Gson
import app.content2.ButtonTagImageMapper
import app.content2.HybridOfferMapper
import app.content2.HybridOfferPartMapper
import app.content2.IconTagImageMapper
import app.content2.TagButtonImageMapper
import app.coupon.ContentMappers
import app.coupon.FullOfferMapper
import app.coupon.OfferDetailsMapper
import dispatch.DispatchingRepository
import dispatch.DispatchingSource
import app.switchmap.email.ReceiptMappers
import app.switchmap.email.SocialMapperHolder
import factories.Supplier
import app.feed2.FeedApiHolder
import app.feed.widget.HomeFeedWidgetTypeMappers
import app.address.geocode.AddressMapper
import app.address.geocode.ComponentsMapper
import app.address.geocode.CountryMapper
import geocode.DataToRegionsMapper
import app.address.geocode.PointMapper
import app.address.geocode.RegionRepository
import app.home.HomeFeedStructureSource
import home.SurveyRepository
import app.counter.HomeFeedSource
import app.http.AuthHttpClient
import imagemapping.DescriptionMapper
import imagemapping.ImageNetworkDataToImageMapper
import imagemapping.OptimizedImageMapper
import network3.NetworkOfferMapper
import network2.RetrofitProvider
import network2.RetrofitProviderHolder
import io.offers.mapping.ItemMappers
import garrevik.OrderFeaturesApiHolder
import ordermapping.OrderNetworkMapper
import partnerdata.PartnerRepository
import app.partners.ui.PartnerActionHolder
import app.banner.preorder.PreorderBannerMappers
import productmapping.ProductLabelMapper
import productmapping.ProductTypeMapper
import providers.Provider2
import receipt.mapping.ReceiptRepositoryImpl
import regions.RegionsApiHolder
import app.mapper3.RouletteMapper
import app.screen.contract.ScreenContract
import app.mapper5.ScreenMapper
import app.services.CopywriteRepository
import app.settings8.AppSettings
import app.slides.mapping.SlideMappers
import app.slides.mapping.TutorialSlidesMapper
import talnodex.EcomLoyaltyUnsubscribedWidgetMapper
import talnodex.RecommendedMapper
import talnodex.SpecialCollectionMapper

/** Creates the dependency selected by [providerIndex] from the values of three providers. */
class ServiceProviderFactory(
  val provider0: Provider2,
  val provider1: Provider2,
  val provider2: Provider2,
  val providerIndex: Int,
) : Supplier {
  /**
   * Every call constructs a new object and calls get() on all three providers. Nothing is cached
   * here, so any sharing of instances is up to the caller.
   */
  override fun get(): Any? {
    val index = providerIndex
    return when (index) {
      // Index 0 needs provider0, provider1 and provider2 to yield DynatraceUtil, SPayDataContract
      // and SPaySdkReducer, which are passed to the constructor in that order.
      0 -> {
        val arg0 = provider0.get() as DynatraceUtil
        val arg1 = provider1.get() as SPayDataContract
        val arg2 = provider2.get() as SPaySdkReducer
        ErrorScreenViewModel(arg0, arg1, arg2)
      }
      // Index 1 takes exactly the same three inputs as index 0. Swapping the two indices therefore
      // builds the other view model without any cast failure.
      1 -> {
        val arg0 = provider0.get() as DynatraceUtil
        val arg1 = provider1.get() as SPayDataContract
        val arg2 = provider2.get() as SPaySdkReducer
        BnplViewModel2(arg0, arg1, arg2)
      }
      2 -> {
        val arg0 = provider0.get() as AuthHttpClient
        val arg1 = provider1.get() as NetworkOfferMapper
        val arg2 = provider2.get() as Gson
        // Constructor order differs from provider order: the HTTP client from provider0 goes
        // first, then Gson from provider2, then the offer mapper from provider1. The result is
        // wrapped, so get() returns the RetrofitProviderHolder, not the RetrofitProvider.
        RetrofitProviderHolder(RetrofitProvider(arg0, arg2, arg1))
      }
      // Provider order matches the AddressMapper constructor: point, country, then components
      // mapper.
      3 -> {
        val arg0 = provider0.get() as PointMapper
        val arg1 = provider1.get() as CountryMapper
        val arg2 = provider2.get() as ComponentsMapper
        AddressMapper(arg0, arg1, arg2)
      }
      // Provider order matches RegionRepository: regions API holder, app settings, then the
      // regions mapper.
      4 -> {
        val arg0 = provider0.get() as RegionsApiHolder
        val arg1 = provider1.get() as AppSettings
        val arg2 = provider2.get() as DataToRegionsMapper
        RegionRepository(arg0, arg1, arg2)
      }
      5 -> {
        val arg0 = provider0.get() as CheckoutApis
        val arg1 = provider1.get() as ButtonTagMappers
        val arg2 = provider2.get() as DispatchingSource
        // The ButtonTagMappers expected from provider1 is the same type that index 8 builds.
        DispatchingRepository(arg0, arg1, arg2)
      }
      6 -> {
        val arg0 = provider0.get() as OptimizedImageMapper
        val arg1 = provider1.get() as DescriptionMapper
        val arg2 = provider2.get() as PairMapper
        PreorderBannerMappers(arg0, arg1, arg2)
      }
      7 -> {
        val arg0 = provider0.get() as CartRepository
        val arg1 = provider1.get() as OrderFeaturesApiHolder
        val arg2 = provider2.get() as OrderNetworkMapper
        OrderFeaturesRepository(arg0, arg1, arg2)
      }
      // Index 8 is the only branch whose first provider must yield an Android Context.
      8 -> {
        val arg0 = provider0.get() as Context
        val arg1 = provider1.get() as ButtonMapper
        val arg2 = provider2.get() as ColorPairMapper
        ButtonTagMappers(arg0, arg1, arg2)
      }
      // The ProductEntryMapper expected from provider1 is the type that index 10 builds.
      9 -> {
        val arg0 = provider0.get() as BonusAvailabilityMapper
        val arg1 = provider1.get() as ProductEntryMapper
        val arg2 = provider2.get() as ButtonMapper
        BonusMapper(arg0, arg1, arg2)
      }
      10 -> {
        val arg0 = provider0.get() as ProductTypeMapper
        val arg1 = provider1.get() as ImageNetworkDataToImageMapper
        val arg2 = provider2.get() as ProductLabelMapper
        ProductEntryMapper(arg0, arg1, arg2)
      }
      11 -> {
        val arg0 = provider0.get() as CatalogApiHolder
        val arg1 = provider1.get() as CategoriesHolder
        val arg2 = provider2.get() as CategoryBlocksMapper
        CatalogRepository(arg0, arg1, arg2)
      }
      12 -> {
        val arg0 = provider0.get() as CopywriteRepository
        val arg1 = provider1.get() as SocialMapperHolder
        val arg2 = provider2.get() as ReceiptMappers
        ReceiptRepositoryImpl(arg0, arg1, arg2)
      }
      13 -> {
        val arg0 = provider0.get() as AdultSettingsRepository
        val arg1 = provider1.get() as HomeFeedSource
        val arg2 = provider2.get() as HomeFeedWidgetTypeMappers
        HomeFeedStructureSource(arg0, arg1, arg2)
      }
      // This is the only branch that needs a ScreenContract, taken from provider2.
      14 -> {
        val arg0 = provider0.get() as FeedApiHolder
        val arg1 = provider1.get() as ButtonMapperHolder
        val arg2 = provider2.get() as ScreenContract
        SurveyRepository(arg0, arg1, arg2)
      }
      // Indices 15, 17, 26 and 27 take identical provider types in identical order
      // (ColorPairMapper, ButtonMapper, OptimizedImageMapper). A wrong index among them builds a
      // different mapper without any ClassCastException.
      15 -> {
        val arg0 = provider0.get() as ColorPairMapper
        val arg1 = provider1.get() as ButtonMapper
        val arg2 = provider2.get() as OptimizedImageMapper
        EcomLoyaltyUnsubscribedWidgetMapper(arg0, arg1, arg2)
      }
      16 -> {
        val arg0 = provider0.get() as ButtonMapper
        val arg1 = provider1.get() as TextDescriptionMapper
        val arg2 = provider2.get() as OptimizedImageMapper
        RecommendedMapper(arg0, arg1, arg2)
      }
      17 -> {
        val arg0 = provider0.get() as ColorPairMapper
        val arg1 = provider1.get() as ButtonMapper
        val arg2 = provider2.get() as OptimizedImageMapper
        SpecialCollectionMapper(arg0, arg1, arg2)
      }
      // The SlideMappers expected from provider0 is the type that index 19 builds.
      18 -> {
        val arg0 = provider0.get() as SlideMappers
        val arg1 = provider1.get() as TextFieldMapper
        val arg2 = provider2.get() as OptimizedImageMapper
        TutorialSlidesMapper(arg0, arg1, arg2)
      }
      19 -> {
        val arg0 = provider0.get() as TextPositionMapper
        val arg1 = provider1.get() as BackgroundStyleMapper
        val arg2 = provider2.get() as ButtonMapper
        SlideMappers(arg0, arg1, arg2)
      }
      // Index 20 needs ButtonMapper, TextFieldMapper and TextDescriptionMapper, in provider order.
      20 -> {
        val arg0 = provider0.get() as ButtonMapper
        val arg1 = provider1.get() as TextFieldMapper
        val arg2 = provider2.get() as TextDescriptionMapper
        ItemMappers(arg0, arg1, arg2)
      }
      21 -> {
        val arg0 = provider0.get() as DescriptionMapper
        val arg1 = provider1.get() as OptimizedImageMapper
        val arg2 = provider2.get() as ButtonMapper
        ContentMappers(arg0, arg1, arg2)
      }
      22 -> {
        val arg0 = provider0.get() as PairMapper
        val arg1 = provider1.get() as ColorPairMapper
        val arg2 = provider2.get() as OptimizedImageMapper
        // Arguments go in the reverse of provider order: OptimizedImageMapper from provider2
        // first, then ColorPairMapper, then PairMapper from provider0.
        FullOfferMapper(arg2, arg1, arg0)
      }
      23 -> {
        val arg0 = provider0.get() as PairMapper
        val arg1 = provider1.get() as ColorPairMapper
        val arg2 = provider2.get() as OptimizedImageMapper
        // Same inputs and same reversed order as index 22; only the resulting mapper class
        // differs.
        OfferDetailsMapper(arg2, arg1, arg0)
      }
      24 -> {
        val arg0 = provider0.get() as ColorPairMapper
        val arg1 = provider1.get() as ColorSchemeMapper
        val arg2 = provider2.get() as OptimizedImageMapper
        IconTagImageMapper(arg0, arg1, arg2)
      }
      // Only this branch needs a HybridOfferPartMapper, taken from provider0.
      25 -> {
        val arg0 = provider0.get() as HybridOfferPartMapper
        val arg1 = provider1.get() as ColorSchemeMapper
        val arg2 = provider2.get() as OptimizedImageMapper
        HybridOfferMapper(arg0, arg1, arg2)
      }
      26 -> {
        val arg0 = provider0.get() as ColorPairMapper
        val arg1 = provider1.get() as ButtonMapper
        val arg2 = provider2.get() as OptimizedImageMapper
        ButtonTagImageMapper(arg0, arg1, arg2)
      }
      27 -> {
        val arg0 = provider0.get() as ColorPairMapper
        val arg1 = provider1.get() as ButtonMapper
        val arg2 = provider2.get() as OptimizedImageMapper
        TagButtonImageMapper(arg0, arg1, arg2)
      }
      28 -> {
        val arg0 = provider0.get() as ColorPairMapper
        val arg1 = provider1.get() as PairMapper
        val arg2 = provider2.get() as OptimizedImageMapper
        // Reordered again: provider2's image mapper goes first, provider0's color pair mapper
        // second and provider1's pair mapper last.
        RouletteMapper(arg2, arg0, arg1)
      }
      else -> {
        val arg0 = provider0.get() as ApiHolder
        val arg1 = provider1.get() as PartnerActionHolder
        val arg2 = provider2.get() as ScreenMapper
        PartnerRepository(arg0, arg1, arg2)
      }
    }
  }
}
