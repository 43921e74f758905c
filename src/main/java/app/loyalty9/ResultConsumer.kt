/*
 * Handles the result of the request made on a punch card widget click; kind chooses between the
 * success branch and the error branch. On true, it navigates through the view model's
 * navController; on false, it calls event2Mapper. Errors go to errorHandler.showError with a
 * lambda that calls showBanner for the same click.
 */
package app.loyalty9

import io.reactivex.rxjava3.functions.Consumer
import navigation.ActivityModal
import app.extensions.launch
import app.navigation2.BottomSheet
import app.zallavex.PunchCardDetailsScreen
import app.zallavex.PunchListScreen
import punch.arguments.PunchCardDetailsArguments
import punch.arguments.PunchListArguments

// Kind 0 handles the "show punch card" result, any other kind handles the error of that request.
internal class ResultConsumer(
    private val presenter: LoyaltyViewModel,
    private val punchCardState: OnPunchCardWidgetClick,
    private val kind: Int,
) : Consumer<Any> {

    /**
     * Only kind decides whether the value is cast to Boolean or to Throwable, so a value of the
     * other type throws ClassCastException.
     */
    override fun accept(value: Any) {
        when (kind) {
            // For kind 0 the value must be a Boolean. False (a guest) opens sign-in instead of any
            // punch card screen.
            0 -> if (value as Boolean) {
                val punchCard = punchCardState.punchCard

                val navController = presenter.navController
                val screenProvider = presenter.screenProvider

                // A clicked card opens its details, keyed by its id, in a bottom sheet with a
                // swiper. With no card, the list screen opens instead.
                if (punchCard != null) {
                    navController
                        .launch(
                            PunchCardDetailsScreen(PunchCardDetailsArguments(punchCard.id)),
                            BottomSheet(hasSwiper = true),
                            false
                        )
                } else {
                    // Both lists are mapped item by item, keeping their order, and copied into
                    // ArrayLists. Empty lists give empty arguments.
                    navController
                        .launch(
                            PunchListScreen(
                                PunchListArguments(
                                    arrayListOf(*punchCardState.punchCards
                                        .map { presenter.punchCardUiModelMapper.mapOffer(it) }.toTypedArray()),
                                    arrayListOf(*punchCardState.popUps
                                        .map { presenter.punchComparisonUiModelMapper.map(it) }.toTypedArray())
                                )
                            ),
                            ActivityModal(),
                            false
                        )
                }
            } else {
                presenter.event2Mapper()
            }
            else -> {
                val error = value as Throwable
                presenter.errorHandler.showError(error) { presenter.showBanner(punchCardState) }
            }
        }
    }
}
