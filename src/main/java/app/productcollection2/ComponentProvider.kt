/*
 * Builds one dependency on demand, chosen by the integer factoryId fixed at construction, across
 * fourteen branches of one when expression. Each call to get reads the three wrapped providers and
 * casts their values to the types that branch expects. It then either constructs a new object from
 * them or, for id 0, returns one of the fetched values. A provider holding the wrong type makes
 * get fail with a ClassCastException. The companion builders chain two instances: one made by
 * withSecondary (id 13) produces the ProductToCounterUiModelMapper that an id-12 instance from
 * withPrimary reads from its first provider.
 */
package app.productcollection2

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.amount.reducer.CombinedAmountReducer
import app.amount.reducer.FunctionApplier
import app.amount.reducer.RedeemCatalogReducer
import app.bonus2.BonusMappers
import app.bonus2.BonusSourceMapper
import app.checkout.effects.EffectHandler
import app.distance.PrecisionMapperHolder
import app.effects2.ErrorHandler
import app.events2.CombinedHandler
import app.events2.EventHandler
import app.mapper.state.ScreenDependencies
import app.model2.ParcelableMarker
import app.model2.BonusesCharityArguments
import app.model2.BonusesPromoArguments
import app.model2.BonusesRegularArguments
import app.module.Registrar
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductToTextInfoMapper
import app.productcard2.QuantityUnitFactory
import app.productcollection.ProductCollectionScreenArguments
import app.productcollection.ProductCollectionType
import app.productlist2.ProductListBasePresenter
import app.productlist2.ProductListEmptyStatePresenter
import app.providers.ConversionProvider
import app.viewmodel.LoyaltyViewModelFactory
import address.ui.SuggestToAddressUiModelMapper
import notifications.NotificationConfig
import notifications.NotificationManagerHolder
import notifications.ResponderActivityHolder
import productdetails.ui.ProductDetailsAdapter
import redeem.catalog.RedeemCatalogScreenArguments
import app.transform.ProfileFormReducer
import app.transform.Transformer
import holders.ProviderHolder
import registry.ProviderRegistry
import provider.Provider2
import supplier.Supplier
import preconditions.Preconditions
import formatters.AmountFormatter
import formatters.ZeroAmountFormatter
import units.QuantityUnitFactoryProvider
import ru.av.feature.address.screens.search.view.SearchMapKitController
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import ru.av.feature.loyalty.screens.exchangeconditions.view.ExchangeConditionsFragment
import java.text.DateFormat
import java.text.NumberFormat
import kotlin.NoWhenBranchMatchedException

/**
 * The three providers are positional, so each branch of get fixes which type it casts each one to,
 * and swapping two providers breaks that branch.
 */
class ComponentProvider(val firstProvider: Provider2, val secondProvider: Provider2,
  val thirdProvider: Provider2, val factoryId: Int) : Supplier<Any?> {
  // Every provider is queried in order before the dependency for factoryId is built.
  override fun get() = when (factoryId) {
      0 -> {
        val delegate = firstProvider.get() as ProductListBasePresenter
        val oftenDelegate = secondProvider.get() as ProductListEmptyStatePresenter
        val screenArguments = thirdProvider.get() as ProductCollectionScreenArguments
        // Both presenters are fetched, but only one is returned: a PRODUCT_LIST screen gets the
        // empty-state presenter from secondProvider, and every other collection type gets the base
        // presenter from firstProvider.
        val presenter = if (screenArguments.productCollectionType == ProductCollectionType.PRODUCT_LIST) oftenDelegate else delegate
        Preconditions.checkNotNull(presenter)
        presenter
      }
      1 -> EffectHandler(firstProvider.get() as Registrar, secondProvider.get() as EventHandler, thirdProvider.get() as FragmentManager)
      // Only the lifecycle of the DeliveryTypesMapFragment is handed to the controller; the
      // fragment itself is not passed on.
      2 -> SearchMapKitController((firstProvider.get() as DeliveryTypesMapFragment).lifecycle,
        secondProvider.get() as SuggestToAddressUiModelMapper, thirdProvider.get() as PrecisionMapperHolder)
      // Unlike the other branches, this one also passes a constant fourth argument that no
      // provider supplies.
      3 -> LoyaltyViewModelFactory(firstProvider.get() as ExchangeConditionsFragment, secondProvider.get() as ConversionProvider, thirdProvider.get() as ErrorHandler, 1)
      4 -> {
        val arguments = firstProvider.get() as ParcelableMarker
        val context = secondProvider.get() as Context
        val numberFormat = thirdProvider.get() as NumberFormat
        // The argument subtype picks the formatter. Promo and charity arguments get
        // ZeroAmountFormatter(0), leaving the fetched context and number format unused, and
        // regular arguments get an AmountFormatter built from them. Any other ParcelableMarker
        // makes get throw NoWhenBranchMatchedException, so BonusesCharityArguments yields
        // ZeroAmountFormatter(0) while a plain marker fails.
        when (arguments) {
          is BonusesPromoArguments, is BonusesCharityArguments -> ZeroAmountFormatter(0)
          is BonusesRegularArguments -> AmountFormatter(context, numberFormat)
          else -> throw NoWhenBranchMatchedException()
        }
      }
      // Reads the same three types as id 4 but passes them all to ScreenDependencies without
      // choosing by subtype.
      5 -> ScreenDependencies(firstProvider.get() as ParcelableMarker, secondProvider.get() as Context, thirdProvider.get() as NumberFormat)
      6 -> NotificationConfig(firstProvider.get() as Context, secondProvider.get() as NotificationManagerHolder, thirdProvider.get() as ResponderActivityHolder)
      7 -> ProductDetailsAdapter(firstProvider.get() as EventHandler, secondProvider.get() as CombinedHandler, thirdProvider.get() as LifecycleOwner)
      8 -> ProfileFormReducer(firstProvider.get() as Transformer, secondProvider.get() as Transformer, thirdProvider.get() as
              DateFormat)
      9 -> RedeemCatalogReducer(firstProvider.get() as BonusSourceMapper, secondProvider.get() as BonusMappers, thirdProvider.get() as
              RedeemCatalogScreenArguments)
      10 -> CombinedAmountReducer(firstProvider.get() as FunctionApplier, secondProvider.get() as FunctionApplier,
        thirdProvider.get() as FunctionApplier)
      // Providers are read as factory, limit mapper, context, but the mapper takes them as
      // context, limit mapper, factory. The last branch reads the same three types in yet another
      // order, so ids 11 and 13 need differently ordered providers.
      11 -> {
        val quantityUnitFactory = firstProvider.get() as QuantityUnitFactory
        val limitMapper = secondProvider.get() as ProductCounterLimitMapper
        val context = thirdProvider.get() as Context
        ProductToTextInfoMapper(context, limitMapper, quantityUnitFactory)
      }
      // The first provider must yield a ProductToCounterUiModelMapper and the third a
      // ProductPriceMapper.
      12 -> ProductCardUiModelFactory(firstProvider.get() as ProductToCounterUiModelMapper, secondProvider.get() as QuantityUnitFactory,
        thirdProvider.get() as ProductPriceMapper)
      else -> {
        // Reached by id 13 from withSecondary and also by any id outside 0 to 12, including
        // negative ones; provider order here is context, quantity unit factory, limit mapper.
        val context = firstProvider.get() as Context
        val quantityUnitFactory = secondProvider.get() as QuantityUnitFactory
        val limitMapper = thirdProvider.get() as ProductCounterLimitMapper
        ProductToCounterUiModelMapper(context, limitMapper, quantityUnitFactory)
      }
    }

  companion object {

    /**
     * Builds an id-12 instance whose counter mapper comes from first and whose price mapper comes
     * from ProviderHolder.defaultProvider, so first is meant to be an id-13 instance.
     */
    @JvmStatic
    fun withPrimary(first: ComponentProvider, second: Provider2) = ComponentProvider(first, second, ProviderHolder.defaultProvider, 12)
    /**
     * Builds an id-13 instance that falls to the last branch of get, so second must yield a
     * QuantityUnitFactory and ProviderRegistry.queueFactory must yield a
     * ProductCounterLimitMapper.
     */
    @JvmStatic
    fun withSecondary(first: Provider2, second: QuantityUnitFactoryProvider) = ComponentProvider(first, second, ProviderRegistry.queueFactory, 13)
  }
}
