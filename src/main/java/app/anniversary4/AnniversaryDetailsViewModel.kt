package app.anniversary4

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import app.anniversary.AvAnniversaryUseCase
import app.common.AvAnniversaryDetailsUiModelMapper
import app.error3.Logger2
import events.EventHandler
import app.model2.AvAnniversaryDetailsScreenArguments
import app.model2.Promo
import app.nav.BaseViewModel
import app.navigation.AppNavigationController
import app.navigation2.BottomSheet
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.rx.applySchedulers
import app.util.goBack

/**
 * State starts as FarmerInfoUiModel.Empty and is replaced by each mapped emission for
 * arguments.promoId.
 */
internal class AnniversaryDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    arguments: AvAnniversaryDetailsScreenArguments,
    observeAnniversaryDetailsUseCase: AvAnniversaryUseCase,
    private val detailsToStateMapper: AvAnniversaryDetailsUiModelMapper,
    private val screenProvider: ScreenProvider,
    private val navController: AppNavigationController
) : BaseViewModel(),
    EventHandler<AnniversaryAction>,
    LifecycleHolder<FarmerInfoUiModel> {

    private val store = ReducerStore(FarmerInfoUiModel.Empty)

    init {
        // Only successful emissions reach the store. Errors are just logged, so the screen keeps
        // its last state.
        addAction(observeAnniversaryDetailsUseCase.observeObroRix(arguments.promoId)
            .applySchedulers()
            .map { detailsToStateMapper(it) }
            .subscribe(store::invokeAction, Logger2::e)
        )
    }

    override fun addListener(reducer: (FarmerInfoUiModel) -> Unit) {
        store.addListener(reducer)
    }

    override fun handle(action: AnniversaryAction) {
        when (action) {
            is OpenMissionDetails -> {
                // The mission id goes into Promo with false as its second argument.
                val screen = screenProvider.createZallaVexScreen(Promo(action.id, false))
                navController.navigate(screen, BottomSheet(null, false, true, 23), false)
            }

            BackAction -> {
                navController.goBack()
            }
        }
    }

    /**
     * The store's lifecycle is exposed, so observers follow the store rather than this view model.
     */
    override fun getLifecycle(): LiveData<FarmerInfoUiModel> {
        return store.lifecycle
    }
}
