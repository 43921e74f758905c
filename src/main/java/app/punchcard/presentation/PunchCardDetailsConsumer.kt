/*
 * Rx callback whose kind decides what it does with the value: kinds 0 and 3 react to a
 * subscription, kind 1 turns the loaded card and widgets into PunchCardDetailsLoaded, and the rest
 * handle errors. onStateEvent and handleError branch on the same kind again, so kind 0 dispatches
 * the loading state while kind 3 shows progress. For errors, kind 2 offers a reload, kind 4 hides
 * progress, and other kinds route by error type. accept casts t to the type its kind expects, so a
 * wrong kind for a callback throws ClassCastException.
 */
package app.punchcard.presentation

import helpers.NavigationHelper
import app.navigation2.AppRouter
import app.navigation2.RootNavigation
import punch.arguments.PunchListArguments
import app.punchcard.model.PunchCardUiModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import ru.av.domain.entities.exception.UnauthorizedException
import ru.av.feature.loyalty.screens.zallavex.screens.drareno.presentation.ProfileUnfilledException
import widget.PunchCardWidget

class PunchCardDetailsConsumer(
    private val viewModel: PunchCardDetailsViewModel,
    private val kind: Int,
) : Consumer<Any> {

    override fun accept(t: Any) {
        when (kind) {
            0 -> onStateEvent(t as Disposable)
            1 -> {
                val (punchCard: PunchCardUiModel, widgets: List<PunchCardWidget>) = t as Pair<PunchCardUiModel, List<PunchCardWidget>>
                // The widget that contains the presented punch card
                val punchCardWidget: PunchCardWidget? = widgets.firstOrNull { widget ->
                    widget.punchCards.any { it.id == punchCard.id }
                }
                // Example: a widget holding cards A, B and C while A is shown gives 2; with no
                // matching widget the count is 0.
                val otherCardsCount = punchCardWidget?.punchCards?.count { it.id != punchCard.id } ?: 0
                // The lists are copied into ArrayLists; without a matching widget the punch list
                // arguments are empty.
                val punchCards = punchCardWidget?.punchCards?.let { ArrayList(it) } ?: ArrayList()
                val popUps = punchCardWidget?.popUps?.let { ArrayList(it) } ?: ArrayList()
                val punchListArg: PunchListArguments = PunchListArguments(punchCards, popUps)
                // True whenever the matching widget has a subscribedPunch, even if it is this
                // card; ActionHandler kind 1 then refuses to subscribe.
                val hasPunchInDevice: Boolean = punchCardWidget?.subscribedPunch != null
                // Only a subscribed card with no other cards beside it gives false (subscribed and
                // 0 others); an unsubscribed card always gives true.
                val isCanActiveThisPunch: Boolean = !(punchCard.subscribed && otherCardsCount <= 0)

                val state: PunchCardDetailsLoaded = PunchCardDetailsLoaded(
                    punchModel = punchCard,
                    punchListArguments = punchListArg,
                    hasSubscribedPunch = hasPunchInDevice,
                    showActionButton = isCanActiveThisPunch,
                )

                viewModel.stateStore.dispatchState(state)
            }
            2 -> handleError(t as Throwable)
            3 -> onStateEvent(t as Disposable)
            4 -> handleError(t as Throwable)
            else -> handleError(t as Throwable)
        }
    }

    fun onStateEvent(disposable: Disposable) {
        when (kind) {
            0 -> viewModel.stateStore.dispatchState(PunchCardDetailsLoading)
            else -> viewModel.effects.send(PunchCardDetailsProgressEffect(true))
        }
    }

    fun handleError(error: Throwable) {
        when (kind) {
            2 -> {
                // Load failures offer a retry that runs loadPunchCardDetails again.
                viewModel.errorHandler.showError(error, LoadPunchCardDetailsAction(viewModel, 0))
                // The DataLoadingError state lets the screen's retry event (ActionHandler kind 0)
                // reload, while the dialog's action reloads directly.
                viewModel.stateStore.dispatchState(DataLoadingError(error))
            }
            4 -> viewModel.effects.send(PunchCardDetailsProgressEffect(false))
            else -> {
                when (error) {
                    is ProfileUnfilledException -> viewModel.errorHandler.showError(error, null)
                    is UnauthorizedException -> {
                        val navController = viewModel.navController
                        NavigationHelper.navigateBack(navController)
                        val authScreen = viewModel.screenProvider.createAuthScreen()
                        (navController as AppRouter).launch(authScreen, RootNavigation(), false)
                    }
                    else -> viewModel.errorHandler.showError(error, LoadPunchCardDetailsAction(viewModel, 1))
                }
            }
        }
    }
}
