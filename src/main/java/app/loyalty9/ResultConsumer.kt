package app.loyalty9

import functions.ValueConsumer
import navigation.ActivityModal
import app.navigation2.BottomSheet
import punch.arguments.DrareNoArguments
import punch.arguments.EvsaRiaArguments

// Kind 0 handles the "show punch card" result, any other kind handles the error of that request.
internal class ResultConsumer(
    private val presenter: LoyaltyViewModel,
    private val punchCardState: OnPunchCardWidgetClick,
    private val kind: Int,
) : ValueConsumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            // For kind 0 the value must be a Boolean. False sends the user home instead of opening
            // any punch card screen.
            0 -> if (value as Boolean) {
                val punchCard = punchCardState.punchCard

                val navController = presenter.navController
                val screenProvider = presenter.screenProvider

                // A chosen card opens its details in a bottom sheet. Without one, the full card
                // list opens as a modal activity.
                if (punchCard != null) {
                    navController
                        .launch(
                            screenProvider.drareNo(DrareNoArguments(punchCard.id)),
                            BottomSheet(null, false, true, 23),
                            false
                        )
                } else {
                    navController
                        .launch(
                            screenProvider.evsaRia(
                                EvsaRiaArguments(
                                    arrayListOf(*punchCardState.zallaVex
                                        .map { presenter.punchCardUiModelMapper.map(it) }.toTypedArray()),
                                    arrayListOf(*punchCardState.popUps
                                        .map { presenter.punchComparisonUiModelMapper.map(it) }.toTypedArray())
                                )
                            ),
                            ActivityModal(false, false, null, 15),
                            false
                        )
                }
            } else {
                presenter.openHome()
            }
            else -> {
                // Any kind other than 0 expects a Throwable. The handler gets a lambda that
                // re-dispatches the same click.
                val error = value as Throwable
                presenter.errorHandler.handle(error) { presenter.handleCallback(punchCardState) }
            }
        }
    }
}
