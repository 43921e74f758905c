package app.addresses

import androidx.lifecycle.LiveData
import address.map.navigation.AddressMapScreen
import addressbook.BorderDecoration
import addressloading.LoadAddressesFunction
import addressmapping.UserAddressMapper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import app.address2.AddressMapArguments
import analytics.AnalyticsManager
import app.checkout.state.MappingFunctions
import app.checkout.state.StatusConsumer
import app.effects2.ErrorHandler
import app.events2.Action2
import events2.AnalyticsEventFactory
import app.events2.EventHandler
import app.lambdas2.ErrorConsumer
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import app.screen.MessageScreenArguments
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.user.model.UserAddress
import defaultaddress.UpdateDefaultAddressFunction
import eventfilters.EventPredicates
import app.registry.FactoryLambda
import features.FeatureToggle
import helpers.NavigationHelper
import app.navigation2.Navigation
import processing.ProcessorDelegate
import profile4.AddressTimeslotUseCase
import profile4.ProfileFeatureHolder
import profile4.ProfileSecondaryConfigProvider
import profile4.ResourceMapper
import streams.DateUtils2
import updates.CheckedResult
import loyalty.levels2.LoyaltyLevelMapper

/**
 * Screen state holder for the address list. It loads addresses, reacts to address-map events and
 * turns list actions into navigation, effects and address changes followed by a reload.
 */
class AddressListViewModel(
    savedStateHandle: SavedStateHandle,
    addressMapEventPublisher: ProcessorDelegate,
    observeProfileDataUseCase: ProfileSecondaryConfigProvider,
    getUserThemeUseCase: LoyaltyLevelMapper,
    navController: Marker,
    screenProvider: ScreenProvider,
    getProfileAddressesUseCase: BorderDecoration,
    createProfileAddressUseCase: ProfileFeatureHolder,
    updateProfileAddressUseCase: AddressTimeslotUseCase,
    deleteProfileAddressUseCase: ResourceMapper,
    updateDefaultProfileAddressUseCase: ProfileFeatureHolder,
    userAddressToMyAddressUiModelMapper: UserAddressMapper,
    errorHandler: ErrorHandler
) : BaseViewModel(), LifecycleHolder<StoreService>, EventHandler, Registrar<Effect> {
    
    private val navigator: Marker = navController
    private val screenProvider: ScreenProvider = screenProvider
    private val profileAddressesUseCase: BorderDecoration = getProfileAddressesUseCase
    private val createAddressUseCase: ProfileFeatureHolder = createProfileAddressUseCase
    private val updateAddressUseCase: AddressTimeslotUseCase = updateProfileAddressUseCase
    private val deleteAddressUseCase: ResourceMapper = deleteProfileAddressUseCase
    private val updateDefaultAddressUseCase: ProfileFeatureHolder = updateDefaultProfileAddressUseCase
    private val addressToUiModelMapper: UserAddressMapper = userAddressToMyAddressUiModelMapper
    private val errorHandler: ErrorHandler = errorHandler
    
    private val store: ReducerStore = ReducerStore(StoreService(-15577297, ProductTagsUiModel))
    private val effects2: ProductEffectRouter = ProductEffectRouter()
    private val lazyConfig: Lazy<MessageScreenArguments> = lazy(FactoryLambda.warningDialog)

    init {
        // Theme levels are observed for the whole life of the view model, and addAction ties the
        // subscription to it.
        val user = NavigationHelper.applySchedulers(getUserThemeUseCase.observeLevels())
        addAction(
            user
                .subscribe(AddressCallbacks(this, 0), ErrorConsumer(10))
        )
        // The first load passes false as the loading flag, which StatusConsumer receives when the
        // load subscribes.
        loadAddresses(showLoading = false)
        
        // Each address-map event of the first kind is paired by zip with a profile config
        // emission, so a pair only leaves once both streams have produced a value.
        addAction(
            DateUtils2.composeZip(
                NavigationHelper.applySchedulers(bh.e_2.fromPublisher(addressMapEventPublisher))
                    .filter(EventPredicates.firstEventFilter)
                    .map(MappingFunctions.firstEventCast)
                    .map(MappingFunctions.firstEventValue),
                observeProfileDataUseCase.getConfig()
            )
                .subscribe(AddressCallbacks(this, 1), ErrorConsumer(11))
        )
        
        // Same pairing for the second event kind, but distinct drops any pair whose key was
        // already seen, for as long as this subscription lives.
        addAction(
            DateUtils2.composeZip(
                NavigationHelper.applySchedulers(bh.e_2.fromPublisher(addressMapEventPublisher))
                    .filter(EventPredicates.secondEventFilter)
                    .map(MappingFunctions.secondEventCast)
                    .map(MappingFunctions.secondEventValue),
                observeProfileDataUseCase.getConfig()
            )
                .distinct(MappingFunctions.secondEventKey)
                .subscribe(AddressCallbacks(this, 2), ErrorConsumer(12))
        )
    }
    
    override fun addListener(reducer: Function1<Any?, Unit>) {
        store.addListener(reducer)
    }
    
    /**
     * A non-matching action type throws ClassCastException here.
     */
    override fun handle(event: Action2) {
        processAction(event as NavigationButtonToDuplicateProductUiModel)
    }
    
    /**
     * Only ItemsWrapper effects are accepted; any other type throws ClassCastException.
     */
    override fun register(effect: Effect) {
        sendEffect(effect as ItemsWrapper)
    }
    
    override fun removeListener(block: Function1<Any?, Unit>) {
        store.removeListener(block)
    }
    
    override fun getComponent(): EffectFlow {
        return effects2.getComponent()
    }
    
    override fun getLifecycle(): LiveData<StoreService> {
        return store.stateHolder.state
    }

    // Runs the given change, then reloads the addresses.
    fun reloadAddressesAfter(completable: bh.a_2) {
        val useCase = profileAddressesUseCase
        // The toggle result feeds LoadAddressesFunction; its second argument is false here and
        // true in loadAddresses.
        val addresses = useCase.isFeatureToggleEnabledUseCase
            .invoke(FeatureToggle.TIMESLOTS_OLD_API)
            .flatMap(LoadAddressesFunction(useCase, false, 4))
        addAction(
            NavigationHelper.applySchedulers(
                NavigationHelper.mapWith(
                    completable.andThen(addresses),
                    AddressUiMapper(addressToUiModelMapper, 0)
                )
            ).subscribe(
                AddressCallbacks(this, 3),
                AddressCallbacks(this, 4)
            )
        )
    }
    
    fun processAction(action: NavigationButtonToDuplicateProductUiModel) {
        when (action) {
            // Matched by equality, not type, and opened with no address.
            AdditionalOptionUiModel -> {
                AnalyticsManager.track(
                    AnalyticsEventFactory(9)
                )
                navigator.launch(
                    AddressMapScreen(
                        AddressMapArguments(null)
                    ),
                    Navigation(),
                    false
                )
            }
            is FarmerInfoUiModel -> {
                loadAddresses(action.loading)
            }
            is MarkdownInfoItemUiModel -> {
                // lazyConfig is built on first use and then reused for every later effect.
                sendEffect(
                    EmptyReviewsUiModel(action.address, lazyConfig.value)
                )
            }
            is LinkedProductsUiModel -> {
                val address = action.address
                // The event is tracked even when the address has no id and nothing else happens.
                AnalyticsManager.track(
                    AnalyticsEventFactory(27)
                )
                val id = address.id
                if (id != null) {
                    val useCase = updateDefaultAddressUseCase
                    reloadAddressesAfter(
                        useCase.isFeatureToggleEnabledUseCase
                            .invoke(FeatureToggle.TIMESLOTS_OLD_API)
                            .flatMapCompletable(UpdateDefaultAddressFunction(24, useCase, id))
                            .doOnSubscribe(AddressCallbacks(this, 8))
                    )
                }
            }
            is DeleteAddressRequested -> {
                val address = action.address
                // Tracked before the id check, like the default-address case.
                AnalyticsManager.track(
                    AnalyticsEventFactory(10)
                )
                val id = address.id
                if (id != null) {
                    reloadAddressesAfter(
                        deleteAddressUseCase
                            .loadTimeslots(id)
                            .doOnSubscribe(AddressCallbacks(this, 6))
                    )
                }
            }
            is EditAddress -> {
                val address = action.address
                AnalyticsManager.track(
                    AnalyticsEventFactory(6)
                )
                // Only addresses backed by a UserAddress open the editor; any other source is
                // ignored without feedback.
                val userAddress = address.source as? UserAddress
                if (userAddress != null) {
                    navigator.launch(
                        AddressMapScreen(
                            AddressMapArguments(userAddress)
                        ),
                        Navigation(),
                        false
                    )
                }
            }
            is AdditionalOptionsListUiModel -> {
                val option = action.option
                // A CheckedResult option goes through the LinkedProductsUiModel path, so tracking
                // and the id check behave the same; other options do nothing.
                if (option is CheckedResult) {
                    processAction(LinkedProductsUiModel(action.address))
                }
            }
        }
    }

    fun sendEffect(effect: ItemsWrapper) {
        effects2.route(effect)
    }

    fun loadAddresses(showLoading: Boolean) {
        val useCase = profileAddressesUseCase
        val addresses = useCase.isFeatureToggleEnabledUseCase
            .invoke(FeatureToggle.TIMESLOTS_OLD_API)
            .flatMap(LoadAddressesFunction(useCase, true, 4))
        addAction(
            NavigationHelper.mapWith(
                NavigationHelper.applySchedulers(addresses),
                AddressUiMapper(addressToUiModelMapper, 1)
            ).doOnSubscribe(StatusConsumer(showLoading, this, 2))
                .subscribe(
                    AddressCallbacks(this, 9),
                    AddressCallbacks(this, 10)
                )
        )
    }
}
