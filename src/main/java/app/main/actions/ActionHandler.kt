/*
 * Handles values pushed to a single callback whose behaviour is fixed by the mode given at
 * construction. accept casts the incoming Any to the type that mode expects, then turns it into a
 * view model dispatch, a state emission, an event or a subscription. Modes 2 and 3 go through
 * onSubscribed, which picks a record updater by the same mode. A value of the wrong type for the
 * mode throws ClassCastException, and modes 5 and 8 also throw NullPointerException when a needed
 * part is null.
 */
package app.main.actions

import anniversary.details.StateReducer as AnniversaryStateReducer
import app.checkout.network.CartInfoNetworkData
import app.cart6.StateUpdater
import app.delivery5.DeliveryMethodViewState
import app.diff.DiffItem
import app.feed.domain.SearchModeEvent
import app.loyaltycard.LoyaltyCardUiModel
import app.home.widgets.LastOrderWidgetUiModel
import app.home.widgets.ThemesProductsCollectionUiModel
import app.none.CallStoreWorkerFailure
import app.none.CallStoreWorkerResult
import app.none.CallStoreWorkerSuccess
import app.none.NoneValue
import app.processor.wrapper.LoadStateValue
import app.rx.operators.ValueBox
import app.search.ui.SearchLocationsBinders
import app.ui.Logger
import app.ui.message.MessageBuilder
import app.update.UpdateNotice
import ru.av.vkusomania.R

class ActionHandler(
    private val viewModel: MainFeedViewModel,
    private val mode: Int
) : eh.e_2<Any> {
    override fun accept(it: Any) {
        when (mode) {
            0 -> viewModel.dispatch(AnniversaryStateReducer(it as CartInfoNetworkData, 9))
            1 -> {
                // Mode 1 drives the cancel countdown: a positive value such as 5 shows the timer,
                // exactly 0 marks the order and reloads the feed, and any negative value does
                // nothing.
                val minutesToCancel = (it as LastOrderWidgetUiModel).minutesToCancel
                when {
                    minutesToCancel > 0 -> {
                        viewModel.emitState { state -> state.showCancelTimer(it) }
                    }
                    minutesToCancel == 0 -> {
                        // Storing -1 marks the model, so a later value carrying it matches neither
                        // branch: it shows no timer and does not reload the feed again.
                        val updated = it.copy(minutesToCancel = -1)
                        viewModel.lastOrderStore.update(updated)
                        viewModel.reloadFeed()
                    }
                }
            }
            2 -> onSubscribed(it as ch.b_2)
            3 -> onSubscribed(it as ch.b_2)
            4 -> viewModel.dispatch(StateUpdater(it as DeliveryMethodViewState, 1))
            5 -> {
                val (widgetList, widgetPrefsValue, loadState) = it as Triple<List<DiffItem>?, ThemesProductsCollectionUiModel?, LoadStateValue?>
                // The widget list and prefs must be non-null or this throws, while a null load
                // state is passed on as it is.
                val widgets = widgetList!!
                val widgetPrefs = widgetPrefsValue!!
                viewModel.emitState { state -> state.updateWidgets(widgets, loadState, widgetPrefs) }
            }
            6 -> {
                viewModel.dispatch(SearchLocationsBinders.RECORD_UPDATER_FEED)
                Logger.error(it as Throwable)
            }
            7 -> {
                val loyaltyCardUiModel = it as LoyaltyCardUiModel
                viewModel.dispatch(StateReducer(loyaltyCardUiModel, 0))
                viewModel.fragmentVisible.onNext(true)
            }
            8 -> {
                val (updateValue, eventValue) = it as Pair<ValueBox<UpdateNotice>?, ValueBox<SearchModeEvent>?>
                val update = updateValue!!
                val eventData = eventValue!!
                // A search mode event takes precedence; the update notice is shown only when the
                // event box holds null, and nothing happens when both are null.
                val event = eventData.value
                if (event != null) {
                    viewModel.dispatch { state: FeedFragmentState ->
                        state.withJob(
                            event.createJob()
                        )
                    }
                } else {
                    val notice = update.value
                    if (notice != null) {
                        // Message with a retry action built from the update notice
                        val builder = MessageBuilder()
                        // Title and description are joined by a space and a newline, so "New
                        // version" and "Fixes" give "New version \nFixes".
                        builder.text = notice.title + " \n" + notice.description
                        builder.actionTextRes = R.string.update
                        builder.iconRes = R.drawable.ic_24_repeat
                        builder.colorRes = R.color.accent_primary
                        val message = builder.build()
                        viewModel.sendEvent(ShowSoftUpdateMessage(message))
                    }
                }
            }
            // Success shows its message, date and title; failure and NoneValue reuse the same
            // display with empty strings and a null date; any other result is ignored.
            9 -> when (val result = it as CallStoreWorkerResult) {
                is CallStoreWorkerSuccess -> {
                    val date = result.date
                    val message = result.message
                    val title = result.title
                    viewModel.emitState { state -> state.showCallStoreSuccess(message, date, title) }
                }
                is CallStoreWorkerFailure, NoneValue -> viewModel.emitState { state ->
                    state.showCallStoreSuccess("", null, "")
                }
                else -> Unit
            }
            10 -> viewModel.sendEvent(it as FeedEvent)
            else -> {
                val booleanValue = it as Boolean
                // The store check runs only while storeChecked is false; the chain built from the
                // repository calls handleStoreResult with the received flag and is registered
                // through addDisposable, with Logger::error passed along.
                if (!viewModel.storeChecked) {
                    val storeSource = eg.f_2.g(viewModel.storeStatus.repository.observe())
                    val mapped = oh.g_2(storeSource, { store -> viewModel.handleStoreResult(store, booleanValue) }, 1)
                    viewModel.addDisposable(uh.h_2.h(mapped, Logger::error, null, 2))
                }
            }
        }
    }

    /**
     * Only the mode matters here, not the disposable: mode 2 dispatches the address record
     * updater, and mode 3 or any other mode dispatches the region one.
     */
    fun onSubscribed(disposable: ch.b_2) {
        when (mode) {
            2 -> viewModel.dispatch(SearchLocationsBinders.RECORD_UPDATER_ADDRESS)
            else -> viewModel.dispatch(SearchLocationsBinders.RECORD_UPDATER_REGION)
        }
    }
}
