/*
 * Keeps the bonus offer sheet's state in a ReducerStore and fills it as soon as the view model is
 * built, by mapping the bonus sum that GetAvailableBonusesUseCase2 returns. The store's listeners
 * and LiveData are handed straight through. The button action spends through the same use case and
 * then closes the sheet by navigating back.
 */
package bonusoffermodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.checkout.GetAvailableBonusesUseCase2
import app.checkout.valvato.BonusOfferLoading
import app.checkout.valvato.BonusOfferState
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.ActionProcessor
import app.nav.BaseViewModel
import app.rx.applySchedulers
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import bonusofferactions.BonusOfferButtonClicked
import bonusvalue.BonusValueStateMapper
import helpers.NavigationHelper

/**
 * The checkout's bonus offer: it shows the bonuses the user can spend on the cart; accepting spends them at the server
 * and closes the sheet (the checkout then shows the new total).
 */
class BonusOfferViewModel(
    savedStateHandle: SavedStateHandle,
    private val navController: Marker,
    val errorHandler: ErrorHandler,
    private val getAvailableBonusesUseCase: GetAvailableBonusesUseCase2,
    private val bonusValueStateMapper: BonusValueStateMapper,
) : BaseViewModel(), ActionProcessor, LifecycleHolder<BonusOfferState> {

    /**
     * Starts in BonusOfferLoading, so observers see loading until the first load ends.
     */
    private val store = ReducerStore<BonusOfferState>(BonusOfferLoading)

    init {
        loadBonuses()
    }

    fun loadBonuses() {
        // A null sum becomes BonusOfferData(0) through the mapper. On failure the handler gets a
        // lambda that calls loadBonuses again, so each retry subscribes anew.
        addAction(
            getAvailableBonusesUseCase().applySchedulers().subscribe(
                { bonuses -> store.dispatchState(bonusValueStateMapper.map(bonuses)) },
                { error -> errorHandler.showError(error) { loadBonuses() } }
            )
        )
    }

    override fun handle(action: Action2) {
        when (action) {
            // Only this action is handled. Success navigates back; a failure is shown with null
            // instead of a retry, so the sheet stays open.
            BonusOfferButtonClicked -> addAction(
                getAvailableBonusesUseCase.spend().applySchedulers().subscribe(
                    { NavigationHelper.navigateBack(navController) },
                    { error -> errorHandler.showError(error, null) }
                )
            )
            else -> Unit
        }
    }

    override fun addListener(listener: (BonusOfferState) -> BonusOfferState) = store.addListener(listener)

    override fun removeListener(listener: (BonusOfferState) -> Unit) = store.removeListener(listener)

    override fun getLifecycle(): LiveData<BonusOfferState> = store.getLifecycle()
}
