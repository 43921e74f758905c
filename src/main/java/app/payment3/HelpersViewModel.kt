/*
 * Backs the helpers screen by turning the HelpersState stored in SPayStorage into banner items and
 * hint items, and the order-screen data into a card list and amount data. The init block does all
 * setup once: it checks the outcome state, builds the banners, picks a default payment tool, and
 * asks HelperManager for hints for that tool's amount. handleEvent then turns user and lifecycle
 * events into metric events and reducer actions. The outcome data in sPayStorage is shared state,
 * read and written here.
 */
package app.payment3

import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import events.SdkEvents
import flows.ErrorWithParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logger.SdkLogger
import spay.sdk.api.SPayHelpers
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody
import util.longOrZero
import util.sendMetricEvent

internal class HelpersViewModel(
    metricUtil: MetricUtil,
    sPayDataContract: SPayDataContract,
    clearSdkUtil: SessionCleaner,
    internal val sPaySdkReducer: SPaySdkReducer,
    internal val sPayStorage: SPayStorage,
    helperManager: HelperManager
) : BaseSPayViewModel(metricUtil, sPayDataContract, clearSdkUtil, sPaySdkReducer) {

    /**
     * Eagerly started, so collection begins as soon as the view model is built; mapLatest drops an
     * unfinished CardsTransform run when new screen data arrives.
     */
    private val cardsFlow: StateFlow<ListOfCardsResponseBody?> =
        sPayDataContract.orderScreenDataFlow.mapLatest(CardsTransform())
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Each mutable flow is private, and only its read-only StateFlow view is public.
     */
    private val _bannersFlow: MutableStateFlow<List<HelperItem>> = MutableStateFlow(emptyList())
    val bannersFlow = _bannersFlow.asStateFlow()
    private val _hintsFlow = MutableStateFlow(emptyList<CardListItem>())
    val hintsFlow = _hintsFlow.asStateFlow()
    private val _selectedCardFlow = MutableStateFlow<Event<Uri?>?>(null)
    val selectedCardFlow = _selectedCardFlow.asStateFlow()
    /**
     * Stays null until the first non-null card list arrives, and runs amountData only while
     * someone is subscribed.
     */
    val toolsFlow: StateFlow<AmountDataWithTools?> =
        cardsFlow.filterNotNull().map { amountData(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    val helpersCollector = ErrorWithParams(3, cardsFlow.filterNotNull(), this)

    init {
        // Construction fails with IllegalStateException unless the state is HelpersState; the
        // unchecked casts below and in ProfileClick depend on this.
        if (sPayStorage.outcomeData.outcomeState !is OutcomeState.HelpersState) {
            error("Wrong Outcome state: ${sPayStorage.outcomeData}")
        }
        //  Баннеры в зависимости от состояния хелперов
        (sPayStorage.outcomeData.outcomeState as OutcomeState.HelpersState).helpersData.banners
            ?.filter { it.type != SPayHelpers.DEBIT_CARD.tag }
            ?.let { banners ->
                _bannersFlow.value = (_bannersFlow.value + banners
                    .map {
                        // The size counts only the banners left after DEBIT_CARD is filtered out.
                        // For example, three banners with one DEBIT_CARD leave two, so both become
                        // HelperBannerItem. A lone survivor becomes SingleHelperBannerItem.
                        // Missing text, icon or deeplink become empty strings, and only the first
                        // button's deeplink is used.
                        if (banners.size == 1) {
                            SingleHelperBannerItem(
                                it.text.orEmpty(),
                                it.buttons?.firstOrNull()?.deeplink.orEmpty(),
                                it.iconUrl.orEmpty(),
                                it.type
                            )
                        } else {
                            HelperBannerItem(
                                it.text.orEmpty(),
                                it.buttons?.firstOrNull()?.deeplink.orEmpty(),
                                it.iconUrl.orEmpty(),
                                it.type
                            )
                        }
                    })
            }

        //  Статусы хелперов
        if (sPayStorage.outcomeData.selectedTool == null) {
            // Runs only when nothing was selected before: the priority card, or else the first
            // tool. The choice is written back to shared storage. If cardsFlow has no value yet,
            // the selection stays null.
            sPayStorage.outcomeData.selectedTool = cardsFlow.value?.paymentToolInfo?.toolList?.find { it.priorityCard }
                ?: cardsFlow.value?.paymentToolInfo?.toolList?.firstOrNull()
        }
        // Looks the stored tool up again by card number in the current list, so a tool that is not
        // in the list gives null.
        val selectedTool = cardsFlow.value?.paymentToolInfo?.toolList?.find {
            it.cardNumber == sPayStorage.outcomeData.selectedTool?.cardNumber
        }
        // With no matching tool, the amount passes through longOrZero on a null value.
        val hints = helperManager.getHints(
            amount = (selectedTool?.amountData?.amount.longOrZero()),
            state = sPayStorage.outcomeData.outcomeState
        )
        SdkLogger.log("helperManager.getHints(): $hints")
        // Keeps only each hint's text and priority for display.
        _hintsFlow.value = hints.map { CardListItem(it.hint, it.priority) }
    }

    //  Обрабатываем события
    fun handleEvent(mainHelpersEvent: SdkEvents) {
        when (mainHelpersEvent) {
            SdkEvents.CloseClick -> {
                metricUtil.sendMetricEvent(
                    CardEvent.TOUCH_CANCEL,
                    type = LogEvent.TOUCH,
                    screenType = ScreenType.HELPERS_VIEW
                )
                // Closing sends the cancel metric first and then the same BnplRefreshOption action
                // that a deeplink tap sends.
                sPaySdkReducer.reduce(BnplRefreshOption)
            }
            // A tap does nothing when there are no hints.
            SdkEvents.HintsClick -> if (_hintsFlow.value.isNotEmpty()) {
                viewModelScope.launch(block = LaunchHelpers(this))
            }
            SdkEvents.ViewAppeared -> metricUtil.sendMetricEvent(
                CardEvent.LC_NO_MAIN_HELPERS_VIEW_APPEARED,
                type = LogEvent.LCStart,
                screenType= ScreenType.HELPERS_VIEW
            )
            SdkEvents.ViewDisappeared -> metricUtil.sendMetricEvent(
                CardEvent.LC_NO_MAIN_HELPERS_VIEW_DISAPPEARED,
                type= LogEvent.LCEnd,
                screenType = ScreenType.HELPERS_VIEW
            )
            // The screen type is built from the current helpersData, which assumes the outcome
            // state is still HelpersState.
            SdkEvents.ProfileClick ->sPaySdkReducer.reduce(
                ShowUserProfile(
                    screenType = (sPayStorage.outcomeData.outcomeState as OutcomeState.HelpersState).helpersData
                        .let(::ReturnHelpersScreenType)
                )
            )
            is DeeplinkEvent -> {
                // The deeplink string is parsed into a Uri and published wrapped in an Event.
                val deeplink = mainHelpersEvent.item.deeplink.toUri()
                _selectedCardFlow.value = Event(deeplink)
                // An SBP-type item counts as a transfer tap; every other type counts as a card
                // tap.
                metricUtil.sendMetricEvent(
                    if(mainHelpersEvent.item.type == SPayHelpers.SBP.tag) CardEvent.TOUCH_MAKE_TRANSFER else CardEvent.TOUCH_MAKE_CARD,
                    type = LogEvent.TOUCH,
                    screenType = ScreenType.HELPERS_VIEW
                )
                sPaySdkReducer.reduce(BnplRefreshOption)
            }
        }
    }
}
