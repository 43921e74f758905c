/*
 * Drives the card-types screen. A reducer store holds a CardThemeState that starts idle with a
 * fixed colour. Two Rx streams update it through ViewModelHandler: the user's level theme
 * recolours the state, and the bonus account replaces it with CardData rows. A load failure goes
 * to the error handler with loadData as the retry. User actions reach handle, which either
 * navigates back or logs the chosen type and opens the card addition screen.
 */
package app.cardtype

import analytics.AnalyticsManager
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.cardlist.CardTypesListItemsMapper
import app.effects2.ErrorHandler
import app.events2.Action2
import events2.AnalyticsEventFactory
import app.events2.EventHandler
import app.nav.BaseViewModel
import app.navigation2.BottomSheet
import app.search3.ErrorConsumer
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import io.reactivex.rxjava3.internal.functions.Functions
import javax.inject.Provider
import app.bonus.GetBonusAccountUseCase
import loyalty.levels2.LoyaltyLevelMapper
import loyalty.screens.factories.FenvaTixScreen
import helpers.NavigationHelper
import app.extensions.navigate

@Suppress("LongParameterList")
class CardTypesViewModel(
    savedStateHandle: SavedStateHandle,
    private val context: Provider<Context>,
    private val navController: Marker,
    private val screenProvider: ScreenProvider,
    val cardTypesListItemsMapper: CardTypesListItemsMapper,
    val errorHandler: ErrorHandler,
    getUserThemeUseCase: LoyaltyLevelMapper,
    private val getBonusAccountUseCase: GetBonusAccountUseCase,
) : BaseViewModel(), EventHandler, LifecycleHolder<CardThemeState> by ReducerStore<CardThemeState>(CardIdle(0xFF124F2F.toInt())) {

    /**
     * The theme stream is subscribed before the data load, but the order in which results arrive
     * does not matter. A theme update keeps existing rows through withThemeColor, and a data
     * update keeps the current colour.
     */
    init {
        addAction(
            NavigationHelper.applySchedulers(getUserThemeUseCase.observeLevels()).subscribe(
                ViewModelHandler(this, 0),
                ErrorConsumer(25),
                Functions.EMPTY_ACTION
            )
        )
        loadData()
    }

    override fun handle(action: Action2) {
        // Any action that is not a CardTypeAction makes this cast throw ClassCastException.
        when (val cardTypeAction = action as CardTypeAction) {
            is UnitEffect -> NavigationHelper.navigateBack(navController)
            is OnSelectCardType -> {
                // report the chosen card type by its display name before opening the card addition screen
                val name = context.get().getString(cardTypeAction.type.titleResId)
                AnalyticsManager.track(AnalyticsEventFactory(name, 4))
                val arguments = cardTypeAction.type.arguments
                navController.navigate(
                    FenvaTixScreen(arguments),
                    BottomSheet(null, false, true),
                    false
                )
            }
        }
    }

    /**
     * Public so the error handler's retry can call it again. Each call subscribes a new request,
     * and a success replaces the whole state with CardData.
     */
    fun loadData() {
        addAction(
            NavigationHelper.applySchedulers(getBonusAccountUseCase().toObservable()).subscribe(
                ViewModelHandler(this, 1),
                ViewModelHandler(this, 2),
                Functions.EMPTY_ACTION
            )
        )
    }
}
