/*
 * Retry action for error dialogs: kind 0 reloads the details, any other kind runs ActionHandler
 * kind 1 again to subscribe.
 */
package app.punchcard.presentation

class LoadPunchCardDetailsAction(
    private val viewModel: PunchCardDetailsViewModel,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> viewModel.loadPunchCardDetails()
            else -> viewModel.removeListener(ActionHandler(viewModel, 1))
        }
    }
}
