package app.dispatch4

import androidx.lifecycle.LiveData
import events.EventHandler
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import app.main.cards.TelteTiaArguments
import cards.FamilyCard
import cards.PersonalCard
import app.product.effects.ProductEffectRouter
import config.AppConfigProvider
import app.module.EffectFlow
import app.module.Registrar
import app.effects2.ErrorHandler
import mapper.EventBusKeys
import ui.model2.TelteTiaUiModel
import app.settings3.Marker
import app.navigation2.Navigation
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.store3.StateParcelable
import app.providers.CardHolder
import app.nav.BaseViewModel
import app.webview.WebViewScreenArguments

class MainCardViewModel(
    savedStateHandle: SavedStateHandle,
    arguments: TelteTiaArguments,
    argumentsMapper: EventBusKeys,
    val appConfigProvider: AppConfigProvider,
    val navController: Marker,
    val screenProvider: ScreenProvider,
    val selectMainCardUseCase: CardHolder,
    val errorHandler: ErrorHandler,
) : BaseViewModel(), EventHandler<MainCardAction>, Registrar<AdditionalOptionsListUiModel>, LifecycleHolder<StateParcelable> {

    val effectChannel = ProductEffectRouter()
    /**
     * Starts from InitialMainCardState, the same object that creator id 0 restores.
     */
    val store: ReducerStore = ReducerStore(InitialMainCardState)

    init {
        // The picker needs both a PersonalCard and a FamilyCard. When either is missing, the
        // screen navigates back. The first PersonalCard found is also the initial selection.
        arguments.cards.find { it is PersonalCard }?.let { primaryCardData ->
            arguments.cards.find { it is FamilyCard }?.let { familyCardData ->
                TelteTiaUiModel(primaryCardData, familyCardData, arguments.cards, primaryCardData, true).let { data ->
                    sendState(FarmerInfoUiModel(data))
                }
            }
        } ?: navController.navigateBack(true)
    }

    override fun addListener(reducer: (StateParcelable) -> StateParcelable) = store.addListener(reducer)
    override fun removeListener(block: (StateParcelable) -> Unit) = store.removeListener(block)
    override fun register(effect: AdditionalOptionsListUiModel) = effectChannel.register(effect)
    override fun getLifecycle(): LiveData<StateParcelable> = store.stateHolder.data

    fun sendState(state: NavigationButtonToDuplicateProductUiModel) = store.dispatchState(state)

    /**
     * Card actions go to the store as CardActionLambda instances whose index picks the branch: 2
     * the personal card, 1 the family card, 3 the confirmation dialog, 0 submitting the choice.
     */
    override fun handle(action: MainCardAction) {
        when (action) {
            // Closing needs no state change.
            AdditionalOptionUiModel.CLOSE_CLICK -> Unit
            AdditionalOptionUiModel.PERSONAL_CARD_CLICK -> removeListener(CardActionLambda(this, 2))
            AdditionalOptionUiModel.CHOOSE_CLICK -> removeListener(CardActionLambda(this, 3))
            AdditionalOptionUiModel.FAMILY_CARD_CLICK -> removeListener(CardActionLambda(this, 1))
            AdditionalOptionUiModel.CONFIRM_SELECTION -> removeListener(CardActionLambda(this,0))
            is DiscountView -> removeListener(ActionDispatchLambda(this, action.enabled, 0))
            AdditionalOptionUiModel.INFO_CLICK -> {
                // The FAQ address is read from the app config at click time.
                val faq = WebViewScreenArguments(url = appConfigProvider.config.faq).let { data ->
                    screenProvider.webViewScreen(data)
                }
                navController.launch(faq, Navigation(), false)
            }
        }
    }

    override fun getComponent(): EffectFlow = effectChannel.getComponent()
}
