package app.storeselect

import androidx.lifecycle.LiveData
import app.address.geocode.RegionsRepository
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.EventHandler
import app.events9.AddressesSelectionEventAcceptor
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import app.rx.applySchedulers
import app.screen.args.ApplyStoreScreenArguments
import app.selection2.OnStoreSelected
import app.store.Store
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import api.TimeslotApi
import app.delivery.DeliveryTypeUseCase
import app.delivery.model.TimeSlot
import delivery.PickupDelivery
import io.reactivex.rxjava3.kotlin.subscribeBy
import ru.av.feature.deliverytypes.screens.applystore.view.Action
import store.FormModel
import storeselect.ApplyButtonLoading
import storeselect.ApplyStoreEffect
import storeselect.OpenParentMap
import storeselect.ShowRegionChangeAlert
import updates.CheckedResult

/**
 * The apply-store panel over the delivery map: it shows the chosen store and, on apply, makes pick-up there the
 * delivery type (DeliveryTypeUseCase) and the store the choice. A store of another region than the current one is applied only once the user agreed to change the
 * region (the region is then saved first). The choice goes out on the app-wide choice channel, and the panel
 * hands back to the map ([OpenParentMap]).
 */
class StoreSelectViewModel(
    val arguments: ApplyStoreScreenArguments,
    val regionsRepository: RegionsRepository,
    val addressesSelectionEventAcceptor: AddressesSelectionEventAcceptor,
    val errorHandler: ErrorHandler,
    val timeslotApi: TimeslotApi,
    val selectDeliveryTypeUseCase: DeliveryTypeUseCase,
) : BaseViewModel(), LifecycleHolder<ViewState>, EventHandler, Registrar<ApplyStoreEffect> {

    private val store = ReducerStore<ViewState>(StoreViewState(toUiModel(arguments.store), false))

    private val effects = ProductEffectRouter()

    override fun handle(action: Action2) {
        when (action) {
            Action.Submit.ClickSubmit -> {
                val regionCheck = regionsRepository.fetchRegionsOnce().applySchedulers()
                addAction(regionCheck.subscribeBy(onError = { errorHandler.showError(it, null) }, onSuccess = { currentRegion ->
                    if (currentRegion == arguments.store.region.code) apply(false) else register(ShowRegionChangeAlert)
                }))
            }
            // Only the positive button goes on, with the store's region.
            is RegionChangeAlertAction -> if (action.action is CheckedResult) apply(true)
        }
    }

    /**
     * Saves the store's region first when [setRegion], then makes pick-up at the store the delivery type (its first pick-up
     * slot) and hands the store on as the choice.
     */
    fun apply(setRegion: Boolean) {
        val store = arguments.store
        val region = if (setRegion) regionsRepository.saveRegion(store.region) else Completable.complete()
        val pickup = firstPickupSlot(store).flatMapCompletable { slot ->
            selectDeliveryTypeUseCase.selectDeliveryType(
                PickupDelivery(store.address, store.coordinates, store.region, slot, store.shopIndex),
                issuedFromTheAddressScreen = true, isDeliveryTypeChanged = true,
            )
        }
        addAction(
            region.andThen(pickup).applySchedulers()
                .doOnSubscribe { applyUpdate(true) }
                .doFinally { applyUpdate(false) }
                .subscribeBy(onError = { errorHandler.showError(it, null) }, onComplete = {
                    addressesSelectionEventAcceptor.handleEvent(OnStoreSelected(arguments.store.coordinates))
                    register(OpenParentMap)
                })
        )
    }

    /** The store's first pick-up slot on offer (shop_cc); none on offer fails. */
    private fun firstPickupSlot(store: Store): Single<TimeSlot> = timeslotApi.getShopCcTimeslots(store.shopIndex).map { response ->
        response.data().first().run {
            TimeSlot(checkNotNull(startTime), checkNotNull(endTime), areaCode, null, shopId, timeslotId.toString(), "shop_cc", isOverload == true)
        }
    }

    /** The apply button's progress, in the state and as an effect. */
    fun applyUpdate(isLoading: Boolean) {
        addListener { state -> if (state is StoreViewState) state.copy(isLoading = isLoading) else state }
        register(ApplyButtonLoading(isLoading))
    }

    override fun register(effect: ApplyStoreEffect) {
        effects.register(effect)
    }

    override fun getComponent(): EffectFlow = effects.getComponent()

    override fun addListener(listener: (ViewState) -> ViewState) {
        store.addListener(listener)
    }

    override fun removeListener(listener: (ViewState) -> Unit) {
        store.removeListener(listener)
    }

    override fun getLifecycle(): LiveData<ViewState> = store.lifecycle

    private companion object {
        /** The store card's model: the shop's name, address and hours; it can't be cleared from the panel. */
        fun toUiModel(store: Store) = FormModel(
            title = store.displayName ?: store.name,
            address = store.address,
            isAvailable = store.active != false,
            isClearVisible = false,
            tag = store.workTime,
            descriptions = emptyList(),
        )
    }
}
