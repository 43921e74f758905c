package z40

import address.selection.AddressMapAction
import addressmapaction.MapAction
import addressmapmodel.AddressUI
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.address2.AddressMapArguments
import app.address4.AddressMapper
import app.address4.AddressToUserAddressMapperParams
import app.addressmap.AddressCreated
import app.addressmap.ui.RequestPermissionClickListener
import app.addressmap.AddressEdited
import app.addressmap.AddressMapEventPublisher
import app.effects2.ErrorHandler
import app.error3.Logger2
import app.events2.Action2
import app.events2.ActionProcessor
import app.events9.AddressesSelectionEventPublisher
import app.extensions.goBack
import app.location.AddressUseCase
import app.map.CameraLocationSet
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.navigation.screens.SearchAddressScreen
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.product.effects.ProductEffectRouter
import app.screen.args.AddressArguments
import app.selection2.OnAddressSelected
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.user.model.UserAddress
import camera.CameraMoveParameters
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import location.Coordinates
import location.holders.GetLocationUseCase
import ru.av.feature.address.map.screens.map.view.AddressMapFragment
import ru.av.feature.address.map.screens.map.view.ErrorEffect
import ru.av.feature.address.map.screens.map.view.HintClicked
import ru.av.feature.address.map.screens.map.view.MapState
import ru.av.feature.address.map.screens.map.view.UserActionHintSelected
import ru.av.vkusomania.R

/**
 * The address map screen's view model, one per map fragment: the point under the map's camera resolves to an address
 * (the geocoder), which the confirm button hands back to the address book (a new address, or the edited one of the
 * arguments) on [addressMapEventAcceptor]. The address field opens the address search, whose choice comes back on the
 * app-wide [addressesSelectionEventPublisher]; my location asks for the location permission first.
 */
class AddressMapPresenter(
    val fragment: AddressMapFragment,
    val arguments: AddressMapArguments,
    addressesSelectionEventPublisher: AddressesSelectionEventPublisher,
    val context: Context,
    val navController: Marker,
    val getLocationUseCase: GetLocationUseCase,
    val getAddressUseCase: AddressUseCase,
    val addressMapEventAcceptor: AddressMapEventPublisher,
    val errorHandler: ErrorHandler,
) : LifecycleHolder<MapState>, ActionProcessor, Registrar<Effect>, DefaultLifecycleObserver {

    val store = ReducerStore(MapState(arguments.address?.let(::AddressUI), emptyList()))
    private val effects = ProductEffectRouter()
    private val disposables = CompositeDisposable()
    private var geocoding: Disposable? = null

    init {
        fragment.lifecycle.addObserver(this)
        // The search's choice (the channel keeps its last value, which belongs to an earlier choice: skipped).
        val hasEarlierChoice = addressesSelectionEventPublisher.lastValue != null
        disposables.add(
            Observable.wrap(addressesSelectionEventPublisher)
                .skip(if (hasEarlierChoice) 1L else 0L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event -> if (event is OnAddressSelected) onAddressSelected(event.address) }, Logger2::e)
        )
    }

    override fun handle(action: Action2) {
        when (action) {
            // Only the user's own moves resolve: the map's moves go to addresses already known.
            is CameraLocationSet -> resolve(action.location)
            AddressMapAction.CONFIRM_CLICK -> confirm()
            AddressMapAction.SEARCH_FOCUSED -> openSearch()
            AddressMapAction.MY_LOCATION_CLICK ->
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locate()
                } else {
                    // The answer comes back to the fragment's onRequestPermissionsResult (request code 456).
                    fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 456)
                }
            MapAction.LocationPermissionGrantedEvent -> locate()
            MapAction.LocationPermissionDeniedEvent -> showLocationDialog()
            is UserActionHintSelected -> (action.hintAction as? HintClicked)?.let { hint ->
                select(hint.address, store.stateHolder.currentState.hintItems)
            }
            else -> Unit
        }
    }

    /** Resolves the point to the nearest known address; the other ones near it become the hints. */
    fun resolve(location: Coordinates) {
        geocoding?.dispose()
        geocoding = getAddressUseCase.mapLocationToAddress(location)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ found ->
                val addresses = found.map { address ->
                    AddressUI(AddressMapper.map(address, AddressToUserAddressMapperParams(arguments.address?.id.orEmpty(), address.geoLocation ?: location)))
                }
                // The marker's address keeps the point the user chose.
                val marked = addresses.firstOrNull()?.let { first -> AddressUI(first.address.copy(coordinates = location)) }
                store.dispatchState(MapState(marked, addresses.drop(1)))
            }, { error -> register(ErrorEffect(error) { resolve(location) }) })
            .also(disposables::add)
    }

    /** Hands the marked address back to the address book (the edited one keeps its id and flat) and leaves the map. */
    fun confirm() {
        val marked = store.stateHolder.currentState.selectedAddress ?: return
        val edited = arguments.address
        val event = if (edited == null) {
            AddressCreated(marked.address)
        } else {
            AddressEdited(
                edited.copy(
                    addressFirstLine = marked.address.addressFirstLine,
                    addressSecondLine = marked.address.addressSecondLine,
                    coordinates = marked.location,
                    country = marked.address.country,
                    district = marked.address.district,
                    town = marked.address.town,
                    formattedAddress = marked.address.formattedAddress,
                    addressComponents = marked.address.addressComponents,
                )
            )
        }
        navController.goBack()
        addressMapEventAcceptor.publish(event)
    }

    fun openSearch() {
        val marked = store.stateHolder.currentState.selectedAddress
        val screen = SearchAddressScreen(AddressArguments(marked?.stringValue, marked?.location?.longitude, marked?.location?.latitude))
        (navController as AppRouter).launch(screen, Navigation(), false)
    }

    /** The device's location: the map moves there and it resolves. */
    fun locate() {
        getLocationUseCase()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ location ->
                moveCamera(location)
                resolve(location)
            }, { error -> register(ErrorEffect(error, null)) })
            .also(disposables::add)
    }

    /** Without the permission the map can't find the user: OK asks for it again. */
    fun showLocationDialog() {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.address_map_need_location_dialog_title)
            .setMessage(R.string.address_map_need_location_dialog_message)
            .setPositiveButton(R.string.ok, RequestPermissionClickListener(fragment))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** The search's choice carries its text and point only: the map moves there and the point resolves to the whole address. */
    private fun onAddressSelected(address: UserAddress) {
        select(AddressUI(address.formattedAddress.ifEmpty { address.addressFirstLine }, address.coordinates, address), emptyList())
        resolve(address.coordinates)
    }

    private fun select(address: AddressUI, hints: List<AddressUI>) {
        store.dispatchState(MapState(address, hints - address))
        moveCamera(address.location)
    }

    /** Moves the map now when it shows; else [onStart] moves it to the marked address when it shows again. */
    private fun moveCamera(location: Coordinates) {
        if (fragment.view != null) {
            fragment.mapController.moveCamera(CameraMoveParameters(location, 17f))
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        store.stateHolder.currentState.selectedAddress?.let { moveCamera(it.location) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment.lifecycle.removeObserver(this)
        disposables.dispose()
    }

    override fun addListener(reducer: (MapState) -> MapState) = store.addListener(reducer)

    override fun removeListener(block: (MapState) -> Unit) = store.removeListener(block)

    override fun getLifecycle(): LiveData<MapState> = store.getLifecycle()

    override fun register(effect: Effect) = effects.register(effect)

    override fun getComponent(): EffectFlow = effects.getComponent()
}
