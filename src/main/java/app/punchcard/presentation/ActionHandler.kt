/*
 * Reacts to the current punch card details state in one of four ways, picked by kind: retrying a
 * failed load, subscribing to the card, announcing a finished subscription, or opening the next
 * screen. The view model passes instances to removeListener, and handlers pass each other the same
 * way: kind 1 passes kind 3 when a punch card is already subscribed, and kind 2 after a successful
 * subscription. Progress and errors of the subscribe chain go through PunchCardDetailsConsumer
 * kinds 3, 4 and 5.
 */
package app.punchcard.presentation

import analytics.ImageLoader2
import helpers.NavigationHelper
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.navigation2.Navigation
import app.zallavex.PunchListScreen
import app.zallavex.PunchReplacementScreen
import app.loyalty.LoyaltyType
import app.utils.wrapSingle
import io.reactivex.rxjava3.core.Single
import ru.av.feature.loyalty.screens.zallavex.screens.drareno.presentation.ProfileUnfilledException
import rewards.model.RewardWrapper
import ru.av.vkusomania.R

/**
 * kind selects the branch in invoke: 0 retries, 1 subscribes, 2 notifies, and any other value
 * navigates; each branch ignores every state except the one it matches.
 */
class ActionHandler(
    private val viewModel: PunchCardDetailsViewModel,
    private val kind: Int,
) : (PunchCardDetailsState) -> Unit {

    override fun invoke(p1: PunchCardDetailsState) {
        when (kind) {
            0 -> {
                // The reload runs only for a DataLoadingError state, so a retry event while
                // loading or loaded does nothing.
                when (p1) {
                    is DataLoadingError -> viewModel.loadPunchCardDetails()
                    else -> {}
                }
            }
            1 -> {
                when (p1) {
                    is PunchCardDetailsLoaded -> {
                        val punchCard = p1.punchModel

                        // hasSubscribedPunch is set when the card's widget has any
                        // subscribedPunch, so a second subscription is refused: a warning is
                        // shown, the screen is left, and kind 3 then opens the list or replacement
                        // screen.
                        if (p1.hasSubscribedPunch) {
                            val warningMessage = viewModel.context.getString(R.string.active_punch_card)
                            ImageLoader2.show(RewardWrapper(warningMessage, 11, 0))

                            NavigationHelper.navigateBack(viewModel.navController)
                            viewModel.removeListener(ActionHandler(viewModel, 3))
                            return
                        }

                        // The questionnaire check runs first, so no subscribe request is sent
                        // while the profile still needs filling.
                        val profileCheck = viewModel.checkProfileQuestionnaireRequiredUseCase.execute(true)
                        // The merged mapper's case 14: a required questionnaire fails the chain with
                        // ProfileUnfilledException, otherwise the card is subscribed.
                        val subscription = profileCheck.flatMap { required ->
                            if (required) Single.error(ProfileUnfilledException())
                            else viewModel.subscribeToPromoUseCase.execute(punchCard.id, LoyaltyType.PUNCH_CARD)
                        }
                        // Consumer kind 3 shows progress when the chain is subscribed, and kind 4
                        // hides it only on error; doOnError sits before the subscriber, so
                        // progress is hidden before consumer kind 5 reports the error.
                        val withProgress = subscription.doOnSubscribe(PunchCardDetailsConsumer(viewModel, 3))
                        val scheduled = withProgress.wrapSingle()
                        val withErrorProgress = scheduled.doOnError(PunchCardDetailsConsumer(viewModel, 4))
                        // ignoreElement drops the subscribe result so success only hands over kind
                        // 2; errors reach consumer kind 5, whose generic retry action runs kind 1
                        // again, and the disposable is kept through addAction.
                        viewModel.addAction(
                            withErrorProgress.ignoreElement().subscribe(
                                // The merged runnable's kind 4: the subscribed notification.
                                { viewModel.removeListener(ActionHandler(viewModel, 2)) },
                                PunchCardDetailsConsumer(viewModel, 5)
                            )
                        )
                    }
                    else -> {}
                }
            }
            2 -> {
                when (p1) {
                    is PunchCardDetailsLoaded -> {
                        // The card's name is sent as a one-off effect through the view model's
                        // effects router, not as a state change.
                        val notification = PunchCardSubscribedNotification(p1.punchModel.name)
                        viewModel.effects.send(notification)
                    }
                    else -> {}
                }
            }
            else -> {
                when (p1) {
                    is PunchCardDetailsLoaded -> {
                        val args = viewModel.punchCardDetailsArgs

                        // The arguments' flag (a deep link) takes priority over replacement arguments.
                        if (args.fromDeepLink) {
                            (viewModel.navController as AppRouter).launch(
                                PunchListScreen(p1.punchListArguments),
                                Navigation(),
                                false
                            )
                            return
                        }

                        // Without a deep link, a non-null replacement argument opens the
                        // replacement screen as a bottom sheet that is not full screen and has a
                        // swiper; with neither, the launch below opens the punch list built from
                        // the loaded widget's cards and pop-ups.
                        val punchReplacementArgument = args.punchReplacementArguments
                        if (punchReplacementArgument != null) {
                            val screen = PunchReplacementScreen(punchReplacementArgument)
                            val bottomSheet = BottomSheet(fullScreen = false, hasSwiper = true)

                            (viewModel.navController as AppRouter).launch(screen, bottomSheet, false)
                            return
                        }

                        (viewModel.navController as AppRouter).launch(
                            PunchListScreen(p1.punchListArguments),
                            Navigation(),
                            false
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}
