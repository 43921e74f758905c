/*
 * Builds one object per call, picked by id, from three providers. Every branch of get reads arg1,
 * arg2 and arg3 in that order, casts each result to the type that branch expects, and passes them
 * by name to one constructor, returning the result as Any for the caller to cast back. Ids 0 to 28
 * each have their own branch, and any other id falls to the last one. Nothing is cached: each get
 * call reads the providers again and constructs a new object. The id and the three providers must
 * agree on type and position, because a mismatch shows up only when get runs, as a
 * ClassCastException.
 */
package app.mapper5

import android.content.Context
import api.CartApi
import api.Confirm18PlusApi
import api.SettingApi
import api.TimeslotApi
import app.auth.TokenRepositoryHolder
import app.bonuses2.BonusesDependencies
import app.bonuses2.PointsStubHolder
import app.bootstrap.ServiceDependencies
import app.cart.ui2.CartEntryUiModelMapper
import app.cart7.CartEntryActionHandler
import app.checkout.dispatch.ProfileQuestionnaireRepository
import app.checkout2.CheckoutDependencies
import app.counter.HomeFeedSource
import app.data.statistics.StatisticsPreferenceSource
import app.distance.PrecisionMapperHolder
import app.error2.ErrorScreenDependencies
import app.http.BaseHttpClient
import app.mapper.TypeMapperHolder
import app.mapper2.LocationMapperHolder
import app.mapper2.StockDataMapper
import app.mapper4.ColorPairMapper
import app.order.tracking.OrderTrackingRepository
import app.orders.UnpaidOrderRepositoryImpl
import app.orders2.OrderItemMapper
import app.orders2.OrderMapper
import app.preferences2.PreferencesProvider
import app.presenter.ProcessorHolder
import app.product6.ProductsLoader
import app.profile.questionnaire.ProfileQuestionnaireRepositoryImpl
import app.profile5.ProfileHolder
import app.profile6.ProfileApiHolder
import app.quiz.QuizMappers
import app.screen.provider.ScreenProvider
import app.session2.SettingsHolder
import app.settings2.SettingsApiHolder
import app.settings3.Marker
import app.story.FeedCombiner
import app.story.ProfileCartRepositories
import app.switchmap.loyalty.CardConversionMappers
import app.switchmap.loyalty.ConversionTypeMapper
import app.theme.mapping.SplashVersionRepository
import app.transaction.bonus.TransactionBonusMapperHolder
import app.address.geocode.RegionsRepository
import app.barcode.BarcodeViewModel
import app.product.wiring.DataRepositories
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToTextInfoMapper
import app.productcard2.QuantityUnitFactory
import app.verification.ResendCodeTimer
import app.timer.TimerMapperHolder
import app.wallet.card.AirlineCardMapper
import app.wallet.card.CardMapperSet
import app.wallet.card.CardTypeMapper
import app.wallet.card.FamilyCardMapper
import app.wallet.card.LoyaltyClubCardMapper
import app.dispatch2.RegionMapper
import app.dispatch2.StoreDetailsMapper
import app.dispatch2.StoreMapper
import app.dispatch2.StoreTypeMapper
import analytics2.CounterMapper
import analytics2.MapperBundle
import delivery.mapper.WorkTimeFormatter
import events.ShowUpdateHolder
import firebase.FirebaseObservableFactory
import httpconfig.HttpClientConfig
import payment.MethodTypeMapper
import payment.PaymentCardTypeMapper
import paymentmapper.PaymentMethodMapper
import question.mapping.QuestionMapperConfig
import dalvebex.RouletteProcessorHolder
import order.OrderApiHolder
import security.TrustedHostsMapper
import security.TrustedHostsRepository
import signing.RequestSigner
import securitycache.SecurityMemorySource
import selterel.TrustedHostsNetworkSource
import mappers.DescriptionMapper
import mappers.OptimizedImageMapper
import inject.Provider2
import factory.Supplier
import auth.AuthRepository
import cards.CardRepository
import profile.ProfileRepository
import settings.SettingsRepository
import catalog.CategoryRepository
import deliverytype.DeliveryTypeRepository
import product.replacement.CartRepository
import products.ProductRepository
import points.PointsResponseToUserPointsMapper
import addresssearch.SearchAddressRepository
import search.SearchAddressUseCase
import featuretoggle.IsFeatureToggleEnabledUseCase
import questionnaire.CheckProfileQuestionnaireRequiredUseCase
import questionnaire.ProfileQuestionnaireChecker
import address.ui.SuggestToAddressUiModelMapper
import ru.av.feature.address.screens.search.view.SearchAddressFragment
import ru.av.feature.address.screens.search.view.SearchMapKitController
import com.google.gson.k_2
import network2.RetrofitProvider
import network3.NetworkOfferMapper
import notificationtoken.NotificationTokenSources
import transactions.api.TransactionsDataSource
import app.statistics.StatisticsRepository

/**
 * Shared factory: [id] selects which object is built from the three providers.
 */
public class ObjectFactory(
  private val arg1: Provider2,
  private val arg2: Provider2,
  private val arg3: Provider2,
  private val id: Int,
) : Supplier<Any> {
  /**
   * Inside a branch all three providers are read before the constructor runs. So if the cast on
   * arg3 fails, arg1 and arg2 have already been fetched. No branch checks for null, so a provider
   * that returns null fails its cast as well.
   */
  public override fun `get`(): Any = when (id) {
    0-> {
    // The right side still refers to the constructor property, because the local arg1 is not in
    // scope until this declaration ends. From here to the end of the branch, arg1 means the cast
    // value and hides the property. The same holds for arg2 and arg3 in every branch.
    val arg1 = arg1.`get`() as ColorPairMapper
    val arg2 = arg2.`get`() as LevelStatusMapper
    val arg3 = arg3.`get`() as GiftMapper
    // LevelMapper takes its tag mapper from the first provider and its gift mapper from the third.
    LevelMapper(
      tagMapper = arg1,
      giftMapper = arg3,
    ) as Any}
    1-> {
    val arg1 = arg1.`get`() as ColorPairMapper
    val arg2 = arg2.`get`() as MissionStatusMapper
    val arg3 = arg3.`get`() as OptimizedImageMapper
    // Builds the MissionItemMapper of this package: the first provider supplies the color mapper
    // it applies to a mission tag, and the third the mapper it applies to the optimized image.
    MissionItemMapper(
      tagMapper = arg1,
      optimizedImageNetworkDataToOptimizedImageMapper = arg3,
    ) as Any}
    2-> {
    val arg1 = arg1.`get`() as ConversionTypeMapper
    val arg2 = arg2.`get`() as CardTypeMapper
    val arg3 = arg3.`get`() as RequestSigner
    // For ids 2 to 11, provider positions follow the constructor's parameter order, so the first
    // provider feeds the first named argument.
    CardConversionMappers(
      conversionTypeMapper = arg1,
      cardTypeMapper = arg2,
      requestSigner = arg3,
    ) as Any}
    3-> {
    val arg1 = arg1.`get`() as LoyaltyClubCardMapper
    val arg2 = arg2.`get`() as FamilyCardMapper
    val arg3 = arg3.`get`() as AirlineCardMapper
    CardMapperSet(
      loyaltyClubCardMapper = arg1,
      familyCardMapper = arg2,
      airlineCardMapper = arg3,
    ) as Any}
    4-> {
    val arg1 = arg1.`get`() as DescriptionMapper
    val arg2 = arg2.`get`() as CounterMapper
    val arg3 = arg3.`get`() as ColorPairMapper
    MapperBundle(
      descriptionMapper = arg1,
      counterMapper = arg2,
      colorPairMapper = arg3,
    ) as Any}
    5-> {
    val arg1 = arg1.`get`() as OrderApiHolder
    val arg2 = arg2.`get`() as StockDataMapper
    val arg3 = arg3.`get`() as LocationMapperHolder
    OrderTrackingRepository(
      orderApi = arg1,
      stockDataMapper = arg2,
      locationMapperHolder = arg3,
    ) as Any}
    6-> {
    val arg1 = arg1.`get`() as HomeFeedSource
    val arg2 = arg2.`get`() as OrderMapper
    val arg3 = arg3.`get`() as OrderItemMapper
    UnpaidOrderRepositoryImpl(
      homeFeedSource = arg1,
      orderMapper = arg2,
      orderItemMapper = arg3,
    ) as Any}
    7-> {
    val arg1 = arg1.`get`() as MethodTypeMapper
    val arg2 = arg2.`get`() as PaymentCardTypeMapper
    // For id 7 the third provider must return an Android Context, which is handed to
    // PaymentMethodMapper unchanged.
    val arg3 = arg3.`get`() as Context
    PaymentMethodMapper(
      methodTypeMapper = arg1,
      paymentCardTypeMapper = arg2,
      context = arg3,
    ) as Any}
    8-> {
    val arg1 = arg1.`get`() as ProfileHolder
    val arg2 = arg2.`get`() as RouletteProcessorHolder
    val arg3 = arg3.`get`() as QuestionMapperConfig
    ProfileQuestionnaireRepository(
      profileHolder = arg1,
      rouletteProcessorHolder = arg2,
      questionMapperConfig = arg3,
    ) as Any}
    9-> {
    val arg1 = arg1.`get`() as ProfileApiHolder
    val arg2 = arg2.`get`() as ProcessorHolder
    val arg3 = arg3.`get`() as QuizMappers
    ProfileQuestionnaireRepositoryImpl(
      profileHolder = arg1,
      processorHolder = arg2,
      quizMappers = arg3,
    ) as Any}
    10-> {
    val arg1 = arg1.`get`() as TrustedHostsNetworkSource
    val arg2 = arg2.`get`() as SecurityMemorySource
    val arg3 = arg3.`get`() as TrustedHostsMapper
    // Network source, in-memory source and mapper arrive as providers 1, 2 and 3 and are passed as
    // network, memory and mapper.
    TrustedHostsRepository(
      network = arg1,
      memory = arg2,
      mapper = arg3,
    ) as Any}
    11-> {
    val arg1 = arg1.`get`() as SettingsApiHolder
    val arg2 = arg2.`get`() as ShowUpdateHolder
    val arg3 = arg3.`get`() as TypeMapperHolder
    SplashVersionRepository(
      apiHolder = arg1,
      showUpdateHolder = arg2,
      typeMapperHolder = arg3,
    ) as Any}
    12-> {
    // For id 12 the second provider must give the StoreTypeMapper and the third the RegionMapper.
    // That is the reverse of id 13, even though both ids build from the same three types.
    val arg1 = arg1.`get`() as WorkTimeFormatter
    val arg2 = arg2.`get`() as StoreTypeMapper
    val arg3 = arg3.`get`() as RegionMapper
    // The named arguments put regionMapper before storeTypeMapper, so provider order here differs
    // from argument order.
    StoreDetailsMapper(
      workTimeFormatter = arg1,
      regionMapper = arg3,
      storeTypeMapper = arg2,
    ) as Any}
    13-> {
    val arg1 = arg1.`get`() as WorkTimeFormatter
    val arg2 = arg2.`get`() as RegionMapper
    val arg3 = arg3.`get`() as StoreTypeMapper
    // Same three inputs as id 12, but here the second provider is the RegionMapper and the third
    // the StoreTypeMapper.
    StoreMapper(
      workTimeFormatter = arg1,
      regionMapper = arg2,
      storeTypeMapper = arg3,
    ) as Any}
    14-> {
    val arg1 = arg1.`get`() as SettingsHolder
    val arg2 = arg2.`get`() as FirebaseObservableFactory
    val arg3 = arg3.`get`() as PreferencesProvider
    NotificationTokenSources(
      settings = arg1,
      firebaseObservableFactory = arg2,
      preferencesProvider = arg3,
    ) as Any}
    15-> {
    val arg1 = arg1.`get`() as TransactionsDataSource
    val arg2 = arg2.`get`() as TransactionBonusMapperHolder
    val arg3 = arg3.`get`() as StatisticsPreferenceSource
    StatisticsRepository(
      transactionsDataSource = arg1,
      transactionBonusMapperHolder = arg2,
      statisticsPreferenceSource = arg3,
    ) as Any}
    16-> {
    val arg1 = arg1.`get`() as BaseHttpClient
    // The k_2 value from the second provider is passed on as the gson argument. Id 18 takes the
    // same type from its third provider.
    val arg2 = arg2.`get`() as k_2
    val arg3 = arg3.`get`() as NetworkOfferMapper
    RetrofitProvider(
      httpClient = arg1,
      gson = arg2,
      networkOfferMapper = arg3,
    ) as Any}
    17-> {
    val arg1 = arg1.`get`() as Confirm18PlusApi
    val arg2 = arg2.`get`() as SettingApi
    val arg3 = arg3.`get`() as HttpClientConfig
    ServiceDependencies(
      confirm18plusApi = arg1,
      settingApi = arg2,
      httpClientConfig = arg3,
    ) as Any}
    18-> {
    val arg1 = arg1.`get`() as TimeslotApi
    val arg2 = arg2.`get`() as CartApi
    val arg3 = arg3.`get`() as k_2
    CheckoutDependencies(
      timeslotApi = arg1,
      cartApi = arg2,
      gson = arg3,
    ) as Any}
    19-> {
    val arg1 = arg1.`get`() as PointsStubHolder
    val arg2 = arg2.`get`() as TokenRepositoryHolder
    val arg3 = arg3.`get`() as PointsResponseToUserPointsMapper
    BonusesDependencies(
      pointsStubHolder = arg1,
      tokenRepositoryHolder = arg2,
      pointsMapper = arg3,
    ) as Any}
    20-> {
    val arg1 = arg1.`get`() as AuthRepository
    // The cast needs a boxed Long. A provider that returns 60 as an Int throws here instead of
    // widening, because an Int held as Any is not a Long.
    val arg2 = arg2.`get`() as Long
    val arg3 = arg3.`get`() as TimerMapperHolder
    // The named arguments pass the duration last, although it comes from the second provider.
    ResendCodeTimer(
      authRepository = arg1,
      timerMapperHolder = arg3,
      durationInSeconds = arg2,
    ) as Any}
    21-> {
    val arg1 = arg1.`get`() as CategoryRepository
    val arg2 = arg2.`get`() as DeliveryTypeRepository
    val arg3 = arg3.`get`() as SettingsRepository
    DataRepositories(
      categoryRepository = arg1,
      deliveryTypeRepository = arg2,
      settingsRepository = arg3,
    ) as Any}
    22-> {
    val arg1 = arg1.`get`() as CartRepository
    val arg2 = arg2.`get`() as ProductRepository
    val arg3 = arg3.`get`() as DeliveryTypeRepository
    // Id 22 is the id the companion's of uses. The result feeds id 24, whose second provider must
    // return a FeedCombiner.
    FeedCombiner(
      cartRepository = arg1,
      productRepository = arg2,
      deliveryTypeRepository = arg3,
    ) as Any}
    23-> {
    val arg1 = arg1.`get`() as CardRepository
    val arg2 = arg2.`get`() as AuthRepository
    val arg3 = arg3.`get`() as ProfileRepository
    BarcodeViewModel(
      cardRepository = arg1,
      authRepository = arg2,
      profileRepository = arg3,
    ) as Any}
    24-> {
    val arg1 = arg1.`get`() as ProductRepository
    // The FeedCombiner here comes from a provider, so it can be one built through id 22 or from
    // anywhere else that returns that type.
    val arg2 = arg2.`get`() as FeedCombiner
    val arg3 = arg3.`get`() as ProfileCartRepositories
    ProductsLoader(
      productRepository = arg1,
      feedCombiner = arg2,
      profileCartRepositories = arg3,
    ) as Any}
    25-> {
    val arg1 = arg1.`get`() as ProfileQuestionnaireChecker
    val arg2 = arg2.`get`() as ProfileRepository
    val arg3 = arg3.`get`() as AuthRepository
    // The questionnaire checker, profile repository and auth repository are passed in the order
    // the providers are read.
    CheckProfileQuestionnaireRequiredUseCase(
      profileQuestionnaireChecker = arg1,
      profileRepository = arg2,
      authRepository = arg3,
    ) as Any}
    26-> {
    val arg1 = arg1.`get`() as SearchAddressRepository
    val arg2 = arg2.`get`() as IsFeatureToggleEnabledUseCase
    val arg3 = arg3.`get`() as RegionsRepository
    SearchAddressUseCase(
      searchAddressRepository = arg1,
      isFeatureToggleEnabledUseCase = arg2,
      regionsRepository = arg3,
    ) as Any}
    27-> {
    val arg1 = arg1.`get`() as SearchAddressFragment
    val arg2 = arg2.`get`() as SuggestToAddressUiModelMapper
    val arg3 = arg3.`get`() as PrecisionMapperHolder
    // Only the fragment's lifecycle is passed on, so from this call the controller gets no
    // reference to the fragment itself.
    SearchMapKitController(
      lifecycle = arg1.lifecycle,
      suggestToAddressUiModelMapper = arg2,
      responseToAddressUiModelMapper = arg3,
    ) as Any}
    28-> {
    val arg1 = arg1.`get`() as QuantityUnitFactory
    val arg2 = arg2.`get`() as ProductPriceMapper
    val arg3 = arg3.`get`() as ProductToTextInfoMapper
    // The quantity unit factory, price mapper and text info mapper come from providers 1, 2 and 3
    // in that order.
    CartEntryUiModelMapper(
      quantityUnitFactory = arg1,
      productPriceMapper = arg2,
      productToTextInfoMapper = arg3,
    ) as Any}
    else-> {
    // Reached for every id outside 0 to 28, including negative ids. For example, id 29 or id 100
    // both build ErrorScreenDependencies.
    val arg1 = arg1.`get`() as CartEntryActionHandler
    val arg2 = arg2.`get`() as Marker
    val arg3 = arg3.`get`() as ScreenProvider
    // The marker comes from the second provider and the action handler from the first, so provider
    // order does not match argument order here.
    ErrorScreenDependencies(
      marker = arg2,
      cartEntryActionHandler = arg1,
      screenProvider = arg3,
    ) as Any}
  }

  public companion object {
    /**
     * The id is always 22, so get on the returned factory builds a FeedCombiner from a cart
     * repository, product repository and delivery type repository, in that provider order. The
     * other ids are reached only through the constructor.
     */
    public fun of(
      param0: Provider2,
      param1: Provider2,
      param2: Provider2,
    ): ObjectFactory = ObjectFactory(param0, param1, param2, 22)
  }
}
