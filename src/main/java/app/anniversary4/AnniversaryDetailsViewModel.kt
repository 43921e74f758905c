/*
 * Backs the anniversary details screen. On creation it subscribes to the promo-details stream for
 * the promo id in the screen arguments, maps each emission to a BaseMissions state and pushes it
 * into a ReducerStore. The UI reads that store through getLifecycle and sends user actions to
 * handle, which turns them into navigation calls on navController. Stream errors are only logged
 * and never become state.
 */
package app.anniversary4

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.anniversary.AvAnniversaryUseCase
import app.common.AvAnniversaryDetailsUiModelMapper
import app.error3.Logger2
import events.EventHandler
import app.model2.AvAnniversaryDetailsScreenArguments
import app.model2.Promo
import app.nav.BaseViewModel
import app.settings3.Marker
import app.extensions.goBack
import app.extensions.openScreen
import app.navigation2.BottomSheet
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.rx.applySchedulers

/**
 * State starts as BaseMissions.Empty and is replaced by each mapped emission for
 * arguments.promoId.
 */
class AnniversaryDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    arguments: AvAnniversaryDetailsScreenArguments,
    observeAnniversaryDetailsUseCase: AvAnniversaryUseCase,
    private val detailsToStateMapper: AvAnniversaryDetailsUiModelMapper,
    private val screenProvider: ScreenProvider,
    private val navController: Marker
) : BaseViewModel(),
    EventHandler<AnniversaryAction>,
    LifecycleHolder<BaseMissions> {

    private val store = ReducerStore<BaseMissions>(BaseMissions.Empty)

    init {
        // The subscription is handed to addAction. The error callback only logs, so a failure
        // dispatches no state and the store keeps whatever it last held.
        addAction(observeAnniversaryDetailsUseCase.observePromoDetails(arguments.promoId)
            .applySchedulers()
            .map { detailsToStateMapper(it) }
            .subscribe(store::dispatchState) { Logger2.e(it) }
        )
    }

    override fun addListener(reducer: (BaseMissions) -> BaseMissions) {
        store.addListener(reducer)
    }

    override fun removeListener(listener: (BaseMissions) -> Unit) {
        store.removeListener(listener)
    }

    /**
     * Each action maps to one navigation call, and nothing here touches the store's state.
     */
    override fun handle(action: AnniversaryAction) {
        when (action) {
            is OpenMissionDetails -> {
                // The screen is built for the action's id with false as the second Promo argument,
                // then opened as a BottomSheet with the arguments shown.
                val screen = screenProvider.createPromoScreen(Promo(action.id, false))
                navController.openScreen(screen, BottomSheet(null, false, true))
            }

            BackAction -> {
                navController.goBack()
            }
        }
    }

    override fun getLifecycle(): LiveData<BaseMissions> {
        return store.getLifecycle()
    }
}
