/*
 * Backs the card selection screen by exposing the stored card list, the selected index and a
 * combined tool state, and by reacting to screen events. The list and the selection are derived
 * from the storage's state flow, cast to PaymentStateHolder, and shared eagerly in the view model
 * scope. Construction fails unless the stored outcome state is OrderScreenSelectCard, whose mode
 * is kept. A card click records a metric, stores the card's index, selects that card in storage
 * and then sends FinishSelectCardScreen to the reducer.
 */
package app.payment3

import androidx.lifecycle.viewModelScope
import app.common.intOrZero
import app.events.ScreenEvents
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

internal class SelectCardViewModel(
    dynatraceUtil: DynatraceUtil,
    sPayDataContract: SPayRepository,
    private val sPayStorage: SPayStorage,
    private val sPaySdkReducer: SPaySdkReducer,
    private val featuresHandler: FeatureToggleHandler,
) : BaseViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer) {

    /**
     * Assigned in init from the outcome state; Delegates.notNull throws if it is read before that
     * assignment.
     */
    private var screenMode: OrderScreenMode by Delegates.notNull()

    /**
     * Errors from the storage flow are swallowed by catch, so the state keeps its last value; it
     * holds null until storage emits.
     */
    val cardsState: StateFlow<ListOfCardsResponseBody?> =
        (sPayStorage as PaymentStateHolder)
            .stateFlow
            .catch { }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val selectedIndex: MutableStateFlow<Int?> =
        MutableStateFlow(null)

    /**
     * The inner combine re-emits the selected index whenever storage, the index or the cards
     * change, and the outer combine pairs that index with the cards. A null index shows as 0 and a
     * null card body as an empty list: with no selection and three cards, the result is index 0
     * over those three cards.
     */
    val cardListState: StateFlow<CardsListData> =
        combine(
            cardsState,
            combine(
                (sPayStorage as PaymentStateHolder).stateFlow,
                selectedIndex,
                cardsState
            ) { _, cardIndex, _ ->
                cardIndex
            }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
        ) { cardState, cardIndex ->
            CardsListData(
                selectedCardIndex = cardIndex ?: 0,
                cardsList = cardState?.paymentToolInfo?.toolList.orEmpty()
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            CardsListData(selectedCardIndex = 0, cardsList = emptyList())
        )

    /**
     * Emits only after both the repository data flow and the card list hold non-null values, and
     * stays null until then; the casts require those concrete types.
     */
    val toolState: StateFlow<SelectCardsToolState?> = combine(
        (sPayDataContract as SPayRepositoryImpl).dataFlow.asStateFlow().filterNotNull(),
        cardsState.filterNotNull()
    ) { data, cards ->
        SelectCardsToolState(data, cards)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        val currentState = (sPayStorage as PaymentStateHolder).getIncome().outcomeState
        // The screen mode comes only from an OrderScreenSelectCard outcome; any other outcome
        // makes construction throw, with the full income included in the message.
        if (currentState is OrderScreenSelectCard) {
            screenMode = currentState.mode
        } else {
            throw IllegalStateException("Wrong Outcome state: ${(sPayStorage as PaymentStateHolder).getIncome()}")
        }
    }

    /**
     * Event types not matched below are ignored.
     */
    fun onEvent(event: ScreenEvents) {
        when (event) {
            SelectCardScreenEvents.LIST_CARD_VIEW_APPEARED -> {
                sendMetric(
                    CardTouchEvent.LC_LIST_CARD_VIEW_APPEARED,
                    MetricView.LIST_CARD_VIEW,
                    TrackingCategory.LC
                )
            }

            SelectCardScreenEvents.LIST_CARD_VIEW_DISAPPEARED -> {
                sendMetric(
                    CardTouchEvent.LC_LIST_CARD_VIEW_DISAPPEARED,
                    MetricView.LIST_CARD_VIEW,
                    TrackingCategory.LC
                )
            }

            is CardClickEvent -> {
                sendMetric(
                    CardTouchEvent.TOUCH_CARD,
                    MetricView.LIST_CARD_VIEW,
                    TrackingCategory.TOUCH
                )
                // The clicked card is found by equality in the current list; a miss gives -1,
                // which takeIf turns into null before intOrZero is applied.
                val index =
                    cardListState.value.cardsList.indexOfFirst { it == event.card }.takeIf { it != -1 }.intOrZero()
                selectedIndex.value = index
                // The index is applied to the raw tool list in cardsState, the same source
                // cardListState is built from; nothing is selected when the card body or its tool
                // list is null.
                cardsState.value
                    ?.paymentToolInfo?.toolList?.get(selectedIndex.value!!)?.let {
                        (sPayStorage as PaymentStateHolder).selectCard(it)
                    }
                // The finish action is sent from a coroutine because send suspends, and it is
                // launched whether or not a card was selected.
                viewModelScope.launch {
                    sPaySdkReducer.send(
                        action = FinishSelectCardScreen
                    )
                }
            }
        }
    }
}
