/*
 * Drives the saved-addresses screen. It loads the user's profile addresses, maps each one to a UI
 * row, and reacts to screen actions such as adding, editing, deleting and choosing a default
 * address. Actions enter through handle or processAction. Changes run as a Completable chained
 * through reloadAddressesAfter, so the list is fetched again only after the change completes. Each
 * subscription's results go to an AddressCallbacks object numbered for its path and are handed to
 * addAction; effects leave through the router exposed by getComponent, and state through the store
 * exposed by getLifecycle.
 */
package app.addresses

import address.map.navigation.AddressMapScreen
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.address2.AddressMapArguments
import analytics.AnalyticsManager
import app.addressmap.AddressCreated
import app.addressmap.AddressEdited
import app.addressmap.AddressMapEventPublisher
import app.effects2.ErrorHandler
import app.events2.Action2
import events2.AnalyticsEventFactory
import app.events2.ActionProcessor
import app.lambdas2.ErrorConsumer
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import app.profile.usecase.DeleteProfileAddressUseCase
import app.profile.usecase.ObserveProfileDataUseCase
import app.profile.usecase.ProfileAddressUseCase
import app.profile.usecase.UpdateProfileAddressUseCase
import app.profileaddresses.GetProfileAddressesUseCase
import app.screen.MessageScreenArguments
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.user.model.UserAddress
import helpers.NavigationHelper
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.settings3.Marker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.withLatestFrom
import mappers.AddressMapper
import ru.av.vkusomania.R
import theme.GetUserThemeUseCase
import updates.CheckedResult

class AddressListViewModel(
    savedStateHandle: SavedStateHandle,
    addressMapEventPublisher: AddressMapEventPublisher,
    observeProfileDataUseCase: ObserveProfileDataUseCase,
    getUserThemeUseCase: GetUserThemeUseCase,
    navController: Marker,
    screenProvider: ScreenProvider,
    getProfileAddressesUseCase: GetProfileAddressesUseCase,
    createProfileAddressUseCase: ProfileAddressUseCase,
    updateProfileAddressUseCase: UpdateProfileAddressUseCase,
    deleteProfileAddressUseCase: DeleteProfileAddressUseCase,
    updateDefaultProfileAddressUseCase: ProfileAddressUseCase,
    userAddressToMyAddressUiModelMapper: AddressMapper,
    errorHandler: ErrorHandler
) : BaseViewModel(), LifecycleHolder<MyAddressesFragmentState>, ActionProcessor, Registrar<Effect> {
    
    private val navigator: Marker = navController
    private val screenProvider: ScreenProvider = screenProvider
    private val profileAddressesUseCase: GetProfileAddressesUseCase = getProfileAddressesUseCase
    internal val createAddressUseCase: ProfileAddressUseCase = createProfileAddressUseCase
    internal val updateAddressUseCase: UpdateProfileAddressUseCase = updateProfileAddressUseCase
    private val deleteAddressUseCase: DeleteProfileAddressUseCase = deleteProfileAddressUseCase
    private val updateDefaultAddressUseCase: ProfileAddressUseCase = updateDefaultProfileAddressUseCase
    private val addressToUiModelMapper: AddressMapper = userAddressToMyAddressUiModelMapper
    val errorHandler: ErrorHandler = errorHandler
    
    /**
     * Single source of screen state: listeners added or removed here and the LiveData from
     * getLifecycle all go through this store, which starts in the AddressesLoaded state.
     */
    internal val store = ReducerStore(MyAddressesFragmentState(-15577297, AddressesLoaded))
    /**
     * Every effect passes through sendEffect into this router, and getComponent exposes its flow
     * to the screen.
     */
    private val effects2: ProductEffectRouter = ProductEffectRouter()
    /**
     * Built once, on the first SetDefaultAddressRequested, and the same arguments object is reused
     * for every later warning.
     */
    private val lazyConfig: Lazy<MessageScreenArguments> = lazy {
        MessageScreenArguments(
            titleResId = R.string.my_addresses_default_warning_title,
            positiveResId = R.string.my_addresses_default_warning_positive,
            negativeResId = R.string.my_addresses_default_warning_negative,
        )
    }

    init {
        // Theme levels are observed for the whole life of the view model; each emission goes to
        // callback 0 and errors go to ErrorConsumer(10).
        val user = NavigationHelper.applySchedulers(getUserThemeUseCase.observeLevels())
        addAction(
            user
                .subscribe(AddressCallbacks(this, 0), ErrorConsumer(10))
        )
        // The first load passes false, so no RefreshEffect is sent; later loads decide through
        // LoadAddresses.
        loadAddresses(showLoading = false)
        
        // Each address-map event of the first kind is paired with the latest profile config, so
        // every address created in one visit leaves once the profile is known.
        addAction(
            NavigationHelper.applySchedulers(addressMapEventPublisher.events)
                .filter { it is AddressCreated }
                .map { it.address }
                .withLatestFrom(observeProfileDataUseCase.getConfig())
                .subscribe(AddressCallbacks(this, 1), ErrorConsumer(11))
        )
        
        // Same pairing for the second event kind, so every edit is sent, repeated edits of one
        // address too.
        addAction(
            NavigationHelper.applySchedulers(addressMapEventPublisher.events)
                .filter { it is AddressEdited }
                .map { it.address }
                .withLatestFrom(observeProfileDataUseCase.getConfig())
                .subscribe(AddressCallbacks(this, 2), ErrorConsumer(12))
        )
    }
    
    /**
     * Delegates to the store, so reducers registered here change the state seen through
     * getLifecycle.
     */
    override fun addListener(reducer: (MyAddressesFragmentState) -> MyAddressesFragmentState) {
        store.addListener(reducer)
    }
    
    override fun handle(event: Action2) {
        // Only AddressAction values are expected; any other Action2 makes the cast throw
        // ClassCastException.
        processAction(event as AddressAction)
    }
    
    /**
     * Only MyAddressesEffect effects are accepted; any other type throws ClassCastException.
     */
    override fun register(effect: Effect) {
        sendEffect(effect as MyAddressesEffect)
    }
    
    override fun removeListener(block: (MyAddressesFragmentState) -> Unit) {
        store.removeListener(block)
    }
    
    override fun getComponent(): EffectFlow {
        return effects2.getComponent()
    }
    
    /**
     * Observers get state from the store, not from this class.
     */
    override fun getLifecycle(): LiveData<MyAddressesFragmentState> {
        return store.getLifecycle()
    }

    // Runs the given change, then reloads the addresses.
    fun reloadAddressesAfter(completable: Completable) {
        // execute() is called right away, but andThen subscribes to its result only after the
        // given change completes. If the change fails, the reload never starts and the error goes
        // to callback 4; success goes to callback 3 with one mapped row per address.
        val useCase = profileAddressesUseCase
        val addresses = useCase.execute()
        addAction(
            NavigationHelper.applySchedulers(
                completable.andThen(addresses).map { list -> list.map(AddressUiMapper(addressToUiModelMapper)) }
            ).subscribe(
                AddressCallbacks(this, 3),
                AddressCallbacks(this, 4)
            )
        )
    }
    
    fun processAction(action: AddressAction) {
        when (action) {
            // A null AddressMapArguments opens the map screen to create a new address. The cast
            // throws if the navigator is not an AppRouter.
            AddAddress -> {
                AnalyticsManager.track(
                    AnalyticsEventFactory(9)
                )
                (navigator as AppRouter).launch(
                    AddressMapScreen(
                        AddressMapArguments(null)
                    ),
                    Navigation(),
                    false
                )
            }
            is LoadAddresses -> {
                // action.loading picks whether loadAddresses sends RefreshEffect(true) when the
                // load starts.
                loadAddresses(action.loading)
            }
            is SetDefaultAddressRequested -> {
                // Only shows the warning; the default is changed later when the dialog's
                // CheckedResult comes back through MessageFragmentActionWrapper and is turned into
                // SetDefaultAddress.
                sendEffect(
                    ShowSetAddressAsDefaultWarning(action.address, lazyConfig.value)
                )
            }
            is SetDefaultAddress -> {
                val address = action.address
                AnalyticsManager.track(
                    AnalyticsEventFactory(27)
                )
                val id = address.id
                // The analytics event is tracked even with no id. For example, an address whose id
                // is null is tracked and then ignored, with no call and no reload.
                if (id != null) {
                    val useCase = updateDefaultAddressUseCase
                    // Callback 8 runs when the change is subscribed, before the addresses are
                    // fetched again.
                    reloadAddressesAfter(
                        useCase.setDefault(id)
                            .doOnSubscribe(AddressCallbacks(this, 8))
                    )
                }
            }
            is DeleteAddressRequested -> {
                val address = action.address
                AnalyticsManager.track(
                    AnalyticsEventFactory(10)
                )
                // Same null-id rule as above: the delete is tracked, but no call and no reload
                // happen without an id.
                val id = address.id
                if (id != null) {
                    // Callback 6 runs when the delete is subscribed, and the list reloads only
                    // after the delete completes.
                    reloadAddressesAfter(
                        deleteAddressUseCase
                            .execute(id)
                            .doOnSubscribe(AddressCallbacks(this, 6))
                    )
                }
            }
            is EditAddress -> {
                val address = action.address
                AnalyticsManager.track(
                    AnalyticsEventFactory(6)
                )
                // Only rows whose source is a UserAddress can be edited; for any other source, the
                // tap is tracked and nothing opens.
                val userAddress = address.source as? UserAddress
                if (userAddress != null) {
                    (navigator as AppRouter).launch(
                        AddressMapScreen(
                            AddressMapArguments(userAddress)
                        ),
                        Navigation(),
                        false
                    )
                }
            }
            is MessageFragmentActionWrapper -> {
                val option = action.messageFragmentAction
                // A CheckedResult option goes through the SetDefaultAddress path, so tracking
                // and the id check behave the same; other options do nothing.
                if (option is CheckedResult) {
                    processAction(SetDefaultAddress(action.address))
                }
            }
        }
    }

    /**
     * Every effect, including those passed to register, reaches the screen through this single
     * route.
     */
    fun sendEffect(effect: MyAddressesEffect) {
        effects2.route(effect)
    }

    fun loadAddresses(showLoading: Boolean) {
        val useCase = profileAddressesUseCase
        val addresses = useCase.execute()
        // The RefreshEffect comes from doOnSubscribe, so it is sent once per load at subscription
        // time, before any address arrives. For example, LoadAddresses with loading true sends
        // RefreshEffect(true), then rows go to callback 9 and errors to callback 10.
        addAction(
            NavigationHelper.applySchedulers(addresses)
                .map { list -> list.map(AddressUiMapper(addressToUiModelMapper)) }
                .doOnSubscribe { if (showLoading) sendEffect(RefreshEffect(true)) }
                .subscribe(
                    AddressCallbacks(this, 9),
                    AddressCallbacks(this, 10)
                )
        )
    }
}
