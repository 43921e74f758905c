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
import app.screen.args.SpecialTimeslotsArguments
import io.reactivex.rxjava3.kotlin.subscribeBy
import ru.av.feature.deliverytypes.screens.applystore.view.Action
import store.FormModel
import storeselect.ApplyButtonLoading
import storeselect.ApplyStoreEffect
import storeselect.OpenParentMap
import storeselect.OpenSpecialOrderCalendar
import storeselect.ShowRegionChangeAlert
import updates.CheckedResult

/**
 * The apply-store panel over the delivery map: it shows the chosen store and, on apply, makes the store the choice and
 * opens its special order calendar, whose picked day makes pick-up there the delivery type. A store of another region than the current one is applied only once the user agreed to change the
 * region (the region is then saved first). The choice goes out on the app-wide choice channel, and the panel
 * hands back to the map ([OpenParentMap]).
 */
class StoreSelectViewModel(
    val arguments: ApplyStoreScreenArguments,
    val regionsRepository: RegionsRepository,
    val addressesSelectionEventAcceptor: AddressesSelectionEventAcceptor,
    val errorHandler: ErrorHandler,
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
     * Saves the store's region first when [setRegion], then hands the store on as the choice and opens its special order
     * calendar (SpecialTimeslotsScreen with the store's index, address, location and region), where the day picked makes pick-up
     * at the store the delivery type.
     */
    fun apply(setRegion: Boolean) {
        val store = arguments.store
        val region = if (setRegion) regionsRepository.saveRegion(store.region) else Completable.complete()
        addAction(
            region.applySchedulers()
                .doOnSubscribe { applyUpdate(true) }
                .doFinally { applyUpdate(false) }
                .subscribeBy(onError = { errorHandler.showError(it, null) }, onComplete = {
                    addressesSelectionEventAcceptor.handleEvent(OnStoreSelected(arguments.store.coordinates))
                    register(OpenParentMap)
                    register(OpenSpecialOrderCalendar(SpecialTimeslotsArguments(store.shopIndex, store.address, store.coordinates, store.region, null)))
                })
        )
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
