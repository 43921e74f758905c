/*
 * Runs the main card pick screen: at construction it builds the pick model from the passed cards
 * and publishes it as a ShowModelAction, or leaves the screen when a card kind is missing. Later
 * UI actions arrive through handle, and state lives in a ReducerStore that sendState writes and
 * the screen observes. One-off effects such as the confirmation message go through a separate
 * effect router.
 */
package app.dispatch4

import androidx.lifecycle.LiveData
import app.events2.Action2
import app.events2.EventHandler
import androidx.lifecycle.SavedStateHandle
import app.main.cards.MainCardPickArguments
import loyalty.card.FamilyMemberCard as FamilyCard
import loyalty.card.VkusomaniaCard as PersonalCard
import app.product.effects.ProductEffectRouter
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.effects2.ErrorHandler
import ui.model2.MainCardPickFragmentUiModel as MainCardPickUiModel
import app.settings3.Marker
import app.navigation2.AppRouter
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.providers.CardHolder
import app.nav.BaseViewModel

class MainCardViewModel(
    savedStateHandle: SavedStateHandle,
    arguments: MainCardPickArguments,
    val navController: Marker,
    val selectMainCardUseCase: CardHolder,
    val errorHandler: ErrorHandler,
) : BaseViewModel(), EventHandler, Registrar<Effect>, LifecycleHolder<NavigationButtonToDuplicateProductUiModel> {

    /**
     * CardActionLambda registers the confirmation message here, and the register and getComponent
     * overrides also pass to this router.
     */
    val effectChannel = ProductEffectRouter()
    /**
     * Starts from InitialMainCardState, the same object that its parcel restores.
     */
    val store = ReducerStore<NavigationButtonToDuplicateProductUiModel>(InitialMainCardState)

    init {
        // Takes the first personal and the first family card in the list. If either is missing,
        // the chain yields null and the screen navigates back, which requires navController to be
        // an AppRouter.
        arguments.cards.find { it is PersonalCard }?.let { primaryCardData ->
            arguments.cards.find { it is FamilyCard }?.let { familyCardData ->
                MainCardPickUiModel(primaryCardData, familyCardData, arguments.cards, primaryCardData, true).let { data ->
                    sendState(ShowModelAction(data))
                }
            }
        } ?: (navController as AppRouter).navigateBack(true)
    }

    /**
     * Listener and lifecycle calls go straight to the store, so observers see the same state that
     * sendState writes.
     */
    override fun addListener(reducer: (NavigationButtonToDuplicateProductUiModel) -> NavigationButtonToDuplicateProductUiModel) = store.addListener(reducer)
    override fun removeListener(block: (NavigationButtonToDuplicateProductUiModel) -> Unit) = store.removeListener(block)
    override fun register(effect: Effect) = effectChannel.register(effect)
    override fun getLifecycle(): LiveData<NavigationButtonToDuplicateProductUiModel> = store.getLifecycle()

    fun sendState(state: NavigationButtonToDuplicateProductUiModel) = store.dispatchState(state)

    /**
     * Card actions run on the current state as CardActionLambda instances whose index picks the branch: 2
     * the personal card, 1 the family card, 3 the confirmation dialog, 0 submitting the choice.
     */
    override fun handle(action: Action2) {
        when (action) {
            AdditionalOptionUiModel.CLOSE_CLICK -> Unit
            // Each click hands the store a new CardActionLambda, which ignores any state other
            // than ShowModelAction.
            AdditionalOptionUiModel.PERSONAL_CARD_CLICK -> removeListener(CardActionLambda(this, 2))
            AdditionalOptionUiModel.CHOOSE_CLICK -> removeListener(CardActionLambda(this, 3))
            AdditionalOptionUiModel.FAMILY_CARD_CLICK -> removeListener(CardActionLambda(this, 1))
            AdditionalOptionUiModel.CONFIRM_SELECTION -> removeListener(CardActionLambda(this,0))
            // The bonuses go over to the family card only when it is picked with the switch on.
            is DiscountView -> addListener { state ->
                if (state is ShowModelAction) ShowModelAction(state.model.copy(transferBonuses = action.enabled)) else state
            }
        }
    }

    override fun getComponent(): EffectFlow = effectChannel.getComponent()
}
